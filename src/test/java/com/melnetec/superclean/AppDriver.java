package com.melnetec.superclean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app under Robolectric the way a person would: starts an activity, follows the activities it starts,
 * taps views by id name, lets the clock and background work run, prints the screen and saves screenshots.
 * Used by the tests and by the launcher (AppLauncher).
 */
public class AppDriver {
    public static final int SERVER_PORT = Integer.getInteger("superclean.server.port", 18080);

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Object answeredRequest;
    private final List<Intent> opened = new ArrayList<>();
    /** Whether the person grants the runtime permissions that screens ask for. */
    public boolean grantPermissions = true;

    /**
     * Starts the server stand-in (stubs/server, its data files) on this machine unless it already answers, with its
     * state (users, reports, feedback) in stateDir, and points the app at it.
     */
    public static synchronized void startServer(File stateDir) throws Exception {
        System.setProperty("superclean.server", "http://127.0.0.1:" + SERVER_PORT + "/");
        if (serverAnswers()) return;
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/server/AppServer.java", String.valueOf(SERVER_PORT), "stubs/server/data", stateDir.getPath());
        pb.redirectErrorStream(true).redirectOutput(new File("target/app-server.log"));
        pb.start();
        Runtime.getRuntime().addShutdownHook(new Thread(AppDriver::stopServer));
        for (int i = 0; i < 200 && !serverAnswers(); i++) Thread.sleep(100);
    }

    /** Stops the server stand-in on the port (found by its command line: test classes may run in other sandboxes). */
    public static synchronized void stopServer() {
        ProcessHandle.allProcesses()
                .filter(p -> p.info().commandLine().orElse("").contains("stubs/server/AppServer.java " + SERVER_PORT + " "))
                .forEach(p -> {
                    p.destroy();
                    p.onExit().join();
                });
    }

    static boolean serverAnswers() {
        try (Socket s = new Socket("127.0.0.1", SERVER_PORT)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Robolectric makes a new application for each test but keeps the app's static fields: each test class calls this
     * before each test, so that the stores cached from the last test's application, the tap guard's last click and the
     * sticky ad events are reset.
     */
    public static void reset() {
        org.robolectric.util.ReflectionHelpers.setStaticField(config.store.ConfigStore.class, "store", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.melnetec.superclean.utils.CleanPrefs.class, "prefs", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(com.melnetec.superclean.utils.ActivityUtils.class, "lastClickTime", 0L);
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
    }

    public <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        stack.add(c);
        opened.add(intent);
        settle();
        return (T) current();
    }

    /** Whether a screen of this class has been opened since the start. */
    public boolean opened(Class<?> cls) {
        return lastOpened(cls) != null;
    }

    /** The intent the last screen of this class was opened with, or null. */
    public Intent lastOpened(Class<?> cls) {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (cls.getName().equals(opened.get(i).getComponent().getClassName())) return opened.get(i);
        }
        return null;
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs what is due on the main looper, starts the activities that were asked for and drops finished ones. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void settle() {
        for (int round = 0; round < 20; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = answerPermissionRequest();
            Intent next = null;
            for (int i = stack.size() - 1; i >= 0 && next == null; i--) {
                next = shadowOf(stack.get(i).get()).getNextStartedActivity();
            }
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                try {
                    Class cls = Class.forName(next.getComponent().getClassName());
                    if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
                    stack.add(Robolectric.buildActivity(cls, next).setup());
                    opened.add(next);
                    changed = true;
                } catch (ClassNotFoundException e) {
                    System.out.println("AppDriver: not an activity of this app: " + next);
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    boolean top = i == stack.size() - 1;
                    c.pause().stop().destroy();
                    stack.remove(i);
                    if (top && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
                    changed = true;
                }
            }
            if (!changed) return;
        }
    }

    /** Answers the system's permission dialog for the current screen, as the person would. */
    private boolean answerPermissionRequest() {
        Activity a = current();
        if (a == null) return false;
        org.robolectric.shadows.ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        if (r == null || r == answeredRequest) return false;
        answeredRequest = r;
        int[] results = new int[r.requestedPermissions.length];
        if (grantPermissions) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
            if (java.util.Arrays.asList(r.requestedPermissions).contains(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // as on the device: write access to storage carries read access
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        return true;
    }

    /** The person leaves the app (home key): the top screen is paused and stopped. */
    public void toBackground() {
        stack.get(stack.size() - 1).pause().stop();
        settle();
    }

    /** The person comes back to the app: the top screen restarts. */
    public void toForeground() {
        stack.get(stack.size() - 1).restart().resume();
        settle();
    }

    /** Lets the clock run for ms (main looper tasks due in that time run), in small steps, following the screens. */
    public void advance(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
    }

    /** Waits (real time, at most ms) for background work and until the condition holds. */
    public boolean waitUntil(long ms, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            settle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        settle();
        return condition.getAsBoolean();
    }

    /** The view with this id name in the showing dialog, else in the current activity. */
    public View find(String idName) {
        Activity a = current();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id named " + idName);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        View v = a.findViewById(id);
        if (v == null) throw new IllegalStateException(idName + " is not on " + a.getClass().getSimpleName());
        return v;
    }

    /** Taps the view at a person's pace (the app's tap guard drops a tap within a second of the last one). */
    public void tap(String idName) {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.melnetec.superclean.utils.ActivityUtils.class, "lastClickTime", 0L);
        View v = find(idName);
        if (!v.performClick()) v.callOnClick();
        settle();
    }

    /** The person presses the back key. */
    @SuppressWarnings("deprecation")
    public void back() {
        current().onBackPressed();
        settle();
    }

    /** The showing dialog's root view, else the current activity's. */
    public View screenRoot() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) return d.getWindow().getDecorView();
        return current().getWindow().getDecorView();
    }

    /** The current activity's name and the texts that show on it (and on a showing dialog). */
    public String screen() {
        StringBuilder sb = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
        texts(current().getWindow().getDecorView(), sb);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append("== dialog\n");
            texts(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = "";
            try {
                if (v.getId() != View.NO_ID) id = v.getResources().getResourceEntryName(v.getId()) + ": ";
            } catch (RuntimeException ignored) {
                // an id made at run time has no name
            }
            sb.append("  ").append(id).append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }

    public File screenshot(String name) throws Exception {
        View root = screenRoot();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        dir.mkdirs();
        File out = new File(dir, name);
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
