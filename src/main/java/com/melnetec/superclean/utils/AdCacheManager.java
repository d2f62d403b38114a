/*
 * Singleton that loads ads through AdLoader into an in-memory map keyed by position id, then shows
 * them or hands them to the SDK's storeToCache. loadNativeExpressAd, loadInterstitialAd and
 * loadFullVideoAd post a sticky ET_ADShow event carrying either the posId or the posId with
 * "AD_LOAD_ERROR" appended. preloadNativeExpressAd fills the map without posting. Each show method
 * takes the entry for a posId, checks its type, starts the show and removes the entry. A load must
 * therefore finish for a posId before show or saveAdToCache can find anything. The three typed
 * fields are scratch slots that each show or save call overwrites.
 */
package com.melnetec.superclean.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.common.android.library_common.util.DensityUtils;
import com.melnetec.superclean.bean.eventtypes.ET_ADShow;
import com.qb.adsdk.callback.AdFullVideoResponse;
import com.qb.adsdk.callback.AdInterstitialResponse;
import com.qb.adsdk.callback.AdLoadListener;
import com.qb.adsdk.callback.AdNativeExpressResponse;
import com.qb.adsdk.callback.AdResponse;
import com.qb.adsdk.q;
import com.qb.adsdk.AdLoader;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.List;

public class AdCacheManager {
    /**
     * Scratch slot set while a full-video ad is shown or saved. The show path clears it
     * afterwards.
     */
    private AdFullVideoResponse fullVideoAd;
    private AdInterstitialResponse interstitialAd;
    private AdNativeExpressResponse nativeExpressAd;
    /**
     * Holds the latest loaded response per posId. A second load for the same posId replaces the
     * first, and show and save calls remove the entry.
     */
    private ArrayMap<String, AdResponse> adCache = new ArrayMap<>();
    /**
     * Updated only where a key already exists. These methods never add keys themselves.
     */
    private ArrayMap<String, Boolean> isCacheAdShowed = new ArrayMap<>();

    public void loadNativeExpressAd(Context context, String posId) {
        DensityUtils.px2dp(context, UIUtil.getScreenWidth(context) - DensityUtils.dp2px(context, 15.0F) * 2f);
        // One event object per load, captured by the listener. Posting it sticky lets a subscriber
        // that registers after the load still receive the latest result.
        ET_ADShow eventShow = new ET_ADShow();
        AdLoader.loadNativeExpress(context, posId, null, new AdLoadListener<List<AdNativeExpressResponse>>() {
            @Override
            public void onLoaded(List<AdNativeExpressResponse> list) {
                if (null != list) {
                    // Only the first response of the list is cached.
                    adCache.put(posId, list.get(0));
                    eventShow.setAdId(posId);
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(eventShow);
                }
            }

            @Override
            public void onError(String errorPosId, int code, String message) {
                // Failure is signalled through the id itself: posId "1001" becomes
                // "1001AD_LOAD_ERROR", so subscribers can tell success from failure by comparing
                // ids.
                eventShow.setAdId(posId + "AD_LOAD_ERROR");
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(eventShow);
            }
        });
    }

    /**
     * Loads and caches like loadNativeExpressAd but posts no event, so the result is only seen by
     * a later showNativeExpressAd or saveAdToCache.
     */
    public void preloadNativeExpressAd(Context context, String posId) {
        DensityUtils.px2dp(context, UIUtil.getScreenWidth(context) - DensityUtils.dp2px(context, 15.0F) * 2f);
        ET_ADShow eventShow = new ET_ADShow();
        AdLoader.loadNativeExpress(context, posId, null, new AdLoadListener<List<AdNativeExpressResponse>>() {
            @Override
            public void onLoaded(List<AdNativeExpressResponse> list) {
                if (null != list) {
                    adCache.put(posId, list.get(0));
                    eventShow.setAdId(posId);
                }
            }

            @Override
            public void onError(String errorPosId, int code, String message) {
                eventShow.setAdId(posId + "AD_LOAD_ERROR");
            }
        });
    }

    public static AdCacheManager getInstance() {
        // The JVM creates INSTANCE once, when InstanceHolder is first initialized on the first
        // getInstance call.
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final AdCacheManager INSTANCE = new AdCacheManager();
    }


    public void loadInterstitialAd(Context context, String posId) {
        // Requested width is the screen minus 40dp on each side, in dp. Example: a 1080px screen
        // at density 3 gives (1080 - 240) / 3 = 280dp.
        float width = DensityUtils.px2dp(context, UIUtil.getScreenWidth(context) - DensityUtils.dp2px(context, 40.0F) * 2f); // 请求模板广告的尺寸
        ET_ADShow eventShow = new ET_ADShow();
        AdLoader.loadInterstitial(context, posId, q.i().a(width, -2.0F).a(), new AdLoadListener<AdInterstitialResponse>() {
            @Override
            public void onLoaded(AdInterstitialResponse interstitialAd) {
                if (null != interstitialAd) {
                    adCache.put(posId, interstitialAd);
                    eventShow.setAdId(posId);
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(eventShow);
                }
            }

            @Override
            public void onError(String errorPosId, int code, String message) {
                eventShow.setAdId(posId + "AD_LOAD_ERROR");
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(eventShow);
            }
        });
    }

    public void loadFullVideoAd(Context context, String posId) {
        ET_ADShow eventShow = new ET_ADShow();
        AdLoader.loadFullVideo(context, posId, null, new AdLoadListener<AdFullVideoResponse>() {
            @Override
            public void onLoaded(AdFullVideoResponse fullVideoAd) {
                if (null != fullVideoAd) {
                    adCache.put(posId, fullVideoAd);
                    eventShow.setAdId(posId);
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(eventShow);
                }
            }

            @Override
            public void onError(String errorPosId, int code, String message) {
                eventShow.setAdId(posId + "AD_LOAD_ERROR");
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(eventShow);
            }
        });
    }

    /**
     * Hands the cached entry to the SDK's storeToCache and drops it from the map. instanceof is
     * false for a missing key, so an unknown posId does nothing.
     */
    public void saveAdToCache(String posId) {
        if (adCache.get(posId) instanceof AdFullVideoResponse) {
            fullVideoAd = (AdFullVideoResponse) adCache.get(posId);
            if (fullVideoAd != null) {
                fullVideoAd.storeToCache();
                adCache.remove(posId);
            }
        } else if (adCache.get(posId) instanceof AdInterstitialResponse) {
            interstitialAd = (AdInterstitialResponse) adCache.get(posId);
            if (interstitialAd != null) {
                interstitialAd.storeToCache();
                adCache.remove(posId);
            }
        } else if (adCache.get(posId) instanceof AdNativeExpressResponse) {
            nativeExpressAd = (AdNativeExpressResponse) adCache.get(posId);
            if (nativeExpressAd != null) {
                nativeExpressAd.storeToCache();
                adCache.remove(posId);
            }
        }
    }

    /**
     * 展示从缓存中取出的全屏视频广告
     *
     * @return 是否成功展示广告
     */
    public boolean showFullVideoAd(Activity activity, String posId, AdRewardCallback callback) {
        // instanceof also filters out a missing entry, so only a cached full-video response gets
        // past this check.
        if (adCache.get(posId) instanceof AdFullVideoResponse) {
            fullVideoAd = (AdFullVideoResponse) adCache.get(posId);
            if (fullVideoAd != null) {
                // Without an activity the ad is not shown. It is passed to storeToCache, removed
                // from the map, and the method returns false.
                if(null != activity){
                    fullVideoAd.show(activity, new AdFullVideoResponse.AdFullVideoInteractionListener() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdClick() {
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onAdDismiss() {
                            // Dismissal and show error both report true, so the caller continues
                            // the same way whichever happens.
                            if (callback != null) {
                                callback.onResult(true);
                            }
                        }

                        @Override
                        public void onSkip() {
                        }

                        @Override
                        public void onAdShowError(int code, String message) {
                            if (callback != null) {
                                callback.onResult(true);
                            }
                        }
                    });
                    // Returning true means the show was started. A later failure arrives only
                    // through onAdShowError.
                    if (isCacheAdShowed.get(posId) != null) {
                        isCacheAdShowed.put(posId, false);
                    }
                    fullVideoAd = null;
                    // Removing the entry right away makes a second call for the same posId return
                    // false until the ad is loaded again.
                    adCache.remove(posId);
                    return true;
                } else {
                    fullVideoAd.storeToCache();
                    fullVideoAd = null;
                    adCache.remove(posId);
                }
            } else {
                adCache.remove(posId);
                if (isCacheAdShowed.get(posId) != null) {
                    isCacheAdShowed.put(posId, true);
                }
            }
        }
        return false;
    }

    /**
     * 展示插屏广告
     *
     * @return 是否成功展示广告
     */
    public boolean showInterstitialAd(Activity activity, String posId, AdManager.AdCloseCallback callback) {
        // Same flow as showFullVideoAd, except there is no activity check; the activity is passed
        // straight to show.
        if (adCache.get(posId) instanceof AdInterstitialResponse) {
            interstitialAd = (AdInterstitialResponse) adCache.get(posId);
            if (interstitialAd != null) {
                // The field is cleared right after show; a later show error stores this ad back.
                final AdInterstitialResponse shownAd = interstitialAd;
                interstitialAd.show(activity, new AdInterstitialResponse.AdInterstitialInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClick() {
                    }

                    @Override
                    public void onAdDismiss() {
                        if (callback != null) {
                            // Both dismissal and show error report false to the caller's close
                            // callback.
                            callback.onClose(false);
                        }
                    }

                    @Override
                    public void onAdShowError(int code, String message) {
                        if (callback != null) {
                            callback.onClose(false);
                            shownAd.storeToCache();
                        }
                    }
                });
                if (isCacheAdShowed.get(posId) != null) {
                    isCacheAdShowed.put(posId, false);
                }
                interstitialAd = null;
                adCache.remove(posId);
                return true;
            } else {
                adCache.remove(posId);
                if (isCacheAdShowed.get(posId) != null) {
                    isCacheAdShowed.put(posId, true);
                }
            }
        }
        return false;
    }

    /**
     * 展示模板广告
     *
     * @return 是否成功展示广告
     */
    public boolean showNativeExpressAd(ViewGroup container, String posId, AdRewardCallback callback) {
        if (adCache.get(posId) instanceof AdNativeExpressResponse) {
            nativeExpressAd = (AdNativeExpressResponse) adCache.get(posId);
            if (nativeExpressAd != null) {
                if (null != container) {
                    // The container is made visible before show, so the ad renders into a visible
                    // view.
                    container.setVisibility(View.VISIBLE);
                    //监听广告行为
                    nativeExpressAd.show(container, new AdNativeExpressResponse.AdNativeExpressInteractionListener() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdClick() {
                        }

                        @Override
                        public void onAdDismiss(AdNativeExpressResponse ad) {
                            if (callback != null) {
                                callback.onResult(true);
                            }
                        }

                        @Override
                        public void onAdShowError(int code, String message) {
                            if (callback != null) {
                                callback.onResult(true);
                            }
                        }
                    });
                    if (isCacheAdShowed.get(posId) != null) {
                        isCacheAdShowed.put(posId, false);
                    }
                    nativeExpressAd = null;
                    adCache.remove(posId);
                    return true;
                } else {
                    // Without a container the ad goes back to the SDK via storeToCache instead of
                    // being shown, and false is returned.
                    nativeExpressAd.storeToCache();
                    nativeExpressAd = null;
                    adCache.remove(posId);
                }
            } else {
                adCache.remove(posId);
                if (isCacheAdShowed.get(posId) != null) {
                    isCacheAdShowed.put(posId, true);
                }
            }
        }
        return false;
    }

    /**
     * showFullVideoAd and showNativeExpressAd call onResult(true) on both dismissal and show
     * error.
     */
    public interface AdRewardCallback {
        void onResult(boolean isClose);
    }

    public interface AdCloseCallback {
        void onResult(boolean isClose);
    }

}
