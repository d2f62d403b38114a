/*
 * Stores six views of PhoneCleaningFragment in the fragment's fields and nulls them on unbind: the
 * root frame, two percent texts, a Lottie animation, a completion image and a bottom progress row.
 * There are no click bindings, so unbind only has the fields and its own target reference to
 * clear.
 */
package com.melnetec.superclean.activity.clean;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.melnetec.superclean.R;

/**
 * Binds the views of PhoneCleaningFragment; each one is required.
 */
public class PhoneCleaningFragment_ViewBinding implements Unbinder {
  private PhoneCleaningFragment target;

  @UiThread
  public PhoneCleaningFragment_ViewBinding(PhoneCleaningFragment target, View source) {
    this.target = target;

    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFlRoot'", FrameLayout.class);
    target.mTvPercentDesc = Utils.findRequiredViewAsType(source, R.id.tv_percent_desc, "field 'mTvPercentDesc'", TextView.class);
    target.mTvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'mTvPercent'", TextView.class);
    // The description passed with each lookup names the target field, so a missing id or a wrong
    // view type reports which field failed.
    target.lottie_layer_name = Utils.findRequiredViewAsType(source, R.id.lottie_layer_name, "field 'lottie_layer_name'", LottieAnimationView.class);
    target.iv_complete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'iv_complete'", ImageView.class);
    target.ll_bottom_progress = Utils.findRequiredViewAsType(source, R.id.ll_bottom_progress, "field 'll_bottom_progress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCleaningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind single-use: a second call throws rather than nulling the
    // fields again.
    this.target = null;

    target.mFlRoot = null;
    target.mTvPercentDesc = null;
    target.mTvPercent = null;
    target.lottie_layer_name = null;
    target.iv_complete = null;
    target.ll_bottom_progress = null;
  }
}
