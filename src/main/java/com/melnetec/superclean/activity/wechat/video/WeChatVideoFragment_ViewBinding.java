/*
 * Wires one video tab: finds its ad area, list, empty view, delete and save buttons and select-all
 * box inside the fragment's root view, stores them in the fragment's fields and routes the three
 * tappable ones to the fragment's onClick(View). unbind reverses it once, nulling the fields and
 * removing the listeners, and throws if the bindings are already cleared.
 */
package com.melnetec.superclean.activity.wechat.video;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

/**
 * Binds the views of one WeChatVideoFragment tab; select-all, delete and save go to onClick.
 */
public class WeChatVideoFragment_ViewBinding implements Unbinder {
  /**
   * Serves as the cleared-or-not flag for unbind.
   */
  private WeChatVideoFragment target;

  /**
   * Plain View references kept only for removing the click listeners in unbind.
   */
  private View tvDeleteView;
  private View tvSaveView;
  private View checkBoxView;

  /**
   * Only a fragment-view constructor exists; a missing id or wrong view type makes the lookup
   * throw.
   */
  @UiThread
  public WeChatVideoFragment_ViewBinding(WeChatVideoFragment target, View source) {
    this.target = target;

    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    View tvDeleteView = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(tvDeleteView, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    this.tvDeleteView = tvDeleteView;
    // Each listener debounces the tap and forwards the view, so the single onClick has to switch
    // on the view's id.
    tvDeleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View tvSaveView = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(tvSaveView, R.id.tv_save, "field 'tvSave'", TextView.class);
    this.tvSaveView = tvSaveView;
    tvSaveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View checkBoxView = Utils.findRequiredView(source, R.id.check_box, "field 'checkBox' and method 'onClick'");
    target.checkBox = Utils.castView(checkBoxView, R.id.check_box, "field 'checkBox'", CheckBox.class);
    this.checkBoxView = checkBoxView;
    checkBoxView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeChatVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind hits the guard above.
    this.target = null;

    target.rlAd = null;
    target.tvDelete = null;
    target.tvSave = null;
    target.recyclerView = null;
    target.checkBox = null;
    target.llEmpty = null;

    // Removing the listeners ends the reference from each view back to the fragment.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
  }
}
