/*
 * Drives the phone boost, battery and cooling flows end to end under Robolectric through
 * AppDriver. Each test starts from a home screen built by ResultTest helpers, taps views by id
 * name and advances the clock. It then checks result and home text against values read back from
 * AppDataManager's RunningAppData or the "sugarBean" preferences. The server is started once for
 * the class, while AppDriver.reset runs before every test. homeWithTools builds on
 * homeAfterFirstBoost, and untickAll and text are shared helpers the tests call between taps.
 */
package com.melnetec.superclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.android.library_common.util.PrefsHelper;
import com.melnetec.superclean.activity.LaunchActivity;
import com.melnetec.superclean.activity.NotificationReminder;
import com.melnetec.superclean.activity.battery.BatteryCleanActivity;
import com.melnetec.superclean.activity.battery.BatteryScanActivity;
import com.melnetec.superclean.activity.boost.PhoneBoostActivity;
import com.melnetec.superclean.activity.main.MainActivity;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.activity.temperature.TemperatureScanActivity;
import com.melnetec.superclean.base.AppDataManager;
import com.melnetec.superclean.bean.RunningAppData;
import com.melnetec.superclean.utils.CleanPrefs;


import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Jobs 7, 9, 10: phone boost, battery saving and cooling, from their home cards to their result pages. */
@RunWith(RobolectricTestRunner.class)
public class BoostBatteryCoolingTest {

    /**
     * Runs once before any test and before the per-test reset, so every test in the class uses the
     * same server started on target/test-server-data.
     */
    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer(new java.io.File("target/test-server-data"));
    }

    @Before
    public void reset() {
        // Called before each test so each one begins from AppDriver's reset state rather than
        // whatever the previous test left behind.
        AppDriver.reset();
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** A phone with apps on its first start (ResultTest.homeOnAPhoneWithApps). */
    static AppDriver home() throws Exception {
        return ResultTest.homeOnAPhoneWithApps();
    }

    /** A returning user: the first-launch boost ("k8037_1") has run before. */
    static AppDriver homeAfterFirstBoost() throws Exception {
        return ResultTest.home();
    }

    /** Home with the clean tools shown: they follow the server config, so the person opens the app again once it is stored. */
    static AppDriver homeWithTools() throws Exception {
        AppDriver app = homeAfterFirstBoost();
        // Waits up to 10 s until the stored config under SP_APP_CONFIG_KEY contains "qlmk"; only
        // after that is the relaunch below expected to show the tools.
        assertTrue(app.waitUntil(10000, () -> ctx().getSharedPreferences("sugarBean", 0).getString("SP_APP_CONFIG_KEY", "").contains("qlmk")));
        // The first home is kept so the wait below can tell the new MainActivity from it; checking
        // only instanceof would pass at once on the old one.
        Activity firstHome = app.current();
        app.start(LaunchActivity.class);
        assertTrue(app.waitUntil(10000, () -> app.current() instanceof MainActivity && app.current() != firstHome));
        // Fails if the config was stored but the second home still hides the cooling card.
        assertTrue(app.find("cooling_tv").isShown());
        return app;
    }

    static String text(AppDriver app, String id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void boostFromHomeRecordsTheTickedAppsAndShowsThemOnResultAndHome() throws Exception {
        AppDriver app = homeAfterFirstBoost();
        app.tap("vptv_clean_ram");
        // The 3000 ms advance gives the boost screen time to fill RunningAppData, which the next
        // lines read.
        app.advance(3000);
        RunningAppData data = AppDataManager.getInstance().getRunningAppData();
        // Counted before anything is unticked, so after one untick the result must report all - 1
        // apps.
        int all = data.mAppList.size();
        assertTrue(app.screen().contains(data.mAppList.get(0).getAppName()));
        assertEquals("强力加速彻底清理后速度可提升" + data.mBoostPercent + "%", text(app, "tv_desc"));
        int allPercent = data.mBoostPercent;
        // Taps the first iv_flag found, unticking one app; mBoostPercent must fall and tv_desc
        // must follow the new value.
        app.tap("iv_flag");
        assertTrue(data.mBoostPercent < allPercent);
        assertEquals("强力加速彻底清理后速度可提升" + data.mBoostPercent + "%", text(app, "tv_desc"));

        app.tap("tv_boost");
        // Allows 250 ms per listed app plus 1000 ms, e.g. 8 apps give 3000 ms, before the result
        // screen must show.
        app.advance(all * 250 + 1000);
        assertTrue(app.current() instanceof ResultActivity);
        assertEquals("运行速度已提升" + data.mBoostPercent + "%", text(app, "tv_fun_title"));
        assertEquals("成功清理" + (all - 1) + "款软件", text(app, "tv_fun_desc"));

        app.tap("iv_back");
        assertTrue(app.current() instanceof MainActivity);
        // Home is expected to show memory use as 75 minus the boost percent, e.g. a 20% boost
        // reads 55%; the screen dump is the failure message.
        assertTrue(app.screen(), app.screen().contains("内存占用" + (75 - data.mBoostPercent) + "%"));
    }

    @Test
    public void boostScreenClosedWhileCountingDoesNotCrash() throws Exception {
        AppDriver app = homeAfterFirstBoost();
        app.tap("vptv_clean_ram");
        app.advance(3000);
        // frames run only as the clock is advanced, so the screen can close while the count runs
        ShadowChoreographer.setPaused(true);
        app.tap("tv_boost");
        app.advance(500);
        // Finishes the boost screen mid-count; the 5000 ms advance then runs whatever was pending
        // and must end on home without a crash.
        app.current().finish();
        app.advance(5000);
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void batteryFromHomeSleepsTheAppsAndShowsTheAddedTime() throws Exception {
        AppDriver app = homeAfterFirstBoost();
        app.tap("vptv_battery");
        // 1000 ms plus 12 steps of 600 ms plus 500 ms, 8700 ms in all, before the result must
        // show.
        app.advance(1000 + 12 * 600 + 500);
        assertTrue(app.current() instanceof ResultActivity);
        String added = ctx().getSharedPreferences("sugarBean", 0).getString("save_battery_more_time", "");
        // The stored added time must be digits followed by 分钟; the same string is then expected on
        // the result title and on home.
        assertTrue(added, added.matches("\\d+分钟"));
        assertEquals("延长待机时长" + added, text(app, "tv_fun_title"));
        app.tap("iv_back");
        assertTrue(app.screen(), app.screen().contains("延长时间" + added));
    }

    @Test
    public void batteryLeftAndReopenedMidwayStopsItsSpinner() throws Exception {
        AppDriver app = homeAfterFirstBoost();
        // frames run only as the clock is advanced (Robolectric plays an endless animation twice)
        ShadowChoreographer.setPaused(true);
        app.tap("vptv_battery");
        // Polls in 100 ms steps, for at most 3 s, until the clean screen opens so its spinner can
        // be looked up.
        for (int i = 0; i < 30 && !(app.current() instanceof BatteryCleanActivity); i++) app.advance(100);
        android.view.View spinner = app.find("iv_battery_clean");
        app.toBackground();
        // After background and foreground the clean screen must be gone, and the spinner kept from
        // it must stay still, so its rotation is unchanged across 300 ms.
        app.toForeground();
        assertTrue(!(app.current() instanceof BatteryCleanActivity));
        float rotation = spinner.getRotation();
        app.advance(300);
        assertEquals(rotation, spinner.getRotation(), 0f);
    }

    @Test
    public void coolingFromHomeLowersTheTemperatureAndShowsTheDrop() throws Exception {
        AppDriver app = homeWithTools();
        // Temperature before cooling; afterwards save_temper_real must be lower by exactly
        // save_temper_num, e.g. 40 with a drop of 3 leaves 37, and home must show that value.
        int before = ctx().getSharedPreferences("sugarBean", 0).getInt("save_temper_real", 0);
        app.tap("cooling_tv");
        app.advance(3500);
        assertTrue(app.current() instanceof ResultActivity);
        int drop = ctx().getSharedPreferences("sugarBean", 0).getInt("save_temper_num", 0);
        assertTrue(drop > 0);
        assertEquals(before - drop, ctx().getSharedPreferences("sugarBean", 0).getInt("save_temper_real", 0));
        assertEquals("成功降温" + drop + "℃", text(app, "tv_fun_title"));
        app.tap("iv_back");
        assertTrue(app.screen(), app.screen().contains("CPU温度" + (before - drop) + "℃"));
    }

    /** Unticks every app on the boost list. */
    private static void untickAll(AppDriver app) {
        RecyclerView list = (RecyclerView) app.find("recycler_view");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view and given 100 ms to bind, since
            // findViewHolderForAdapterPosition returns null for rows that are not laid out.
            list.scrollToPosition(i);
            app.advance(100);
            list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_flag).performClick();
            // Settles after each click so the list and percent update before the next row is
            // handled.
            app.settle();
        }
    }

    @Test
    public void boostingWithNothingTickedOnlyToasts() throws Exception {
        AppDriver app = homeAfterFirstBoost();
        app.tap("vptv_clean_ram");
        app.advance(3000);
        untickAll(app);
        app.tap("tv_boost");
        // With nothing ticked, boosting only toasts and resets mBoostPercent to 0; the list still
        // showing a second later shows no result opened.
        assertEquals("请选择需要清理应用", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppDataManager.getInstance().getRunningAppData().mBoostPercent);
        app.advance(1000);
        assertTrue(app.find("recycler_view").isShown());
    }

    @Test
    public void backOnTheListAsksThenQuitsOrGoesOnBoosting() throws Exception {
        AppDriver app = homeAfterFirstBoost();
        app.tap("vptv_clean_ram");
        app.advance(3000);
        // Back on the list opens a confirm dialog: tv_cancel leaves to home, while iv_back
        // followed by tv_ok goes on to the result.
        app.current().onBackPressed();
        assertEquals("确认退出", text(app, "tv_cancel"));
        app.tap("tv_cancel");
        assertTrue(app.current() instanceof MainActivity);
        app.tap("vptv_clean_ram");
        app.advance(3000);
        app.tap("iv_back");
        app.tap("tv_ok");
        app.advance(5000);
        assertTrue(app.current() instanceof ResultActivity);
    }

    @Test
    public void goingOnBoostingWithNothingTickedOpensTheResultOnce() throws Exception {
        AppDriver app = homeAfterFirstBoost();
        app.tap("vptv_clean_ram");
        app.advance(3000);
        untickAll(app);
        app.tap("iv_back");
        app.tap("tv_ok");
        app.advance(3000);
        // Going on with nothing ticked must still open the result, and one iv_back must return to
        // home, so only one result screen was stacked.
        assertTrue(app.current() instanceof ResultActivity);
        app.tap("iv_back");
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void firstRunBoostsByItselfWithoutCountingAsDone() throws Exception {
        AppDriver app = home();
        // The first-start home opens PhoneBoostActivity by itself, with the k474 extra set to
        // true.
        assertTrue(app.lastOpened(PhoneBoostActivity.class).getBooleanExtra("k474", false));
        app.advance(10000);
        assertTrue(app.current() instanceof ResultActivity);
        RunningAppData data = AppDataManager.getInstance().getRunningAppData();
        assertEquals("成功清理" + data.mAppList.size() + "款软件", text(app, "tv_fun_desc"));
        // The automatic boost reports every app as cleaned but leaves the boost clean time at 0.
        assertEquals(0L, CleanPrefs.getPhoneBoostCleanTime(ctx()));
    }

    @Test
    public void remindersOpenTheirScreensAndClearThemselves() throws Exception {
        // Marks the app as past its first load and gives it a foreground-service process before
        // NotificationReminder is initialised; the test then waits up to 10 s for all three
        // reminder ids.
        new PrefsHelper(ctx()).put("app_is_first_load", false);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(ctx().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
        shadowOf((ActivityManager) ctx().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        NotificationManager nm = (NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationReminder.getInstance().init(ctx());
        AppDriver app = new AppDriver();
        int[] ids = {311, 312, 313};
        assertTrue(app.waitUntil(10000, () -> shadowOf(nm).getNotification(311) != null
                && shadowOf(nm).getNotification(312) != null && shadowOf(nm).getNotification(313) != null));
        Class<?>[] opens = {BatteryScanActivity.class, TemperatureScanActivity.class, PhoneBoostActivity.class};
        String[] counts = {"notification_battery_show_times", "notification_temperature_show_times", "notification_boost_show_times"};
        for (int i = 0; i < ids.length; i++) {
            Notification n = shadowOf(nm).getNotification(ids[i]);
            // Each reminder's custom view is inflated into a throwaway FrameLayout and its ll_root
            // is clicked.
            n.contentView.apply(ctx(), new FrameLayout(ctx())).findViewById(R.id.ll_root).performClick();
            app.settle();
            // The click must open the matching screen, cancel that notification and bring its show
            // count to exactly 1.
            assertTrue(app.opened(opens[i]));
            assertNull(shadowOf(nm).getNotification(ids[i]));
            assertEquals(1, new PrefsHelper(ctx()).getInt(counts[i], 0));
        }
    }
}
