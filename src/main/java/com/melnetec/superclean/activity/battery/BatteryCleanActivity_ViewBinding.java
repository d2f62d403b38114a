/*
 * Fills BatteryCleanActivity's four @BindView fields by looking each id up under a root view, and
 * fails at once if a view is missing or has the wrong type. unbind clears the fields again.
 * Because the decor view is searched, binding must come after the layout has been set.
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
import com.melnetec.superclean.customview.AutoVerRollImageView;

public class BatteryCleanActivity_ViewBinding implements Unbinder {
  private BatteryCleanActivity target;

  @UiThread
  public BatteryCleanActivity_ViewBinding(BatteryCleanActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryCleanActivity_ViewBinding(BatteryCleanActivity target, View source) {
    this.target = target;

    target.rollImageView = Utils.findRequiredViewAsType(source, R.id.avriv_auto, "field 'rollImageView'", AutoVerRollImageView.class);
    target.tvSleepApp = Utils.findRequiredViewAsType(source, R.id.tv_sleep_app, "field 'tvSleepApp'", TextView.class);
    target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tv_app_count, "field 'tvAppCount'", TextView.class);
    target.ivBatteryClean = Utils.findRequiredViewAsType(source, R.id.iv_battery_clean, "field 'ivBatteryClean'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryCleanActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Because these fields become null here, BatteryCleanActivity's roll callback checks its text
    // views for null.
    target.rollImageView = null;
    target.tvSleepApp = null;
    target.tvAppCount = null;
    target.ivBatteryClean = null;
  }
}
