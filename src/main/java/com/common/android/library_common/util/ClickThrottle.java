/*
 * Global click debouncer shared by all callers through one static timestamp.
 */
package com.common.android.library_common.util;

public class ClickThrottle {

    private static long lastClickTime;

    public static boolean isClickAllowed() {

        long currentTime = System.currentTimeMillis();

        // A call within 500 ms of the last allowed call is refused without moving the timestamp:
        // allowed at 1000, refused at 1400, allowed at 1501. The first call passes because
        // lastClickTime starts at 0.
        if (currentTime - lastClickTime < 500) {
            return false;
        } else {
            lastClickTime = currentTime;
        }
        return true;
    }
}
