/*
 * Binds the root frame, the title, the size texts and the pinned-header expandable junk list of
 * PhoneRubbishFragment. The back row and the clean-result text are both stored in fields and wired
 * to the same onClick, which receives the tapped view. Unbind is allowed once; it nulls every
 * field and detaches both listeners.
 */
package com.melnetec.superclean.activity.clean;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.android.library_common.fragment.customview.PinnedHeaderExpandableListView;
import com.melnetec.superclean.R;

/**
 * Binds the junk list views of PhoneRubbishFragment; back and the clean button both go to onClick.
 */
public class PhoneRubbishFragment_ViewBinding implements Unbinder {
  private PhoneRubbishFragment target;

  private View backView;
  private View cleanView;

  @UiThread
  public PhoneRubbishFragment_ViewBinding(PhoneRubbishFragment target, View source) {
    this.target = target;

    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFlRoot'", FrameLayout.class);
    // One lookup serves both the field and the click binding, and the description names both so
    // that a missing id reports each use.
    View backView = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onClick'");
    // castView checks that the found view is a LinearLayout, and fails with the field name if the
    // layout uses another type.
    target.mLlBack = Utils.castView(backView, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    this.backView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, passed through so the shared onClick gets the back row here and
        // the clean text in the listener below.
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.tv_total_size = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tv_total_size'", TextView.class);
    target.tv_total_unit = Utils.findRequiredViewAsType(source, R.id.tv_total_unit, "field 'tv_total_unit'", TextView.class);
    target.tv_select_size = Utils.findRequiredViewAsType(source, R.id.tv_select_size, "field 'tv_select_size'", TextView.class);
    target.mLvRublish = Utils.findRequiredViewAsType(source, R.id.lv_rublish, "field 'mLvRublish'", PinnedHeaderExpandableListView.class);
    View cleanView = Utils.findRequiredView(source, R.id.tv_clean_result, "field 'tv_clean_result' and method 'onClick'");
    target.tv_clean_result = Utils.castView(cleanView, R.id.tv_clean_result, "field 'tv_clean_result'", TextView.class);
    this.cleanView = cleanView;
    cleanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneRubbishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else so a repeated unbind stops at the check above.
    this.target = null;

    target.mFlRoot = null;
    target.mLlBack = null;
    target.mTvTitle = null;
    target.tv_total_size = null;
    target.tv_total_unit = null;
    target.tv_select_size = null;
    target.mLvRublish = null;
    target.tv_clean_result = null;

    // The anonymous listeners hold the fragment, so they are removed here as well as the view
    // references being nulled.
    backView.setOnClickListener(null);
    backView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
