/*
 * Drives the home screen in Robolectric through AppDriver, one scenario per test. Each test seeds
 * shared preferences, ConfigStore, permissions and shadowed Wi-Fi, connectivity or notification
 * state, starts an activity, taps views by their id names, and then checks texts, opened intents
 * and dialogs. The server is started once for the class, and AppDriver.reset runs before every
 * test. Most tests enter through home(), which puts consent, the first-visit flag and the location
 * group in place before MainActivity starts. The Wi-Fi tests send system broadcasts and settle
 * after each one, so the panel's receivers have updated the views before anything is read.
 */
package com.melnetec.superclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnetec.superclean.activity.AC_Main;
import com.melnetec.superclean.activity.LaunchActivity;
import com.melnetec.superclean.activity.battery.BatteryScanActivity;
import com.melnetec.superclean.activity.boost.PhoneBoostActivity;
import com.melnetec.superclean.activity.cleandeep.DeepCleanScanActivity;
import com.melnetec.superclean.activity.main.MainActivity;
import com.melnetec.superclean.activity.notification.NotificationActivity;
import com.melnetec.superclean.activity.setting.SettingActivity;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.utils.CleanPrefs;
import com.melnetec.superclean.utils.FileSizeFormatter;

import org.greenrobot.eventbus.EventBus;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import config.store.ConfigStore;

/** Jobs 5 and 6: the home screen (cards, exit dialog, first visit) and its Wi-Fi panel. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Location and phone-state permissions used as one group: home() grants them before start, and
     * the first-visit test expects each one to be granted after consent.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    @BeforeClass
    public static void server() throws Exception {
        // Started once, before any test in the class, with its data read from this folder.
        AppDriver.startServer(new java.io.File("target/test-server-data"));
    }

    @Before
    public void reset() {
        // Runs before every test so each one starts from AppDriver's reset state and not from
        // whatever the previous test left behind.
        AppDriver.reset();
    }

    private static android.app.Application ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static WifiManager wifi() {
        return (WifiManager) ctx().getSystemService(Context.WIFI_SERVICE);
    }

    /** Home after an earlier visit: consent given, first-visit boost done, location granted. */
    private static AppDriver home() {
        // All three must be set before start(), because the tests rely on MainActivity finding
        // them as it opens; written later, the screen would be on the consent or first-visit path
        // instead of plain home.
        ctx().getSharedPreferences("sugarBean", 0).edit().putBoolean("AGREE_PRIVATE_FLAG", true).commit();
        ConfigStore.Companion.getStore().putInt("k8037_1", 1);
        shadowOf(ctx()).grantPermissions(LOCATION);
        AppDriver app = new AppDriver();
        app.start(MainActivity.class);
        return app;
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** The info line a VerPicTextView card adds below its own children. */
    private static String cardInfo(AppDriver app, String id) {
        ViewGroup card = (ViewGroup) app.find(id);
        // Relies on the info line being the card's last child; a view added after it would be read
        // instead.
        return ((TextView) card.getChildAt(card.getChildCount() - 1)).getText().toString();
    }

    private static void backHome(AppDriver app) throws InterruptedException {
        // Finishes the top activity and settles again until MainActivity is on top, so
        // MainActivity must be somewhere under the stack when this is called.
        while (!(app.current() instanceof MainActivity)) {
            app.current().finish();
            app.settle();
        }
    }

    private static ScanResult scan(String ssid, int rssi) {
        // Only SSID and signal level are filled in, and those are the only fields the panel tests
        // depend on.
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.level = rssi;
        return r;
    }

    private static void broadcast(AppDriver app, Intent intent) {
        // Settling right after the send lets the receivers' work finish before the caller reads
        // any view.
        ctx().sendBroadcast(intent);
        app.settle();
    }

    private static void wifiState(AppDriver app, int state) {
        // For example, wifiState(app, WIFI_STATE_DISABLED) sends WIFI_STATE_CHANGED_ACTION with
        // EXTRA_WIFI_STATE set to DISABLED, then settles.
        broadcast(app, new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
    }

    private static List<String> rows(AppDriver app) {
        RecyclerView list = (RecyclerView) app.find("recycler_view");
        List<String> names = new ArrayList<>();
        // Reads only the rows the RecyclerView has laid out as child views, not every item in its
        // adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_wifi_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void firstVisitAsksPermissionsBoostsOnceAndChecksForUpdate() throws Exception {
        // the installed build is older than the one the server offers
        shadowOf(ctx().getPackageManager()).getInternalMutablePackageInfo(ctx().getPackageName()).versionName = "0.9.0";
        AppDriver app = new AppDriver();
        app.start(LaunchActivity.class);
        app.tap("tv_sure");
        // The 10 s wait covers the path from the consent tap to the boost screen; that intent is
        // kept so the second visit can be compared with it by identity.
        assertTrue(app.waitUntil(10000, () -> app.opened(PhoneBoostActivity.class)));
        Intent boost = app.lastOpened(PhoneBoostActivity.class);
        // 0 is PackageManager.PERMISSION_GRANTED, and the permission name serves as the failure
        // message.
        for (String p : LOCATION) assertEquals(p, 0, ctx().checkSelfPermission(p));
        // The dialog title names the server's 1.0.0, which is newer than the 0.9.0 set as the
        // installed version above.
        assertTrue(app.waitUntil(10000, () -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("发现新版本 v1.0.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Finishing and restarting MainActivity is the second visit: assertSame proves no new
        // PhoneBoostActivity intent was recorded, and the flag reads back as 1.
        app.current().finish();
        app.settle();
        app.start(MainActivity.class);
        assertSame(boost, app.lastOpened(PhoneBoostActivity.class));
        assertEquals(1, ConfigStore.Companion.getStore().getInt("k8037_1", 0));
    }

    @Test
    public void cardsShowStoredStateAndOpenTheirFeatures() throws Exception {
        // Worked values: the stored boost percent 60 less the 15 set as the boost gain gives the
        // expected 45%, and 3L << 20 is 3,145,728 bytes, formatted the same way for the
        // cleaned-size check.
        CleanPrefs.recordPhoneBoostCleanTime(ctx());
        CleanPrefs.setPhoneBoostUpPercent(ctx(), 15);
        CleanPrefs.recordPhoneCleanTime(ctx());
        CleanPrefs.setTotalCleanRubbish(ctx(), 3L << 20);
        CleanPrefs.recordTemperatureCleanTime(ctx());
        ctx().getSharedPreferences("sugarBean", 0).edit().putInt("save_phone_boost_percent", 60)
                .putInt("save_temper_real", 38).commit();
        shadowOf((NotificationManager) ctx().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AppDriver app = home();
        assertEquals("内存占用45%", cardInfo(app, "vptv_clean_ram"));
        assertEquals("已清理" + FileSizeFormatter.formatSize(ctx(), 3L << 20), cardInfo(app, "vptv_clean_rom"));
        assertEquals("CPU温度38℃", text(app, "cooling_temp_tv"));
        // The app count in this line varies, so only its ending is checked; the full text serves
        // as the failure message.
        assertTrue(cardInfo(app, "vptv_battery"), cardInfo(app, "vptv_battery").endsWith("个应用耗电"));

        app.tap("vptv_clean_ram");
        // Reads result_act from whichever screen is on top after the tap; 121 is the value
        // expected for the memory card.
        assertEquals(121, app.current().getIntent().getIntExtra("result_act", 0));
        backHome(app);
        app.tap("vptv_battery");
        assertTrue(app.opened(BatteryScanActivity.class));
        backHome(app);
        app.tap("iv_setting");
        assertTrue(app.current() instanceof SettingActivity);
        backHome(app);
        app.tap("iv_notice"); // shown while the app's notifications are off
        assertTrue(app.current() instanceof NotificationActivity);
    }

    @Test
    public void deepCleanWithWriteButNotReadStorageAsksForReadThenOpens() {
        // Write storage is granted and read storage is not, so the first tap on the card leads to
        // the read request and only the second opens the scan.
        shadowOf(ctx()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver app = home();
        app.tap("deep_clean_tv");
        app.tap("deep_clean_tv");
        Intent fromHome = app.lastOpened(DeepCleanScanActivity.class);
        assertTrue(fromHome != null);

        // the same on AC_Main's card
        shadowOf(ctx()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Read storage is denied again before AC_Main starts so its card goes through the same
        // request; assertNotSame shows that its second tap recorded a new scan intent.
        app.start(AC_Main.class);
        app.tap("rl_deep_clean");
        app.tap("rl_deep_clean");
        assertNotSame(fromHome, app.lastOpened(DeepCleanScanActivity.class));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void feedListSidePaddingIsItsDimension() {
        AppDriver app = home();
        // Under xhdpi the density is 2, so dp_40 resolves to 80 px on both sides.
        int side = (int) ctx().getResources().getDimension(R.dimen.dp_40);
        View feed = app.find("ksad_recycler_view");
        assertEquals(side, feed.getPaddingLeft());
        assertEquals(side, feed.getPaddingRight());
    }

    @Test
    public void cardsRefreshOnCleanEventsAndAfterTheInterval() {
        AppDriver app = home();
        assertTrue(cardInfo(app, "vptv_battery").endsWith("个应用耗电"));
        // what the battery saver does when it is done
        CleanPrefs.setBatteryCleanTime(ctx(), System.currentTimeMillis());
        // Both the clean time and the gain text are written before the post, because the card is
        // expected to read them when ET_Clean arrives.
        ctx().getSharedPreferences("sugarBean", 0).edit().putString("save_battery_more_time", "45分钟").commit();
        EventBus.getDefault().post(new ET_Clean(600));
        app.settle();
        assertEquals("延长时间45分钟", cardInfo(app, "vptv_battery"));
        // two minutes on (the code reads the wall clock, so the stored time moves back instead)
        CleanPrefs.setBatteryCleanTime(ctx(), System.currentTimeMillis() - 121000);
        // 121000 ms is two minutes and one second, just past the refresh interval; once the stored
        // time is that far back, the refreshed card falls back to its app-count line.
        app.advance(121000);
        assertTrue(cardInfo(app, "vptv_battery"), cardInfo(app, "vptv_battery").endsWith("个应用耗电"));
    }

    @Test
    public void backShowsTheExitDialog() {
        AppDriver app = home();
        MainActivity main = (MainActivity) app.current();
        // The first back shows the exit dialog and think_tv closes it without finishing; the
        // second back shows it again, and exit_tv finishes MainActivity.
        main.onBackPressed();
        app.settle();
        app.tap("think_tv");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        app.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.tap("exit_tv");
        assertTrue(main.isFinishing());
    }

    @Test
    public void panelShowsWifiOffAndTheConnectedNetwork() {
        // Wi-Fi is switched off before home starts and the disabled broadcast comes after, so both
        // status texts and the hidden list come from the broadcast path.
        wifi().setWifiEnabled(false);
        AppDriver app = home();
        wifiState(app, WifiManager.WIFI_STATE_DISABLED);
        assertEquals("WiFi未开启", text(app, "tv_small_wifi_status"));
        assertEquals("WiFi开关未开启", text(app, "tv_wifi_title_status_bottom"));
        assertEquals(View.GONE, app.find("recycler_view").getVisibility());

        wifi().setWifiEnabled(true);
        // SSID, COMPLETED supplicant state and signal are set, together with an active Wi-Fi
        // NetworkInfo in ConnectivityManager, before the enabled broadcast that turns the panel to
        // connected and shows the SSID.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setRssi(-45);
        shadowOf(wifi()).setConnectionInfo(info);
        shadowOf((ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        wifiState(app, WifiManager.WIFI_STATE_ENABLED);
        assertEquals("已连接", text(app, "tv_wifi_title_status"));
        assertEquals("Home", text(app, "tv_small_wifi_status"));
        assertEquals(View.VISIBLE, app.find("recycler_view").getVisibility());

        // the connected network is marked and not offered for connecting
        shadowOf(wifi()).setScanResults(new ArrayList<>(Arrays.asList(scan("Home", -45), scan("Cafe", -70))));
        // Home at -45 is stronger than Cafe at -70, so the first row is Home; after the tap,
        // getLatestDialog is still null, meaning no dialog of any kind opened.
        broadcast(app, new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        assertEquals("已连接", text(app, "tv_connect"));
        app.tap("list_item_wifi_info");
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    @Test
    public void nearbyNetworksStrongestFirstOnePerSsidAndMore() {
        // Worked order: Cafe is kept once at its stronger -40, which puts it ahead of Office at
        // -50, and the empty SSID at -30 is dropped; A to D follow by signal, so six rows show and
        // E at -64 waits for load more.
        shadowOf(wifi()).setScanResults(new ArrayList<>(Arrays.asList(scan("Cafe", -80), scan("Office", -50),
                scan("Cafe", -40), scan("", -30), scan("A", -60), scan("B", -61), scan("C", -62), scan("D", -63),
                scan("E", -64))));
        AppDriver app = home();
        wifiState(app, WifiManager.WIFI_STATE_ENABLED);
        broadcast(app, new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        assertEquals(Arrays.asList("Cafe", "Office", "A", "B", "C", "D"), rows(app));
        app.tap("load_more_con");
        assertEquals(Arrays.asList("Cafe", "Office", "A", "B", "C", "D", "E"), rows(app));
    }

    @Test
    public void connectRefusesAnEmptyPasswordThenAddsTheNetwork() {
        // A single network, so tapping list_item_wifi_info opens the dialog for Office.
        shadowOf(wifi()).setScanResults(new ArrayList<>(Collections.singletonList(scan("Office", -50))));
        AppDriver app = home();
        wifiState(app, WifiManager.WIFI_STATE_ENABLED);
        broadcast(app, new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        app.tap("list_item_wifi_info");
        assertEquals("Office", text(app, "tv_wifi_name"));
        app.tap("tv_connect");
        // With the password field empty, the toast appears, the dialog stays open and no network
        // is added.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(wifi().getConfiguredNetworks().isEmpty());

        ((EditText) app.find("et_password")).setText("secret123");
        app.tap("tv_connect");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<WifiConfiguration> added = wifi().getConfiguredNetworks();
        assertEquals(1, added.size());
        // WifiConfiguration keeps the SSID and pre-shared key inside literal double quotes, so
        // both are compared with their quotes.
        assertEquals("\"Office\"", added.get(0).SSID);
        assertEquals("\"secret123\"", added.get(0).preSharedKey);
        // supplicantError is WifiManager.EXTRA_SUPPLICANT_ERROR, and 1 is ERROR_AUTHENTICATING,
        // which the test expects to be shown as the failure toast.
        broadcast(app, new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION).putExtra("supplicantError", 1));
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void panelAsksForLocationPermissionAndLocationService() throws Exception {
        ctx().getSharedPreferences("sugarBean", 0).edit().putBoolean("AGREE_PRIVATE_FLAG", true).commit();
        ConfigStore.Companion.getStore().putInt("k8037_1", 1);
        AppDriver app = new AppDriver();
        // With grantPermissions false the location request is refused, so the panel reaches its
        // missing-permission state.
        app.grantPermissions = false;
        app.start(MainActivity.class);
        app.current().finish(); // the settings offer for refused permissions
        app.settle();
        wifiState(app, WifiManager.WIFI_STATE_ENABLED);
        assertEquals("WiFi位置权限未开启", text(app, "tv_wifi_title_status_bottom"));

        // GPS is turned off and permissions are allowed again, so the first tap gets past the
        // permission and stops at the location-service check.
        shadowOf((LocationManager) ctx().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        app.grantPermissions = true;
        app.tap("tv_wifi_turn_on");
        assertEquals("手机位置服务未开启", text(app, "tv_wifi_title_status_bottom"));
        assertFalse("the first-visit boost was done already", app.opened(PhoneBoostActivity.class));
        app.tap("tv_wifi_turn_on");
        // The second tap starts the system location-source settings for a result, read here from
        // the shadow's next started activity.
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(app.current()).getNextStartedActivityForResult().intent.getAction());
    }
}
