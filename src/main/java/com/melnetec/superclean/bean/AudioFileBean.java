/*
 * Holds one scanned audio file. Path, name, size and creation time are fixed at construction, and
 * a check flag marks list selection.
 */
package com.melnetec.superclean.bean;

/**
 * 音频文件（音频清理、微信语音）。createTime is in milliseconds.
 */
public class AudioFileBean {

    private String path;
    private String name;
    private long size;
    private long createTime;
    /**
     * The only mutable field, and it starts false, so a new item is unselected.
     */
    private boolean check;

    public AudioFileBean(String path, String name, long size, long createTime) {
        this.path = path;
        this.name = name;
        this.size = size;
        this.createTime = createTime;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
