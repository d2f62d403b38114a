/*
 * Deletes the files chosen on the previous screen and plays a short countdown while a full-screen
 * video ad loads, then opens the result page. initViews reads the file list and byte total from
 * the intent, then starts the ad load, the animations and the deletion. Navigation waits for two
 * things: the 1.5 second countdown reaching zero and an ad event that sets adLoaded. Whichever
 * arrives second shows the ad or goes straight to the result.
 */
package com.melnetec.superclean.activity.cleandeep;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melnetec.superclean.R;
import com.melnetec.superclean.activity.result.ResultActivity;
import com.melnetec.superclean.base.BaseActivity;
import com.melnetec.superclean.bean.BigFileBean;
import com.melnetec.superclean.bean.eventtypes.ET_ADShow;
import com.melnetec.superclean.customview.GradienteView;
import com.melnetec.superclean.utils.AdCacheManager;
import com.melnetec.superclean.utils.FileSizeFormatter;
import com.melnetec.superclean.utils.ImageAnimUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeepCleanAnimActivity extends BaseActivity {

    @BindView(R.id.gradient_view)
    GradienteView gradientView;
    @BindView(R.id.iv_anim)
    ImageView ivAnim;

    @BindView(R.id.tv_progress)
    TextView tvProgress;

    private long totalSize;

    /**
     * Null until an ad event arrives; true means the ad is ready, false means it failed to load.
     */
    private Boolean adLoaded;
    /**
     * Set once the countdown reaches zero, so a later ad event knows it may navigate right away.
     */
    private boolean animationFinished;
    private List<BigFileBean> selectedFiles = new ArrayList<>();

    /**
     * Deletes each path on the calling thread, which is the UI thread since initViews calls it;
     * the boolean result of File.delete is not read.
     */
    private void deleteFiles() {
        for (BigFileBean file : selectedFiles) {
            File deletedFile = new File(file.getFilePath());
            deletedFile.delete();
        }
    }

    private void showAd() {
        // The result page opens whether or not the ad reported success.
        AdCacheManager.getInstance().showFullVideoAd(this, "fv1902", new AdCacheManager.AdRewardCallback() {
            @Override
            public void onResult(boolean success) {
                goToResult();
            }
        });
    }

    private void startProgressAnimation() {
        // Counts down from 100 to 0 percent of totalSize, linearly over 1500 ms. The float is
        // truncated before scaling. For example, with totalSize 200,000,000 bytes and an animated
        // value of 37.8, the label shows 37 percent, or 74,000,000 bytes.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(100, 0);

        valueAnimator.setDuration(1500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                long shownSize = (totalSize * (long) value) / 100;
                tvProgress.setText(FileSizeFormatter.formatSize(activity, shownSize));

                // The last frame lands on exactly 0. If the ad outcome is still unknown, nothing
                // happens here and onEventShowAD navigates later.
                if (value == 0.0F) {
                    animationFinished = true;
                    if (adLoaded != null) {
                        if (adLoaded) {
                            showAd();
                        } else {
                            goToResult();
                        }
                    }
                }
            }
        });
        valueAnimator.start();
    }


    private void goToResult() {
        Intent intent = new Intent(this, ResultActivity.class);
        // The size extra carries the total received from the previous screen, not a count of what
        // was actually removed.
        intent.putExtra("result_act", 116);
        intent.putExtra("size", totalSize);
        intent.putExtra("result_fg_need_interest", true);
        intent.putExtra("result_fg_need_pre_load_ad", true);
        startActivity(intent);
        finish();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is swallowed entirely while deletion and the animation run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        totalSize = intent.getLongExtra("size", 0);
        selectedFiles = intent.getParcelableArrayListExtra("list");
        gradientView.startGradient(2000, 0, 0, 0, new GradienteView.GradientListener() {
            @Override
            public void onColorChanged(int color) {
                ImmersionBar.with(DeepCleanAnimActivity.this)
                        .statusBarColorInt(color)
                        .statusBarDarkFont(true)
                        .init();
            }
        });
        AdCacheManager.getInstance().loadFullVideoAd(this, "fv1902");
        AdCacheManager.getInstance().preloadNativeExpressAd(this, "l301");
        ImageAnimUtils.startAnim(ivAnim);
        startProgressAnimation();
        deleteFiles();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_deep_clean_anim;
    }

    /**
     * Sticky, so an ad event posted before this subscriber registered is still delivered. Only the
     * loaded and load-error ids for this ad slot are handled; the other half of the handshake with
     * the countdown is in startProgressAnimation.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventShowAD(ET_ADShow ad) {
        if (ad.getAdId().equals("fv1902")) {
            adLoaded = true;
            if (animationFinished) {
                showAd();
            }
        } else if (ad.getAdId().equals("fv1902AD_LOAD_ERROR")) {
            adLoaded = false;
            if (animationFinished) {
                goToResult();
            }
        }
    }

}
