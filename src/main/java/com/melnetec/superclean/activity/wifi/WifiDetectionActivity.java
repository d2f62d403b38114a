/*
 * Shows a 2.5-second count from 0% to 100% with a spinning arc while a full-screen video ad
 * ("fv2304") loads, then opens the result screen. Two flags decide when to leave: animationEnded
 * is set when the count finishes, and adReady stays null until an ad event arrives. Whichever of
 * the two comes second triggers the move, showing the ad first when it loaded. Both callbacks run
 * on the main thread, so the flags are read and written in order. Back is blocked for the whole
 * screen.
 */
package com.melnetec.superclean.activity.wifi;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.eventtypes.ET_ADShow;
import com.melnetec.superclean.utils.AdCacheManager;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.ImageAnimUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiDetectionActivity extends BaseActivity {

    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.iv_wifi_scan_arc)
    ImageView iv_wifi_scan_arc;
    /**
     * Kept so onDestroy can cancel it.
     */
    private ValueAnimator progressAnimator;
    /**
     * Has three states: null means no ad event yet, true means the ad is loaded, and false means
     * it failed to load.
     */
    private Boolean adReady;
    /**
     * ValueAnimator still calls onAnimationEnd after a cancel. This flag stops that late call from
     * opening the result screen after onDestroy.
     */
    private boolean animationCanceled;
    /**
     * Tells onEventShowAD that the count is done, so an ad event arriving late can navigate by
     * itself.
     */
    private boolean animationEnded;

    @Override
    protected int getLayoutId() {
        return R.layout.act_wifi_detection;
    }

    /**
     * Builds a plain intent to this screen with no extras.
     */
    public static Intent newIntent(Context context,boolean needAutoEnd) {
        Intent intent = new Intent(context, WifiDetectionActivity.class);
        return intent;
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.main_color)
                .statusBarDarkFont(true)
                .init();
        // onEventShowAD listens for this ad id and for the same id with a load-error suffix.
        AdCacheManager.getInstance().loadFullVideoAd(this,"fv2304");
        // "l301" is the id the result screen saves to the ad cache when it closes.
        AdCacheManager.getInstance().preloadNativeExpressAd(this,"l301");
        startScanAnimation();
    }

    private void goToResult() {
        startActivity(new Intent(this, WifiDetectionResultActivity.class));
        finish();
    }

    private void startScanAnimation() {
        AnalyticsUtils.onEvent("security_check_show");
        AnalyticsUtils.onEventByReport("security_check_show");
        ImageAnimUtils.startAnim(iv_wifi_scan_arc);

        // Linear from 0 to 100 over 2500 ms, which is about 1% every 25 ms. At 1250 ms the text
        // reads 50%.
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(2500);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Stops writing to the label once the screen is finishing.
                if (isFinishing()){return;}
                int value = (int) animation.getAnimatedValue();
                tv_progress.setText(value + "%");
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationCanceled){return;}
                animationEnded = true;
                // With no ad event yet, nothing happens here, and onEventShowAD navigates when the
                // event comes because animationEnded is now true.
                if (adReady != null) {
                    if (adReady) {
                        showAdThenResult();
                    } else {
                        goToResult();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animationCanceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        progressAnimator.start();

    }

    /**
     * Plays the loaded video ad and goes to the result screen once the ad reports back, whether or
     * not it was rewarded.
     */
    private void showAdThenResult() {
        AdCacheManager.getInstance().showFullVideoAd(this, "fv2304", new AdCacheManager.AdRewardCallback() {
            @Override
            public void onResult(boolean isRewarded) {
                goToResult();
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != progressAnimator) {
            progressAnimator.cancel();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is swallowed so the user cannot leave during the scan.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The subscription is sticky, so an ad event posted before this subscriber was registered is
     * still delivered. It runs on the main thread, the same thread as the animator callbacks.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventShowAD(ET_ADShow event) {
        if (event.getAdId().equals("fv2304")) {
            adReady = true;
            if (animationEnded){
                showAdThenResult();
            }
        } else if (event.getAdId().equals("fv2304AD_LOAD_ERROR")) {
            adReady = false;
            if (animationEnded){
                goToResult();
            }
        }
    }
}
