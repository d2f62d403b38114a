/*
 * Plays the boosting step and then opens the result screen. A ring rotates without end, each app
 * in the running-app clean list gets an icon that rises, pulses and fades in turn, and a counter
 * goes from 0 to the list size. When the counter reaches its end, onCleanFinished stores the boost
 * figures in CleanPrefs and posts an ET_Clean event. It then waits for an ET_ADShow result for
 * "fv903", as the scan step does. A loaded ad is shown before ResultActivity opens, a load error
 * opens ResultActivity at once, and whichever of counter end and ad result comes last makes the
 * move.
 */
package com.melnetec.superclean.activity.boost;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.android.library_common.fragment.utils.AppSettings;
import com.common.android.library_common.log.Logger;
import com.common.android.library_common.util.PrefsHelper;
import com.common.android.library_common.util.DensityUtils;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.ad.AdEventListener;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.base.AppDataManager;
import com.melnetec.superclean.base.BaseFragment;
import com.melnetec.superclean.bean.RunningAppData;
import com.melnetec.superclean.bean.eventtypes.ET_ADShow;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.bean.home.BN_AppInfo;
import com.melnetec.superclean.utils.AdCacheManager;
import com.melnetec.superclean.utils.CleanPrefs;
import com.gyf.immersionbar.ImmersionBar;
import com.qb.adsdk.AdSdk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 一键加速动画
 * <p>
 * 数字滚动动画
 */
public class PhoneBoostingFragment extends BaseFragment {

    /**
     * Argument key matching newInstance.
     */
    private static final String KEY_NEW_USER = "new_user";
    @BindView(R.id.iv_progress)
    ImageView mIvProgress;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.frame_container)
    FrameLayout mFrameLayout;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;

    /**
     * Here the flag only decides whether the clean time is recorded; the ad is requested for every
     * user.
     */
    private boolean isNewUser;
    /**
     * Null until an ET_ADShow for "fv903" arrives; true leads to the ad and false straight to the
     * result screen.
     */
    private Boolean adLoaded;
    /**
     * Set by onCleanFinished. It keeps the counter from calling it again and tells onEventShowAD
     * to act immediately.
     */
    private boolean speedUpDone;
    /**
     * Both animators are kept as fields so onDestroyView can cancel them.
     */
    private ObjectAnimator animator;
    private ValueAnimator countAnimator;

    public static PhoneBoostingFragment newInstance(boolean isNewUser) {
        PhoneBoostingFragment fragment = new PhoneBoostingFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_NEW_USER, isNewUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_boosting;
    }

    @Override
    protected void initViews() {

        startSpeedUpAnimation();
    }

    public void startSpeedUpAnimation() {

        ImmersionBar.with(getActivity())
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();

        // 背景转动 图标跳动
        animator = ObjectAnimator.ofFloat(mIvProgress, "rotation", 0, 720);
        // Rotates 0 to 720 degrees in 1000 ms, two full turns a second, repeated linearly until
        // cancelled.
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();

        // extra
        if (getArguments() != null) {
            isNewUser = getArguments().getBoolean(KEY_NEW_USER, false);
        }

        // Requested for every user, unlike the scan step; "l301" is only preloaded here and never
        // shown by this class.
        AdCacheManager.getInstance().loadFullVideoAd(getActivity(), "fv903");
        AdCacheManager.getInstance().preloadNativeExpressAd(getActivity(), "l301");

        RunningAppData runningAppData = AppDataManager.getInstance().getRunningAppData();
        // With no running-app data or no clean list, no icons or counter are created, so this
        // fragment never reaches onCleanFinished.
        if (runningAppData != null) {

            List<BN_AppInfo> applicationInfoList = runningAppData.mCleanAppList;
            if (applicationInfoList != null) {

                // 图标数
                for (int i = 0; i < applicationInfoList.size(); i++) {

                    BN_AppInfo appInfo = applicationInfoList.get(i);

                    final ImageView appIcon = new ImageView(getActivity());
                    appIcon.setImageDrawable(appInfo.getIcon());
                    // 32 dp in pixels: at density 3.0 each icon is 96 by 96 px, anchored at the
                    // container's bottom centre.
                    int size = (int) (32 * DensityUtils.getDensity(getActivity()));
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    appIcon.setLayoutParams(params);
                    mFrameLayout.addView(appIcon);

                    // translation
                    ObjectAnimator translationYAnimator
                            = ObjectAnimator.ofFloat(appIcon, "translationY", 0f, -500f);
                    // Each icon rises 500 px in 500 ms.
                    translationYAnimator.setDuration(500);
                    translationYAnimator.setInterpolator(new LinearInterpolator());

                    // scaleX
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(appIcon, "scaleX", 1.0f, 2.0f, 1.0f);
                    // scaleY
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(appIcon, "scaleY", 1.0f, 2.0f, 1.0f);
                    // alpha
                    ObjectAnimator alphaAnimator
                            = ObjectAnimator.ofFloat(appIcon, "alpha", 1f, 1f, 0f);

                    // Key frames make the scale peak at twice the size at 250 ms. The alpha values
                    // 1, 1, 0 keep the icon opaque for the first half and fade it over the last
                    // 250 ms.
                    scaleX.setDuration(500);
                    scaleY.setDuration(500);
                    alphaAnimator.setDuration(500);

                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet
                            .play(translationYAnimator)
                            .with(scaleX)
                            .with(scaleY)
                            .with(alphaAnimator);

                    // 按序加载动画
                    animatorSet.setStartDelay((applicationInfoList.size() - i) * 250L);
                    animatorSet.start();

                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Removes the finished icon. The checks skip this once unbind has
                            // nulled mFrameLayout or the fragment is detached.
                            if (mFrameLayout != null && isAdded()) {
                                mFrameLayout.removeView(appIcon);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }

                // 数字动画
                countAnimator = ValueAnimator.ofInt(0, applicationInfoList.size());
                // The duration grows with the count: 500 * n / 2 + 300 ms in long arithmetic, so 4
                // apps give 1300 ms and 3 apps 1050 ms. The icon for index 0 ends later, at 250 *
                // n + 500 ms, which is 1500 ms for 4 apps.
                countAnimator.setDuration(500L * applicationInfoList.size() / 2 + 300L);
                countAnimator.setInterpolator(new LinearInterpolator());
                countAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        // The views are checked because unbind clears them after the view is
                        // destroyed.
                        if (mTvProgress != null) {
                            mTvProgress.setText(value + "");
                        }

                        if (mTvDesc != null) {
                            mTvDesc.setText("正在清理运行的应用 " + value + "/" + applicationInfoList.size());
                        }

                        // Reached at the final value. With an empty list the start value 0
                        // already matches the end on every frame, so speedUpDone keeps it to once.
                        if (value == applicationInfoList.size() && !speedUpDone) {
                            onCleanFinished();

                            // 清理完成之后 设置该开关打开
                            new PrefsHelper(getActivity() ,"sugarBean")
                                    .put("AGREE_LOAD_AD_FLAG",true);
                        }
                    }
                });

                countAnimator.start();
            }
        }
    }

    private void onCleanFinished() {

        // Only runs inside PhoneBoostActivity; under any other host speedUpDone stays false.
        if (getActivity() != null && getActivity() instanceof PhoneBoostActivity) {

            // New users get no clean time recorded.
            if (!isNewUser) {
                CleanPrefs.recordPhoneBoostCleanTime(getActivity());
            }

            // 数据记录到手机里
            RunningAppData runningAppData = AppDataManager.getInstance().getRunningAppData();
            if (runningAppData != null) {
                // PhoneBoostResultFragment displays these through the matching CleanPrefs getters.
                CleanPrefs.setPhoneBoostUpPercent(getActivity(), runningAppData.mBoostPercent);
                CleanPrefs.setPhoneBoostCleanAppSize(getActivity(), runningAppData.mCleanAppSize);
            }

            EventBus.getDefault().post(new ET_Clean(ET_Clean.EVENT_PHONE_BOOST));
            // Set before the ad branch so that an ET_ADShow arriving later acts immediately in
            // onEventShowAD.
            speedUpDone = true;

            // 是否有广告
            if (adLoaded != null) {
                if (adLoaded) {
                    showRewardAd();
                } else {
                    openResultActivity();
                }
            }

        }
    }

    private void showRewardAd() {

        AdCacheManager.getInstance().showFullVideoAd(getActivity(),"fv903",
                new AdCacheManager.AdRewardCallback() {
                    @Override
                    public void onResult(boolean isClose) {
                        // The callback ignores isClose and opens the result screen either way.
                        openResultActivity();
                    }
                });
    }

    private void openResultActivity() {

        // Ad callbacks may arrive after the fragment has left its activity; nothing is opened then.
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), ResultActivity.class);
        intent.putExtra("result_act", 121);
        intent.putExtra("result_fg_need_interest", true);
        intent.putExtra("result_fg_need_pre_load_ad", true);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // The host is finished right after the result screen starts, so back from there does not
        // return to the boost screens.
        getActivity().finish();

        // Written into the "USER_INFO" preferences on every path into the result screen.
        new PrefsHelper(getActivity(),"USER_INFO").put(AppSettings.isNewUserLoadAdKey,true);
    }


    /**
     * Because the subscription is sticky, a result posted before this fragment subscribed still
     * arrives. Ids other than "fv903" and its error id are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventShowAD(ET_ADShow event) {
        if (event.getAdId().equals("fv903")) {
            adLoaded = true;

            if (speedUpDone) {
                showRewardAd();
            }
        } else if (event.getAdId().equals("fv903AD_LOAD_ERROR")) {
            adLoaded = false;

            if (speedUpDone) {
                openResultActivity();
            }
        }
    }

    private void logAdStatus(boolean result, String adId) {
        Logger.log("AD_SDK", "adIsOpen = " + result + "  " + adId);
    }

    /**
     * 加载广告
     */
    private void loadAd(String adSpaceId, final boolean isClean) {

        logAdStatus(AppDataManager.getInstance().isAdSdkReady(), adSpaceId);

        if (AppDataManager.getInstance().isAdSdkReady()) {

            // 加载广告
            AdSdk.getInstance().loadAd(getActivity(), adSpaceId, true, new AdEventListener() {
                @Override
                public void onAdClosed(String spaceId) {
                    super.onAdClosed(spaceId);
                    if (isClean) {
                        openResultActivity();
                    }
                }

                @Override
                public void onError(String spaceId, int code, String message) {
                    super.onError(spaceId, code, message);
                    if (isClean) {
                        openResultActivity();
                    }
                }
            });
        } else {
            if (isClean) {
                openResultActivity();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_Clean etClean) {
    }

    @Override
    public void onDestroyView() {
        if (animator != null) {
            animator.cancel();
        }
        if (countAnimator != null) {
            // Cancelling the counter stops it before it can reach onCleanFinished, and the ring
            // would otherwise repeat without end.
            countAnimator.cancel();
        }
        super.onDestroyView();
    }
}
