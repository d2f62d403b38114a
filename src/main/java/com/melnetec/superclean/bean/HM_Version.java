package com.melnetec.superclean.bean;

/**
 * Version record: the app version sent to the version check, and the newest version it answers
 * with (its download address and update notes).
 */
public class HM_Version {
    private String appVersion;
    private String downloadUrl;
    private String content;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getContent() {
        return content;
    }
}
