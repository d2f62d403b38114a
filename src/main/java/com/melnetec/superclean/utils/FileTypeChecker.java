/*
 * Sorts a path into archive, video, audio or image by the text after its last dot, lowercased and
 * compared with four fixed extension lists. Each public check hands its list to one shared
 * matcher, so adding an extension to a list is all it takes to recognise it.
 */
package com.melnetec.superclean.utils;

import java.util.Locale;

/**
 * Tells a file's kind from the extension of its path (case-insensitive).
 */
public class FileTypeChecker {

    private static final String[] ZIP = {"zip", "rar", "7z", "tar", "gz", "bz2", "xz"};
    private static final String[] VIDEO = {"mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "rm", "m4v", "mpg", "mpeg", "ts", "webm"};
    // Audio of every kind, music and voice recordings (WeChat keeps its voice messages as amr/silk).
    private static final String[] MUSIC = {"mp3", "wav", "flac", "aac", "m4a", "ogg", "wma", "ape", "mid", "amr", "silk"};
    private static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"};

    public static boolean isZipFile(String path) {
        return hasExtension(path, ZIP);
    }

    public static boolean isVideoFile(String path) {
        return hasExtension(path, VIDEO);
    }

    public static boolean isMusicFile(String path) {
        return hasExtension(path, MUSIC);
    }

    public static boolean isImageFile(String path) {
        return hasExtension(path, IMAGE);
    }

    private static boolean hasExtension(String path, String[] extensions) {
        if (path == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name, so "a.b/readme" has no extension
        // and matches no list.
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return false;
        }
        // Locale.ROOT keeps lowercasing the same on every device, so "PHOTO.JPG" becomes "jpg" and
        // matches IMAGE.
        String ext = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String e : extensions) {
            if (e.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
