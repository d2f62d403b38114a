// Stand-in for the QB ad SDK entry point (com.qb.adsdk.AdSdk, vendor AAR not served by any registry).
// Init succeeds; every ad load answers "no ad" through the caller's own error callback.
package com.qb.adsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.melnetec.superclean.activity.ad.AdCallbackAdapter;
import com.melnetec.superclean.activity.ad.AdEventListener;
import com.melnetec.superclean.activity.ad.AdLoadCallback;

import java.util.Map;

public class AdSdk {
    static final int NO_AD_CODE = -1;
    static final String NO_AD_MESSAGE = "no ad";

    private static final AdSdk INSTANCE = new AdSdk();

    private AdConfig config;
    private boolean ready;

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AdConfig config, InitCallback callback) {
        this.config = config;
        ready = true;
        callback.onSuccess();
    }

    public String getInitInfo() {
        return "appId=" + config.appId + ", channel=" + config.channel;
    }

    public String getSdkVersion() {
        return "2.1.0";
    }

    public boolean isReady() {
        return ready;
    }

    public void setUserId(String userId) {
        // nothing to send it to
    }

    public void setUserProperties(Map<String, String> properties) {
        // nothing to send them to
    }

    public void release(Context context) {
        ready = false;
    }

    public void loadAd(Activity activity, String posId, boolean show, AdEventListener listener) {
        post(() -> listener.onError(posId, NO_AD_CODE, NO_AD_MESSAGE));
    }

    public void loadNativeAd(Activity activity, String posId, float widthDp, int count, AdLoadCallback callback) {
        post(() -> callback.onError(posId, NO_AD_CODE, NO_AD_MESSAGE));
    }

    public void loadExpressAd(Activity activity, String posId, float widthDp, AdCallbackAdapter callback) {
        post(() -> callback.onError(posId, NO_AD_CODE, NO_AD_MESSAGE));
    }

    /** Answers on the main thread, after the caller's own code has run, as a network answer would. */
    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public interface InitCallback {
        void onSuccess();

        void onFailure();
    }

    public interface NativeAd {
        void render(ViewGroup container);
    }
}
