// Stand-in for the QB ad SDK's loaded splash ad (com.qb.adsdk.callback.AdSplashResponse).
package com.qb.adsdk.callback;

import android.view.ViewGroup;

public interface AdSplashResponse {
    void show(ViewGroup container, AdSplashInteractionListener listener);

    interface AdSplashInteractionListener {
        void onAdShow();

        void onAdShowError(int code, String message);

        void onAdDismiss();
    }
}
