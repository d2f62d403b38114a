/*
 * Describes one installed app for the scan lists. Name, package, icon and a selected flag go
 * through accessors, while the two size fields are public and written directly.
 */
package com.melnetec.superclean.bean.home;

import android.graphics.drawable.Drawable;

/**
 * 已安装应用，以及扫描时给它算出的内存占用和缓存大小（字节）。
 */
public class BN_AppInfo {

    /**
     * In bytes, and 0 until something assigns it.
     */
    public long memorySize;
    public long cacheSize;

    private String appName;
    private String packageName;
    private Drawable icon;
    /**
     * Selection flag, false until setSelected(true).
     */
    private boolean selected;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
