/*
 * Looks up three views of a BatteryScanActivity by id and stores them in its fields; unbind sets
 * those fields to null again. The one-argument constructor searches the activity's decor view.
 * Utils.findRequiredViewAsType throws if an id is missing or has the wrong view type, naming the
 * field in the message.
 */
package com.melnetec.superclean.activity.battery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

/**
 * Binds the views of BatteryScanActivity.
 * Every view is required, so a layout missing one throws here.
 */
public class BatteryScanActivity_ViewBinding implements Unbinder {
  private BatteryScanActivity target;

  @UiThread
  public BatteryScanActivity_ViewBinding(BatteryScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryScanActivity_ViewBinding(BatteryScanActivity target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryScanActivity target = this.target;
    // Bindings can be cleared once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvDesc = null;
    target.tvProgress = null;
  }
}
