/*
 * Binds the list, the selection bar, the empty view, the tip views and the clean button of
 * DeepCleanActivity. Taps on the clean button and the back arrow go to the activity's single
 * onClick along with the tapped view. The one-argument constructor searches the whole window.
 * Unbind clears every field and both listeners, and may run only once.
 */
package com.melnetec.superclean.activity.cleandeep;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.android.library_common.fragment.customview.PinnedHeaderExpandableListView;
import com.melnetec.superclean.R;

/**
 * Binds the list, selection bar and empty view of DeepCleanActivity; back and the clean button
 * both go to onClick.
 */
public class DeepCleanActivity_ViewBinding implements Unbinder {
  private DeepCleanActivity target;

  private View backView;
  private View opCleanView;

  /**
   * For activities: searches from the window's decor view, the root above the content view, so
   * setContentView must have run first.
   */
  @UiThread
  public DeepCleanActivity_ViewBinding(DeepCleanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeepCleanActivity_ViewBinding(DeepCleanActivity target, View source) {
    this.target = target;

    target.op_clean_root = Utils.findRequiredViewAsType(source, R.id.op_clean_root, "field 'op_clean_root'", RelativeLayout.class);
    // Field name and id differ here: the field lvRubbish is found under phelv_rubbish.
    target.lvRubbish = Utils.findRequiredViewAsType(source, R.id.phelv_rubbish, "field 'lvRubbish'", PinnedHeaderExpandableListView.class);
    target.rl_select_junk = Utils.findRequiredViewAsType(source, R.id.rl_select_junk, "field 'rl_select_junk'", RelativeLayout.class);
    target.select_junk_unit = Utils.findRequiredViewAsType(source, R.id.select_junk_unit, "field 'select_junk_unit'", TextView.class);
    target.select_junk = Utils.findRequiredViewAsType(source, R.id.select_junk, "field 'select_junk'", TextView.class);
    target.tv_find_file_size = Utils.findRequiredViewAsType(source, R.id.tv_find_file_size, "field 'tv_find_file_size'", TextView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.iv_go_select_tip = Utils.findRequiredViewAsType(source, R.id.iv_go_select_tip, "field 'iv_go_select_tip'", ImageView.class);
    target.tv_go_select_tip = Utils.findRequiredViewAsType(source, R.id.tv_go_select_tip, "field 'tv_go_select_tip'", TextView.class);
    // Found once and used twice: it is cast into tv_op_clean and kept in opCleanView for the click
    // binding and for unbind.
    View opCleanView = Utils.findRequiredView(source, R.id.tv_op_clean, "field 'tv_op_clean' and method 'onClick'");
    target.tv_op_clean = Utils.castView(opCleanView, R.id.tv_op_clean, "field 'tv_op_clean'", TextView.class);
    this.opCleanView = opCleanView;
    // Clicks are debounced across all ButterKnife-bound views, so a quick second tap on either
    // button is ignored until the main thread posts back.
    opCleanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back arrow is bound only for clicks, so backView is its sole reference, kept for unbind.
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
    DeepCleanActivity target = this.target;
    // Fails on a second call, since the first call nulled target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.op_clean_root = null;
    target.lvRubbish = null;
    target.rl_select_junk = null;
    target.select_junk_unit = null;
    target.select_junk = null;
    target.tv_find_file_size = null;
    target.ll_empty = null;
    target.iv_go_select_tip = null;
    target.tv_go_select_tip = null;
    target.tv_op_clean = null;

    // Detaching both listeners drops the anonymous classes that capture the activity.
    opCleanView.setOnClickListener(null);
    opCleanView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
