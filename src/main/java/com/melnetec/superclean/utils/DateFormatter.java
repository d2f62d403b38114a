/*
 * Builds a new SimpleDateFormat per call, since that class is not thread-safe. Output follows the
 * default locale and time zone.
 */
package com.melnetec.superclean.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateFormatter {

    public static final String PATTERN_DATE = "yyyy-MM-dd";

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * timeMillis is milliseconds since the epoch.
     */
    public static String format(long timeMillis, String pattern) {
        return format(new Date(timeMillis), pattern);
    }
}
