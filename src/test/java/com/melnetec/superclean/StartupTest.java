/*
 * Covers starts through LaunchActivity: the consent dialog, and agreeing, which logs in against
 * the test server and stores the user and config. It also covers the two agreement links,
 * declining, a later start with a cached user, a failed login and the splash shown on return from
 * background. Each test resets the app, starts LaunchActivity through AppDriver and polls with
 * waitUntil for work that finishes off the main thread.
 */
package com.melnetec.superclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.common.android.library_common.fragment.utils.AppSettings;
import com.melnetec.superclean.activity.LaunchActivity;
import com.melnetec.superclean.activity.main.MainActivity;
import com.melnetec.superclean.activity.setting.HtmlWebActivity;
import com.melnetec.superclean.utils.AgreementUrls;

import config.store.ConfigStore;

import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Jobs 1-4: consent, login and config from the server stand-in, splash (no ad), home; the links; decline; later start. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    static final File SERVER_DATA = new File("target/test-server-data");

    @BeforeClass
    public static void server() throws Exception {
        AppDriver.startServer(SERVER_DATA);
    }

    @Before
    public void reset() {
        AppDriver.reset();
    }

    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void agreeLogsInStoresConfigAndReachesHome() throws Exception {
        AppDriver app = new AppDriver();
        app.start(LaunchActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.tap("tv_sure");
        assertTrue(app.waitUntil(10000, () -> app.opened(MainActivity.class)));

        // Agreeing writes the consent flag; the false default makes a missing key fail.
        assertTrue(ctx().getSharedPreferences("sugarBean", 0).getBoolean("AGREE_PRIVATE_FLAG", false));
        String uid = ctx().getSharedPreferences("USER_INFO", 0).getString("S_USER_PASSPORTID", "");
        assertFalse(uid.isEmpty());
        assertFalse(ctx().getSharedPreferences("USER_INFO", 0).getString("S_USER_TOKEN", "").isEmpty());
        // The passport id stored on the phone must appear in the server's users.txt, tying the
        // local login to the server record.
        String users = new String(Files.readAllBytes(new File(SERVER_DATA, "users.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue("the server remembers the new user", users.contains(uid));
        // The config may arrive after home opens, so it has its own wait; moduleSwitch must appear
        // in the stored config text.
        assertTrue(app.waitUntil(5000, () -> ctx().getSharedPreferences("sugarBean", 0).getString("SP_APP_CONFIG_KEY", "").contains("moduleSwitch")));
    }

    @Test
    public void returnFromBackgroundShowsTheWakeSplashByTheAdConfigTimes() throws Exception {
        ConfigStore.Companion.getStore().putInt("k8037_1", 1); // the first-visit boost was seen: home stays on top
        AppDriver app = new AppDriver();
        app.start(LaunchActivity.class);
        app.tap("tv_sure");
        // the server's config carries the ad times (time_1 15 s, time 60 s) that App reads on return
        assertTrue(app.waitUntil(10000, () -> ctx().getSharedPreferences(AppSettings.adFileContentPrefs, 0).getAll().size() > 0));
        // App measures the time away on the wall clock: the same config with a 1 s short gap
        ctx().getSharedPreferences(AppSettings.adFileContentPrefs, 0).edit()
                .putString(AppSettings.adFileContentKey, "{\"params\":{\"f1\":{\"time\":\"60\",\"time_1\":\"1\"}}}").commit();
        app.toBackground();
        app.toForeground();
        // An immediate return is shorter than the 1 s gap, so no splash is started.
        assertFalse("back at once: nothing", app.current() instanceof LaunchActivity);
        app.toBackground();
        // A real 1.5 s sleep passes the 1 s gap; advancing Robolectric's scheduler would not move
        // the wall clock.
        Thread.sleep(1500);
        app.toForeground();
        // The latest LaunchActivity intent must carry EXTRA_LAUNCH_FLAG set to true.
        assertTrue(app.lastOpened(LaunchActivity.class).getBooleanExtra(LaunchActivity.EXTRA_LAUNCH_FLAG, false));
    }

    @Test
    public void linksOpenTheAgreementPages() {
        AppDriver app = new AppDriver();
        app.start(LaunchActivity.class);
        TextView content = (TextView) app.find("tv_private_content");
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
        // Exactly two clickable spans; both are clicked, so the page on top may show either
        // agreement URL.
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            span.onClick(content);
        }
        app.settle();
        assertTrue(app.current() instanceof HtmlWebActivity);
        String url = app.current().getIntent().getStringExtra("url");
        assertTrue(url.equals(AgreementUrls.getUserAgreementUrl()) || url.equals(AgreementUrls.getPrivacyPolicyUrl()));
    }

    @Test
    public void declineShowsToastAndKeepsTheDialog() {
        AppDriver app = new AppDriver();
        app.start(LaunchActivity.class);
        app.tap("tv_exit_app");
        assertEquals(ctx().getString(R.string.privacy_policy_dialog_not_agree_text, ctx().getString(R.string.app_name)),
                ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.current() instanceof LaunchActivity);
        // Declining leaves the consent flag unwritten.
        assertFalse(ctx().getSharedPreferences("sugarBean", 0).getBoolean("AGREE_PRIVATE_FLAG", false));
    }

    @Test
    public void laterStartSkipsTheDialogWithTheCachedUser() throws Exception {
        // Consent and a user id are stored before launch; the dialog must stay hidden and the
        // stored id must survive the start unchanged.
        ctx().getSharedPreferences("sugarBean", 0).edit().putBoolean("AGREE_PRIVATE_FLAG", true).commit();
        ctx().getSharedPreferences("USER_INFO", 0).edit().putString("S_USER_PASSPORTID", "10000042")
                .putString("CREATE_USER_TIME", "1700000000000").commit();
        AppDriver app = new AppDriver();
        app.start(LaunchActivity.class);
        assertTrue(app.screen(), ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.waitUntil(10000, () -> app.opened(MainActivity.class)));
        assertEquals("10000042", ctx().getSharedPreferences("USER_INFO", 0).getString("S_USER_PASSPORTID", ""));
    }

    @Test
    public void loginFailureShowsTheErrorOnTheLaunchScreen() throws Exception {
        // The server is stopped before launch so the login request fails; finally restarts it for
        // the other tests.
        AppDriver.stopServer();
        try {
            AppDriver app = new AppDriver();
            // The error view is taken from the activity that start returns, before the tap, and
            // polled until it has text.
            TextView error = app.start(LaunchActivity.class).findViewById(R.id.launch_error);
            app.tap("tv_sure");
            assertTrue(app.waitUntil(10000, () -> error.getText().length() > 0));
        } finally {
            AppDriver.startServer(SERVER_DATA);
        }
    }
}
