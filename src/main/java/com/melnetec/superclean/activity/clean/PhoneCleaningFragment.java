/*
 * Runs the "cleaning in progress" screen of the phone clean flow, then hands off to the result
 * page. initViews starts everything: it reads the size to clean from the arguments, requests the
 * fv301 full-screen video ad, loops a Lottie animation and runs a 3-second counter whose text and
 * background colour follow the progress. Two independent signals gate the finish: the end of the
 * counter, and a sticky ET_ADShow event reporting that the fv301 ad loaded or failed. Whichever
 * arrives second starts the slide-up complete animation, and when that ends finishCleaning records
 * the clean and opens the result page, with or without the ad first. onPause, onResume and
 * onDestroyView pause, resume and cancel the running animations.
 */
package com.melnetec.superclean.activity.clean;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.android.library_common.util.device.AppManager;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.base.AppDataManager;
import com.melnetec.superclean.base.BaseFragment;
import com.melnetec.superclean.bean.eventtypes.ET_ADShow;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.utils.AdCacheManager;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.CleanPrefs;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机一键清理清理中页面
 */
public class PhoneCleaningFragment extends BaseFragment {

    @BindView(R.id.fl_root)
    FrameLayout mFlRoot;
    @BindView(R.id.tv_percent_desc)
    TextView mTvPercentDesc;
    @BindView(R.id.tv_percent)
    TextView mTvPercent;
    @BindView(R.id.lottie_layer_name)
    LottieAnimationView lottie_layer_name;
    @BindView(R.id.iv_complete)
    ImageView iv_complete;
    @BindView(R.id.ll_bottom_progress)
    LinearLayout ll_bottom_progress;
    /**
     * End value of the progress run. The update listener divides by it to get the colour fraction
     * and scales cleanSize by progress / 100, so the counter text reaches the full size only
     * because this is 100.
     */
    protected float maxProgress = 100;
    /**
     * Created on the UI thread inside the runnable that startAnimation posts, so it stays null
     * until that runnable runs. That is why onPause, onResume and onDestroyView null-check it.
     */
    protected ValueAnimator percentAnimator;
    ObjectAnimator iconAnimator;
    /**
     * Built by playCompleteAnimation. It is paused, resumed and cancelled together with the
     * progress animator.
     */
    ObjectAnimator slideAnimator;

    /**
     * Size passed to newInstance and read back in startAnimation, or 0 when the argument is
     * missing. The counter shows a growing share of it, and finishCleaning stores it as the total
     * cleaned.
     */
    private long cleanSize;
    /**
     * Three states: null until an fv301 ad result arrives, true when the ad loaded, false when it
     * failed. While it is null, the end of the progress run does not start the complete animation.
     */
    private Boolean adLoaded;
    /**
     * Set once the progress animation ends. Together with adLoaded, it makes the complete animation
     * start only after both the progress run and the ad result are in, whichever arrives last.
     */
    private boolean animationFinished;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_cleaning;
    }

    @Override
    protected void initViews() {
        // All work starts from here, including the ad request, so the ad load runs in parallel
        // with the 3-second counter.
        startAnimation();
    }

    /**
     * Written by newInstance and read by startAnimation.
     */
    private static final String ARG_CLEAN_SIZE = "arg_clean_size";

    /**
     * 创建清理中页面，传入要清理的大小
     */
    public static PhoneCleaningFragment newInstance(long cleanSize) {
        PhoneCleaningFragment fragment = new PhoneCleaningFragment();
        Bundle bundle = new Bundle();
        // The size travels in the arguments Bundle, so it is still there when the framework
        // recreates the fragment.
        bundle.putLong(ARG_CLEAN_SIZE, cleanSize);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 清理完成之后，播放1200毫秒的动画，结束后进入下一个页面。
     */
    protected void playCompleteAnimation() {

        mTvPercentDesc.setText("垃圾文件被清理");
        lottie_layer_name.setVisibility(View.INVISIBLE);
        // Slides the progress block upward by a third of the screen height; for example, a
        // 1920-pixel screen gives endY = -640.
        int endY = 0 - AppManager.getScreenHeight(getActivity()) / 3;
        slideAnimator = ObjectAnimator.ofFloat(ll_bottom_progress, "translationY", 0, endY);
        slideAnimator.setDuration(1200);
        slideAnimator.setInterpolator(new AccelerateInterpolator());
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float translationY = (float) animator.getAnimatedValue();
                if (iv_complete != null) {
                    // Icon alpha follows the distance travelled and reaches 1 at 350 pixels. For
                    // example, translationY -175 gives 0.5; in the 1920-pixel case the value
                    // passes 1 long before the slide ends at -640.
                    iv_complete.setAlpha(Math.abs(translationY / 350));
                }
            }
        });
        slideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (iv_complete != null) {
                    iv_complete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The event is logged before the alive check, so it is counted even when the slide
                // ends because of teardown.
                AnalyticsUtils.onEvent("one_click_clear_animation_end");
                // Also called when onDestroyView cancels the slide: the host is then finishing or
                // destroyed, and the clean is neither recorded nor the result page opened.
                if (!isActivityAlive()) {
                    return;
                }
                finishCleaning();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        slideAnimator.start();
    }


    /**
     * Records the finished clean and chooses the exit path. Nothing happens unless the host is
     * PhoneCleanActivity, so the result page is only reached from that host.
     */
    private void finishCleaning() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof PhoneCleanActivity) {
            //最近清理记录
            CleanPrefs.recordPhoneCleanTime(getActivity());
            CleanPrefs.setTotalCleanRubbish(getActivity(), cleanSize);
            CleanPrefs.incrementTotalCleanRubbishPercent(getActivity());
            // 清理自身数据
            AppDataManager.getInstance().regenerateData();
            CleanPrefs.setWaitPhoneCleanSize(getContext(), AppDataManager.getInstance().getTotalSize());
            // 通知首页刷新数据
            EventBus.getDefault().post(new ET_Clean(ET_Clean.EVENT_PHONE_CLEAN_SUCCESS));
            //如果本次包含内存加速，则再通知一次首页
            if (CleanPrefs.isPhoneBoostClean(getContext())) {
                EventBus.getDefault().post(new ET_Clean(ET_Clean.EVENT_PHONE_BOOST));
            }
            // Auto-unboxing needs adLoaded to be non-null. That holds because this path is reached
            // only from playCompleteAnimation, which runs only after an ad event has set it.
            if (adLoaded) {
                showAdThenResult();
            } else {
                startResultActivity();
            }
        }
    }

    /**
     * Because it is sticky, an ad result posted before registration is still delivered when the
     * subscriber registers. MAIN mode keeps the flag updates and the animation start on the UI
     * thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventShowAD(ET_ADShow event) {
        // Only these two ids are handled; any other ad id leaves adLoaded unchanged. Each branch
        // starts the complete animation itself only if the counter has already ended; otherwise
        // the counter's end listener starts it.
        if (event.getAdId().equals("fv301")) {
            adLoaded = true;
            if (animationFinished) {
                playCompleteAnimation();
            }
        } else if (event.getAdId().equals("fv301AD_LOAD_ERROR")){
            adLoaded = false;
            if (animationFinished) {
                playCompleteAnimation();
            }
        }
    }


    /**
     * 展示全屏视频广告，结束后进入结果页
     */
    private void showAdThenResult() {
        // The result page opens from this callback whatever value isClose has.
        AdCacheManager.getInstance().showFullVideoAd(getActivity(), "fv301",
                new AdCacheManager.AdRewardCallback() {
                    @Override
                    public void onResult(boolean isClose) {
                        startResultActivity();
                    }
                });
    }


    private void startResultActivity() {
        Intent intent = new Intent(getContext(), ResultActivity.class);
        intent.putExtra("result_act", 122);
        intent.putExtra("result_fg_need_interest", true);
        intent.putExtra("result_fg_need_pre_load_ad", true);
        // CLEAR_TOP closes activities above an existing ResultActivity in the task. Finishing the
        // host then takes this cleaning screen off the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    private void startAnimation() {
        if (getArguments() != null) {
            // Falls back to 0 if the key is absent.
            cleanSize = getArguments().getLong(ARG_CLEAN_SIZE, 0);
        }

        ImmersionBar.with(getActivity()).barColorInt(ContextCompat.getColor(getActivity(), R.color.color_20)).statusBarDarkFont(true).init();

        // Requested here so the ad can load during the 3-second counter; onEventShowAD receives
        // the fv301 outcome.
        AdCacheManager.getInstance().loadFullVideoAd(getActivity(), "fv301");
        // Same l301 placement that PhoneRubbishFragment shows in its list header.
        AdCacheManager.getInstance().preloadNativeExpressAd(getActivity(), "l301");

        mFlRoot.setBackgroundColor(getResources().getColor(R.color.color_20));
        mTvPercentDesc.setText(getResources().getString(R.string.clean_hint_2));
        lottie_layer_name.setImageAssetsFolder("images");
        lottie_layer_name.setAnimation("clean.json");
        // Loops until playCompleteAnimation hides the view or onDestroyView cancels it.
        lottie_layer_name.setRepeatCount(ValueAnimator.INFINITE);
        lottie_layer_name.playAnimation();
        // The worker thread only checks the host and posts back. The animator is built and started
        // on the UI thread, because ValueAnimator needs a Looper thread and its listeners update
        // views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!isActivityAlive()) {
                    return;
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //清理进度动画，持续3秒
                            percentAnimator = ValueAnimator.ofFloat(0, maxProgress);
                            percentAnimator.setDuration(3000);
                            percentAnimator.setInterpolator(new LinearInterpolator());
                            percentAnimator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    if (!isActivityAlive()) {
                                        return;
                                    }
                                    // Set even when no ad result has arrived yet. A non-null
                                    // adLoaded means the result came first, so the complete
                                    // animation starts right away.
                                    animationFinished = true;
                                    if (adLoaded != null) {
                                        playCompleteAnimation();
                                    }


                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });

                            percentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    try {
                                        float progress = (float) animation.getAnimatedValue();
                                        if (mTvPercent != null) {
                                            // Shows the reached share of cleanSize with spaces
                                            // removed. For example, cleanSize 209715200 at
                                            // progress 25 gives (long)(209715200 * 25 / 100) =
                                            // 52428800, which is then formatted.
                                            mTvPercent.setText(FileSizeFormatter.formatSize(getActivity(),
                                                    (long) (cleanSize * progress / 100.0F)).replace(" ", ""));

                                        }
                                        // Passes the remaining fraction: 1 on the first frame and
                                        // 0 on the last. The colour bands in updateBackground are
                                        // therefore crossed from the last band to the first.
                                        updateBackground(1 - progress / maxProgress);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            percentAnimator.start();
                        }
                    });
                }
            }
        }).start();


    }


    @Override
    public void onDestroyView() {
        // Cancelling stops the listeners from touching views that are about to be released. A
        // cancelled ValueAnimator still calls onAnimationEnd, so the alive checks in both end
        // listeners run in that case too.
        if (percentAnimator != null) {
            percentAnimator.cancel();
        }
        if (lottie_layer_name != null) {
            lottie_layer_name.cancelAnimation();
        }
        if (iconAnimator != null) {
            iconAnimator.cancel();
        }
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        super.onDestroyView();
    }


    /**
     * True only while the host exists and is neither finishing nor destroyed. The animator end
     * listeners use it to drop late callbacks.
     */
    public boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed();
    }

    /**
     * 动态改变背景颜色
     */
    protected void updateBackground(float fraction) {
        // fraction runs from 1 down to 0. Each band blends two colours and applies the result to
        // both the root background and the status bar on every frame.
        int color;
        // Below 0.3 the fraction goes to blendColor unscaled, so this band uses ratios from 0 to
        // 0.3; for example, 0.15 stays 0.15.
        if (fraction < 0.3f) {
            color = FileSizeFormatter.blendColor(fraction, getResources().getColor(R.color.color_00C459), getResources().getColor(R.color.clean_yellow_1));
            mFlRoot.setBackgroundColor(color);
            ImmersionBar.with(getActivity()).barColorInt(color).statusBarDarkFont(true).init();
        } else if (fraction >= 0.3f && fraction < 0.6f) {
            // Rescales the band to 0..1; for example, fraction 0.45 gives (0.45 - 0.3) / 0.3 =
            // 0.5.
            color = FileSizeFormatter.blendColor((fraction - 0.3f) / 0.3f, getResources().getColor(R.color.clean_yellow_1), getResources().getColor(R.color.clean_yellow_2));
            mFlRoot.setBackgroundColor(color);
            ImmersionBar.with(getActivity()).barColorInt(color).statusBarDarkFont(true).init();
        } else {
            // Covers 0.6 to 1 and rescales it: fraction 0.8 gives (0.8 - 0.6) / 0.4 = 0.5, and the
            // first frame's fraction of 1 gives 1.
            color = FileSizeFormatter.blendColor((fraction - 0.6f) / 0.4f, getResources().getColor(R.color.clean_yellow_2), getResources().getColor(R.color.clean_red));
            mFlRoot.setBackgroundColor(color);
            ImmersionBar.with(getActivity()).barColorInt(color).statusBarDarkFont(true).init();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses only what is running, so the isPaused checks in onResume resume exactly those
        // animations.
        if (lottie_layer_name != null && lottie_layer_name.isAnimating()) {
            lottie_layer_name.pauseAnimation();
        }
        if (percentAnimator != null && percentAnimator.isRunning()) {
            percentAnimator.pause();
        }
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.pause();
        }
    }




    @Override
    public void onResume() {
        super.onResume();
        try {
            // isShown is false once playCompleteAnimation hides the Lottie view, so the loop does
            // not restart on a screen that is finishing.
            if (lottie_layer_name != null && lottie_layer_name.isShown()) {
                if (!lottie_layer_name.isAnimating()) {
                    lottie_layer_name.resumeAnimation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Separate try blocks keep one failing resume from skipping the others.
        try {
            if (percentAnimator != null && percentAnimator.isPaused()) {
                percentAnimator.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (slideAnimator != null && slideAnimator.isPaused()) {
                slideAnimator.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
