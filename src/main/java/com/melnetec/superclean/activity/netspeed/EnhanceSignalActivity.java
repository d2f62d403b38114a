/*
 * Runs a fake signal-boost screen: a looping Lottie animation plays while a 0–100% counter runs
 * for a random 4–7 seconds, and a full-screen video ad ("fv2002") loads alongside it. Two events
 * decide when the screen leaves: the counter ending (animationEnded) and the ad outcome arriving
 * as a sticky ET_ADShow event (adReady). Whichever arrives second either shows the ad or opens
 * EnhanceSignalResultActivity. The back key is swallowed, and onDestroy cancels both animations;
 * the cancelled flag stops the counter's end callback from navigating.
 */
package com.melnetec.superclean.activity.netspeed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.AC_Main_Base;
import com.melnetec.superclean.bean.eventtypes.ET_ADShow;
import com.melnetec.superclean.utils.AdCacheManager;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnhanceSignalActivity extends AC_Main_Base {

    private LottieAnimationView lottieView;
    private TextView signalValueText;

    private ValueAnimator progressAnimator;
    /**
     * Null means no ad outcome yet, true means the ad loaded, and false means it failed; a null
     * value makes the end-of-counter callback wait for the event.
     */
    private Boolean adReady;
    private boolean animationEnded;
    /**
     * Set by onAnimationCancel, because ValueAnimator still calls onAnimationEnd after a cancel
     * and would otherwise navigate from a destroyed screen.
     */
    private boolean cancelled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enhance_signal);
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_color)
                .statusBarDarkFont(true)
                .init();

        lottieView = findViewById(R.id.lottie_enhance_signal);
        signalValueText = findViewById(R.id.tv_signal_value);
        applyGradientText(signalValueText);

        lottieView.setImageAssetsFolder("images");
        lottieView.setAnimation("enhance_signal.json");
        // The Lottie animation loops until onDestroy cancels it, so it never ends on its own.
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        lottieView.playAnimation();

        // Both ads are requested before the counter starts, so loading overlaps the animation;
        // "l301" is only preloaded here for a later page.
        AdCacheManager.getInstance().loadFullVideoAd(this, "fv2002");
        AdCacheManager.getInstance().preloadNativeExpressAd(this, "l301");

        startProgressAnimation();
    }

    private void startProgressAnimation() {
        // nextInt(8) yields 0–7 and the floor of 4 lifts low draws, so the duration is 4–7 s; a
        // draw of 2 gives 4 s, a draw of 6 gives 6 s.
        int duration = Math.max(4, new java.util.Random().nextInt(8));
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(duration * 1000L);
        progressAnimator.addUpdateListener(animation -> {
            int progress = (int) animation.getAnimatedValue();
            signalValueText.setText(progress + "%");
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                animationEnded = true;
                // If the ad outcome hasn't arrived yet, nothing happens here, and onEventShowAD
                // navigates once it does.
                if (adReady != null) {
                    if (adReady) {
                        showRewardAd();
                    } else {
                        openResultPage();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        progressAnimator.start();
    }

    private void applyGradientText(TextView textView) {
        // The gradient runs vertically from y=0 to text size plus 20 px; for example, 60 px text
        // gives an 80 px span, and CLAMP holds the end colour below that.
        LinearGradient shader = new LinearGradient(0, 0, 0, textView.getPaint().getTextSize() + 20,
                Color.parseColor("#FFFFFFFF"),   // 顶部纯白
                Color.parseColor("#80FFFFFF"),   // 底部 50% 透明白
                Shader.TileMode.CLAMP);
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }

    /**
     * Being sticky, an ad event posted before this screen subscribed is still delivered; ids other
     * than the two matched here are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventShowAD(ET_ADShow event) {
        if(event.getAdId().equals("fv2002")) {
            adReady = true;
            if (animationEnded) {
                showRewardAd();
            }
        } else if(event.getAdId().equals("fv2002AD_LOAD_ERROR")) {
            adReady = false;
            if (animationEnded) {
                openResultPage();
            }
        }
    }

    private void showRewardAd() {
        AdCacheManager.getInstance().showFullVideoAd(this, "fv2002", new AdCacheManager.AdRewardCallback() {
            @Override
            public void onResult(boolean isComplete) {
                // The result page opens whether or not the video was watched to the end.
                openResultPage();
            }
        });
    }

    private void openResultPage() {
        startActivity(new Intent(this, EnhanceSignalResultActivity.class));
        // Finishing removes this screen, so the result page can't return to it.
        finish();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Both the down and up events of the back key are consumed, so the user can't leave
            // mid-animation.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
        if (progressAnimator != null) {
            // This cancel sets the cancelled flag before onAnimationEnd runs.
            progressAnimator.cancel();
        }
    }
}
