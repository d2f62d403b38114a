/*
 * Plays the cooling animation: a looping Lottie view and a status-bar color gradient run while the
 * temperature text counts down over 2000 ms from the stored value. When the count ends, it saves
 * the new temperature, posts a clean event and moves on to the result page. If the "fv1101"
 * full-video ad loaded, that ad is shown first. Two main-thread paths meet here: the end of the
 * count and the ad event. Whichever arrives second, judged by adLoaded and animationFinished,
 * starts the navigation.
 */
package com.melnetec.superclean.activity.temperature;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.android.library_common.log.Logger;
import com.common.android.library_common.util.PrefsHelper;
import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.eventtypes.ET_ADShow;
import com.melnetec.superclean.bean.eventtypes.ET_Clean;
import com.melnetec.superclean.customview.GradienteView;
import com.melnetec.superclean.utils.AdCacheManager;
import com.melnetec.superclean.utils.AnalyticsUtils;
import com.melnetec.superclean.utils.CleanPrefs;
import com.melnetec.superclean.utils.DateStringUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemperatureAnimActivity extends BaseActivity {

    /**
     * Null until an ET_ADShow event for "fv1101" arrives: true means the ad loaded, false means it
     * failed. While it is null, the end of the count does not navigate, and the ad event handler
     * does it later.
     */
    private Boolean adLoaded;
    private PrefsHelper prefs;
    /**
     * Set once the count has reached its end value. It stops the end block from running again on
     * later frames, and it tells onEventShowAD whether it must navigate itself.
     */
    private boolean animationFinished;
    @BindView(R.id.lottie_anim)
    LottieAnimationView lottie;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.gradient_view)
    GradienteView gradientView;

    @Override
    protected int getLayoutId() {
        return R.layout.frg_temperature_anim;
    }

    private void setupGradient() {
        // Every color the gradient view reports is pushed to the status bar with dark icons, so
        // the bar follows the background.
        gradientView.startGradient(2000, 0, 0, 0, new GradienteView.GradientListener() {
            @Override
            public void onColorChanged(int color) {
                ImmersionBar.with(TemperatureAnimActivity.this).statusBarColorInt(color).statusBarDarkFont(true).init();
            }
        });
    }

    private void showAdThenResult() {
        // The result page opens from the ad callback whatever isClose reports, so closing the ad
        // and finishing it lead to the same place.
        AdCacheManager.getInstance().showFullVideoAd(this, "fv1101", new AdCacheManager.AdRewardCallback() {
            @Override
            public void onResult(boolean isClose) {
                openResultPage();
            }
        });
    }

    private void startTemperatureAnimation() {
        // The count starts from the stored temperature, or 0 if none is stored. For example, 45
        // with a drop of 5 animates 45 down to 40. With no stored value, the same drop would run
        // from 0 down to -5.
        int currentTemp = prefs.getInt("save_temper_real", 0);
        final String coolingTime = DateStringUtils.randomCoolingTime();
        int coolDown = DateStringUtils.getTemperatureDrop();
        final int afterTemp = currentTemp - coolDown;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(currentTemp, afterTemp);
        valueAnimator.setDuration(2000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                tvTemperature.setText(animation.getAnimatedValue() + "℃");
                // A falling int animator truncates towards the start value, so it reaches the end
                // value some frames before the end; animationFinished lets this block run once.
                if (!animationFinished && (int) animation.getAnimatedValue() == afterTemp) {
                    // The drop is saved for other screens. The stored temperature is read again
                    // here rather than reusing currentTemp, so the drop applies to whatever value
                    // is stored at this moment.
                    prefs.put("save_temper_num", coolDown);
                    int temp = prefs.getInt("save_temper_real", 0);
                    prefs.put("save_temper_real", temp - coolDown);
                    // The clean event is posted before the clean time is recorded and before
                    // navigation, so listeners already see the lowered temperature in prefs.
                    EventBus.getDefault().post(new ET_Clean(ET_Clean.EVENT_TEMPERATURE));
                    prefs.put("save_temper_time", coolingTime);
                    CleanPrefs.recordTemperatureCleanTime(TemperatureAnimActivity.this);
                    animationFinished = true;
                    // If no ad event has arrived yet, nothing happens here; onEventShowAD will
                    // navigate once it learns the ad state.
                    if (adLoaded != null) {
                        if (adLoaded) {
                            showAdThenResult();
                        } else {
                            openResultPage();
                        }
                    }
                }
            }
        });
        valueAnimator.start();
    }

    private void openResultPage() {
        Intent intent = new Intent(this, ResultActivity.class);
        // 113 selects this cooling result on the result page, and the true flag asks that page to
        // preload its ad. CLEAR_TOP drops any activities above an existing result page.
        intent.putExtra("result_act", 113);
        intent.putExtra("result_fg_need_pre_load_ad", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event is consumed, so the page cannot be left while the count and the ad
        // decision are pending.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initViews() {
        // prefs must exist before startTemperatureAnimation, which reads the stored temperature
        // from it.
        prefs = new PrefsHelper(this);
        lottie.setImageAssetsFolder("images");
        lottie.setAnimation("temperature_lottie.json");
        lottie.loop(true);
        lottie.playAnimation();
        setupGradient();
        startTemperatureAnimation();
        AnalyticsUtils.onEvent("instant_cooling_during");
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventShowAD(ET_ADShow event) {
        // A matching id marks the ad as ready. If the count has already finished, the end block
        // saw a null adLoaded and did nothing, so the ad is shown from here.
        if (event.getAdId().equals("fv1101")) {
            adLoaded = true;
            if (animationFinished) {
                showAdThenResult();
            }
        } else if (event.getAdId().equals("fv1101AD_LOAD_ERROR")) {
            // The load-error id marks the ad as failed. If the count is already done, the page
            // goes straight to the result without an ad.
            adLoaded = false;
            if (animationFinished) {
                openResultPage();
            }
        }
    }

    @Override
    protected void onRestart() {
        // Whenever the page comes back to the foreground after being stopped, it closes instead of
        // resuming the animation.
        super.onRestart();
        finish();
    }

    private void logAdStatus(boolean isSuccess, String adId) {
        Logger.log("AD_SDK", "adIsOpen = " + isSuccess + "  " + adId);
    }
}
