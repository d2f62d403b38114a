/*
 * Robolectric tests for FG_WebviewPage in AC_WebViewContainBase and its script bridge, and for
 * AC_Main's cards, the red packet flow and NewMainActivity's tabs. A bridge call is made the way
 * the page's script makes it: exec is invoked by reflection on the interface registered as
 * "myInterfaceName". The app's answer is read as the WebView's last loaded URL, and a URL that did
 * not change counts as no answer. The server is started once for the class and reset before each
 * test. The server-error test stops it and starts it again in a finally block, so later tests
 * still reach it.
 */
package com.melnetec.superclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.common.android.library_common.util.PrefsHelper;
import com.melnetec.superclean.activity.AC_Main;
import com.melnetec.superclean.activity.AC_WebViewContainBase;
import com.melnetec.superclean.activity.FG_Share_View;
import com.melnetec.superclean.activity.battery.BatteryScanActivity;
import com.melnetec.superclean.activity.boost.PhoneBoostActivity;
import com.melnetec.superclean.activity.clean.PhoneCleanActivity;
import com.melnetec.superclean.activity.cleanaudio.AudioCleanActivity;
import com.melnetec.superclean.activity.cleandeep.DeepCleanScanActivity;
import com.melnetec.superclean.activity.cleanpicture.PictureCleanActivity;
import com.melnetec.superclean.activity.cleanvideo.VideoCleanActivity;
import com.melnetec.superclean.activity.main.NewMainActivity;
import com.melnetec.superclean.activity.netspeed.NetSpeedScanActivity;
import com.melnetec.superclean.activity.notification.NotificationActivity;
import com.melnetec.superclean.activity.redpacket.RedPacketAnimActivity;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.activity.setting.AboutUsActivity;
import com.melnetec.superclean.activity.setting.FeedBackActivity;
import com.melnetec.superclean.activity.setting.PermissionActivity;
import com.melnetec.superclean.activity.setting.SettingActivity;
import com.melnetec.superclean.activity.temperature.TemperatureScanActivity;
import com.melnetec.superclean.activity.wechat.WeChatCleanActivity;
import com.melnetec.superclean.application.App;
import com.melnetec.superclean.h5.ui.activity.home.FG_WebviewPage;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Issue 13: the web container and its JS bridge, the page's share sheet and login, AC_Main and its cards, the red packet, NewMainActivity's tabs. */
@RunWith(RobolectricTestRunner.class)
public class WebAndOtherScreensTest {
    /**
     * The page bundled in the app's assets; openPage loads it, and tests compare the loaded URL
     * with it.
     */
    static final String PAGE = "file:///android_asset/h5/index.html";

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer(new File("target/test-server-data"));
    }

    @Before
    public void reset() {
        AppDriver.reset();
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the local page in the web container as WebPageLauncher does. */
    private static FG_WebviewPage openPage(AppDriver app, int pageType) {
        // The bundle carries the title, this URL and the page type that decides how the page acts
        // on Back and on bridge calls.
        app.start(AC_WebViewContainBase.class, AC_WebViewContainBase.createIntentWithArgs(ctx(), FG_WebviewPage.class.getName(),
                "页面", FG_WebviewPage.createBundleWithPageType("页面", PAGE, true, pageType, "")));
        return page(app.current());
    }

    private static FG_WebviewPage page(Activity container) {
        // The page fragment sits in the container's R.id.ll_fragment.
        return (FG_WebviewPage) ((FragmentActivity) container).getSupportFragmentManager().findFragmentById(R.id.ll_fragment);
    }

    /** What the page's script does: window.myInterfaceName.exec(...); returns the answer the app sent to the page, if any. */
    private static String call(AppDriver app, WebView web, String service, String action, String args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("myInterfaceName");
        Method exec = bridge.getClass().getMethod("exec", String.class, String.class, String.class, String.class);
        // setAccessible lets invoke reach exec even when the bridge class is not public.
        exec.setAccessible(true);
        // The URL is taken before the call, so answer can tell whether the call loaded something
        // new.
        String before = shadowOf(web).getLastLoadedUrl();
        // The callback id is the service name plus "0"; the answers carry it, as in
        // "PluginCommon0" or "Scanner0".
        exec.invoke(bridge, service, action, service + "0", args);
        app.settle();
        return answer(web, before);
    }

    private static String answer(WebView web, String before) {
        String after = shadowOf(web).getLastLoadedUrl();
        // Gives null when nothing new was loaded since before.
        return after.equals(before) ? null : after;
    }

    private static void pressBack(AppDriver app) {
        // Calls onKeyDown directly, then settles, so any finish or start it causes has run.
        app.current().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.settle();
    }

    @Test
    public void localPageCallsEachPluginThroughTheBridgeAndGetsItsAnswer() throws Exception {
        // The token and passport id are stored before the page opens, so the DeviceInfo answer
        // must contain both.
        new PrefsHelper(ctx(), "USER_INFO").put("S_USER_TOKEN", "tk-42");
        new PrefsHelper(ctx(), "USER_INFO").put("S_USER_PASSPORTID", "10000042");
        AppDriver app = new AppDriver();
        FG_WebviewPage page = openPage(app, 2999);
        WebView web = page.webView;
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        String html;
        try (InputStream in = ctx().getAssets().open("h5/index.html")) {
            // The \A delimiter makes the whole stream one token, so next() returns the full file.
            html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        Map<String, String> answers = new HashMap<>();
        // Captures service, action and an optional bracketed argument list. A button written
        // call('X', 'y') has no third group and is sent "[]".
        Matcher button = Pattern.compile("call\\('(\\w+)', '(\\w+)'(?:, (\\[.*?\\]))?\\)").matcher(html);
        while (button.find()) {
            // Keyed by service, so a service called twice keeps only its last answer.
            answers.put(button.group(1), call(app, web, button.group(1), button.group(2), button.group(3) == null ? "[]" : button.group(3)));
        }
        // Seven distinct services were found and called on the page.
        assertEquals(7, answers.size());
        assertTrue(answers.get("DeviceInfo"), answers.get("DeviceInfo").matches(".*\"status\":1.*tk-42.*10000042.*"));
        assertTrue(answers.get("DatePicker").contains("1234567890ngjhg"));
        assertTrue(answers.get("Login").contains("\"status\":1"));
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertNull("PluginCommon answers later", answers.get("PluginCommon"));

        // SkipApp opened the page again in a new container; Back there closes it
        Activity second = app.current();
        // A different fragment instance proves a second container was opened, not the first one
        // reused.
        assertTrue(second instanceof AC_WebViewContainBase && page(second) != page);
        assertEquals(PAGE, shadowOf(page(second).webView).getLastLoadedUrl());
        pressBack(app);
        assertTrue(second.isDestroyed());
        // a page of another type closing is told to the page that registered with PluginCommon
        call(app, web, "SkipApp", "startSkipApp", "[{title: '表单', url: '" + PAGE + "', pageType: 2010, jumpType: 2}]");
        String before = shadowOf(web).getLastLoadedUrl();
        pressBack(app);
        assertTrue(answer(web, before).matches(".*\"PluginCommon0\".*\"status\":1,\"message\":\"2010\".*"));

        // the scanner's result, as the scanning screen hands it back
        before = shadowOf(web).getLastLoadedUrl();
        // Request code 100 with RESULT_OK and a "barcode" extra is what the page takes as a scan
        // result.
        page.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("barcode", "6901234567892"));
        assertTrue(answer(web, before).matches(".*\"Scanner0\".*barcode:6901234567892.*"));
    }

    @Test
    public void pageChangingItsTypeWithoutParamsKeepsItsTypeAndWithParamsTakesTheNewOne() throws Exception {
        AppDriver app = new AppDriver();
        FG_WebviewPage page = openPage(app, 2999);
        // Type 22 with no params leaves the page type at 2999; the next call with params.pageType
        // 2004 changes it.
        call(app, page.webView, "ActionDispatch", "dispatch", "[{type: 22}]");
        assertEquals(2999, (int) ReflectionHelpers.getField(page, "pageType"));
        call(app, page.webView, "ActionDispatch", "dispatch", "[{type: 22, params: {pageType: 2004}}]");
        assertEquals(2004, (int) ReflectionHelpers.getField(page, "pageType"));
    }

    @Test
    public void pageShareDataShowsShareWhichOpensTheShareSheetWithThePagesData() throws Exception {
        AppDriver app = new AppDriver();
        FG_WebviewPage page = openPage(app, 2023);
        Object bridge = shadowOf(page.webView).getJavascriptInterface("myInterfaceName");
        Method invokeShare = bridge.getClass().getMethod("invokeShareContent", String.class);
        invokeShare.setAccessible(true);
        // what callShareScript's script sends: title, url, content, image, type, shareState, id, flag, document title
        invokeShare.invoke(bridge, String.join(" _#QZJS#_", "超级清理", "https://example.com/s", "一键清理", "", "2023", "0", "7", "false", "页面", ""));
        app.settle();
        assertEquals("分享", ((TextView) app.find("tv_head_right")).getText().toString());
        app.tap("tv_head_right");
        Fragment sheet = ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentByTag("share");
        assertTrue(sheet instanceof FG_Share_View && sheet.isAdded());

        // With the driver's automatic grant turned off, the sheet's storage check fails and shows
        // the hint toast.
        app.grantPermissions = false;
        app.tap("ll_wechat");
        assertEquals(ctx().getString(R.string.sdcard_permission_hint), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.find("ll_wechat").performClick(); // not tap(): settle() would take the chooser intent
        Intent chooser = shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is title, content and URL, one per line in that order.
        assertEquals("超级清理\n一键清理\nhttps://example.com/s", send.getStringExtra(Intent.EXTRA_TEXT));
        app.settle();
        assertTrue(!sheet.isAdded()); // the share's result closes the sheet
    }

    @Test
    public void pageAskingForLoginLogsTheDeviceInOnTheServer() throws Exception {
        AppDriver app = new AppDriver();
        FG_WebviewPage page = openPage(app, 2999);
        // Page type 1001 with jumpType 1 starts the login. The test then waits up to 10 s for
        // isLogin in USER_INFO.
        call(app, page.webView, "SkipApp", "startSkipApp", "[{title: '登录', url: '', pageType: 1001, jumpType: 1}]");
        PrefsHelper userInfo = new PrefsHelper(ctx(), "USER_INFO");
        assertTrue(app.waitUntil(10000, () -> userInfo.getBoolean("isLogin", false)));
        String uid = userInfo.getString("S_USER_PASSPORTID", "");
        assertTrue(uid, !uid.isEmpty() && !userInfo.getString("S_USER_TOKEN", "").isEmpty());
        String users = new String(Files.readAllBytes(new File("target/test-server-data/users.txt").toPath()), StandardCharsets.UTF_8);
        // The tabs on both sides stop a longer id that contains uid from matching.
        assertTrue(users, users.contains("\t" + uid + "\t"));
        assertTrue(app.current() instanceof AC_WebViewContainBase);
    }

    /** Finishes the screens above AC_Main, as Back would. */
    private static void backToMain(AppDriver app) {
        // AC_Main must be in the stack below; each finish drops the top screen, and settle runs
        // the return.
        while (!(app.current() instanceof AC_Main)) {
            app.current().finish();
            app.settle();
        }
    }

    @Test
    public void acMainOpensFromThePageAndEachCardOpensItsFeature() throws Exception {
        // The flag is stored before AC_Main starts, together with the storage permissions and an
        // installed com.tencent.mm package.
        new PrefsHelper(ctx()).put("AGREE_PRIVATE_FLAG", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // With this package installed, rl_we_chat opens WeChatCleanActivity instead of only
        // showing a toast.
        shadowOf(ctx().getPackageManager()).installPackage(weChat);
        AppDriver app = new AppDriver();
        FG_WebviewPage page = openPage(app, 2999);
        // Dispatch type 21 opens AC_Main over the page.
        call(app, page.webView, "ActionDispatch", "dispatch", "[{type: 21}]");
        assertTrue(app.current() instanceof AC_Main);
        // the boost and storage cards wait for AC_Main's app scan
        assertTrue(app.waitUntil(10000, () -> ((App) ctx()).getAppInfos() != null));

        // Each pair is a view id name and the activity its tap must open. After each check the
        // loop goes back to AC_Main.
        Object[][] cards = {{"tv_clean_music", AudioCleanActivity.class}, {"tv_clean_picture", PictureCleanActivity.class},
                {"tv_clean_video", VideoCleanActivity.class}, {"rl_net_speed", NetSpeedScanActivity.class},
                {"rl_deep_clean", DeepCleanScanActivity.class}, {"rl_we_chat", WeChatCleanActivity.class},
                {"tv_status_clean_rom", PhoneCleanActivity.class}, {"item_phone_boost", PhoneBoostActivity.class},
                {"vptv_battery", BatteryScanActivity.class}, {"vptv_temperature", TemperatureScanActivity.class},
                {"rl_red_packet_speed_up", RedPacketAnimActivity.class}, {"iv_notif", NotificationActivity.class},
                {"hmv_setting", SettingActivity.class}, {"hmv_about_us", AboutUsActivity.class},
                {"hmv_feed_back", FeedBackActivity.class}, {"iv_fixed", PermissionActivity.class}};
        for (Object[] card : cards) {
            app.tap((String) card[0]);
            assertTrue(card[0] + " opens " + card[1], app.opened((Class<?>) card[1]));
            backToMain(app);
        }
    }

    @Test
    public void redPacketPlaysRecordsAndReachesResult115() throws Exception {
        AppDriver app = new AppDriver();
        app.start(AC_Main.class);
        String card = ((TextView) app.find("tv_red_packet_speed_up")).getText().toString();
        assertTrue(card, card.startsWith("可提高手速"));
        // The speed text after the prefix must reappear on the result screen and on the card.
        String speed = card.substring("可提高手速".length());
        app.tap("rl_red_packet_speed_up");
        assertTrue(app.current() instanceof RedPacketAnimActivity);
        assertTrue(app.waitUntil(10000, () -> app.current() instanceof ResultActivity));
        // The result screen is started with result_act 115.
        assertEquals(115, app.current().getIntent().getIntExtra("result_act", 0));
        assertEquals("已提升手速" + speed, ((TextView) app.find("tv_fun_title")).getText().toString());
        // the card on AC_Main now shows the speed-up as done
        backToMain(app);
        assertEquals("已加速" + speed, ((TextView) app.find("tv_red_packet_speed_up")).getText().toString());
    }

    @Test
    public void newMainActivityTabsSwitch() {
        AppDriver app = new AppDriver();
        app.start(NewMainActivity.class);
        ViewPager pager = (ViewPager) app.find("view_pager");
        // The pager starts on item 1, the wifi tab; news is item 0 and video item 2.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(app.find("tab_wifi_tv").isSelected());
        app.tap("tab_news_tv");
        assertEquals(0, pager.getCurrentItem());
        assertTrue(app.find("tab_news_tv").isSelected());
        app.tap("tab_video_tv");
        assertEquals(2, pager.getCurrentItem());
        assertTrue(app.find("tab_video_tv").isSelected() && !app.find("tab_news_tv").isSelected());
        app.tap("tab_wifi_tv");
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void backOnAHomeTypePageGoesToAcMainAndOnAFormPageClosesTheFormPages() {
        AppDriver app = new AppDriver();
        // Back on a type 2009 page opens AC_Main.
        openPage(app, 2009);
        pressBack(app);
        assertTrue(app.current() instanceof AC_Main);

        // A 2006 page is opened, then a 2005 page on top of it; Back on the 2005 page must close
        // the 2006 page as well.
        Activity first = openPage(app, 2006).getActivity();
        openPage(app, 2005);
        pressBack(app);
        assertTrue("Back on a 2005 page refreshes and closes the 2005/2006 pages", first.isFinishing() || first.isDestroyed());
    }

    @Test
    public void volumeKeyOnThePageIsLeftToTheSystemAndTheScreenStays() {
        AppDriver app = new AppDriver();
        Activity container = openPage(app, 2999).getActivity();
        // onKeyDown returns false for a volume key, so the system handles it and the container
        // stays current.
        boolean consumed = container.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        app.settle();
        assertTrue(!consumed && !container.isFinishing() && app.current() == container);
    }

    @Test
    public void acMainToastsTheServerErrorWhenItsRequestFails() throws Exception {
        // With the server stopped, AC_Main's request fails, and the finally block starts the
        // server again for later tests.
        AppDriver.stopServer();
        try {
            AppDriver app = new AppDriver();
            app.start(AC_Main.class);
            String error = ctx().getString(R.string.server_error);
            assertTrue(app.waitUntil(10000, () -> {
                // Each poll moves the clock 200 ms, so delayed work and retries can run. The toast
                // only has to start with server_error, as more may follow it.
                app.advance(200);
                String toast = ShadowToast.getTextOfLatestToast();
                return toast != null && toast.startsWith(error);
            }));
        } finally {
            AppDriver.startServer(new File("target/test-server-data"));
        }
    }
}
