/*
 * Binds PictureCleanActivity's annotated view fields from a root view and sends clicks on the
 * select-all box, the delete button and the back icon to the activity's onClick. The one-argument
 * constructor uses the window's decor view as that root. unbind clears the fields and detaches the
 * listeners; a second call throws IllegalStateException.
 */
package com.melnetec.superclean.activity.cleanpicture;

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

public class PictureCleanActivity_ViewBinding implements Unbinder {
  private PictureCleanActivity target;

  /**
   * The click-bound views are kept so unbind can detach their listeners, including the back icon,
   * which has no field in the activity.
   */
  private View viewCheckBox;

  private View viewTvDelete;

  private View viewIvBack;

  @UiThread
  public PictureCleanActivity_ViewBinding(PictureCleanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureCleanActivity_ViewBinding(final PictureCleanActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws if the id is absent from the layout or the view is not of the given
    // type; the quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.check_box, "field 'checkBox' and method 'onClick'");
    target.checkBox = Utils.castView(view, R.id.check_box, "field 'checkBox'", CheckBox.class);
    viewCheckBox = view;
    // The debouncing listener suppresses repeated taps arriving in quick succession before passing
    // a click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewTvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llStatus = Utils.findRequiredViewAsType(source, R.id.ll_status, "field 'llStatus'", LinearLayout.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.rl_ad, "field 'rlAd'", RelativeLayout.class);
    // The back icon is bound only for its click, so it is looked up without being cast or stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureCleanActivity target = this.target;
    // target is cleared first, so a second unbind finds it null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llEmpty = null;
    target.checkBox = null;
    target.tvDelete = null;
    target.llStatus = null;
    target.rlAd = null;

    // Removing the listeners stops the views from holding references to the activity after
    // unbinding.
    viewCheckBox.setOnClickListener(null);
    viewCheckBox = null;
    viewTvDelete.setOnClickListener(null);
    viewTvDelete = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
