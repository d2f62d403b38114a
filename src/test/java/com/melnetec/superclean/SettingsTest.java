/*
 * Walks the settings screens: the version label, feedback sent to the server, the update check
 * against the server's version and with the server down, the about page and the permission screen.
 * Each test either goes home and taps settings through settings() or starts AC_Main directly, then
 * taps by view id name. Effects on the server side are read back from files under SERVER_STATE.
 */
package com.melnetec.superclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melnetec.superclean.activity.AC_Main;
import com.melnetec.superclean.activity.main.MainActivity;
import com.melnetec.superclean.activity.setting.AboutUsActivity;
import com.melnetec.superclean.activity.setting.FeedBackActivity;
import com.melnetec.superclean.activity.setting.HtmlWebActivity;
import com.melnetec.superclean.activity.setting.PermissionActivity;
import com.melnetec.superclean.activity.setting.SettingActivity;
import com.melnetec.superclean.utils.AgreementUrls;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;

import config.store.ConfigStore;

/** Job 19: settings, feedback, update check, about, permission screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Shared by startServer and stored(): feedback the server receives is read back from a file in
     * this directory.
     */
    static final File SERVER_STATE = new File("target/test-server-data");

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer(SERVER_STATE);
    }


    /** A phone's clock, and the home screen's tap guard (static, kept from the last test) clear. */
    @Before
    public void reset() {
        AppDriver.reset();
        // Sets Robolectric's SystemClock to the current wall-clock time at the start of every
        // test.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    private static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    private static AppDriver settings() {
        ConfigStore.Companion.getStore().putInt("k8037_1", 1); // the first-visit boost has run before
        AppDriver app = new AppDriver();
        app.start(MainActivity.class);
        app.tap("iv_setting");
        return app;
    }

    private static String stored(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A missing or unreadable file reads as empty, so a first run compares from offset 0.
            return "";
        }
    }

    @Test
    public void homeSettingsShowsTheVersion() {
        AppDriver app = settings();
        assertTrue(app.current() instanceof SettingActivity);
        assertEquals("v1.0.0", text(app, "tv_version"));
    }

    @Test
    public void feedbackReachesTheServerAndEmptyIsRefused() throws Exception {
        File feedback = new File(SERVER_STATE, "feedback.txt");
        // Contents before the test, so only what this submission appends is checked even when
        // earlier runs left feedback in the file.
        String before = stored(feedback);
        AppDriver app = settings();
        app.tap("ll_feed_back");
        assertTrue(app.current() instanceof FeedBackActivity);
        // Submitting with nothing typed must only toast and stay on the feedback screen.
        app.tap("tv_submit");
        assertEquals(ctx().getString(R.string.feedback_empty_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(app.current() instanceof FeedBackActivity);

        // nanoTime makes the text unique, so a match in the file cannot come from an earlier run.
        String content = "清理后仍有残留 " + System.nanoTime();
        ((EditText) app.find("et_content")).setText(content);
        ((EditText) app.find("et_contact")).setText("13800000000");
        app.tap("tv_submit");
        assertTrue(app.waitUntil(5000, () -> app.current() instanceof SettingActivity));
        assertEquals(ctx().getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        // Relies on the server appending: only the part after the old length is searched.
        String sent = stored(feedback).substring(before.length());
        assertTrue(sent, sent.contains(content) && sent.contains("13800000000"));
    }

    @Test
    public void updateCheckAnswersFromTheServersVersion() throws Exception {
        AppDriver app = settings();
        app.tap("ll_update");
        assertTrue(app.waitUntil(5000, () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        // An up-to-date install gets only the toast and no dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // an older install: the server's 1.0.0 (stubs/server/data/version.json) is newer
        shadowOf(ctx().getPackageManager()).getInternalMutablePackageInfo(ctx().getPackageName()).versionName = "0.9.9";
        // With the installed versionName lowered to 0.9.9 the server's version is newer, so the
        // same tap now opens the update dialog.
        app.tap("ll_update");
        assertTrue(app.waitUntil(5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 v1.0.0", shadowOf(dialog).getTitle().toString());
        assertEquals("当前版本即最新版本。", shadowOf(dialog).getMessage().toString());
        // 立即更新 opens the download, which the stand-in answers on its own address
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // not settle(): it would take the browser's intent
        Uri download = shadowOf(app.current()).getNextStartedActivity().getData();
        // The download link must point at the local server's port.
        assertEquals(AppDriver.SERVER_PORT, download.getPort());
        try (InputStream in = new URL(download.toString()).openStream()) {
            // The downloaded body must be exactly 1048576 bytes.
            assertEquals(1048576, in.readAllBytes().length);
        }
    }

    @Test
    public void updateCheckWithTheServerDownSaysSo() throws Exception {
        AppDriver app = settings();
        // The finally block restarts the server, so later tests find it running even if the wait
        // fails.
        AppDriver.stopServer();
        try {
            app.tap("ll_update");
            assertTrue(app.waitUntil(10000, () -> "检查更新失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            AppDriver.startServer(SERVER_STATE);
        }
    }

    @Test
    public void aboutShowsTheVersionAndThePolicy() {
        AppDriver app = new AppDriver();
        app.start(AC_Main.class);
        app.tap("hmv_about_us");
        assertTrue(app.current() instanceof AboutUsActivity);
        assertEquals("v1.0.0", text(app, "tv_version"));
        app.tap("tv_private_contract");
        assertTrue(app.current() instanceof HtmlWebActivity);
        // The policy page is opened with AgreementUrls' privacy URL in its url extra.
        assertEquals(AgreementUrls.getPrivacyPolicyUrl(), app.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void permissionScreenShowsTheStatesAndAsksForStorage() {
        AppDriver app = new AppDriver();
        app.start(AC_Main.class);
        app.tap("hmv_permiss_mgr");
        assertTrue(app.current() instanceof PermissionActivity);
        assertEquals(View.VISIBLE, app.find("tv_open_float").getVisibility());
        assertEquals(View.VISIBLE, app.find("tv_open_read").getVisibility());
        // Before the tap both open buttons show and the opened-state row is hidden; tapping read
        // must swap its button for the row.
        assertEquals(View.GONE, app.find("rl_is_open_read").getVisibility());
        app.tap("tv_open_read");
        assertEquals(View.GONE, app.find("tv_open_read").getVisibility());
        assertEquals(View.VISIBLE, app.find("rl_is_open_read").getVisibility());
    }
}
