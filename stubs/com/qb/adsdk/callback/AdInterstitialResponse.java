// Stand-in for the QB ad SDK's loaded interstitial ad (com.qb.adsdk.callback.AdInterstitialResponse).
package com.qb.adsdk.callback;

import android.app.Activity;

public interface AdInterstitialResponse extends AdResponse {
    void show(Activity activity, AdInterstitialInteractionListener listener);

    void storeToCache();

    interface AdInterstitialInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismiss();

        void onAdShowError(int code, String message);
    }
}
