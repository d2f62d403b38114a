package com.melnetec.superclean;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric outside surefire:  mvn -q test-compile exec:java [-Dexec.args="tv_sure ..."]
 * The arguments are view id names to tap one after the other.
 */
public class StartApp {
    public static void main(String[] args) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        System.setProperty("taps", String.join(",", args));
        Result r = JUnitCore.runClasses(AppLauncher.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("StartApp: run=" + r.getRunCount() + " failed=" + r.getFailureCount() + " in " + r.getRunTime() + " ms");
        // Robolectric and the SDKs leave non-daemon threads behind: exit explicitly
        AppDriver.stopServer();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
