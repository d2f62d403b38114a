/*
 * Posts notifications with a custom layout and remembers the ones posted under the per-process
 * sessionTag so they can be cancelled together. It also offers static helpers that open the
 * notification settings screen and check foreground state and notification permission. getInstance
 * lazily builds one shared instance. showNotification reads switches from the sugarBean
 * preferences, creates a channel on API 26+, builds the RemoteViews content and a PendingIntent,
 * and then notifies under the given tag. Only ids posted with sessionTag are recorded in
 * notificationIds, which cancelNotifications walks and then clears.
 */
package com.melnetec.superclean.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.RemoteViews;

import androidx.core.app.NotificationManagerCompat;

import com.common.android.library_common.log.Logger;
import com.melnetec.superclean.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/** 通知栏帮助类 */
public class NotificationHelper {
    /** 每次会话的纪念品，刷新app时改变 */
    public static final String sessionTag = UUID.randomUUID().toString();

    /**
     * Set by the first getInstance call and kept for the life of the process, together with the
     * Context that call passed in.
     */
    private static NotificationHelper instance;

    private Context context;
    private NotificationManager notificationManager;
    /**
     * Holds only the ids of notifications posted with sessionTag; ids posted under any other tag
     * are never added here.
     */
    private List<Integer> notificationIds = null;
    /**
     * 24-hour hour:minute in the default locale at construction time, e.g. 14:05, stamped into
     * each notification's layout.
     */
    private SimpleDateFormat timeFormat;

    /**
     * Looks up its own NotificationManager from context instead of using the field. Repeating the
     * call with an existing id does not change that channel's sound or vibration.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String id, String name, int importance, boolean sound, boolean vibration) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setSound(sound ? Settings.System.DEFAULT_NOTIFICATION_URI : null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        channel.enableVibration(vibration);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    /**
     * After the first call the context argument is ignored, so whichever Context arrives first is
     * the one every later caller uses.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }

        return instance;
    }

    private NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationIds = new ArrayList<>();
        timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    }

    //用这个方法跳转到系统应用的设置界面，可以手动关闭通知权限
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        // Three branches by API level: 26+ passes the package through EXTRA_APP_PACKAGE, 21–25
        // passes it through the app_package and app_uid extras, and older versions open the
        // app-details screen through a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //这种方案适用于 API21——25，即 5.0——7.1
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else {
            //5.0以下，如4.4
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // setFlags replaces any flags already on the intent. NEW_TASK is needed because the
        // Context passed in may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isTopActivity(Context context) {
        boolean flag = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only one running task. An empty list leaves flag false; otherwise the result is
        // true only when that task's top activity belongs to this package.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos.size() > 0) {
            if (android.text.TextUtils.equals(context.getPackageName(), runningTaskInfos.get(0).topActivity.getPackageName())) {
                flag = true;
            }
        }
        return flag;
    }

    public static boolean isInBackground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    // Only the process whose name equals the package name matches, so a secondary
                    // process named package:suffix never decides the result.
                    if (appProcess.processName.equals(context.getPackageName())) {
                        Logger.log(context.getPackageName(), "此appimportace =" + appProcess.importance + ",context.getClass().getName()=" + context.getClass().getName());
                        // Any importance other than FOREGROUND counts as background, e.g. a
                        // process that is only visible behind another app returns true.
                        if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            Logger.log(context.getPackageName(), "处于后台" + appProcess.processName);
                            return true;
                        } else {
                            //栈顶处于前台
                            Logger.log(context.getPackageName(), "处于前台" + appProcess.processName);
                            return false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If no process matched, the list was null or an exception was thrown, the method reports
        // "not in background".
        return false;
    }

    /**
     * 显示通知栏通知
     *
     * @param tag  纪念:要删除通知栏取消，我们使用某些标记。当app被重新启动时，通知栏由先前app生成的旧消息应该被删除
     * @param msg  标题文本
     * @param info 内容文本
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public void showNotification(String tag, String msg, String info, Intent intent) {
        // Each switch defaults to true, so a missing preference key still lets the notification
        // through; any switch stored as false stops the method before anything is posted.
        if (!context.getSharedPreferences("sugarBean", Context.MODE_PRIVATE).getBoolean("newMessage_remind", true)) {//新消息提醒
            return;
        }
        if (!context.getSharedPreferences("sugarBean", Context.MODE_PRIVATE).getBoolean("newMessage_exit", true)) {
            return;
        }
        if (!context.getSharedPreferences("sugarBean", Context.MODE_PRIVATE).getBoolean("newMessage_exit", true)) {
            return;
        }

        // Missing keys default to sound and vibration on. Below API 26 these two values drive the
        // defaults bits; on 26+ they pick the channel.
        boolean sound = context.getSharedPreferences("sugarBean", Context.MODE_PRIVATE).getBoolean("newMessage_sound", true);
        boolean vibration = context.getSharedPreferences("sugarBean", Context.MODE_PRIVATE).getBoolean("newMessage_vibration", true);
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 on, the channel's sound and vibration apply instead of the defaults set
            // below, and they are fixed once it exists, so each pair of preferences has its own channel.
            String id = "push" + (sound ? "_sound" : "_silent") + (vibration ? "_vibration" : "_still");
            String name = "push";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            createChannel(id, name, importance, sound, vibration);//这里创建的通知channel 一定要先创建 否则 下面 的新的api  接收不到消息
            notification = new Notification.Builder(context, id)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)//使它消失掉
                    .setOnlyAlertOnce(true)//提示一次。否则通知栏推送一直响
                    .build();

        } else {
            // Pre-26 path through the old constructor, with ticker text built from the app name
            // plus a fixed suffix.
            notification = new Notification(R.mipmap.ic_launcher, context.getResources().getString(R.string.app_name) + "下载中...", System.currentTimeMillis());
        }
        if (sound) {//可以接收的声音消息提醒
            // Below API 26 these bits are what make the notification sound or vibrate.
            notification.defaults |= Notification.DEFAULT_SOUND;
        }

        if (vibration) {//可以接收的震动消息提醒
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }

        // The custom layout replaces the standard content. The time shown is taken when the
        // notification is posted, not from the when value.
        final RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
        contentView.setImageViewResource(R.id.notification_large_icon, R.mipmap.ic_launcher);
        contentView.setTextViewText(R.id.notification_title, msg);
        contentView.setTextViewText(R.id.notification_text, info);
        contentView.setTextViewText(R.id.notification_time, timeFormat.format(new Date()));
        notification.contentView = contentView;
        /** 生成随机ID，否则以前的通知将被删除不同的pendingIntent */
        int id = (int) System.currentTimeMillis();
        // A caller-supplied Intent is changed in place: its action is replaced by a random UUID
        // and its flags are overwritten, so the caller cannot rely on either afterwards.
        if (intent != null) {
            //随机出一个value,确保不同Extras的Intent最终生成的 PendingIntent 是不同的，这样他们就不会被复用
            intent.setAction(UUID.randomUUID().toString());
            // 这里是关键代码，让已启动的Activity不会重启，而是触发onNewIntent().
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The request code is the current time in milliseconds truncated to int, and
            // FLAG_IMMUTABLE prevents the PendingIntent from being filled in later.
            PendingIntent contentPending = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notification.contentIntent = contentPending;
        } else {
            // Without a caller Intent, a fresh one naming no component or data is used, with the
            // same flags and random action.
            intent = new Intent();
            // 这里是关键代码，让已启动的Activity不会重启，而是触发onNewIntent().
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            //随机出一个value,确保不同Extras的Intent最终生成的 PendingIntent 是不同的，这样他们就不会被复用
            intent.setAction(UUID.randomUUID().toString());
            PendingIntent contentPending = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notification.contentIntent = contentPending;
        }
        /** 获取唯一ID给通知 */
        int notificationId = UUID.randomUUID().hashCode();
        // tag must be non-null, since equals is called on it. Notifications posted under any other
        // tag are shown but never recorded.
        if (tag.equals(sessionTag)) {
            notificationIds.add(notificationId);
        }

        // Tag and id together identify the notification. Because the id is random, each call adds
        // a new entry instead of replacing an earlier one.
        notificationManager.notify(tag, notificationId, notification);
    }

    /**
     * 现在由此发布的所有通知都将被删除
     */

    public void cancelAll() {
        // Cancels only what this instance recorded under sessionTag since its last clear.
        cancelNotifications(sessionTag);
    }

    /**
     * 取消与给定标签关联的所有通知
     *
     * @param tag
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public void cancelNotifications(String tag) {
        // This local shadows the field and stays null for any tag other than sessionTag, so such
        // calls cancel nothing.
        List<Integer> notificationIds = null;
        if (tag.equals(sessionTag)) {
            notificationIds = this.notificationIds;
        }
        if (notificationIds != null) {
            int len = notificationIds.size();
            for (int i = 0; i < len; ++i) {
                notificationManager.cancel(tag, notificationIds.get(i));
            }
            // Clearing after the loop means a second call with sessionTag finds nothing left to
            // cancel.
            notificationIds.clear();
        }
    }

    /**
     * 打印栈顶Activity的类名及其应用名
     */
    public void logTopActivity() throws Exception {
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
        // get(0) throws on an empty list and getPackageInfo throws when the package is not found;
        // both propagate through the declared throws Exception.
        ActivityManager.RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
        String packageName = runningTaskInfo.topActivity.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        String appName = packageManager.getPackageInfo(packageName, 0).applicationInfo.loadLabel(packageManager).toString();
        Logger.log("#### ->" + runningTaskInfo.topActivity.getClassName());
        Logger.log("#### ->" + appName);
    }

    /**
     * 检测通知权限是否打开
     */
    public static boolean areNotificationsEnabled(final Context context) {
        // Uses the compat wrapper, so the check covers the app-wide notification switch rather
        // than any single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
