// Stand-in for the QB ad SDK's loaded full-screen video ad (com.qb.adsdk.callback.AdFullVideoResponse).
package com.qb.adsdk.callback;

import android.app.Activity;

public interface AdFullVideoResponse extends AdResponse {
    void show(Activity activity, AdFullVideoInteractionListener listener);

    void storeToCache();

    interface AdFullVideoInteractionListener {
        void onAdShow();

        void onAdClick();

        void onVideoComplete();

        void onSkip();

        void onAdDismiss();

        void onAdShowError(int code, String message);
    }
}
