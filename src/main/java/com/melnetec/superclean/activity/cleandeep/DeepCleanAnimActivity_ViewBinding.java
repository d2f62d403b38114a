/*
 * Finds the gradient background, the animation image and the progress text of
 * DeepCleanAnimActivity, stores them in its fields, and clears them again on unbind. There are no
 * click bindings.
 */
package com.melnetec.superclean.activity.cleandeep;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;
import com.melnetec.superclean.customview.GradienteView;

/**
 * Binds the gradient background, animation and size views of DeepCleanAnimActivity.
 */
public class DeepCleanAnimActivity_ViewBinding implements Unbinder {
  private DeepCleanAnimActivity target;

  /**
   * Activity form: looks in the window's decor view, so the content view has to be set before this
   * runs.
   */
  @UiThread
  public DeepCleanAnimActivity_ViewBinding(DeepCleanAnimActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeepCleanAnimActivity_ViewBinding(DeepCleanAnimActivity target, View source) {
    this.target = target;

    // GradienteView is the app's own view class; a view of any other type under gradient_view
    // fails the lookup.
    target.gradientView = Utils.findRequiredViewAsType(source, R.id.gradient_view, "field 'gradientView'", GradienteView.class);
    target.ivAnim = Utils.findRequiredViewAsType(source, R.id.iv_anim, "field 'ivAnim'", ImageView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeepCleanAnimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target doubles as the bound flag: once it is null, a further unbind throws at the check
    // above.
    this.target = null;

    target.gradientView = null;
    target.ivAnim = null;
    target.tvProgress = null;
  }
}
