package com.common.android.library_common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileNameUtil {

    /**
     * A file name for a url: the hex MD5 of the url, so any url gives a safe, fixed-length name.
     */
    public static String toFileName(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(url.hashCode());
        }
    }
}
