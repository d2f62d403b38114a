/*
 * Binds four views of RunningAppFragment and routes taps on the back arrow and the boost text to
 * its onBackClick and onBoostClick. The two tapped views are kept in fields only so unbind can
 * detach their listeners. Unbind then nulls the fragment's fields and those references, and it can
 * run only once.
 */
package com.melnetec.superclean.activity.boost;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

/**
 * Binds the views and click handlers of RunningAppFragment.
 * Every view is required, so a layout missing one throws here.
 */
public class RunningAppFragment_ViewBinding implements Unbinder {
  private RunningAppFragment target;

  /**
   * Held so unbind can remove the listener; the anonymous listener captures the fragment, so
   * leaving it attached would keep the fragment reachable from the view.
   */
  private View ivBackView;

  private View tvBoostView;

  @UiThread
  public RunningAppFragment_ViewBinding(final RunningAppFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    target.mRlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'mRlAd'", ViewGroup.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    ivBackView = view;
    // ButterKnife's debouncing listener drops any debounced click that arrives before the main
    // thread has run the re-enable it posts after the first one, so a quick double tap calls
    // onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boost, "method 'onBoostClick'");
    tvBoostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBoostClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RunningAppFragment target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvSize = null;
    target.mRlAd = null;
    target.mTvDesc = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBoostView.setOnClickListener(null);
    tvBoostView = null;
  }
}
