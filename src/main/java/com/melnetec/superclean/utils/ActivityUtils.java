/*
 * Helpers for activity navigation and click debouncing. Both isFastClick variants read and write
 * one static timestamp, so a call to either one restarts the window for both. backToMain and
 * restartToLaunch start another activity and then finish the caller. isMainProcess compares this
 * process's pid and the package name with the running processes.
 */
package com.melnetec.superclean.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.common.android.library_common.util.ActivityStack;
import com.melnetec.superclean.activity.LaunchActivity;
import com.melnetec.superclean.activity.main.MainActivity;

import java.util.List;

public class ActivityUtils {
    // 记录上次点击事件的时间
    private static long lastClickTime;

    /**
     * 判断是否为快速点击
     *
     * @return true表示为快速点击，false表示非快速点击
     */
    public static boolean isFastClick() {
        // Example: a click at 5000 ms and then one at 5800 ms gives 800 < 1000, so the second is
        // fast. The timestamp also moves on fast clicks, so tapping every 900 ms keeps returning
        // true.
        long currentTime = System.currentTimeMillis();
        // 设置快速点击的时间间隔为1000毫秒
        long delta_t = DEBOUNCE_INTERVAL_MS;
        // 判断是否为快速点击
        boolean isFastClick = currentTime - lastClickTime < delta_t;
        // 更新最后一次点击的时间
        lastClickTime = currentTime;
        return isFastClick;
    }

    /**
     * Window in milliseconds used by the no-argument isFastClick.
     */
    private final static int DEBOUNCE_INTERVAL_MS = 1000;

    public static void backToMain(Activity activity) {
        Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);
        activity.finish();
    }

    public static boolean isMainActivityRunning(Activity activity) {
        // Looks up the static MainActivity.instance reference in the shared ActivityStack.
        return ActivityStack.getInstance().contains(MainActivity.instance);
    }


    public static boolean isFastClick(int boundary_ms) {
        boolean res=false;
        long time = System.currentTimeMillis();
        // Same rule as isFastClick() with a window chosen by the caller. For example, a 500 ms
        // boundary treats clicks 600 ms apart as not fast.
        if (time - lastClickTime < boundary_ms) {
            res=true;
        }
        lastClickTime = time;
        return res;
    }


    public static boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am
                .getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = Process.myPid();
        // Matches only when one entry has both this pid and a process name equal to the package
        // name. A secondary process whose name adds a suffix to the package name therefore yields
        // false.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static void restartToLaunch(Activity currentActivity) {
        Intent intent = new Intent(currentActivity, LaunchActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so
        // LaunchActivity becomes the root of a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        currentActivity.startActivity(intent);
        currentActivity.finish();
    }

}
