package com.melnetec.superclean.hybrid.navigation;

import android.app.Activity;

import com.melnetec.superclean.activity.AC_WebViewContainBase;
import com.melnetec.superclean.h5.ui.activity.home.FG_WebviewPage;

/**
 * Opens a web page in a new web container (AC_WebViewContainBase hosting FG_WebviewPage).
 */
public class WebPageLauncher {

    /**
     * @param isH5     an H5 page: shown with its load-progress bar
     * @param pageFrom where the page was opened from (e.g. "H5_HYBIRD"), read by the page's back handling
     */
    public static void launch(Activity activity, String url, String title, int pageType, boolean isH5, String pageFrom) {
        activity.startActivity(AC_WebViewContainBase.createIntentWithArgs(activity, FG_WebviewPage.class.getName(), title,
                FG_WebviewPage.createBundleWithPageType(title, url, isH5, pageType, pageFrom)));
    }
}
