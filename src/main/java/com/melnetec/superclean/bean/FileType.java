package com.melnetec.superclean.bean;

import android.provider.MediaStore;
import android.util.Pair;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 一类文件（ppt/doc/xls/zip/apk/pdf）：key extension, name, icon, and the scan's sum and files.
 */
public class FileType {
    public static final String[] PPT_EXT = {".ppt", ".pptx"};
    public static final String[] WORD_EXT = {".doc", ".docx"};
    public static final String[] EXCEL_EXT = {".xls", ".xlsx"};
    public static final String[] ARCHIVE_EXT = {".zip", ".rar", ".7z"};
    public static final String[] APK_EXT = {".apk"};
    public static final String[] PDF_EXT = {".pdf"};

    /** The type's key, e.g. ".ppt". */
    public String mFileExt;
    public String mTypeName;
    public int mIconResId;
    public long mTypeAllSize;
    public String mSize;
    public String mSizeUnit;
    public List<FileItem> mFileItems;

    public FileType(String fileExt, String typeName, int iconResId) {
        this.mFileExt = fileExt;
        this.mTypeName = typeName;
        this.mIconResId = iconResId;
    }

    /**
     * MediaStore selection matching a path that ends with any extension of the six types.
     */
    public static String genFileExtensionLikeSelection() {
        StringBuilder selection = new StringBuilder();
        for (String[] extensions : new String[][]{PPT_EXT, WORD_EXT, EXCEL_EXT, ARCHIVE_EXT, APK_EXT, PDF_EXT}) {
            for (String ext : extensions) {
                if (selection.length() > 0) {
                    selection.append(" OR ");
                }
                selection.append(MediaStore.Files.FileColumns.DATA).append(" LIKE '%").append(ext).append("'");
            }
        }
        return selection.toString();
    }

    /**
     * Splits a byte count into a number and its unit, e.g. 1572864 gives ("1.5", "MB").
     */
    public static Pair<String, String> calcSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new Pair<>(unit == 0 ? String.valueOf(size) : new DecimalFormat("0.0").format(value), units[unit]);
    }
}
