/*
 * Fills ResultFragment's function list field from the fragment's view and nulls it on unbind. A
 * second unbind throws, because target is cleared first.
 */
package com.melnetec.superclean.activity.result;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

/**
 * Binds the views of ResultFragment.
 * Every view is required, so a layout missing one throws here.
 */
public class ResultFragment_ViewBinding implements Unbinder {
  private ResultFragment target;

  @UiThread
  public ResultFragment_ViewBinding(ResultFragment target, View source) {
    this.target = target;

    // Throws if rv_function is absent from source or is not a RecyclerView.
    target.rvFunction = Utils.findRequiredViewAsType(source, R.id.rv_function, "field 'rvFunction'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFunction = null;
  }
}
