/*
 * Shared constants. LOGIN_PAGE_TYPE is the pageType SkipAppPlugin treats as the login page.
 * PLUGIN_NAME is the name StaticCallbackPlugin is looked up by, and RESULT_CODE is the payload
 * sent through it.
 */
package com.melnetec.superclean.plugin;

import com.common.android.library_common.fragment.utils.BaseConstants;

public final class PluginConstants extends BaseConstants {

    public static final int LOGIN_PAGE_TYPE = 1001;
    public static final int CODE_2003 = 2003;
    public static final int CODE_2004 = 2004;
    public static final int CODE_2005 = 2005;
    public static final int CODE_2006 = 2006;
    public static final int CODE_2009 = 2009;

    public static final String PLUGIN_NAME = "PluginCommon";
    public static final String RESULT_CODE = "3001";
}
