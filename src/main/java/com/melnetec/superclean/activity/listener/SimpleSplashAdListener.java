package com.melnetec.superclean.activity.listener;

import com.qb.adsdk.callback.AdSplashResponse;

/**
 * Splash ad listener whose callbacks do nothing, so a caller overrides only the ones it needs.
 */
public class SimpleSplashAdListener implements AdSplashResponse.AdSplashInteractionListener {

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdShowError(int code, String message) {
    }

    @Override
    public void onAdDismiss() {
    }
}
