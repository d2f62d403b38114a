/*
 * Holds one scanned video: path, size and thumbnail path are fixed at construction, and a check
 * flag for list selection starts false.
 */
package com.melnetec.superclean.bean;

/**
 * 视频文件（视频清理、微信视频）。thumbPath is the MediaStore thumbnail, or null when there is none.
 */
public class VideoFileBean {

    private String path;
    private long size;
    private String thumbPath;
    private boolean check;

    public VideoFileBean(String path, long size, String thumbPath) {
        this.path = path;
        this.size = size;
        this.thumbPath = thumbPath;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    /**
     * May be null, so a caller showing a thumbnail needs a fallback.
     */
    public String getThumbPath() {
        return thumbPath;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
