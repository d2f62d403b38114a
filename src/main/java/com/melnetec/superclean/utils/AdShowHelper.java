/*
 * Static helpers that drive AdSdk only when AppDataManager reports the ad SDK ready. The
 * full-screen helpers load and show an ad, then on close or error either return to the main page
 * or finish the activity. When the SDK is not ready they do the same navigation at once, so page
 * flow never waits on an ad. The banner helpers compute a width in dp, make each container visible
 * and load one native ad per position. They render the first result into the container and hide
 * the container when the ad is closed. Each helper uses its own width formula.
 */
package com.melnetec.superclean.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.library_common.log.Logger;
import com.common.android.library_common.util.DensityUtils;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.ad.AdCallbackAdapter;
import com.melnetec.superclean.activity.ad.AdEventListener;
import com.melnetec.superclean.activity.ad.AdLoadCallback;
import com.melnetec.superclean.base.AppDataManager;
import com.qb.adsdk.AdSdk;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.HashMap;
import java.util.List;

public class AdShowHelper {

    /**
     * 显示广告
     *
     * @param activity      上下文
     * @param adId          广告位ID
     * @param finishAfter   广告结束后是否关闭当前页面
     * @param backToMain    广告结束后是否返回主页面
     */
    public static void showAdAndFinish(Activity activity, String adId, boolean finishAfter, boolean backToMain) {
        // Logs the readiness flag and position before branching, so logs show why an ad was or was
        // not requested.
        logAdStatus(AppDataManager.getInstance().isAdSdkReady(), adId);
        if (AppDataManager.getInstance().isAdSdkReady()) {
            // Example: a 1080px screen at density 3 gives (1080 - 240) / 3 = 280dp.
            float width = DensityUtils.px2dp(activity, UIUtil.getScreenWidth(activity) - DensityUtils.dp2px(activity, 40.0F) * 2f); // 请求模板广告的尺寸
            AdSdk.getInstance().loadExpressAd(activity, adId, width, new AdCallbackAdapter() {
                @Override
                public void onAdClosed(String posId) {
                    super.onAdClosed(posId);
                    // backToMain takes priority over finishAfter. ActivityUtils.backToMain already
                    // finishes the activity, and the return stops a second finish.
                    if (backToMain) {
                        ActivityUtils.backToMain(activity);
                        return;
                    }
                    if (finishAfter) {
                        activity.finish();
                    }
                }

                @Override
                public void onError(String posId, int code, String message) {
                    super.onError(posId, code, message);
                    if (backToMain) {
                        ActivityUtils.backToMain(activity);
                        return;
                    }
                    if (finishAfter) {
                        activity.finish();
                    }
                }
            });
        } else {
            // The SDK is not ready, so the same navigation runs immediately instead of after an
            // ad.
            if (backToMain) {
                ActivityUtils.backToMain(activity);
                return;
            }
            if (finishAfter) {
                activity.finish();
            }
        }
    }

    /**
     * 在广告开启时按广告位ID加载广告，不处理广告回调
     *
     * @param activity 上下文，用于获取屏幕宽度等信息
     * @param adId     广告ID，用于标识和加载特定的广告
     */
    public static void preloadAd(Activity activity, String adId) {
        logAdStatus(AppDataManager.getInstance().isAdSdkReady(), adId);
        // 当广告功能启用时，进行广告加载
        if (AppDataManager.getInstance().isAdSdkReady()) {
            // 计算广告宽度，用于适配屏幕
            float width = DensityUtils.px2dp(activity, UIUtil.getScreenWidth(activity) - DensityUtils.dp2px(activity, 40.0F) * 2f); // 请求模板广告的尺寸
            // 加载广告
            AdSdk.getInstance().loadExpressAd(activity, adId, width, new AdCallbackAdapter() {
            });
        }
    }

    public interface AdShownCallback {
        void onFinished();
    }

    /**
     * 加载banner广告
     *
     * @param containerMap 广告位ID与广告容器的对应关系
     */
    public static void loadBannerAdsWithPadding(Activity activity, HashMap<String, ViewGroup> containerMap) {
        // 根据广告位ID加载对应的广告内容
        if (AppDataManager.getInstance().isAdSdkReady()) {
            // getDimension returns pixels, and the dimension is subtracted four times. Example: a
            // 1080px screen, a 60px dimension and density 3 give (1080 - 240) / 3 = 280dp.
            float width = DensityUtils.px2dp(activity, UIUtil.getScreenWidth(activity) - activity.getResources().getDimension(R.dimen.sbl_dip_20) * 2f - activity.getResources().getDimension(R.dimen.sbl_dip_20) * 2f); // 请求模板广告的尺寸
            // HashMap iteration order is unspecified, so positions are requested in no particular
            // order.
            for (String adId : containerMap.keySet()) {
                logAdStatus(AppDataManager.getInstance().isAdSdkReady(), adId);
                ViewGroup container = containerMap.get(adId);
                // The container is shown before the load finishes. Only onAdClosed hides it; an
                // error is just logged.
                container.setVisibility(View.VISIBLE);
                // The try/catch covers exceptions thrown while requesting, so one failing position
                // does not stop the loop over the rest.
                try {
                    AdSdk.getInstance().loadNativeAd(activity, adId, width, 1, new AdLoadCallback() {
                        @Override
                        public void onAdLoaded(List<AdSdk.NativeAd> list) {
                            // A null or empty result renders nothing and leaves the container as
                            // it is.
                            if (list == null || list.isEmpty()) return;
                            AdSdk.NativeAd adResponse = list.get(0);
                            // 展示广告
                            adResponse.render(container);
                        }

                        @Override
                        public void onAdClosed(String posId) {
                            super.onAdClosed(posId);
                            container.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(String posId, int code, String message) {
                            super.onError(posId, code, message);
                            // 输出错误信息
                            Logger.log("AD_SDK", "广告位：" + posId + "；错误码:" + code + ";错误信息：" + message);
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 展示插屏广告，广告关闭后不关闭当前页面。
     *
     * @param activity         当前页面
     * @param adId             广告位ID
     */
    public static void showAd(Activity activity, String adId) {
        // Same as showInterstitialAd with finishAfter false, so the page stays open after the ad.
        showInterstitialAd(activity, adId, false);
    }

    /**
     * 展示插屏广告，并指定广告关闭后是否关闭当前页面。
     *
     * @param activity         当前页面
     * @param adId             广告位ID
     * @param finishAfter      广告关闭后是否关闭当前页面
     */
    public static void showInterstitialAd(Activity activity, String adId, boolean finishAfter) {
        logAdStatus(AppDataManager.getInstance().isAdSdkReady(), adId);
        if (AppDataManager.getInstance().isAdSdkReady()) {
            AdSdk.getInstance().loadAd(activity, adId, true, new AdEventListener() {
                @Override
                public void onAdClosed(String posId) {
                    super.onAdClosed(posId);
                    // Close and error both finish the page when asked, so the flow continues even
                    // if the ad fails.
                    if (finishAfter) {
                        activity.finish();
                    }
                }

                @Override
                public void onError(String posId, int code, String message) {
                    super.onError(posId, code, message);
                    if (finishAfter) {
                        activity.finish();
                    }
                }
            });
        } else {
            if (finishAfter) {
                activity.finish();
            }
        }
    }

    /**
     * 加载banner广告
     *
     * @param containerMap 广告位ID与广告容器的对应关系
     */
    public static void loadBannerAds(Activity activity, HashMap<String, ViewGroup> containerMap) {
        // 根据广告位ID加载对应的广告内容
        if (AppDataManager.getInstance().isAdSdkReady()) {
            // Removes 60dp in total from the screen width. Example: a 1080px screen at density 3
            // gives (1080 - 180) / 3 = 300dp.
            float width = DensityUtils.px2dp(activity, UIUtil.getScreenWidth(activity) - DensityUtils.dp2px(activity, 15.0F) * 4f);// 请求模板广告的尺寸
            for (String adId : containerMap.keySet()) {
                ViewGroup container = containerMap.get(adId);
                // Unlike the padding and spacing variants, errors are not logged here, and the
                // container stays visible on failure.
                container.setVisibility(View.VISIBLE);
                try {
                    AdSdk.getInstance().loadNativeAd(activity, adId, width, 1, new AdLoadCallback() {
                        @Override
                        public void onAdLoaded(List<AdSdk.NativeAd> list) {
                            if (list == null || list.isEmpty()) return;
                            AdSdk.NativeAd adResponse = list.get(0);
                            // 展示广告
                            adResponse.render(container);
                        }

                        @Override
                        public void onAdClosed(String posId) {
                            super.onAdClosed(posId);
                            container.setVisibility(View.GONE);
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 加载单一banner广告
     *
     * @param activity    上下文
     * @param adId 广告位ID
     * @param container   广告容器
     */
    public static void loadBannerAd(Activity activity, String adId, ViewGroup container) {
        if (AppDataManager.getInstance().isAdSdkReady()) {
            container.setVisibility(View.VISIBLE);
            // post runs after the pending layout pass, so getMeasuredWidth reflects the
            // container's real size rather than 0.
            container.post(new Runnable() {
                @Override
                public void run() {
                    float padding = DensityUtils.dp2px(activity, 10.0F); // 总共20dp的边距，每侧10dp
                    // Example: a 990px container at density 3 gives padding 30px and (990 - 60) /
                    // 3 = 310dp.
                    float calculatedWidth = DensityUtils.px2dp(activity, container.getMeasuredWidth() - 2 * padding);

                    try {
                        AdSdk.getInstance().loadNativeAd(activity, adId, calculatedWidth, 1, new AdLoadCallback() {
                            @Override
                            public void onAdLoaded(List<AdSdk.NativeAd> list) {
                                if (list == null || list.isEmpty()) return;
                                AdSdk.NativeAd adResponse = list.get(0);
                                adResponse.render(container); // 展示广告
                            }

                            @Override
                            public void onAdClosed(String posId) {
                                super.onAdClosed(posId);
                                container.setVisibility(View.GONE);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 加载双联广告，
     *
     * @param activity   上下文
     * @param adId       广告位ID
     * @param container1 广告容器1
     * @param container2 广告容器2
     */
    public static void loadDualBannerAd(Activity activity, String adId, ViewGroup container1, ViewGroup container2) {
        // One ad is loaded and rendered into container1. container2 is only shown and hidden
        // together with it.
        if (AppDataManager.getInstance().isAdSdkReady()) {
            // Removes 30dp in total. Example: a 1080px screen at density 3 gives (1080 - 90) / 3 =
            // 330dp.
            float width = DensityUtils.px2dp(activity, UIUtil.getScreenWidth(activity) - DensityUtils.dp2px(activity, 30.0F));
            try {
                AdSdk.getInstance().loadNativeAd(activity, adId, width, 1, new AdLoadCallback() {
                    @Override
                    public void onAdLoaded(List<AdSdk.NativeAd> list) {
                        if (list == null || list.isEmpty()) return;
                        // Both containers become visible only once a non-empty result arrives, and
                        // close or error hides both.
                        container1.setVisibility(View.VISIBLE);
                        container2.setVisibility(View.VISIBLE);
                        AdSdk.NativeAd adResponse = list.get(0);
                        adResponse.render(container1);
                    }

                    @Override
                    public void onAdClosed(String posId) {
                        super.onAdClosed(posId);
                        container1.setVisibility(View.GONE);
                        container2.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String posId, int code, String message) {
                        super.onError(posId, code, message);
                        container1.setVisibility(View.GONE);
                        container2.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载banner广告，边距按倍数计算
     *
     * @param containerMap 广告位ID与广告容器的对应关系
     * @param paddingTimes 15dp边距的倍数
     */
    public static void loadBannerAdsWithSpacing(Activity activity, HashMap<String, ViewGroup> containerMap, int paddingTimes) {
        // 根据广告位ID加载对应的广告内容
        if (AppDataManager.getInstance().isAdSdkReady()) {
            // paddingTimes multiplies 15dp. A value of 4 matches loadBannerAds, 2 removes 30dp,
            // and 0 uses the full screen width.
            float width = DensityUtils.px2dp(activity, UIUtil.getScreenWidth(activity) - DensityUtils.dp2px(activity, 15.0F) * paddingTimes);// 请求模板广告的尺寸
            for (String adId : containerMap.keySet()) {
                logAdStatus(AppDataManager.getInstance().isAdSdkReady(), adId);
                ViewGroup container = containerMap.get(adId);
                container.setVisibility(View.VISIBLE);
                try {
                    AdSdk.getInstance().loadNativeAd(activity, adId, width, 1, new AdLoadCallback() {
                        @Override
                        public void onAdLoaded(List<AdSdk.NativeAd> list) {
                            if (list == null || list.isEmpty()) return;
                            AdSdk.NativeAd adResponse = list.get(0);
                            adResponse.render(container);
                        }

                        @Override
                        public void onAdClosed(String posId) {
                            super.onAdClosed(posId);
                            container.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(String posId, int code, String message) {
                            super.onError(posId, code, message);
                            // 输出错误信息
                            Logger.log("AD_SDK", "广告位：" + posId + "；错误码:" + code + ";错误信息：" + message);
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private static final void logAdStatus(boolean adIsOpen, String adId) {
        // Every log line goes under the "AD_SDK" tag with the readiness flag and position id.
        Logger.log("AD_SDK", "adIsOpen = " + adIsOpen + "  " + adId);
    }
}
