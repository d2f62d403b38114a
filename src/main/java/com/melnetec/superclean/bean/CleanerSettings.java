/*
 * Holds one settings key as a constant that Java inlines into callers.
 */
package com.melnetec.superclean.bean;

public class CleanerSettings {

    public static final String KEY_NEW_USER_BOOST = "k8037_1";
}
