// Stand-in for the QB "mon" SDK's hook that asks the app to open one of its pages (com.qb.mon.StartActivityCallback).
package com.qb.mon;

import java.util.Map;

public interface StartActivityCallback {
    void run(Class<?> activityClass, Map<String, Object> params);
}
