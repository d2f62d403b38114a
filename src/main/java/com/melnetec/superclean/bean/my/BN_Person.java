package com.melnetec.superclean.bean.my;

/**
 * The device's user as the login endpoint returns it.
 */
public class BN_Person {
    private String uid;
    private String token;
    private String createTime;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getCreateTime() {
        return createTime;
    }
}
