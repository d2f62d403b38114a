// Stand-in for the QB ad SDK's static loaders (com.qb.adsdk.AdLoader): every load answers "no ad".
package com.qb.adsdk;

import android.app.Activity;
import android.content.Context;

import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdSplashResponse;

import java.util.List;

/**
 * Slot timeouts and size options are ignored here and onLoaded is never called; onError arrives
 * later on the main thread, never during the load call itself.
 */
public class AdLoader {

    public static void loadSplash(Activity activity, String slotId, int timeoutMs, AdLoadListener<AdSplashResponse> listener) {
        noAd(slotId, listener);
    }

    public static void loadFullVideo(Context context, String slotId, q options, AdLoadListener<AdFullVideoResponse> listener) {
        noAd(slotId, listener);
    }

    public static void loadInterstitial(Context context, String slotId, q options, AdLoadListener<AdInterstitialResponse> listener) {
        noAd(slotId, listener);
    }

    public static void loadNativeExpress(Context context, String slotId, q options, AdLoadListener<List<AdNativeExpressResponse>> listener) {
        noAd(slotId, listener);
    }

    private static void noAd(String slotId, AdLoadListener<?> listener) {
        AdSdk.post(() -> listener.onError(slotId, AdSdk.NO_AD_CODE, AdSdk.NO_AD_MESSAGE));
    }
}
