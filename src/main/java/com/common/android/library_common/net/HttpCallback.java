package com.common.android.library_common.net;

import android.content.Context;

import com.common.android.library_common.http.bean.BN_Exception;

/**
 * Result of one request, delivered on the main thread by RequestManager: the "data" of a
 * successful HttpResult, or a BN_Exception for a failed call or a non-zero result code.
 */
public abstract class HttpCallback<T> {
    protected Context context;

    public HttpCallback(Context context) {
        this.context = context;
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(BN_Exception exception);
}
