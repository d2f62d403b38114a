/*
 * Keeps a process-wide cache of ads loaded through the ad SDK's AdLoader, keyed by slot id, so
 * that a later screen can show them without waiting. The preload methods ask for an interstitial,
 * native express or full-screen video ad and, when the load callback fires, store the response in
 * adCache under its slot id. The show methods look up that slot, hand the response to the SDK to
 * display, and then drop it from the cache so each loaded ad is shown at most once. Loads are
 * asynchronous, so a show call made before the callback arrives finds nothing: interstitial and
 * video shows then return false, while the native express show loads and displays directly
 * instead. Nothing is loaded while AppDataManager reports the SDK as not ready.
 */
package com.melnetec.superclean.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.common.android.library_common.util.DensityUtils;
import com.melnetec.superclean.base.AppDataManager;
import com.qb.adsdk.q;
import com.qb.adsdk.AdLoader;
import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdResponse;

import java.util.List;

/**
 * 管理广告预加载与展示
 */
public class AdManager {
    /**
     * 45 × 60 × 1000 = 2,700,000 ms, i.e. 45 minutes. The product is computed in int, which it
     * fits, and then widened to long.
     */
    private static final long CACHE_DURATION_MS = 45 * 60 * 1000;

    /**
     * Private so that the single instance from getInstance is the only one and all callers share
     * one adCache.
     */
    private AdManager() {
    }

    /**
     * The holder class is initialised only on its first access, so INSTANCE is created lazily on
     * the first getInstance call, and class initialisation runs only once.
     */
    private static final class AdManagerHolder {
        private static final AdManager INSTANCE = new AdManager();
    }

    public static AdManager getInstance() {
        return AdManagerHolder.INSTANCE;
    }

    /**
     * These three fields hold the most recent response of each type. Each load overwrites them,
     * and the show methods reuse them briefly and null them again.
     */
    private AdInterstitialResponse interstitialAd;
    private AdFullVideoResponse fullVideoAd;
    private AdNativeExpressResponse nativeExpressAd;
    /**
     * One entry per slot id of any ad type. A second load for the same slot replaces the first
     * entry, and a successful show removes the entry.
     */
    private ArrayMap<String, AdResponse> adCache = new ArrayMap<>();//缓存广告的资源

    /**
     * 加载插屏广告
     */
    private void loadInterstitialAd(Context context, final String slotId) {
        // If the SDK is not ready the method returns at once and no callback follows, so the slot
        // simply stays uncached.
        if (!AppDataManager.getInstance().isAdSdkReady()) {
            return;
        }
        //广告容器的宽
        float width = DensityUtils.px2dp(context, net.lucode.hackware.magicindicator.buildins.UIUtil.getScreenWidth(context) - DensityUtils.dp2px(context, 40F) * 2f);
        q qbBannerSize = q.i().a(width, -2).a();
        AdLoader.loadInterstitial(context, slotId, qbBannerSize, new AdLoadListener<AdInterstitialResponse>() {
            @Override
            public void onLoaded(AdInterstitialResponse response) {
                interstitialAd = response;
                // The response is only reachable through adCache by slot id, which is what
                // showInterstitialAd reads.
                adCache.put(slotId, interstitialAd);
            }

            @Override
            public void onError(String errorSlotId, int code, String message) {

            }
        });
    }

    /**
     * 加载原生广告
     */
    private void loadNativeExpressAd(Context context, final String slotId) {
        if (!AppDataManager.getInstance().isAdSdkReady()) {
            return;
        }
        //广告容器的宽
        float width = DensityUtils.px2dp(context, net.lucode.hackware.magicindicator.buildins.UIUtil.getScreenWidth(context) - DensityUtils.dp2px(context, 15F) * 2f);
        q qbBannerSize = q.i().a(width, -2).a(1).a();
        AdLoader.loadNativeExpress(context, slotId, qbBannerSize, new AdLoadListener<List<AdNativeExpressResponse>>() {
            @Override
            public void onLoaded(List<AdNativeExpressResponse> responses) {
                // Only the first response of the returned list is kept.
                nativeExpressAd = responses.get(0);
                adCache.put(slotId, nativeExpressAd);
            }

            @Override
            public void onError(String errorSlotId, int code, String message) {

            }
        });
    }

    /**
     * 加载全屏视频广告
     */
    private void loadFullVideoAd(Context context, final String slotId) {
        if (!AppDataManager.getInstance().isAdSdkReady()) {
            return;
        }
        // Unlike the other two loaders, no size is computed here and null is passed in its place.
        AdLoader.loadFullVideo(context, slotId, null, new AdLoadListener<AdFullVideoResponse>() {
            @Override
            public void onLoaded(AdFullVideoResponse response) {
                fullVideoAd = response;
                adCache.put(slotId, fullVideoAd);
            }

            @Override
            public void onError(String errorSlotId, int code, String message) {

            }
        });
    }

    /**
     * 预加载插屏广告
     */
    public void preloadInterstitialAd(Context context, String slotId) {
        // Returns before the ad has loaded. The cache is filled later by the load callback.
        loadInterstitialAd(context, slotId);
    }

    public void preloadNativeExpressAd(Context context, String slotId) {
        loadNativeExpressAd(context, slotId);
    }

    /**
     * 有缓存时直接展示原生广告，否则加载后展示
     */
    public void showNativeExpressAd(ViewGroup parentContainer, String slotId, AdNativeExpressResponse.AdNativeExpressInteractionListener interactionListener) {
        // A cache hit shows the stored ad and removes it, so the next call for this slot loads a
        // new one.
        if (adCache.get(slotId) != null) {
            nativeExpressAd = (AdNativeExpressResponse) adCache.get(slotId);
            nativeExpressAd.show(parentContainer, interactionListener);
            nativeExpressAd = null;
            adCache.remove(slotId);
        } else {
            // On a miss the ad is loaded and shown straight away and is never put into adCache.
            loadAndShowNativeExpress(parentContainer, slotId, interactionListener);
        }
    }


    /**
     * 预加载全屏视频广告
     */
    public void preloadFullVideoAd(Context context, String slotId) {
        loadFullVideoAd(context, slotId);
    }

    /**
     * Tells the caller that a shown ad has ended. Interstitials report false and full-screen
     * videos report true, both on dismiss and on a show error.
     */
    public interface AdCloseCallback {
        void onClose(boolean showNext);
    }

    /**
     * 显示插屏广告
     */
    public boolean showInterstitialAd(Activity activity, String slotId, AdCloseCallback callback) {
        //判断缓存中有没有
        if (adCache.get(slotId) instanceof AdInterstitialResponse) {
            interstitialAd = (AdInterstitialResponse) adCache.get(slotId);
            if (interstitialAd != null) {
                interstitialAd.show(activity, new AdInterstitialResponse.AdInterstitialInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdDismiss() {
                        // Dismissal and show error both end the ad the same way for the caller,
                        // through onClose(false).
                        if (callback != null) {
                            callback.onClose(false);
                        }
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdShowError(int code, String msg) {
                        if (callback != null) {
                            callback.onClose(false);
                        }
                    }
                });
                // The field and the cache entry are cleared right after show is called, before any
                // listener fires. The listener only uses callback, so it does not depend on them.
                interstitialAd = null;
                adCache.remove(slotId);
                // True means show was requested, not that the ad appeared. A display failure still
                // arrives through onAdShowError.
                return true;
            }
        }
        return false;
    }

    /**
     * 显示全屏视频广告
     */
    public boolean showFullVideoAd(Activity activity, String slotId, AdCloseCallback callback) {
        // Same flow as showInterstitialAd, but for full-screen video responses.
        if (adCache.get(slotId) instanceof AdFullVideoResponse) {
            fullVideoAd = (AdFullVideoResponse) adCache.get(slotId);
            if (fullVideoAd != null) {
                fullVideoAd.show(activity, new AdFullVideoResponse.AdFullVideoInteractionListener() {
                    @Override
                    public void onSkip() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdDismiss() {
                        // Passes true, unlike the interstitial path, so the caller can tell the
                        // two cases apart.
                        if (callback != null) {
                            callback.onClose(true);
                        }
                    }

                    @Override
                    public void onAdShowError(int code, String msg) {
                        if (callback != null) {
                            callback.onClose(true);
                        }
                    }
                });
                fullVideoAd = null;
                adCache.remove(slotId);
                return true;
            }
        }
        return false;
    }

    /**
     * Fallback for showNativeExpressAd. It does not check isAdSdkReady and takes its context from
     * the container.
     */
    private void loadAndShowNativeExpress(ViewGroup container, String slotId, AdNativeExpressResponse.AdNativeExpressInteractionListener interactionListener) {
        float screenWidth = net.lucode.hackware.magicindicator.buildins.UIUtil.getScreenWidth(container.getContext());
        float padding = DensityUtils.dp2px(container.getContext(), 40F);
        //广告容器的宽
        float width = DensityUtils.px2dp(container.getContext(), screenWidth - padding * 2f);
        q qbBannerSize = q.i().a(width, -2).a(1).a();

        AdLoader.loadNativeExpress(container.getContext(), slotId, qbBannerSize, new AdLoadListener<List<AdNativeExpressResponse>>() {
            @Override
            public void onLoaded(List<AdNativeExpressResponse> adNativeExpressResponseList) {
                // Shows the first returned ad directly in the container, and the response is not
                // cached.
                adNativeExpressResponseList.get(0).show(container, interactionListener);
            }

            @Override
            public void onError(String slotId, int code, String message) {
                if (container != null) {
                    // INVISIBLE hides the empty ad area but keeps the space it takes in the
                    // layout.
                    container.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
}
