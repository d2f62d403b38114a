package com.common.android.library_common.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One loading spinner at a time: showLoading replaces the one shown, dismissLoading closes it.
 */
public class LoadingUtil {

    private static ProgressDialog loadingDialog;

    public static void showLoading(Activity activity) {
        showLoading(activity, null);
    }

    public static void showLoading(Activity activity, String message) {
        dismissLoading();
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }
}
