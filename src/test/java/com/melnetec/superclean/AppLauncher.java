package com.melnetec.superclean;

import com.melnetec.superclean.activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * 'Start the app' (not a surefire test: its name doesn't end in Test; StartApp runs it through JUnitCore):
 * the real App, then LaunchActivity, with the server stand-in; prints the screen and saves a screenshot, then
 * taps each view id name given in the system property "taps" (comma or space separated; "back" presses the back
 * key), printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        AppDriver.startServer(new File("target/server-state"));
        AppDriver app = new AppDriver();
        app.start(LaunchActivity.class);
        app.waitUntil(3000, () -> false);
        show(app, "start.png");
        int n = 0;
        for (String tap : System.getProperty("taps", "").split("[,\\s]+")) {
            if (tap.isEmpty()) continue;
            System.out.println("-- tap " + tap);
            if (tap.equals("back")) app.back(); else app.tap(tap);
            app.waitUntil(3000, () -> false);
            show(app, "tap" + (++n) + "-" + tap + ".png");
        }
    }

    private static String lastToast;

    private static void show(AppDriver app, String png) throws Exception {
        System.out.print(app.screen());
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("toast: " + (lastToast = toast));
        System.out.println("screenshot: " + app.screenshot(png).getAbsolutePath());
    }
}
