/*
 * Holds one scanned picture: path and size in bytes are fixed at construction, and a check flag
 * for list selection starts false.
 */
package com.melnetec.superclean.bean;

/**
 * 图片文件（图片清理、微信图片）。
 */
public class PictureFileBean {

    private String path;
    private long size;
    private boolean check;

    public PictureFileBean(String path, long size) {
        this.path = path;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
