/*
 * Keeps one lazily made instance holding six FileType entries in a fixed order. getFileTypes hands
 * out that same list, so a scan that fills these objects is seen by every screen that asks later.
 */
package com.melnetec.superclean.utils;

import com.melnetec.superclean.R;
import com.melnetec.superclean.bean.FileType;

import java.util.ArrayList;
import java.util.List;

/**
 * The six file types of the file clean, made once; a scan fills these same objects.
 */
public class FileTypeManager {
    private static FileTypeManager instance;
    private final List<FileType> fileTypes = new ArrayList<>();

    private FileTypeManager() {
        fileTypes.add(new FileType(".ppt", "PPT", R.drawable.icon_file_type_ppt));
        fileTypes.add(new FileType(".doc", "Word", R.drawable.icon_file_type_doc));
        fileTypes.add(new FileType(".xls", "Excel", R.drawable.icon_file_type_xls));
        fileTypes.add(new FileType(".zip", "压缩包", R.drawable.icon_file_type_zip));
        fileTypes.add(new FileType(".apk", "安装包", R.drawable.icon_file_type_apk));
        fileTypes.add(new FileType(".pdf", "PDF", R.drawable.icon_file_type_pdf));
    }

    /**
     * Synchronized so two threads asking first at the same moment still share one instance and one
     * list.
     */
    public static synchronized FileTypeManager getInstance() {
        if (instance == null) {
            instance = new FileTypeManager();
        }
        return instance;
    }

    public List<FileType> getFileTypes() {
        return fileTypes;
    }
}
