/*
 * Constant feature switches, all true; Java inlines them, so callers need recompiling after a
 * change.
 */
package com.melnetec.superclean.bean;

public class ApplicationStrategy {

    public static final boolean USE_NEW_NOTIFICATION_BAR = true;

    public static final boolean OPEN_WIFI_WITH_CODE = true;

    public static final boolean DO_NOT_EXIT_WHEN_USER_DISAGREE = true;
}
