/*
 * Drives the app under Robolectric to check its notifications. A service start posts a
 * notification under id 274 whose content buttons open each feature, plus four reminders on their
 * own timers. A push notification's channel follows the sound and vibration preferences, and the
 * notification clean screen lists what the listener service holds. Tests that need the service
 * first mark a later start with the process in the foreground through
 * laterStartInForegroundService, then build the started service with createStartedCleanService.
 * They then wait for the reminders before reading what the shadow NotificationManager holds.
 */
package com.melnetec.superclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.android.library_common.util.PrefsHelper;
import com.melnetec.superclean.activity.AC_Main;
import com.melnetec.superclean.activity.battery.BatteryScanActivity;
import com.melnetec.superclean.activity.boost.PhoneBoostActivity;
import com.melnetec.superclean.activity.clean.PhoneCleanActivity;
import com.melnetec.superclean.activity.cleandeep.DeepCleanScanActivity;
import com.melnetec.superclean.activity.main.MainActivity;
import com.melnetec.superclean.activity.main.NewMainActivity;
import com.melnetec.superclean.activity.notification.NotificationActivity;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.activity.temperature.TemperatureScanActivity;
import com.melnetec.superclean.activity.wechat.WeChatCleanActivity;
import com.melnetec.superclean.service.CleanService;
import com.melnetec.superclean.service.CwListenerService;
import com.melnetec.superclean.utils.CleanPrefs;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.melnetec.superclean.utils.NotificationHelper;
import config.store.ConfigStore;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

/**
 * Issue 11: the resident notification (CleanService), the reminders 311-314 and the notification clean screen.
 * Each test that creates CleanService lets the reminders its start scheduled post before it ends: a reminder's
 * timer polls every second until it posts, and must not outlive the test.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /**
     * Starts the server once for the whole class against a directory under target, so every test
     * below talks to the same running server.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer(new File("target/test-server-data"));
    }

    @Before
    public void reset() {
        // Runs before every test, so each one begins from the state AppDriver.reset() restores
        // rather than what the previous test left behind.
        AppDriver.reset();
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static NotificationManager nm() {
        return (NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns null while nothing is posted under this id, which is what the waitUntil conditions
     * below poll on.
     */
    private static Notification posted(int id) {
        return shadowOf(nm()).getNotification(id);
    }

    /** A later start (the first one waits 6 minutes) with CleanService holding the process in the foreground. */
    private static void laterStartInForegroundService() {
        // The javadoc gives the first start a 6 minute delay, far past the 30 second waits below,
        // so the tests must start as a later load.
        new PrefsHelper(ctx()).put("app_is_first_load", false);
        // One running process for this package, at foreground-service importance, is set as the
        // whole process list ActivityManager reports.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(ctx().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
        shadowOf((ActivityManager) ctx().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /** Creates, as the system would, the service that the app started (the keep-alive stand-in hands it CleanService). */
    private static void createStartedCleanService() {
        // Takes the intent the app passed to startService off the shadow's queue; the assert fails
        // at once if anything other than CleanService was started first.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CleanService.class.getName(), started.getComponent().getClassName());
        // create() then startCommand with flags 0 and startId 1 runs both onCreate and
        // onStartCommand with the app's own intent.
        Robolectric.buildService(CleanService.class, started).create().startCommand(0, 1);
    }

    /** Taps the view with this id in the notification's content as the status bar shows it. */
    private static void tapInNotification(Notification n, int id) {
        // Inflates the RemoteViews into a fresh FrameLayout on each call, so clicks fire the
        // notification's pending intents; an id missing from the layout throws
        // NullPointerException.
        n.contentView.apply(ctx(), new FrameLayout(ctx())).findViewById(id).performClick();
    }

    private static int iconIn(Notification n, int id) {
        View content = n.contentView.apply(ctx(), new FrameLayout(ctx()));
        // Compares by the drawable resource id Robolectric recorded at creation, so the test
        // checks against R.drawable constants rather than pixels.
        return shadowOf(((ImageView) content.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void residentNotificationShowsStatesAndItsButtonsOpenTheFeatures() throws Exception {
        laterStartInForegroundService();
        createStartedCleanService();
        AppDriver app = new AppDriver();
        // All four reminders must post before the checks, so their one-second polling timers have
        // stopped before the test ends.
        assertTrue(app.waitUntil(30000, () -> posted(311) != null && posted(312) != null && posted(313) != null && posted(314) != null));
        // Read once and reused for every tap; at this point both the boost circle and the battery
        // icon show their warn drawables.
        Notification n = posted(274);
        assertEquals(R.drawable.icon_fixed_boost_warn, iconIn(n, R.id.fixed_notif_boost_circle));
        assertEquals(R.drawable.icon_fixed_battery_warn, iconIn(n, R.id.fixed_notif_battery_icon));

        // buttons and features are parallel arrays: tapping buttons[i] must start features[i].
        int[] buttons = {R.id.fixed_notif_boost, R.id.fixed_notif_clean, R.id.fixed_notif_battery, R.id.fixed_notif_temp,
                R.id.fixed_notif_deep_clean};
        Class<?>[] features = {PhoneBoostActivity.class, PhoneCleanActivity.class, BatteryScanActivity.class,
                TemperatureScanActivity.class, DeepCleanScanActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tapInNotification(n, buttons[i]);
            // peek, not get: the intent stays queued so app.settle() can still launch it as the
            // activity that app.opened checks.
            Intent sent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            assertEquals(features[i].getName(), sent.getComponent().getClassName());
            // A missing extra reads as false, so every button's intent must carry fromNotification
            // set to true.
            assertTrue(sent.getBooleanExtra("fromNotification", false));
            app.settle();
            // The simple class name is the failure message, naming which button's screen did not
            // open.
            assertTrue(features[i].getSimpleName(), app.opened(features[i]));
        }

        // the battery scan recorded its time: the notification redraws, and its battery button now opens result 112
        app.settle();
        assertEquals(R.drawable.icon_fixed_battery_normal, iconIn(n, R.id.fixed_notif_battery_icon));
        tapInNotification(n, R.id.fixed_notif_battery);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), sent.getComponent().getClassName());
        // getIntExtra defaults to 0, so an intent without result_act fails instead of matching.
        assertEquals(112, sent.getIntExtra("result_act", 0));
    }

    @Test
    public void residentNotificationShowsPendingJunkAndMemoryAndOpensHomeToCleanOrBoost() throws Exception {
        laterStartInForegroundService();
        // 12 * 1024 * 1024 = 12582912 bytes of waiting junk; the notification text and
        // PhoneCleanActivity's extra_rubbish_size are both checked against this same number.
        CleanPrefs.setWaitPhoneCleanSize(ctx(), 12 * 1024 * 1024);
        // A value of 85 here must show as the text 85% with the red progress bar visible.
        new PrefsHelper(ctx()).put("notification_boost_present_red", 85);
        createStartedCleanService();
        AppDriver app = new AppDriver();
        assertTrue(app.waitUntil(30000, () -> posted(311) != null && posted(312) != null && posted(313) != null && posted(314) != null));
        Notification n = posted(274);
        View content = n.contentView.apply(ctx(), new FrameLayout(ctx()));
        // The expected text uses the app's own FileSizeFormatter, so the check does not depend on
        // how 12 MB is rounded or labelled.
        assertEquals("发现" + FileSizeFormatter.formatSize(ctx(), 12 * 1024 * 1024) + "垃圾",
                ((TextView) content.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("立即清理", ((TextView) content.findViewById(R.id.tv_clean)).getText().toString());
        assertEquals("85%", ((TextView) content.findViewById(R.id.tv_percent)).getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(R.id.progress_bar_red).getVisibility());

        tapInNotification(n, R.id.tv_clean);
        // get, not peek: this intent is launched explicitly by app.start below, so it is removed
        // from the queue.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), sent.getComponent().getClassName());
        assertTrue(sent.getBooleanExtra(MainActivity.EXTRA_PHONE_CLEAN, false));
        ConfigStore.Companion.getStore().putInt("k8037_1", 1); // past the first visit's boost
        // MainActivity started with the clean extra must forward to PhoneCleanActivity, passing
        // the pending size as a long.
        app.start(MainActivity.class, sent);
        assertEquals(12 * 1024 * 1024, app.lastOpened(PhoneCleanActivity.class).getLongExtra("extra_rubbish_size", 0));
        // The red progress bar is itself a click target in the layout; its intent carries the
        // boost extra instead of the clean one.
        tapInNotification(n, R.id.progress_bar_red);
        sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(sent.getBooleanExtra(MainActivity.EXTRA_PHONE_BOOST, false));
        app.start(MainActivity.class, sent);
        assertTrue(app.opened(PhoneBoostActivity.class));
    }

    @Test
    public void homeStartedFreshWithTheCleanOrBoostExtraOpensThatScreen() {
        AppDriver app = new AppDriver();
        // AC_Main takes the clean extra and NewMainActivity the boost extra; each must reach its
        // screen with no further tap.
        app.start(AC_Main.class, new Intent(ctx(), AC_Main.class).putExtra(AC_Main.EXTRA_PHONE_CLEAN, true));
        assertTrue(app.opened(PhoneCleanActivity.class));
        app.start(NewMainActivity.class, new Intent(ctx(), NewMainActivity.class).putExtra(NewMainActivity.EXTRA_PHONE_BOOST, true));
        assertTrue(app.opened(PhoneBoostActivity.class));
    }

    @Test
    public void reminderPostsWhenItsRuleHoldsAndNotAgainInsideItsInterval() throws Exception {
        laterStartInForegroundService();
        // Battery clean time set to now makes reminder 311's rule false, so only 312 to 314 are
        // expected to post.
        CleanPrefs.setBatteryCleanTime(ctx(), System.currentTimeMillis());
        createStartedCleanService();
        AppDriver app = new AppDriver();
        assertTrue(app.waitUntil(30000, () -> posted(312) != null && posted(313) != null && posted(314) != null));
        assertNull("the battery was just saved", posted(311));

        // The reminder's root view is the click target, so a tap anywhere in its layout opens the
        // WeChat screen.
        tapInNotification(posted(314), R.id.ll_root);
        app.settle();
        assertTrue(app.opened(WeChatCleanActivity.class));
        // Asserted after settle(), since the WeChat screen only cancels reminder 314 once it has
        // opened.
        assertNull("the screen clears the reminder it came from", posted(314));

        // the battery rule holds again: the waiting reminder posts; then the app starts again inside the
        // WeChat reminder's 3 minutes
        CleanPrefs.setBatteryCleanTime(ctx(), 0);
        assertTrue(app.waitUntil(5000, () -> posted(311) != null));
        // Clears everything posted so far, so the next wait sees only what the second service
        // posts.
        nm().cancelAll();
        // create() alone, with no startCommand, is enough here to schedule the reminders again;
        // 311 to 313 return while 314 is still inside its interval from the tap.
        Robolectric.buildService(CleanService.class).create();
        assertTrue(app.waitUntil(30000, () -> posted(311) != null && posted(312) != null && posted(313) != null));
        assertNull("tapped 314 stays away for 3 minutes", posted(314));
    }

    @Test
    public void pushNotificationSoundsAndVibratesOnlyAsThePreferencesSay() {
        // Nulls the singleton, so getInstance below builds a new helper instead of reusing one
        // from an earlier test.
        org.robolectric.util.ReflectionHelpers.setStaticField(NotificationHelper.class, "instance", null);
        // commit() writes synchronously, so both flags are stored before showNotification reads
        // them.
        ctx().getSharedPreferences("sugarBean", 0).edit().putBoolean("newMessage_sound", false)
                .putBoolean("newMessage_vibration", false).commit();
        NotificationHelper.getInstance(ctx()).showNotification(NotificationHelper.sessionTag, "标题", "内容", null);
        // Sound and vibration are read from the notification's channel, which on Android 8 and
        // later is where they take effect.
        NotificationChannel channel = nm().getNotificationChannel(shadowOf(nm()).getAllNotifications().get(0).getChannelId());
        assertNull(channel.getSound());
        assertFalse(channel.shouldVibrate());

        ctx().getSharedPreferences("sugarBean", 0).edit().putBoolean("newMessage_sound", true)
                .putBoolean("newMessage_vibration", true).commit();
        // Cancels the first notification so get(0) below is the new one, whose channel must now
        // have a sound and vibration.
        nm().cancelAll();
        NotificationHelper.getInstance(ctx()).showNotification(NotificationHelper.sessionTag, "标题", "内容", null);
        channel = nm().getNotificationChannel(shadowOf(nm()).getAllNotifications().get(0).getChannelId());
        assertNotNull(channel.getSound());
        assertTrue(channel.shouldVibrate());
    }

    @Test
    public void notificationCleanListsTheListenersNotificationsAndClearAllEmptiesIt() {
        // Writes this package's listener component into the secure setting, so the app finds
        // notification-listener access granted.
        Settings.Secure.putString(ctx().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(ctx(), CwListenerService.class).flattenToString());
        CwListenerService listener = Robolectric.buildService(CwListenerService.class).create().get();
        // Marks the listener connected before notifications are added to it.
        listener.onListenerConnected();
        // Two active notifications from two other packages, ids 1 and 2; the screen must show both
        // content texts.
        shadowOf(listener).addActiveNotification("com.tencent.mm", 1, new Notification.Builder(ctx(), "c")
                .setContentTitle("微信").setContentText("你有一条新消息").build());
        shadowOf(listener).addActiveNotification("com.android.mms", 2, new Notification.Builder(ctx(), "c")
                .setContentTitle("短信").setContentText("验证码").build());
        shadowOf(nm()).setNotificationsEnabled(false);
        AppDriver app = new AppDriver();
        app.start(MainActivity.class);
        app.tap("iv_notice");
        assertTrue(app.current() instanceof NotificationActivity);
        // The whole screen text is the failure message, so a missing line shows what was listed
        // instead.
        assertTrue(app.screen(), app.screen().contains("你有一条新消息") && app.screen().contains("验证码"));
        // Kept from before the tap, so the same adapter's item count can be read after clearing.
        RecyclerView list = (RecyclerView) app.find("rv_notification");
        app.tap("tv_clean");
        assertEquals(0, list.getAdapter().getItemCount());
        // Clear all must empty both the on-screen list and the listener's active notifications.
        assertEquals(0, listener.getActiveNotifications().length);
    }

    @Test
    public void withoutListenerAccessTheGuideOpensTheSystemScreenAndShowsTheListOnReturn() {
        AppDriver app = new AppDriver();
        // No listener setting is written in this test, so access is missing and tapping clean
        // shows the guide dialog instead of the list.
        app.start(NotificationActivity.class);
        app.tap("tv_clean");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.find("tv_ok").performClick();
        // The guide's OK starts the system listener settings screen by its action, queued on the
        // current activity.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(app.current()).getNextStartedActivity().getAction());
        // The dialog must dismiss itself once OK starts the settings screen.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // access granted on the system screen, back in the guide
        Settings.Secure.putString(ctx().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(ctx(), CwListenerService.class).flattenToString());
        // The same activity, tapped again after the setting is written, must now show the list.
        app.tap("tv_clean");
        assertNotNull(app.find("rv_notification"));
    }
}
