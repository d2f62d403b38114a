/*
 * Fills TemperatureScanActivity's progress text, background image and description text from its
 * layout and clears them on unbind.
 */
package com.melnetec.superclean.activity.temperature;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

/**
 * Binds the views of TemperatureScanActivity.
 * Every view is required, so a layout missing one throws here.
 */
public class TemperatureScanActivity_ViewBinding implements Unbinder {
  private TemperatureScanActivity target;

  @UiThread
  public TemperatureScanActivity_ViewBinding(TemperatureScanActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemperatureScanActivity_ViewBinding(TemperatureScanActivity target, View source) {
    this.target = target;

    // tv_progress must be a TextView and iv_bg an ImageView; a mismatch throws during binding.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws.
    TemperatureScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;
    target.ivBg = null;
    target.tvDesc = null;
  }
}
