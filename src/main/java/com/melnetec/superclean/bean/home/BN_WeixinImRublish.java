/*
 * One row of the WeChat clean list: title, description, icon resource and size. id has only a
 * setter and fileSize only a getter, so fileSize has no setter and reads 0 unless something else
 * fills the field.
 */
package com.melnetec.superclean.bean.home;

/**
 * 微信专清列表的一行：标题、说明、图标和文件大小（字节）。
 */
public class BN_WeixinImRublish {

    private int id;
    private String title;
    private String desc;
    private int titleRes;
    private long fileSize;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public long getFileSize() {
        return fileSize;
    }
}
