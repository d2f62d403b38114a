package com.melnetec.superclean.utils;

import android.net.Uri;

/**
 * Storage Access Framework addresses of folders under Android/data on the primary storage.
 */
public class SafUriUtils {
    private static final String TREE_PREFIX = "content://com.android.externalstorage.documents/tree/";

    /**
     * The tree uri of Android/data/relativePath, e.g. "com.tencent.mm/cache".
     */
    public static String getTreeUri(String relativePath) {
        return TREE_PREFIX + Uri.encode("primary:Android/data/" + relativePath);
    }
}
