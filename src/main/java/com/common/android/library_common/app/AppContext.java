package com.common.android.library_common.app;

import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own. BaseApplication sets it
 * in onCreate, so it is null before the Application has been created.
 */
public class AppContext {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
