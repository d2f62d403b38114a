// Stand-in for Umeng Share's entry point (com.umeng.socialize.UMShareAPI; share-core is not served).
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {
    /**
     * The served Umeng common (UMConfigure.init) looks for this field to accept the share SDK;
     * without it, it shows a "share SDK too old" toast from a thread that never ends.
     */
    private static boolean isZyb;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        ContextUtil.setContext(context);
        return INSTANCE;
    }

    /** Called by the served Umeng common (UMConfigure.init) through reflection. */
    private static void init(Context context, String appKey) {
        ContextUtil.setContext(context);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the share sheet reports nothing back
    }
}
