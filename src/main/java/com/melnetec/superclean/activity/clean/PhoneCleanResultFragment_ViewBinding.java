/*
 * Binds the three result text views of PhoneCleanResultFragment and sends taps on iv_back and
 * tv_clean to onBackClick and onCleanClick. The constructor fills the fragment's fields and
 * remembers the two tapped views. Unbind is allowed once; it nulls the fields and detaches both
 * listeners.
 */
package com.melnetec.superclean.activity.clean;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

/**
 * Binds the result texts of PhoneCleanResultFragment and its back and clean clicks.
 */
public class PhoneCleanResultFragment_ViewBinding implements Unbinder {
  private PhoneCleanResultFragment target;

  private View backView;
  private View cleanView;

  @UiThread
  public PhoneCleanResultFragment_ViewBinding(PhoneCleanResultFragment target, View source) {
    this.target = target;

    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvEffect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'mTvEffect'", TextView.class);
    target.mTvRubbish = Utils.findRequiredViewAsType(source, R.id.tv_rubbish, "field 'mTvRubbish'", TextView.class);
    // The local shadows the field of the same name, and the next line copies it over so that
    // unbind reaches the same view.
    View backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    this.backView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    View cleanView = Utils.findRequiredView(source, R.id.tv_clean, "method 'onCleanClick'");
    this.cleanView = cleanView;
    cleanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCleanResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that any later unbind fails at the check above.
    this.target = null;

    target.mTvResult = null;
    target.mTvEffect = null;
    target.mTvRubbish = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer reference it once unbound.
    backView.setOnClickListener(null);
    backView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
