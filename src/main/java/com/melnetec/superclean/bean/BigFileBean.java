/*
 * Carries one large file through a Parcel. Name, size, path and type are fixed at construction,
 * and selected is the only mutable field. writeToParcel and the Parcel constructor must keep the
 * same order: string, long, string, int, byte. CREATOR is the static field Android looks up to
 * rebuild instances.
 */
package com.melnetec.superclean.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 深度清理扫描到的大文件。type: 0 压缩包, 1 视频, 2 音乐。
 * Parcelable so the scan result and the chosen files travel in intents as "list".
 */
public class BigFileBean implements Parcelable {

    private String fileName;
    private long fileSize;
    private String filePath;
    private int type;
    private boolean selected;

    public BigFileBean(String fileName, long fileSize, String filePath, int type) {
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.filePath = filePath;
        this.type = type;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Reordering or adding a field means changing
     * both, or every later field is read shifted.
     */
    protected BigFileBean(Parcel in) {
        fileName = in.readString();
        fileSize = in.readLong();
        filePath = in.readString();
        type = in.readInt();
        // The flag travels as one byte, written as 1 or 0, and any non-zero byte reads back as
        // true.
        selected = in.readByte() != 0;
    }

    public static final Creator<BigFileBean> CREATOR = new Creator<BigFileBean>() {
        @Override
        public BigFileBean createFromParcel(Parcel in) {
            return new BigFileBean(in);
        }

        @Override
        public BigFileBean[] newArray(int size) {
            return new BigFileBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeLong(fileSize);
        dest.writeString(filePath);
        dest.writeInt(type);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
