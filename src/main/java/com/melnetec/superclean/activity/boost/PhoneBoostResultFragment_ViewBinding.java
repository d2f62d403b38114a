/*
 * Binds three TextViews of a PhoneBoostResultFragment and wires the back and clean views to its
 * onBackClick and onCleanClick through DebouncingOnClickListener. The clicked views are kept in
 * fields so unbind can detach their listeners. unbind then clears every field, leaving the
 * fragment's view fields null. The caller passes the root view to search.
 */
package com.melnetec.superclean.activity.boost;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

/**
 * Binds the views and click handlers of PhoneBoostResultFragment.
 * Every view is required, so a layout missing one throws here.
 */
public class PhoneBoostResultFragment_ViewBinding implements Unbinder {
  private PhoneBoostResultFragment target;

  private View ivBackView;

  private View tvCleanView;

  @UiThread
  public PhoneBoostResultFragment_ViewBinding(final PhoneBoostResultFragment target, View source) {
    this.target = target;

    // One local reused for each clickable view lookup.
    View view;
    target.mTvRubbish = Utils.findRequiredViewAsType(source, R.id.tv_rubbish, "field 'mTvRubbish'", TextView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    target.mTvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clean, "method 'onCleanClick'");
    tvCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBoostResultFragment target = this.target;
    // Bindings can be cleared once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRubbish = null;
    target.mTvSize = null;
    target.mTvSpeed = null;

    // Detaching the listeners drops each view's reference to an anonymous listener that holds the
    // fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
  }
}
