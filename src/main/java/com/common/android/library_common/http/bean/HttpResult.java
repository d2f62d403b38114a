package com.common.android.library_common.http.bean;

/**
 * Envelope of every server answer: {"code":0,"msg":"...","data":...}; code 0 means success.
 */
public class HttpResult<T> {
    public static final int CODE_SUCCESS = 0;

    public int code;
    public String msg;
    public T data;
}
