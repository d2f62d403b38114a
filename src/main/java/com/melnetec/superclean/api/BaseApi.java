package com.melnetec.superclean.api;

import android.content.Context;

import com.common.android.library_common.net.HttpCallback;
import com.common.android.library_common.net.LifecycleEvent;
import com.common.android.library_common.net.RequestManager;

import j.c_2;

public class BaseApi {
    protected static final String DEWU_BASE_URL = "https://server-one.example/";
    protected static final String CDN_BASE_URL = "https://server-two.example/";

    /**
     * Every API helper routes through here, so all requests share RequestManager's loading and
     * lifecycle handling.
     */
    protected static void execute(Context context, c_2 observable, HttpCallback callback, boolean loading, j.u.c_2<LifecycleEvent> lifecycle) {
        // Without a lifecycle source, treat the caller as resumed
        if (lifecycle == null) {
            // A fresh subject is created and given RESUME immediately, so a request made without a
            // lifecycle behaves as if the caller is in the foreground.
            lifecycle = j.u.c_2.M();
            lifecycle.onNext(LifecycleEvent.RESUME);
        }
        RequestManager.getInstance().request(context, observable, callback, loading, lifecycle);
    }
}
