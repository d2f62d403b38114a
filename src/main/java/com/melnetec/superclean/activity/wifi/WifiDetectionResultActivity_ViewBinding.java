package com.melnetec.superclean.activity.wifi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

/**
 * Binds the result screen's views into the activity's fields and routes five views' clicks to
 * target.onClick. Every lookup is required, so a layout without one of these ids throws
 * IllegalStateException while binding.
 */
public class WifiDetectionResultActivity_ViewBinding implements Unbinder {
  private WifiDetectionResultActivity target;

  private View showMoreView;

  private View scrollTopView;

  private View backView;

  private View newsImgView;

  private View videoImgView;

  /**
   * Binds against the window's decor view, so it must run after setContentView, or the lookups
   * will not find the ids.
   */
  @UiThread
  public WifiDetectionResultActivity_ViewBinding(WifiDetectionResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WifiDetectionResultActivity_ViewBinding(final WifiDetectionResultActivity target, View source) {
    this.target = target;

    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_show_more, "field 'll_show_more' and method 'onClick'");
    target.ll_show_more = Utils.castView(view, R.id.ll_show_more, "field 'll_show_more'", LinearLayout.class);
    showMoreView = view;
    // DebouncingOnClickListener drops further clicks that come before the first one has been
    // handled, so a quick double tap invokes onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", ViewGroup.class);
    target.homeKs = Utils.findRequiredViewAsType(source, R.id.home_ks, "field 'homeKs'", FrameLayout.class);
    target.ksVideoLl = Utils.findRequiredViewAsType(source, R.id.ks_video_ll, "field 'ksVideoLl'", LinearLayout.class);
    target.nestscroll = Utils.findRequiredViewAsType(source, R.id.nestscroll, "field 'nestscroll'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.scroll_top_img, "field 'scrollTopImg' and method 'onClick'");
    target.scrollTopImg = Utils.castView(view, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
    scrollTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_back, news_img and video_img get a listener but no field. All five views share one
    // onClick, which must tell them apart by v.getId().
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_img, "method 'onClick'");
    newsImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_img, "method 'onClick'");
    videoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiDetectionResultActivity target = this.target;
    // unbind may run only once. A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_more = null;
    target.ll_show_more = null;
    target.rlAd = null;
    target.homeKs = null;
    target.ksVideoLl = null;
    target.nestscroll = null;
    target.scrollTopImg = null;

    // Clearing the listeners drops their captured reference to the activity, so the views no
    // longer keep it alive.
    showMoreView.setOnClickListener(null);
    showMoreView = null;
    scrollTopView.setOnClickListener(null);
    scrollTopView = null;
    backView.setOnClickListener(null);
    backView = null;
    newsImgView.setOnClickListener(null);
    newsImgView = null;
    videoImgView.setOnClickListener(null);
    videoImgView = null;
  }
}
