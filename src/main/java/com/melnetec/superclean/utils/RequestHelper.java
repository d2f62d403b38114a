/*
 * Sends an event report through MainApi, tied to the activity's lifecycle subject. Success and
 * failure handlers are empty, so the caller learns nothing of the outcome.
 */
package com.melnetec.superclean.utils;

import com.common.android.library_common.net.HttpCallback;
import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_ui.AC_Base;
import com.melnetec.superclean.api.main.MainApi;

public class RequestHelper {


    public static void reportEvent(String mark,AC_Base activity) {
        // Skips the request when the page is null, finishing or destroyed, so no report is
        // attached to a page that is going away.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        MainApi.reportEvent(activity,mark, new HttpCallback<BN_BaseObj>(activity) {

            @Override
            protected void onSuccess(BN_BaseObj response) {
                // 请求成功
            }

            @Override
            protected void onFailure(BN_Exception ex) {
                //error
            }
        },false,activity.getLifecycleSubject());
    }
}
