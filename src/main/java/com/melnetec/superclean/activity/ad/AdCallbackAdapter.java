package com.melnetec.superclean.activity.ad;

/**
 * Callback for a width-sized ad loaded and shown by AdSdk.loadExpressAd. Both callbacks do nothing
 * unless overridden.
 */
public class AdCallbackAdapter {

    /** The ad at posId was closed. */
    public void onAdClosed(String posId) {
    }

    /** The ad at posId failed to load or show. */
    public void onError(String posId, int code, String message) {
    }
}
