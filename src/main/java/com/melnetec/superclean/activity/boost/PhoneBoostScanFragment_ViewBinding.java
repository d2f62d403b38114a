/*
 * Looks up five views by id in the fragment's inflated view and writes them into
 * PhoneBoostScanFragment's fields, then nulls those fields again on unbind. The constructor has to
 * run after the layout is inflated and before the fragment reads the fields. After unbind the
 * fields are null, and unbind works only once.
 */
package com.melnetec.superclean.activity.boost;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import com.melnetec.superclean.R;
import com.melnetec.superclean.customview.GradienteView;

/**
 * Binds the views of PhoneBoostScanFragment.
 * Every view is required, so a layout missing one throws here.
 */
public class PhoneBoostScanFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what marks the bindings as cleared.
   */
  private PhoneBoostScanFragment target;

  @UiThread
  public PhoneBoostScanFragment_ViewBinding(PhoneBoostScanFragment target, View source) {
    this.target = target;

    target.mLottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'mLottieView'", LottieAnimationView.class);
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
    target.mTvPercentDesc = Utils.findRequiredViewAsType(source, R.id.tv_percent_desc, "field 'mTvPercentDesc'", TextView.class);
    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFlRoot'", FrameLayout.class);
    target.gvGradientView = Utils.findRequiredViewAsType(source, R.id.gv_gradient_view, "field 'gvGradientView'", GradienteView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBoostScanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind call fails at the check above instead of
    // clearing twice.
    this.target = null;

    target.mLottieView = null;
    target.mTvPercent = null;
    target.mTvPercentDesc = null;
    target.mFlRoot = null;
    target.gvGradientView = null;
  }
}
