/*
 * Finds this process's name by matching its own pid against the running app processes that
 * ActivityManager lists.
 */
package net.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * 当前进程名
 */
public class ProcessUtil {

    /**
     * null when the running-process list has no entry for this pid.
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        int myPid = Process.myPid();
        // A null list is treated like one without a match, so the method falls through to null.
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
