/*
 * Each call returns the same literal string, not read from any setting.
 */
package com.melnetec.superclean.utils;

/**
 * 用户协议、隐私政策的 H5 地址
 */
public class AgreementUrls {

    public static String getUserAgreementUrl() {
        return "https://h5.app.example/protocol/user";
    }

    public static String getPrivacyPolicyUrl() {
        return "https://h5.app.example/protocol/privacy";
    }
}
