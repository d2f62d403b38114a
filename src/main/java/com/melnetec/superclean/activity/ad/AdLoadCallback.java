package com.melnetec.superclean.activity.ad;

import com.qb.adsdk.AdSdk;

import java.util.List;

/**
 * Callback for native ads loaded by AdSdk.loadNativeAd: the caller renders what arrives. Closing and
 * errors do nothing unless overridden.
 */
public abstract class AdLoadCallback {

    public abstract void onAdLoaded(List<AdSdk.NativeAd> ads);

    /** The ad at posId was closed. */
    public void onAdClosed(String posId) {
    }

    /** The ads at posId failed to load. */
    public void onError(String posId, int code, String message) {
    }
}
