/*
 * Wires FG_RefreshListview's views from the inflated layout and clears them again. The constructor
 * looks up each view by id, stores it in the fragment's fields and routes the list's item click
 * and long click to the fragment by position. unbind nulls those fields and removes both
 * listeners. The target field is both the live fragment and the marker that unbind has not run
 * yet.
 */
package com.common.android.library_common.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.android.library_common.R;
import com.common.android.library_common.util_common.view.xpull2refresh.PullRefreshLayout;
import com.common.android.library_common.util_common.view.xpull2refresh.XListView;

/**
 * Binds FG_RefreshListview's list, refresh layout and empty views, and the list's item click and
 * long click. Subclasses without their own binding use this one.
 */
public class FG_RefreshListview_ViewBinding implements Unbinder {
  private FG_RefreshListview target;

  /**
   * Kept apart from the fragment's lv_refresh field so unbind can still reach the list to remove
   * its listeners after that field has been nulled.
   */
  private View listView;

  @UiThread
  public FG_RefreshListview_ViewBinding(final FG_RefreshListview target, View source) {
    this.target = target;

    // findRequiredView throws with the given description when the layout has no view with this id,
    // so any layout used with this fragment must contain every id bound here.
    View view = Utils.findRequiredView(source, R.id.lv_refresh, "field 'lv_refresh', method 'onItemClick', and method 'onItemLongClick'");
    target.lv_refresh = Utils.castView(view, R.id.lv_refresh, "field 'lv_refresh'", XListView.class);
    listView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position reaches the fragment; the clicked view and row id are dropped.
        target.onItemClick(p2);
      }
    });
    ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // The fragment's answer is returned as is: true consumes the long press, so no item click
        // follows it.
        return target.onItemLongClick(p2);
      }
    });
    target.swipe_container = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipe_container'", PullRefreshLayout.class);
    target.ll_nothing = Utils.findRequiredViewAsType(source, R.id.ll_nothing, "field 'll_nothing'", LinearLayout.class);
    target.iv_nothing = Utils.findRequiredViewAsType(source, R.id.iv_nothing, "field 'iv_nothing'", ImageView.class);
    target.tv_nothing = Utils.findRequiredViewAsType(source, R.id.tv_nothing, "field 'tv_nothing'", TextView.class);
    target.tv_nothing_desc = Utils.findRequiredViewAsType(source, R.id.tv_nothing_desc, "field 'tv_nothing_desc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FG_RefreshListview target = this.target;
    // A second unbind throws instead of passing silently, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code that runs after unbind must
    // not rely on them.
    target.lv_refresh = null;
    target.swipe_container = null;
    target.ll_nothing = null;
    target.iv_nothing = null;
    target.tv_nothing = null;
    target.tv_nothing_desc = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    ((AdapterView<?>) listView).setOnItemLongClickListener(null);
    listView = null;
  }
}
