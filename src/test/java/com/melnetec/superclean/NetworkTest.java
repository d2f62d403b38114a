/*
 * Exercises the network features from home and AC_Main: the download speed test against the local
 * test server, a failed download, signal boost and its ten-minute gain window, the Wi-Fi security
 * check, net speed-up, the no-network hint, and the feed padding on three result screens. Most
 * tests start from homeOnWifi(), which makes Wi-Fi enabled and connected, grants location and
 * phone-state permissions, turns GPS on and sets the first-visit flag before MainActivity starts,
 * then sends the enabled broadcast. The speed test reads its URL from a system property that is
 * set before the tap. Where a background download has to see real time pass as well as the app's
 * clock, runInRealTime drives both.
 */
package com.melnetec.superclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.melnetec.superclean.activity.AC_Main;
import com.melnetec.superclean.activity.main.MainActivity;
import com.melnetec.superclean.activity.netspeed.EnhanceSignalActivity;
import com.melnetec.superclean.activity.netspeed.EnhanceSignalResultActivity;
import com.melnetec.superclean.activity.netspeed.NetSpeedCheckActivity;
import com.melnetec.superclean.activity.netspeed.NetSpeedCheckResultActivity;
import com.melnetec.superclean.activity.netspeed.NetSpeedScanActivity;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.activity.wifi.WifiDetectionActivity;
import com.melnetec.superclean.activity.wifi.WifiDetectionResultActivity;
import com.melnetec.superclean.utils.SpUtils;
import com.common.android.library_common.util.PrefsHelper;

import config.store.ConfigStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Instant;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Job 15: speed test, signal boost, net speed-up, Wi-Fi security check. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class; the speed tests download from this server on SERVER_PORT.
        AppDriver.startServer(new File("target/test-server-data"));
    }


    /**
     * The app reads the clock as a phone's (ms since 1970), not Robolectric's 100 ms after boot; its tap guard
     * (static, kept from the last test) starts clear.
     */
    @Before
    public void reset() {
        AppDriver.reset();
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** Lets the app's clock run along with real time (the download thread reads it) until the condition holds. */
    private static boolean runInRealTime(AppDriver app, long ms, BooleanSupplier condition) throws InterruptedException {
        // Sleeps and advances in 100 ms steps: a 15000 ms limit allows at most 150 steps, and the
        // loop stops early once the condition holds.
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 100) {
            Thread.sleep(100);
            app.advance(100);
        }
        // The condition is checked once more after the loop, so a limit reached on the last step
        // still counts as success.
        return condition.getAsBoolean();
    }

    /** Home with Wi-Fi on and connected, location allowed and on. */
    private static AppDriver homeOnWifi() {
        ((WifiManager) ctx().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // An active Wi-Fi NetworkInfo in the CONNECTED state, which the home card's network check
        // sees as online.
        shadowOf((ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        shadowOf((LocationManager) ctx().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ConfigStore.Companion.getStore().putInt("k8037_1", 1); // the first-visit boost has run before
        AppDriver app = new AppDriver();
        app.start(MainActivity.class);
        // The enabled broadcast is sent after start so the panel's receiver is already registered
        // when it arrives.
        ctx().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        app.settle();
        return app;
    }

    @Test
    public void speedTestDownloadsFromTheServerAndShowsTheSpeed() throws Exception {
        // 128L << 20 is 134,217,728 bytes, passed to the server as the size of the file to serve.
        long size = 128L << 20;
        System.setProperty("superclean.speedtest.url", "http://127.0.0.1:" + AppDriver.SERVER_PORT + "/speedtest/file?size=" + size);
        AppDriver app = homeOnWifi();
        // Taken before the tap, so the elapsed time below covers the whole test, from opening the
        // check to reaching its result.
        long start = SystemClock.uptimeMillis();
        app.tap("ll_network_speed");
        assertTrue(app.opened(NetSpeedCheckActivity.class));
        assertTrue(runInRealTime(app, 15000, () -> app.current() instanceof NetSpeedCheckResultActivity));
        float speed = app.current().getIntent().getFloatExtra("downLoadSpeed", 0);
        // the average of the samples (bytes per ms / 1024) over the time the test took comes to about the file's size
        double covered = speed * 1024 * (SystemClock.uptimeMillis() - start) / size;
        // Worked example: at a speed of 10 over 13,107 ms, 10 × 1024 × 13,107 / 134,217,728 is
        // about 1.0; the 0.5 to 3 range allows for timing noise.
        assertTrue("speed " + speed + " covers " + covered + " of the file", covered > 0.5 && covered < 3);
        // The expected text uses String.valueOf of the same float, so the digits match the screen
        // exactly.
        assertEquals(ctx().getString(R.string.net_speed_check_result_text, String.valueOf(speed)), text(app, "tv_result_speed"));
    }

    @Test
    public void failedDownloadEndsAtTenSecondsWithNoSpeedAndOffersSignalBoost() throws Exception {
        // The server has no /missing path and answers 404, so the download yields no samples.
        System.setProperty("superclean.speedtest.url", "http://127.0.0.1:" + AppDriver.SERVER_PORT + "/missing");
        AppDriver app = homeOnWifi();
        app.tap("ll_network_speed");
        // The condition is always false, so this simply waits 1000 ms for the error to come back;
        // the return value is ignored.
        app.waitUntil(1000, () -> false); // the 404 comes back
        // After a 9000 ms advance the check screen is still showing; another 1100 ms carries it
        // past the ten-second mark and on to the result.
        app.advance(9000);
        assertTrue(app.current() instanceof NetSpeedCheckActivity);
        app.advance(1100);
        assertTrue(app.screen(), app.current() instanceof NetSpeedCheckResultActivity);
        // 0.0 is String.valueOf(0f), the speed shown when there are no samples.
        assertEquals(ctx().getString(R.string.net_speed_check_result_text, "0.0"), text(app, "tv_result_speed"));
        assertEquals(ctx().getString(R.string.net_speed_check_result_slow_text), text(app, "tv_result_hint"));
        app.tap("tv_action");
        assertTrue(app.opened(EnhanceSignalActivity.class));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void resultScreensPadTheirFeedFortyDpOnADenseScreen() {
        AppDriver app = new AppDriver();
        // Each result screen is started directly, with no check run first, because only its feed
        // padding is measured.
        for (Class<? extends Activity> result : Arrays.asList(NetSpeedCheckResultActivity.class,
                EnhanceSignalResultActivity.class, WifiDetectionResultActivity.class)) {
            app.start(result);
            View list = app.find("ksad_recycler_view"); // the content feed's list
            assertEquals(result.getSimpleName(), "80,80", list.getPaddingLeft() + "," + list.getPaddingRight()); // 40 dp at density 2
        }
    }

    @Test
    public void networkOffShowsTheHintOnTheHomeCard() {
        AppDriver app = homeOnWifi();
        // With no active network, the tap leaves home in place and shows the hint in the card's
        // dialog text.
        shadowOf((ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.tap("ll_network_speed");
        assertTrue(app.current() instanceof MainActivity);
        assertEquals("网络连接失败，请检测网络", text(app, "tv_dialog_hint"));
    }

    @Test
    public void signalBoostReachesItsResult() {
        AppDriver app = homeOnWifi();
        app.tap("tv_open_wifi");
        assertTrue(app.screen(), app.opened(EnhanceSignalActivity.class));
        // 7500 ms carries the boost animation through to EnhanceSignalResultActivity.
        app.advance(7500);
        assertTrue(app.screen(), app.current() instanceof EnhanceSignalResultActivity);
        assertTrue(text(app, "tv_enhance_value").matches("信号强度已提升\\d+%"));
    }

    private static int gain(AppDriver app) {
        // Strips every non-digit, so a value reading 12% parses as 12.
        return Integer.parseInt(text(app, "tv_enhance_value").replaceAll("\\D", ""));
    }

    @Test
    public void signalGainIsSmallerWithinTenMinutesOfTheLastBoost() {
        // 601000 ms is ten minutes and one second, so the first result counts as outside the
        // window and falls in the 8 to 15 range.
        SpUtils.getDefault().putLong("enhance_signal_key", SystemClock.uptimeMillis() - 601000);
        AppDriver app = new AppDriver();
        app.start(EnhanceSignalResultActivity.class);
        int first = gain(app);
        assertTrue("first " + first, first >= 8 && first <= 15);
        // Started right after the first, this second result falls within ten minutes of the boost
        // the first one counted, so its gain is expected between 2 and 7.
        app.start(EnhanceSignalResultActivity.class);
        int second = gain(app);
        assertTrue("second " + second, second >= 2 && second <= 7);
    }

    @Test
    public void securityCheckReachesItsResult() {
        AppDriver app = homeOnWifi();
        app.tap("ll_security_check");
        assertTrue(app.screen(), app.opened(WifiDetectionActivity.class));
        // 2600 ms is enough for the security scan to end on its result screen.
        app.advance(2600);
        assertTrue(app.screen(), app.current() instanceof WifiDetectionResultActivity);
    }

    @Test
    public void netSpeedUpRunsToResult114WithTheStoredGain() {
        AppDriver app = new AppDriver();
        app.start(AC_Main.class);
        app.tap("rl_net_speed");
        assertTrue(app.screen(), app.opened(NetSpeedScanActivity.class));
        // 3200 ms carries the speed-up scan to ResultActivity, where result_act is expected to be
        // 114.
        app.advance(3200);
        assertTrue(app.screen(), app.current() instanceof ResultActivity);
        assertEquals(114, app.current().getIntent().getIntExtra("result_act", 0));
        // 30 is only the fallback when nothing is stored; the title must show whatever gain the
        // scan saved.
        int gain = new PrefsHelper(ctx()).getInt("save_net_speed_up", 30);
        assertEquals("当前网络已提升" + gain + "%", text(app, "tv_fun_title"));
    }
}
