/*
 * Connects ResultActivity's annotated view fields and its click handler to views in a layout tree.
 * The one-argument constructor uses the window's decor view as the root; each required id is
 * looked up and cast to its field type, and the four clickable views get listeners that forward to
 * target.onClick. unbind undoes this once: it clears the fields and the listeners, and a second
 * call throws IllegalStateException.
 */
package com.melnetec.superclean.activity.result;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners, including the news and
   * video views, which have no field on the target.
   */
  private View ivBackView;

  private View scrollTopView;

  private View newsImgView;

  private View videoImgView;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    // Binding against the decor view means setContentView must already have run, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that follows another too closely before doClick
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFunTitle = Utils.findRequiredViewAsType(source, R.id.tv_fun_title, "field 'tvFunTitle'", TextView.class);
    target.tvFunDesc = Utils.findRequiredViewAsType(source, R.id.tv_fun_desc, "field 'tvFunDesc'", TextView.class);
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
    // Only a listener is bound here; the activity keeps no field for this view.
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
    ResultActivity target = this.target;
    // A second unbind fails here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvFunTitle = null;
    target.tvFunDesc = null;
    target.homeKs = null;
    target.ksVideoLl = null;
    target.nestscroll = null;
    target.scrollTopImg = null;

    // Removing the listeners drops their references to the activity along with the stored views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    scrollTopView.setOnClickListener(null);
    scrollTopView = null;
    newsImgView.setOnClickListener(null);
    newsImgView = null;
    videoImgView.setOnClickListener(null);
    videoImgView = null;
  }
}
