/*
 * Finds the background image, description text and progress text in the fragment's view and stores
 * them in PhoneCleanScanFragment's fields. Unbind nulls those fields and refuses to run a second
 * time. No click handlers are bound, so unbind has no listeners to remove.
 */
package com.melnetec.superclean.activity.clean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

/**
 * Binds the scan animation, description and progress views of PhoneCleanScanFragment.
 */
public class PhoneCleanScanFragment_ViewBinding implements Unbinder {
  private PhoneCleanScanFragment target;

  @UiThread
  public PhoneCleanScanFragment_ViewBinding(PhoneCleanScanFragment target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCleanScanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on, the null target reference is the only sign that the bindings are gone; a
    // repeat unbind throws at the check above.
    this.target = null;

    target.ivBg = null;
    target.tvDesc = null;
    target.tvProgress = null;
  }
}
