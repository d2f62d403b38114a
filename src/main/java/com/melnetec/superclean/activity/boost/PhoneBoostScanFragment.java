/*
 * Plays the scan step: a percent counter climbs from 0 to a target over 2200 ms while a Lottie
 * loop plays and a gradient view drives the system bar colour. When the counter ends, new users go
 * straight to the running-app list. For other users a full-screen video ad is requested under
 * "fv901" at start, and the flow waits for both the counter's end and an ET_ADShow result for that
 * id. Whichever comes last decides between showing the ad and moving on. onPause and onResume hold
 * and continue both animations, and onDestroyView cancels them.
 */
package com.melnetec.superclean.activity.boost;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.melnetec.superclean.R;
import com.melnetec.superclean.base.AppDataManager;
import com.melnetec.superclean.base.BaseFragment;
import com.melnetec.superclean.bean.RunningAppData;
import com.melnetec.superclean.bean.eventtypes.ET_ADShow;
import com.melnetec.superclean.customview.GradienteView;
import com.melnetec.superclean.utils.AdCacheManager;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Random;

public class PhoneBoostScanFragment extends BaseFragment {

    /**
     * Argument key matching newInstance; it differs from the key PhoneBoostActivity uses in its
     * intent.
     */
    private static final String KEY_NEW_USER = "new_user";

    @BindView(R.id.lottie_view)
    LottieAnimationView mLottieView;
    @BindView(R.id.tv_percent)
    TextView mTvPercent;
    @BindView(R.id.tv_percent_desc)
    TextView mTvPercentDesc;
    @BindView(R.id.fl_root)
    FrameLayout mFlRoot;
    @BindView(R.id.gv_gradient_view)
    GradienteView gvGradientView;

    /**
     * The counter's end value, taken from the running-app count when AppDataManager has data.
     */
    private int targetPercent;

    protected ValueAnimator percentAnimator;
    /**
     * Set only for returning users when the counter ends. onEventShowAD reads it to decide whether
     * to act at once or leave the decision to onAnimationEnd.
     */
    private boolean animationFinished;

    private boolean isNewUser;
    /**
     * Null until an ET_ADShow for "fv901" arrives, then true on load or false on load error; null
     * means the ad outcome is still open.
     */
    private Boolean adLoaded;

    public static PhoneBoostScanFragment newInstance(boolean isNewUser) {
        PhoneBoostScanFragment fragment = new PhoneBoostScanFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_NEW_USER, isNewUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_boost_scan;
    }

    @Override
    protected void initViews() {
        startScanAnimation();
    }

    private void startScanAnimation() {

        RunningAppData runningAppData = AppDataManager.getInstance().getRunningAppData();
        // Without data the target is random: nextInt(4) yields 0 to 3, so the counter ends at 3 to
        // 6.
        targetPercent = runningAppData == null ?
                new Random().nextInt(4) + 3 : runningAppData.mRunningAppSize;

        gvGradientView.startGradient(2200, 0xFF00C459, 0, 0xFFFD6F5C, new GradienteView.GradientListener() {
            @Override
            public void onColorChanged(int currentColor) {

                // Colour callbacks can arrive after the activity has started finishing, so the
                // bars are only recoloured while it is alive.
                if (isActivityAlive()) {
                    ImmersionBar.with(PhoneBoostScanFragment.this.getActivity())
                            .barColorInt(currentColor)
                            .statusBarDarkFont(true)
                            .init();
                }
            }
        });


        mLottieView.setImageAssetsFolder("images");
        mLottieView.setAnimation("speed.json");
        mLottieView.setRepeatCount(ValueAnimator.INFINITE);
        mLottieView.playAnimation();

        // extra
        if (getArguments() != null) {
            // Read before the ad request just below and before the counter can end, since both
            // depend on the flag.
            isNewUser = getArguments().getBoolean(KEY_NEW_USER, false);
        }

        // New users skip the ad request entirely, and their path never consults adLoaded.
        if (!isNewUser) {
            AdCacheManager.getInstance().loadFullVideoAd(getActivity(), "fv901");
        }

        percentAnimator = ValueAnimator.ofInt(0, targetPercent);
        percentAnimator.setDuration(2200L);
        percentAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        percentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int percentNum = (int) animation.getAnimatedValue();
                mTvPercent.setText(String.valueOf(percentNum));
            }
        });
        percentAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // This end callback also runs when onDestroyView cancels the animator; the check
                // stops navigation once the activity is finishing or destroyed.
                if (!isActivityAlive()) return;

                if (isNewUser) {
                    showRunningApps();
                } else {
                    animationFinished = true;

                    // With no ad result yet nothing happens here, and onEventShowAD continues
                    // later because animationFinished is now true.
                    if (adLoaded != null) {
                        if (adLoaded) {
                            showRewardAd();
                        } else {
                            showRunningApps();
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        percentAnimator.start();
    }

    /**
     * Activity 存在且未被回收
     */
    public boolean isActivityAlive() {

        if (getActivity() == null ||
                getActivity().isFinishing() ||
                getActivity().isDestroyed()) {
            return false;
        }

        return true;
    }

    private void showRunningApps() {
        // Hides the Lottie view before the activity replaces this fragment with the running-app
        // list.
        mLottieView.setVisibility(View.INVISIBLE);
        // 检测结束，跳转到运行应用 核心流程控制者Activity中
        if (null != getActivity()) {
            if (getActivity() instanceof PhoneBoostActivity) {
                ((PhoneBoostActivity) getActivity()).showRunningAppFragment();
            }
        }
    }

    private void showRewardAd() {
        // The callback ignores isClose and always continues to the running-app list.
        AdCacheManager.getInstance().showFullVideoAd(getActivity(),"fv901",
                new AdCacheManager.AdRewardCallback() {
                    @Override
                    public void onResult(boolean isClose) {

                        showRunningApps();
                    }
                });
    }

    @Override
    public void onDestroyView() {

        if (percentAnimator != null) {
            percentAnimator.cancel();
        }
        if (mLottieView != null) {
            mLottieView.cancelAnimation();
        }
        super.onDestroyView();
    }

    /**
     * Because the subscription is sticky, an ET_ADShow posted before this fragment subscribed
     * still arrives once it does. Ids other than "fv901" and its error id are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventShowAD(ET_ADShow event) {
        if (event.getAdId().equals("fv901")) {
            adLoaded = true;

            if (animationFinished) {
                showRewardAd();
            }
        } else if (event.getAdId().equals("fv901AD_LOAD_ERROR")) {
            adLoaded = false;

            if (animationFinished) {
                showRunningApps();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing keeps the counter's progress, so onResume continues it instead of restarting.
        if (mLottieView != null && mLottieView.isAnimating()) {
            mLottieView.pauseAnimation();
        }
        if (percentAnimator != null && percentAnimator.isRunning()) {
            percentAnimator.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Lottie resumes only while still shown, so a view hidden by showRunningApps stays
            // stopped.
            if (mLottieView != null && mLottieView.isShown() && !mLottieView.isAnimating()) {
                mLottieView.resumeAnimation();
            }

            if (percentAnimator != null && percentAnimator.isPaused()) {
                percentAnimator.resume();
            }
        } catch (Exception e) {
            // Resume failures are only printed.
            e.printStackTrace();
        }

    }

}
