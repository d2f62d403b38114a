package com.melnetec.superclean.utils;

import com.common.android.library_common.callback.HttpCallback;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_ui.AC_Base;
import com.melnetec.superclean.api.main.MainApi;

import java.util.Map;

public class RequestHelper {


    /**
     * Fire-and-forget event report. It is skipped when the activity is gone, and both outcomes are
     * ignored.
     */
    public static void requestData(String mark,AC_Base activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        MainApi.reportEvent(activity,mark, new HttpCallback<Map<String, String>>(activity) {

            @Override
            protected void onSuccess(Map<String, String> response) {
                // 请求成功
            }

            @Override
            protected void onError(BN_Exception ex) {
                //error
            }
        },false,activity.getLifecycleSubject());
    }
}
