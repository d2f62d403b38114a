package com.common.android.library_common.fragment.utils;

/**
 * Base of the constant holders (PluginConstants).
 */
public class BaseConstants {
}
