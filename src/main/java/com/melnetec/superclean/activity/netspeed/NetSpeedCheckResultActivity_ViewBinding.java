/*
 * Binds NetSpeedCheckResultActivity's six @BindView fields by looking each id up under a root
 * view, and clears them again on unbind. The text views and the back image are not bound here; the
 * activity finds those itself.
 */
package com.melnetec.superclean.activity.netspeed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

public class NetSpeedCheckResultActivity_ViewBinding implements Unbinder {
  private NetSpeedCheckResultActivity target;

  @UiThread
  public NetSpeedCheckResultActivity_ViewBinding(NetSpeedCheckResultActivity target) {
    // With no root given, the window's decor view is used, so any view in the activity layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetSpeedCheckResultActivity_ViewBinding(NetSpeedCheckResultActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or has another view type, so a
    // layout change cannot leave a field quietly null.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.homeKs = Utils.findRequiredViewAsType(source, R.id.home_ks, "field 'homeKs'", FrameLayout.class);
    target.ksVideoLl = Utils.findRequiredViewAsType(source, R.id.ks_video_ll, "field 'ksVideoLl'", LinearLayout.class);
    target.topLin = Utils.findRequiredViewAsType(source, R.id.top_lin, "field 'topLin'", LinearLayout.class);
    target.scrollTopImg = Utils.findRequiredViewAsType(source, R.id.scroll_top_img, "field 'scrollTopImg'", ImageView.class);
    target.nestscroll = Utils.findRequiredViewAsType(source, R.id.nestscroll, "field 'nestscroll'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetSpeedCheckResultActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
    target.homeKs = null;
    target.ksVideoLl = null;
    target.topLin = null;
    target.scrollTopImg = null;
    target.nestscroll = null;
  }
}
