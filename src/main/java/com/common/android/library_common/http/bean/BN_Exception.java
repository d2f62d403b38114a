package com.common.android.library_common.http.bean;

/**
 * A failed request: the server's "msg" or the transport error's message.
 */
public class BN_Exception {
    private final String errorDesc;

    public BN_Exception(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getErrorDesc() {
        return errorDesc;
    }
}
