// Stand-in for the QB ad SDK's loaded native express (template) ad (com.qb.adsdk.callback.AdNativeExpressResponse).
package com.qb.adsdk.callback;

import android.view.ViewGroup;

public interface AdNativeExpressResponse extends AdResponse {
    void show(ViewGroup container, AdNativeExpressInteractionListener listener);

    void storeToCache();

    interface AdNativeExpressInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismiss(AdNativeExpressResponse ad);

        void onAdShowError(int code, String message);
    }
}
