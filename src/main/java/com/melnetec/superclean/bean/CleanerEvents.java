/*
 * Event codes offset from a private base; ANY_CLEAN_INTERVAL_CHANGE is 45660001.
 */
package com.melnetec.superclean.bean;

public class CleanerEvents {
    private static final int BASE = 45660000;

    public static final int ANY_CLEAN_INTERVAL_CHANGE = BASE + 1;
}
