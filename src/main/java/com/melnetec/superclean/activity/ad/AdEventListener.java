package com.melnetec.superclean.activity.ad;

/**
 * Listener for an ad loaded and shown by AdSdk.loadAd. Both callbacks do nothing unless overridden,
 * so it can be passed as is when the caller does not care how the ad ends.
 */
public class AdEventListener {

    /** The ad at posId was closed. */
    public void onAdClosed(String posId) {
    }

    /** The ad at posId failed to load or show. */
    public void onError(String posId, int code, String message) {
    }
}
