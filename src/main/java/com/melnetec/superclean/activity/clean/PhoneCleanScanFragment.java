/*
 * Runs a three-second scan animation while an ad for the slot key loads, then moves the host
 * PhoneCleanActivity to its rubbish list. Navigation waits for two things that can finish in
 * either order: the progress reaching 100, and an ad-show event reporting success or failure.
 * Whichever of the two arrives second triggers navigateToRubbish.
 */
package com.melnetec.superclean.activity.clean;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.melnetec.superclean.R;
import com.melnetec.superclean.base.BaseFragment;
import com.melnetec.superclean.bean.eventtypes.ET_ADShow;
import com.melnetec.superclean.utils.AdCacheManager;
import com.melnetec.superclean.utils.ImageAnimUtils;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import net.common.lifecycle.LifecycleChecker;

public class PhoneCleanScanFragment extends BaseFragment {

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_progress)
    TextView tvProgress;

    private ValueAnimator progressAnimator;
    private boolean animationFinished;
    /**
     * Boxed so it has three states: null until an ad result arrives, then true or false. Either
     * outcome allows navigation.
     */
    private Boolean adLoaded;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_clean_scan;
    }

    public static PhoneCleanScanFragment newInstance() {
        PhoneCleanScanFragment fragment = new PhoneCleanScanFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initViews() {

        ImmersionBar
                .with(getActivity())
                .statusBarColorInt(ContextCompat.getColor(getActivity(),R.color.main_color))
                .navigationBarColorInt(ContextCompat.getColor(getActivity(),R.color.white))
                .statusBarDarkFont(true)
                .init();

        AdCacheManager.getInstance().loadNativeExpressAd(getActivity(), "l301");
        ImageAnimUtils.startAnim(ivBg);
        startProgressAnimation();
    }

    private void startProgressAnimation() {
        // Runs linearly over 3000 ms, so the shown percent rises by about one every 30 ms.
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(3000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Skips updates once the fragment is no longer alive, so a finished or detached
                // screen neither touches views nor navigates.
                if(!LifecycleChecker.Companion.isAlive(PhoneCleanScanFragment.this)) return;

                int value = (int) animation.getAnimatedValue();
                tvProgress.setText(value + "%");

                // move on once the scan is done and the ad result is known
                if (value == 100) {
                    animationFinished = true;
                    if (adLoaded != null) {
                        navigateToRubbish();
                    }
                }
            }
        });

        progressAnimator.start();
    }

    private void navigateToRubbish() {
        // Assumes the host is PhoneCleanActivity; any other host would make the cast throw.
        PhoneCleanActivity activity = (PhoneCleanActivity) getActivity();
        if (activity != null){
            activity.showRubbishFragment();
        }
    }

    /**
     * Sticky delivery on the main thread means an ad result posted before this subscriber was
     * registered is still received.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventShowAD(ET_ADShow event) {
        if(event.getAdId().equals("l301")) {
            adLoaded = true;
            if (animationFinished) {
                navigateToRubbish();
            }
        } else if(event.getAdId().equals("l301AD_LOAD_ERROR")) {
            adLoaded = false;
            if (animationFinished) {
                navigateToRubbish();
            }
        }
    }


}
