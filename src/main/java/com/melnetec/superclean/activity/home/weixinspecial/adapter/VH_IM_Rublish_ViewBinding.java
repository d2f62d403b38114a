/*
 * Fills the four view fields of a list-row holder from the row's layout and clears them again on
 * unbind. Each lookup is required and typed, so a missing id or a view of the wrong class throws
 * during binding. unbind nulls the target first and throws on a second call.
 */
package com.melnetec.superclean.activity.home.weixinspecial.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

/**
 * Binds the four views of one VH_IM_Rublish row; BaseListAdapter binds it when the row is
 * inflated.
 */
public class VH_IM_Rublish_ViewBinding implements Unbinder {
  private VH_IM_Rublish target;

  @UiThread
  public VH_IM_Rublish_ViewBinding(VH_IM_Rublish target, View source) {
    this.target = target;

    target.iv_app_rublish = Utils.findRequiredViewAsType(source, R.id.iv_app_rublish, "field 'iv_app_rublish'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_app_total_size = Utils.findRequiredViewAsType(source, R.id.tv_app_total_size, "field 'tv_app_total_size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields makes a repeated unbind fail fast at the null check.
    VH_IM_Rublish target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_app_rublish = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.tv_app_total_size = null;
  }
}
