package com.melnetec.superclean.activity.wechat;

import java.io.File;

/**
 * Deletes files and folders with everything under them.
 */
public class FileDeleteUtils {

    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
