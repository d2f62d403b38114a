/*
 * Looks up the background image, status row, progress text and description of
 * DeepCleanScanActivity and assigns them to the activity's fields. Unbind nulls all four and can
 * run only once. No listeners are set.
 */
package com.melnetec.superclean.activity.cleandeep;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

/**
 * Binds the scan animation and progress views of DeepCleanScanActivity.
 */
public class DeepCleanScanActivity_ViewBinding implements Unbinder {
  private DeepCleanScanActivity target;

  /**
   * Uses the decor view, the root of the whole window, as the search root, so it must run after
   * setContentView.
   */
  @UiThread
  public DeepCleanScanActivity_ViewBinding(DeepCleanScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeepCleanScanActivity_ViewBinding(DeepCleanScanActivity target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepCleanScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields so that a repeat call throws instead of running again.
    this.target = null;

    target.ivBg = null;
    target.llStatus = null;
    target.tvProgress = null;
    target.tvDesc = null;
  }
}
