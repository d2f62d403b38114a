/*
 * Connects PhoneBoostingFragment to its layout. The constructor looks up four views by id and
 * stores them in the fragment's fields, and unbind clears those fields again.
 * findRequiredViewAsType fails when a view is missing or has another type, and a second unbind
 * throws because target is already null.
 */
package com.melnetec.superclean.activity.boost;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

public class PhoneBoostingFragment_ViewBinding implements Unbinder {
  private PhoneBoostingFragment target;

  @UiThread
  public PhoneBoostingFragment_ViewBinding(PhoneBoostingFragment target, View source) {
    this.target = target;

    target.mIvProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'mIvProgress'", ImageView.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'mFrameLayout'", FrameLayout.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBoostingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these is why the fragment's callbacks null-check mFrameLayout, mTvProgress and
    // mTvDesc before using them.
    target.mIvProgress = null;
    target.mTvProgress = null;
    target.mFrameLayout = null;
    target.mTvDesc = null;
  }
}
