/*
 * Schedules four promotional reminders (battery, temperature, boost and WeChat) and posts each one
 * as a custom-layout notification. Tapping a reminder opens the matching scan or clean screen.
 * init stores the context and a PrefsHelper in shared static and instance state, then calls
 * scheduleNotification once per id. Each call works out a start delay from stored show counts and
 * times, then starts a Timer that checks once a second whether isAppInForeground and shouldShow
 * both hold, and posts the notification and stops when they do. createRemoteViews and
 * bindClickIntent build the content and showNotification posts it. init must run before anything
 * else, because every other method reads mContext or mPrefHelper.
 */
package com.melnetec.superclean.activity;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.common.android.library_common.util.DebugLog;
import com.common.android.library_common.util.PrefsHelper;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.battery.BatteryScanActivity;
import com.melnetec.superclean.activity.boost.PhoneBoostActivity;
import com.melnetec.superclean.activity.temperature.TemperatureScanActivity;
import com.melnetec.superclean.activity.wechat.WeChatCleanActivity;
import com.melnetec.superclean.utils.SpanUtils;
import com.melnetec.superclean.utils.CleanStatusUtils;
import com.melnetec.superclean.utils.DateFormatter;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationReminder {

    /**
     * The ids are consecutive, and init schedules every integer from NOTIFY_ID_BATTERY to
     * NOTIFY_ID_WECHAT inclusive. Each value is also the notify id, the channel id and the switch
     * key. Any id in that range therefore needs a case in bindClickIntent, where the intent is
     * dereferenced after the switch.
     */
    public static final int NOTIFY_ID_BATTERY = 311;
    public static final int NOTIFY_ID_TEMPERATURE = 312;
    public static final int NOTIFY_ID_BOOST = 313;
    public static final int NOTIFY_ID_WECHAT = 314;
    /**
     * One minute in milliseconds (60,000), so the two delays below are 180,000 ms and 360,000 ms.
     */
    private static final int MIN = 1000 * 60;
    // 通知栏显示间隔
    private static final int REM_NOTIFICATION_SHOW_DELAY = MIN * 3;
    // 第一次启动首次通知时间
    private static final int PUSH_DELTA_TIME = MIN * 6;
    /**
     * Static and set only by init; the timer tasks read it on their own Timer threads through
     * isAppInForeground, shouldShow and showNotification.
     */
    private static Context mContext;
    private static NotificationReminder mInstance;
    // 标记从通知栏点击进入
    public static final String EXTRA_FROM_NOTIFICATION = "notificationutils";
    private PrefsHelper mPrefHelper;

    /**
     * Lazily creates the single instance with double-checked locking on the class. The instance
     * cannot schedule or post anything until init has supplied the context.
     */
    public static NotificationReminder getInstance() {
        if (mInstance == null) {
            synchronized (NotificationReminder.class) {
                if (mInstance == null) {
                    mInstance = new NotificationReminder();
                }
            }
        }
        return mInstance;
    }

    /**
     * 延迟后每秒检测一次通知是否可以显示
     */
    private void scheduleNotification(final int notifyId) {

        // Each call creates its own Timer, and no reference to it is kept. timer.cancel() in the
        // task, or below when nothing is scheduled, ends the Timer thread.
        final Timer timer = new Timer();

        // Runs first after the computed delay and then every 1000 ms, and stays scheduled until
        // both checks pass on the same tick.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (isAppInForeground() && shouldShow(notifyId)) {
                    showNotification(notifyId);
                    timer.cancel();
                }
            }
        };
        long delay;
        // On the first start every id gets the same 6-minute delay (360,000 ms), and the per-id
        // counters are not read.
        if (checkFirstLoad()) {
            // 首次加载，返回距离首次通知延迟。
            delay = PUSH_DELTA_TIME;
        } else {
            if (notifyId == NOTIFY_ID_BATTERY) {
                // 电池
                delay = calculateDelay("notification_battery_show_times", "notification_battery_last_show_time");
            } else if (notifyId == NOTIFY_ID_TEMPERATURE) {
                // 降温
                delay = calculateDelay("notification_temperature_show_times", "notification_temperature_last_show_time");
            } else if (notifyId == NOTIFY_ID_BOOST) {
                // 加速
                delay = calculateDelay("notification_boost_show_times", "notification_boost_last_show_time");
            } else if (notifyId == NOTIFY_ID_WECHAT) {
                // 微信
                long time = System.currentTimeMillis() - mPrefHelper.getLong("notification_wechat_last_show_time", 0L);
                // WeChat has no daily cap; only the 3-minute gap since its last recorded show
                // decides. For example, last shown 4 minutes ago gives 240,000 > 180,000 and a 5 s
                // delay, while 2 minutes ago gives -1 and no timer.
                if (time > REM_NOTIFICATION_SHOW_DELAY) {
                    // 可以显示。
                    delay = 5000;
                } else {
                    delay = -1;
                }
            } else {
                // Not reached from init, whose loop covers only the four ids; an unknown id gets
                // 0, which also cancels the timer below.
                delay = 0;
            }
        }
        // Only a positive delay schedules the task. Both -1 (cap reached or gap too short) and 0
        // cancel the new Timer at once, so that id gets no reminder until init runs again.
        if (delay > 0) {
            timer.schedule(task, delay, 1000);
        } else {
            timer.cancel();
        }

    }

    /**
     * 首次安装后，必须在 PUSH_DELTA_TIME 毫秒后才能显示通知。
     */
    private boolean checkFirstLoad() {
        PrefsHelper preferences = new PrefsHelper(mContext);
        // The default is true, so this returns true until something stores false. init stores
        // false only after its loop, so only calls made during the first init see true.
        boolean isAppFirstLoad = preferences.getBoolean("app_is_first_load", true);
        if (isAppFirstLoad) {
            return true;
        } else {
            new PrefsHelper(mContext).put("app_is_first_load", false);
            return false;
        }
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        mContext = context;
        mPrefHelper = new PrefsHelper(mContext);
        // All four scheduleNotification calls run before the first-load flag is cleared below, so
        // on the first start they all read true and wait PUSH_DELTA_TIME.
        for (int i = NOTIFY_ID_BATTERY; i <= NOTIFY_ID_WECHAT; i++) {
            // 分发所有通知显示。
            scheduleNotification(i);
        }
        // Only the first start after install waits PUSH_DELTA_TIME; later starts use the daily rules.
        mPrefHelper.put("app_is_first_load", false);
    }

    /**
     * 创建不同的通知内容
     */
    private RemoteViews createRemoteViews(int notificationId) {
        // All four reminders share the battery layout; only the icon, title and content text
        // change per id, and any other id leaves the layout's own contents.
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.notification_battery_layout);
        switch (notificationId) {
            case NOTIFY_ID_BATTERY:
                contentView.setImageViewResource(R.id.iv_icon, R.drawable.icon_main_status_battary);
                // Uses the same key and default (5) that BatteryCleanActivity reads for how many
                // apps to list, so the title names the count that screen tries to show.
                int appNum = mPrefHelper.getInt("save_power_app_num", 5);
                String text = "检测到" + appNum + "个严重耗电软件!";
                // The range skips the 3-char prefix and the 8-char suffix so it lands on the
                // number. With 5 apps the text has 12 chars and the range is 3 to 4.
                CharSequence batteryTitle = SpanUtils.highlight(text, 3, text.length() - 8, "#FF2929");
                contentView.setTextViewText(R.id.tv_title, batteryTitle);
                contentView.setTextViewText(R.id.tv_content, "开启省电模式可让手机更持久");
                break;
            case NOTIFY_ID_TEMPERATURE:
                contentView.setImageViewResource(R.id.iv_icon, R.drawable.icon_main_status_temp);
                contentView.setTextViewText(R.id.tv_title, "手机电池高温预警！");
                contentView.setTextViewText(R.id.tv_content, "手机正在耗电，点击立即优化");
                break;
            case NOTIFY_ID_BOOST:
                contentView.setImageViewResource(R.id.iv_icon, R.drawable.icon_phone_boost_clean);
                String boostText = "内存占用高达" + mPrefHelper.getInt("save_phone_boost_percent", 70) + "%!";
                // The range starts after the 6-char prefix and ends at length-1, just before the
                // final '!'. For 70 the text has 10 chars and the range is 6 to 9, covering "70%".
                CharSequence boostTitle = SpanUtils.highlight(boostText, 6, boostText.length() - 1, "#FF2929");
                contentView.setTextViewText(R.id.tv_title, boostTitle);
                contentView.setTextViewText(R.id.tv_content, " 手机卡顿，点击立即优化");
                break;
            case NOTIFY_ID_WECHAT:
                contentView.setImageViewResource(R.id.iv_icon, R.drawable.icon_main_tool_wechat);
                contentView.setTextViewText(R.id.tv_title, "微信垃圾已满，严重影响使用!");
                contentView.setTextViewText(R.id.tv_content, "点击立即清理");
                break;
            default:
                break;
        }
        bindClickIntent(notificationId, contentView);
        return contentView;
    }

    /**
     * 计算通知延迟时间
     * 当天未显示过则5s后显示；当天显示少于3次时距上次显示满3分钟后显示；已显示3次则当天不再显示
     */
    private long calculateDelay(String pKeyShowTimes, String pKeyLastShowTime) {
        long notificationDelay;
        // 已经显示的次数
        int hasShowTimes = mPrefHelper.getInt(pKeyShowTimes, 0);
        long lastShowTime = mPrefHelper.getLong(pKeyLastShowTime, 0L);
        // Compares calendar dates as formatted strings. A never-stored time of 0 formats to a date
        // long past, so a reminder never shown before counts as not shown today.
        boolean isShowToday = DateFormatter.format(new Date(lastShowTime), DateFormatter.PATTERN_DATE).equals(DateFormatter.format(new Date(System.currentTimeMillis()), DateFormatter.PATTERN_DATE));
        if (isShowToday) {
            // 今日展示过
            if (hasShowTimes < 3) {
                // 当前次数小于3
                if (REM_NOTIFICATION_SHOW_DELAY > System.currentTimeMillis() - lastShowTime) {
                    // Waits out the rest of the 3-minute gap. For example, shown 60,000 ms ago
                    // gives 180,000 - 60,000 = 120,000 ms.
                    notificationDelay = REM_NOTIFICATION_SHOW_DELAY - (System.currentTimeMillis() - lastShowTime);
                } else {
                    notificationDelay = 5000;
                }
            } else {
                // 今天已显示3次过。
                notificationDelay = -1;
            }
        } else {
            // 今天没有展示过。
            notificationDelay = 5000;
            // A new day resets this id's count so the 3-per-day cap starts over; the last-show
            // time is left unchanged.
            mPrefHelper.put(pKeyShowTimes, 0);
        }
        return notificationDelay;
    }

    //--------------------------------------   工具   ----------------------------------------//
    private void showNotification(int notificationId) {
        // The channel id is the notification id as text ("311" to "314"), so each reminder type
        // has its own channel; NotificationCompat ignores it below Android O.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, String.valueOf(notificationId))
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContent(createRemoteViews(notificationId))
                .setAutoCancel(true);

        Notification notification = builder.build();
        // Set on the built notification, so the shown time is the moment of posting.
        notification.when = System.currentTimeMillis();
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O. Creating a channel whose id already exists does not
        // fail, so this runs on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = String.valueOf(notificationId);
            String name = mContext.getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(mChannel);
        }
        // Posting with the same id replaces an earlier reminder of that type. No show time or
        // count is written here; BatteryScanActivity writes the battery keys when it is opened
        // from the notification.
        manager.notify(notificationId, notification);
        DebugLog.info("当前ID == " + notificationId);
    }

    /**
     * Checked on each timer tick. Both temperature and boost rely on the same needsBoost test.
     */
    private boolean shouldShow(int notifyId) {
        if (notifyId == NOTIFY_ID_BATTERY) {
            // 电池优化
            return CleanStatusUtils.needsBatterySaving(mContext);
        } else if (notifyId == NOTIFY_ID_TEMPERATURE) {
            return CleanStatusUtils.needsBoost(mContext);
        } else if (notifyId == NOTIFY_ID_BOOST) {
            return CleanStatusUtils.needsBoost(mContext);
        } else if (notifyId == NOTIFY_ID_WECHAT) {
            // WeChat has no condition to test, only the same 3-minute gap used in
            // scheduleNotification, rechecked on every tick.
            long lastTime = mPrefHelper.getLong("notification_wechat_last_show_time", 0L);
            long time = System.currentTimeMillis() - lastTime;
            if (time > (REM_NOTIFICATION_SHOW_DELAY)) {
                // 间隔大于3分钟，可显示。
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 检测App进程是否处于前台服务状态
     */
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        // Finds this app's own process by package name. It returns true only when that process's
        // importance is exactly IMPORTANCE_FOREGROUND_SERVICE, and false when the process is not
        // listed.
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcessInfoList) {
            if (runningAppProcessInfo.processName.equals(mContext.getPackageName())) {
                return runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
            }
        }
        return false;
    }

    private void bindClickIntent(int notificationId, RemoteViews contentView) {
        Intent intent = null;
        switch (notificationId) {
            case NOTIFY_ID_BATTERY:
                intent = new Intent(mContext, BatteryScanActivity.class);
                break;
            case NOTIFY_ID_TEMPERATURE:
                intent = new Intent(mContext, TemperatureScanActivity.class);
                break;
            case NOTIFY_ID_BOOST:
                intent = new Intent(mContext, PhoneBoostActivity.class);
                break;
            case NOTIFY_ID_WECHAT:
                intent = new Intent(mContext, WeChatCleanActivity.class);
                break;
        }
        // Only the presence of this extra matters: BatteryScanActivity tests hasExtra and never
        // reads the "?" value.
        intent.putExtra(EXTRA_FROM_NOTIFICATION, "?");
        // All four reminders use request code 0, but their intents name different activities, so
        // each gets its own PendingIntent. FLAG_UPDATE_CURRENT refreshes the extras of an existing
        // one, and FLAG_IMMUTABLE states the mutability that Android 12 and later require.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The whole root view ll_root is the tap target.
        contentView.setOnClickPendingIntent(R.id.ll_root, pendingIntent);
    }
}
