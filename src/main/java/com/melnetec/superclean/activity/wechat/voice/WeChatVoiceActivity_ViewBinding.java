/*
 * Finds the voice screen's list, empty view, ad area, progress image, delete button and select-all
 * box in the activity's window and stores them in its fields; delete, select-all and the back
 * arrow all go to the activity's onClick(View). unbind clears the fields and listeners once and
 * throws on any further call.
 */
package com.melnetec.superclean.activity.wechat.voice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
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
 * Binds the views of WeChatVoiceActivity; back, delete and select-all go to onClick.
 */
public class WeChatVoiceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private WeChatVoiceActivity target;

  private View tvDeleteView;
  private View checkBoxView;
  private View ivBackView;

  @UiThread
  public WeChatVoiceActivity_ViewBinding(WeChatVoiceActivity target) {
    // Binds from the window's decor view, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeChatVoiceActivity_ViewBinding(WeChatVoiceActivity target, View source) {
    this.target = target;

    View tvDeleteView = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(tvDeleteView, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    this.tvDeleteView = tvDeleteView;
    tvDeleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The select-all box reaches onClick after it has toggled, so onClick sees its new checked
    // state.
    View checkBoxView = Utils.findRequiredView(source, R.id.check_box, "field 'checkBox' and method 'onClick'");
    target.checkBox = Utils.castView(checkBoxView, R.id.check_box, "field 'checkBox'", CheckBox.class);
    this.checkBoxView = checkBoxView;
    checkBoxView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    target.ivProgress = Utils.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    // Only a listener is attached to the back arrow; the activity has no field for it.
    View ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    this.ivBackView = ivBackView;
    ivBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the fields can still be cleared after the member is nulled.
    WeChatVoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelete = null;
    target.checkBox = null;
    target.recyclerView = null;
    target.llEmpty = null;
    target.rlAd = null;
    target.ivProgress = null;

    // Removing the three listeners drops their references back to the activity.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
