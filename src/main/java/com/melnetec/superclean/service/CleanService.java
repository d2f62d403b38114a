/*
 * Runs a foreground service whose persistent notification shows cleaning and memory status from a
 * custom layout and opens scan or result screens when its parts are tapped. onCreate gets the
 * notification manager, builds the notification through createNotification, fills it through
 * refreshNotification, registers on EventBus and calls startForeground. Every redraw goes through
 * refreshNotification, which rewrites the shared RemoteViews with updateRemoteViews and
 * bindFixedViews and re-posts it under one id. Redraws come from the ACTION_REFRESH broadcast,
 * from one EventBus message type, and from one-shot timers that scheduleAlarms sets to fire about
 * two minutes after the recorded boost or clean time.
 */
package com.melnetec.superclean.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.common.android.library_common.util.PrefsHelper;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.NotificationReminder;
import com.melnetec.superclean.activity.battery.BatteryScanActivity;
import com.melnetec.superclean.activity.boost.PhoneBoostActivity;
import com.melnetec.superclean.activity.clean.PhoneCleanActivity;
import com.melnetec.superclean.activity.cleandeep.DeepCleanScanActivity;
import com.melnetec.superclean.activity.main.MainActivity;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.activity.temperature.TemperatureScanActivity;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.CleanPrefs;
import com.melnetec.superclean.utils.CleanStatusUtils;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.melnetec.superclean.utils.SpanUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Timer;
import java.util.TimerTask;

import net.common.bus.EventMessage;

public class CleanService extends Service {

    /**
     * Returned by onBind; getService hands in-process clients the running service object itself,
     * so they can call its public methods directly.
     */
    public class CleanBinder extends Binder{

        public CleanService getService(){

            return CleanService.this;
        }
    }


    private boolean started = false;

    public static final String ACTION_REFRESH = "ACTION_DK";
    /**
     * Runs on the main thread, so redraws requested from timer threads through the broadcast touch
     * the views there; intents with any other action are ignored.
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            if (ACTION_REFRESH.equals(intent.getAction())) {

                refreshNotification();
            }
        }
    };

    private PrefsHelper prefs;
    //常驻通知信息
    private NotificationManager notificationManager;
    /**
     * Posted and re-posted by refreshNotification; only onCreate assigns it.
     */
    private Notification notification;

    /**
     * Used as the notify and startForeground id and, turned into a string, as the notification
     * channel id.
     */
    private static final int NOTIFICATION_ID = 274;

    //是否要检测加速
    private boolean boostAlarmScheduled;
    //是否要检测清理
    private boolean cleanAlarmScheduled;

    private static final String TAG = CleanService.class.getSimpleName();

    /**
     * 启用、更新通知栏信息
     */
    private RemoteViews remoteViews;

    /**
     * Must run after notificationManager is set, since it creates the channel with it; it also
     * assigns prefs, which updateRemoteViews reads, so no redraw can come before this call.
     */
    public Notification createNotification() {


        AnalyticsUtils.onEvent("notification_bar_show");
        AnalyticsUtils.onEventByReport("notification_bar_show");

        prefs = new PrefsHelper(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            // The channel is high importance, but its sound and vibration are switched off below,
            // so each re-post stays silent.
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_ID + "", name, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setSound(null, null);
            mChannel.enableVibration(false);
            notificationManager.createNotificationChannel(mChannel);
        }
        if (null == remoteViews) {
            remoteViews = new RemoteViews(getPackageName(), R.layout.notification_fixed);
        }
        // When reached from onCreate the notification field is still null, so this returns without
        // drawing; onCreate refreshes again once the field is assigned.
        this.refreshNotification();


        Notification notification = new NotificationCompat.Builder(this, NOTIFICATION_ID + "")
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.ic_notification_small_icon)
                .setContent(remoteViews)
                .build();
        // Set once at build time; later refreshes re-post the same object, so the timestamp does
        // not move.
        notification.when = System.currentTimeMillis();

        IntentFilter actionFilter = new IntentFilter(ACTION_REFRESH);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of actionReceiver.
        ContextCompat.registerReceiver(this, actionReceiver, actionFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        scheduleAlarms();

        return notification;
    }


    /**
     * For boost and for clean, when no work is needed now, schedules one redraw timed from that
     * action's recorded time plus 121000 ms (2 min 1 s). Example: a clean recorded 30 s ago gives
     * delay 121000 − 30000 = 91000 ms, and scheduleRefresh fires at 93 s. Each flag is set before
     * scheduling and nothing in this class clears it, so each kind is scheduled at most once per
     * service instance.
     */
    private void scheduleAlarms() {
        long delayPreview = 1000 * 60 * 2 + 1000;
        if (!CleanStatusUtils.needsBoost(this)) {
            if (!boostAlarmScheduled) {
                boostAlarmScheduled = true;
                long delay = delayPreview - (System.currentTimeMillis() - CleanPrefs.getPhoneBoostCleanTime(this));
                this.scheduleRefresh(delay);
            }
        }

        if (!CleanStatusUtils.needsClean(this)) {
            if (!cleanAlarmScheduled) {
                cleanAlarmScheduled = true;
                long delay = delayPreview - (System.currentTimeMillis() - CleanPrefs.getPhoneCleanTime(this));
                this.scheduleRefresh(delay);
            }
        }
    }

    /**
     * The only redraw path: refills text, progress bars, icons and tap targets, then notifies
     * under the same id so the shown notification is replaced, not added.
     */
    private void refreshNotification() {
        if (notification == null) {
            return;
        }
        this.updateRemoteViews();
        this.bindFixedViews(this, remoteViews);

        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private void updateRemoteViews() {
        //累计清理了多少
        long sizeCleaned = CleanPrefs.getTotalCleanRubbish(this);
        //等待扫描清理
        long sizeToClean = CleanPrefs.getWaitPhoneCleanSize(this);
        SpannableStringBuilder spanDesc;
        // Clean state picks the button label and description: when a clean is needed the pending
        // size is shown in red, otherwise the total already cleaned in green.
        if ( CleanStatusUtils.needsClean(this)) {
            //立即清理
            String fileSize = FileSizeFormatter.formatSize(this, sizeToClean);
            remoteViews.setTextViewText(R.id.tv_clean, "立即清理");
            String descText = "发现" + fileSize + "垃圾";

            // Indices 2 and length − 2 bracket the formatted size between the two-character prefix
            // and suffix; a 6-character size gives a 10-character text and the span runs from 2 to
            // 8.
            spanDesc = SpanUtils.highlight(descText, 2, descText.length() - 2, "#FF2929");
            remoteViews.setTextViewText(R.id.tv_desc, spanDesc);
        } else {
            //查看更多
            String fileSize = FileSizeFormatter.formatSize(this, sizeCleaned);
            remoteViews.setTextViewText(R.id.tv_clean, "查看更多");
            String descText = fileSize + "垃圾已清理";

            // The suffix here is five characters, so 0 to length − 5 covers only the size.
            spanDesc = SpanUtils.highlight(descText, 0, descText.length() - 5, "#03D086");
            remoteViews.setTextViewText(R.id.tv_desc, spanDesc);
        }


        if (CleanStatusUtils.needsBoost(this)) {
            // 100 * (现在用了多少) / 总量
            int memoryPercent = (int) ((100f * FileSizeFormatter.getUsedMemory(this) /
                    (FileSizeFormatter.getTotalMemory(this))
            ));

            // A value stored under this key replaces the computed percent; the computed one is
            // only the fallback.
            memoryPercent = prefs.getInt("notification_boost_present_red", memoryPercent);
            remoteViews.setTextViewText(R.id.tv_percent, memoryPercent + "%");

            remoteViews.setTextColor(R.id.tv_percent, Color.parseColor("#FF2929"));
            remoteViews.setInt(R.id.progress_bar_red, "setSecondaryProgress", memoryPercent);
            remoteViews.setViewVisibility(R.id.progress_bar_red, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.progress_bar_green, View.GONE);

        } else {
            int memoryPercent = 0;
            memoryPercent = prefs.getInt("notification_boost_present_green", memoryPercent);

            // The stored green value is kept only above 10; when it is 10 or less, including when
            // absent and read as 0, the shown value is 60 % of the truncated usage percent, so 75
            // becomes 45.
            if (memoryPercent <= 10) {
                memoryPercent = (int) ((int) (FileSizeFormatter.getUsedMemory(this) * 100f / FileSizeFormatter.getTotalMemory(this)) * 0.6f);
            }

            remoteViews.setTextViewText(R.id.tv_percent, memoryPercent + "%");
            remoteViews.setTextColor(R.id.tv_percent, Color.parseColor("#03D086"));
            remoteViews.setInt(R.id.progress_bar_green, "setSecondaryProgress", memoryPercent);
            remoteViews.setViewVisibility(R.id.progress_bar_red, View.GONE);
            remoteViews.setViewVisibility(R.id.progress_bar_green, View.VISIBLE);
        }

        // Runs after both branches, so when nothing is waiting to be cleaned this fixed text
        // replaces whichever description was set above.
        if (sizeToClean == 0) {
            remoteViews.setTextViewText(R.id.tv_desc, "发现大量垃圾");
        }

        Intent panelCleanIntent = new Intent(this, MainActivity.class);
        panelCleanIntent.putExtra(
                "INTENT_EXTRA_PHONE_CLEAN",
                CleanStatusUtils.needsClean(this));  //是否当前需要扫描
        // Request codes 0 and 1 keep the two MainActivity PendingIntents apart; extras do not
        // count when PendingIntents are matched, so with one code FLAG_UPDATE_CURRENT would merge
        // them and both targets would carry the extras of whichever was created last.
        PendingIntent pendingIntentClean = PendingIntent.getActivity(this, 0,
                panelCleanIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.tv_clean, pendingIntentClean);

        Intent panelBoostIntent = new Intent(this, MainActivity.class);
        panelBoostIntent.putExtra(
                "INTENT_EXTRA_PHONE_BOOST",
                CleanStatusUtils.needsBoost(this));  //手机加速是否当前需要扫描
        PendingIntent pendingIntentBoost = PendingIntent.getActivity(this, 1,
                panelBoostIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.progress_bar_red, pendingIntentBoost);
        // Both bars get the same target because only one of them is visible at a time.
        remoteViews.setOnClickPendingIntent(R.id.progress_bar_green, pendingIntentBoost);
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed; the intent is not
     * read, so a restart with a null intent changes nothing here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Let it continue running until it is stopped.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder per bind, each returning this same service.
        return new CleanBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because createNotification and every later refresh post through it.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notification = createNotification();
        // This is the first call that draws, since the notification field is now assigned.
        refreshNotification();  //一开始也得显示

        EventBus.getDefault().register(this);   //不注册到EventBus总线，onEventMainThread()就无法接收消息

        // Uses the id that later notify calls use, so each redraw updates this foreground
        // notification in place.
        startForeground(NOTIFICATION_ID, notification);

        // Reminders 311-314 show only while this service keeps the process in the foreground-service state.
        NotificationReminder.getInstance().init(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus that onCreate registered with, and the refresh receiver that
        // createNotification registered.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(actionReceiver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Only this one event type triggers a redraw; all other EventMessage types are ignored.
        if (event.type == 45660001) {
            this.refreshNotification();
        }
    }

    /**
     * Lets other components ask for a redraw; it has an effect only after createNotification has
     * registered actionReceiver.
     */
    public static void sendRefreshBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_REFRESH));
    }

    /**
     * Runs once after delay + 2 s. The redraw goes through the refresh broadcast, so it runs on the
     * main thread like the others. timer.cancel() inside the first run stops the 1 s repeat and
     * ends the Timer thread that each call creates.
     */
    public void scheduleRefresh(final long delay) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendRefreshBroadcast(CleanService.this);
                timer.cancel();
            }
        }, delay + 2000, 1000);
    }


    /**
     * Sets the four status icons and all five tap targets. Each indicator starts out pointing at
     * its scan screen; when its check reports nothing to do, the icon switches to the normal
     * drawable and the tap opens ResultActivity with that indicator's code instead. Deep clean has
     * no status check and always opens its scan screen.
     */
    private void bindFixedViews(Context context, RemoteViews remoteViews) {
        context = context.getApplicationContext();
        Intent intentBoost = PhoneBoostActivity.createIntent(context, true);
        Intent intentClean = PhoneCleanActivity.createIntent(context, true);
        Intent intentBattery = BatteryScanActivity.createIntent(context, true);
        Intent intentTemp = TemperatureScanActivity.createIntent(context, true);
        Intent intentDeepClean = DeepCleanScanActivity.createIntent(context, true);


        boolean isWarn = CleanStatusUtils.needsBoost(this);
        if (isWarn) {
            remoteViews.setImageViewResource(R.id.fixed_notif_boost_circle, R.drawable.icon_fixed_boost_warn);
        } else {
            remoteViews.setImageViewResource(R.id.fixed_notif_boost_circle, R.drawable.icon_fixed_boost_normal);
            intentBoost = ResultActivity.buildIntent(this, 121, true);
        }

        isWarn = CleanStatusUtils.needsBatterySaving(this);
        if (isWarn) {
            remoteViews.setImageViewResource(R.id.fixed_notif_battery_icon, R.drawable.icon_fixed_battery_warn);
        } else {
            remoteViews.setImageViewResource(R.id.fixed_notif_battery_icon, R.drawable.icon_fixed_battery_normal);
            intentBattery = ResultActivity.buildIntent(this, 112, true);
        }

        isWarn = CleanStatusUtils.needsClean(this);
        if (isWarn) {
            remoteViews.setImageViewResource(R.id.fixed_notif_clean_icon, R.drawable.icon_fixed_clean_warn);
        } else {
            remoteViews.setImageViewResource(R.id.fixed_notif_clean_icon, R.drawable.icon_fixed_clean_normal);
            intentClean = ResultActivity.buildIntent(this, 122, true);
        }

        isWarn = CleanStatusUtils.needsCooling(this);
        if (isWarn) {
            remoteViews.setImageViewResource(R.id.fixed_temp_icon, R.drawable.icon_fixed_temp_warn);
        } else {
            remoteViews.setImageViewResource(R.id.fixed_temp_icon, R.drawable.icon_fixed_temp_normal);
            intentTemp = ResultActivity.buildIntent(this, 113, true);
        }
        // Distinct request codes 22 to 66 keep the five PendingIntents separate, so
        // FLAG_UPDATE_CURRENT refreshes each one's extras without merging it with another.
        PendingIntent pendingIntentBoost = PendingIntent.getActivity(context, 22, intentBoost, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentClean = PendingIntent.getActivity(context, 33, intentClean, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentBattery = PendingIntent.getActivity(context, 44, intentBattery, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentTemp = PendingIntent.getActivity(context, 55, intentTemp, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntentDeepClean = PendingIntent.getActivity(context, 66, intentDeepClean, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.fixed_notif_boost, pendingIntentBoost);
        remoteViews.setOnClickPendingIntent(R.id.fixed_notif_clean, pendingIntentClean);
        remoteViews.setOnClickPendingIntent(R.id.fixed_notif_battery, pendingIntentBattery);
        remoteViews.setOnClickPendingIntent(R.id.fixed_notif_temp, pendingIntentTemp);
        remoteViews.setOnClickPendingIntent(R.id.fixed_notif_deep_clean, pendingIntentDeepClean);
    }
}
