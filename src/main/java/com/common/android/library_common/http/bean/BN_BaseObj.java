package com.common.android.library_common.http.bean;

/**
 * "data" of an answer that carries no fields of its own (report, suggestion, scan).
 */
public class BN_BaseObj {
}
