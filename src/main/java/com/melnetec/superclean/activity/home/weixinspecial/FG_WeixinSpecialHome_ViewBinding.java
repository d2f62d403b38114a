/*
 * Connects FG_WeixinSpecialHome's layout to its fields and handlers. The constructor looks up
 * every required view in source and stores it on the target. For the four clickable views and the
 * list, it also keeps the raw View here so that unbind can detach the listener. All four click
 * handlers call the same target.onClick, which tells them apart by the view passed in. unbind must
 * be called once, after the fragment stops using its views, and it clears both the fields and the
 * listeners.
 */
package com.melnetec.superclean.activity.home.weixinspecial;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.android.library_common.util_common.view.MyListView;
import com.melnetec.superclean.R;

/**
 * Binds the views of FG_WeixinSpecialHome; the four taps go to onClick and list rows to onItemClick.
 */
public class FG_WeixinSpecialHome_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it to detect a repeated call.
   */
  private FG_WeixinSpecialHome target;

  /**
   * The listener-carrying views are kept apart from the typed target fields, so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View rlAppRublishView;
  private View rlAppMiniRublishView;
  private View lvImView;
  private View ivImDownView;
  private View llBackView;

  @UiThread
  public FG_WeixinSpecialHome_ViewBinding(FG_WeixinSpecialHome target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type. The quoted
    // text names the field in that error, so a layout change fails here rather than as a later
    // null.
    target.mTvTotalUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_unit, "field 'mTvTotalUnit'", TextView.class);
    target.mTvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'mTvTotalSize'", TextView.class);
    target.mTvSelectSize = Utils.findRequiredViewAsType(source, R.id.tv_select_size, "field 'mTvSelectSize'", TextView.class);
    target.mTvCleanResult = Utils.findRequiredViewAsType(source, R.id.tv_clean_result, "field 'mTvCleanResult'", TextView.class);
    target.mIvAppSelected = Utils.findRequiredViewAsType(source, R.id.iv_app_selected, "field 'mIvAppSelected'", ImageView.class);
    // Views that carry a listener are fetched untyped first and then cast, because the listener is
    // set on the plain View.
    View rlAppRublishView = Utils.findRequiredView(source, R.id.rl_app_rublish, "field 'mRlAppRublish' and method 'onClick'");
    target.mRlAppRublish = Utils.castView(rlAppRublishView, R.id.rl_app_rublish, "field 'mRlAppRublish'", RelativeLayout.class);
    this.rlAppRublishView = rlAppRublishView;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the first is
    // handled. It then forwards the tapped view, so onClick can branch on its id.
    rlAppRublishView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAppTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_app_total_size, "field 'mTvAppTotalSize'", TextView.class);
    target.mIvAppMiniSelected = Utils.findRequiredViewAsType(source, R.id.iv_app_mini_selected, "field 'mIvAppMiniSelected'", ImageView.class);
    View rlAppMiniRublishView = Utils.findRequiredView(source, R.id.rl_app_mini_rublish, "field 'mRlAppMiniRublish' and method 'onClick'");
    target.mRlAppMiniRublish = Utils.castView(rlAppMiniRublishView, R.id.rl_app_mini_rublish, "field 'mRlAppMiniRublish'", RelativeLayout.class);
    this.rlAppMiniRublishView = rlAppMiniRublishView;
    rlAppMiniRublishView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAppMiniTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_app_mini_total_size, "field 'mTvAppMiniTotalSize'", TextView.class);
    View lvImView = Utils.findRequiredView(source, R.id.lv_im, "field 'mLvIm' and method 'onItemClick'");
    target.mLvIm = Utils.castView(lvImView, R.id.lv_im, "field 'mLvIm'", MyListView.class);
    this.lvImView = lvImView;
    ((AdapterView<?>) lvImView).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // Only the position p2 reaches the target; the row view and row id are dropped, so
      // onItemClick receives just the index.
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    View ivImDownView = Utils.findRequiredView(source, R.id.iv_im_down, "field 'mIvImDown' and method 'onClick'");
    target.mIvImDown = Utils.castView(ivImDownView, R.id.iv_im_down, "field 'mIvImDown'", ImageView.class);
    this.ivImDownView = ivImDownView;
    ivImDownView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View llBackView = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onClick'");
    target.mLlBack = Utils.castView(llBackView, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    this.llBackView = llBackView;
    llBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared first, so a second unbind call hits
    // the null check and throws instead of running twice.
    FG_WeixinSpecialHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding views after its layout is gone; code
    // that reads them after unbind gets null.
    target.mTvTotalUnit = null;
    target.mTvTotalSize = null;
    target.mTvSelectSize = null;
    target.mTvCleanResult = null;
    target.mIvAppSelected = null;
    target.mRlAppRublish = null;
    target.mTvAppTotalSize = null;
    target.mIvAppMiniSelected = null;
    target.mRlAppMiniRublish = null;
    target.mTvAppMiniTotalSize = null;
    target.mLvIm = null;
    target.mIvImDown = null;
    target.mLlBack = null;

    // Each listener captures the target, so removing it breaks the view-to-fragment reference.
    // These fields are never null here, because the constructor either set all of them or threw.
    rlAppRublishView.setOnClickListener(null);
    rlAppRublishView = null;
    rlAppMiniRublishView.setOnClickListener(null);
    rlAppMiniRublishView = null;
    ((AdapterView<?>) lvImView).setOnItemClickListener(null);
    lvImView = null;
    ivImDownView.setOnClickListener(null);
    ivImDownView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
