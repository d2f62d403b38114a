package com.melnetec.superclean.bean;

/**
 * 一个 MediaStore 文件行。Two items are the same file when their paths are equal.
 */
public class FileItem {
    public int mFileId;
    public String mFilePath;
    public String mFileName;
    public String mMimeType;
    /** SIZE column as read from the cursor, in bytes. */
    public String mFileSize;
    /** Ticked in the file list. */
    public boolean mChecked;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FileItem)) return false;
        String other = ((FileItem) o).mFilePath;
        return mFilePath == null ? other == null : mFilePath.equals(other);
    }

    @Override
    public int hashCode() {
        return mFilePath == null ? 0 : mFilePath.hashCode();
    }
}
