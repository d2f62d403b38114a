/*
 * Connects AudioCleanActivity's annotated fields to views found by id under a root view, and
 * routes clicks on the header checkbox, the delete button and the back arrow to the activity's
 * single onClick. The clicked views are also kept here so unbind can detach their listeners.
 * unbind clears those references and the activity's view fields, and it may run only once.
 */
package com.melnetec.superclean.activity.cleanaudio;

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

public class AudioCleanActivity_ViewBinding implements Unbinder {
  private AudioCleanActivity target;

  private View checkBoxView;
  private View deleteView;
  private View backView;

  @UiThread
  public AudioCleanActivity_ViewBinding(AudioCleanActivity target) {
    // With no root given, lookups start from the window's decor view, so the activity's content
    // view must already be set when binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioCleanActivity_ViewBinding(AudioCleanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or holds another view type; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    View checkBoxView = Utils.findRequiredView(source, R.id.check_box, "field 'checkBox' and method 'onClick'");
    target.checkBox = Utils.castView(checkBoxView, R.id.check_box, "field 'checkBox'", CheckBox.class);
    this.checkBoxView = checkBoxView;
    // DebouncingOnClickListener ignores further clicks until its reset, posted after the current
    // click, runs on the main thread, so a fast double tap reaches onClick once.
    checkBoxView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    View deleteView = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(deleteView, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    this.deleteView = deleteView;
    deleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    View backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    this.backView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioCleanActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of repeating the
    // teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llEmpty = null;
    target.checkBox = null;
    target.llStatus = null;
    target.tvDelete = null;
    target.rlAd = null;

    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
