// Stand-in for Umeng Share's context holder (com.umeng.socialize.utils.ContextUtil).
// It holds the application context given to UMShareAPI (Umeng common's UMConfigure.init hands it over).
package com.umeng.socialize.utils;

import android.content.Context;

public class ContextUtil {
    private static Context context;

    public static void setContext(Context context) {
        ContextUtil.context = context.getApplicationContext();
    }

    public static String getPackageName() {
        return context.getPackageName();
    }
}
