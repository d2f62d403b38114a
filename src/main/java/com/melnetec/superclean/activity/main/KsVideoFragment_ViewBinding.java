/*
 * Connects KsVideoFragment to its layout. The constructor looks up the retry button, the
 * no-network panel and the hint text, stores them in the fragment and wires the button to retry.
 * unbind reverses all of this.
 */
package com.melnetec.superclean.activity.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnetec.superclean.R;

public class KsVideoFragment_ViewBinding implements Unbinder {
  private KsVideoFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewRetryBtn;

  @UiThread
  public KsVideoFragment_ViewBinding(final KsVideoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if retry_btn is absent from source, and the quoted text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.retry_btn, "field 'retryBtn' and method 'retry'");
    target.retryBtn = Utils.castView(view, R.id.retry_btn, "field 'retryBtn'", AppCompatButton.class);
    viewRetryBtn = view;
    // The listener captures the fragment and passes every debounced click to retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.retry(v);
      }
    });
    target.noNetworkLl = Utils.findRequiredViewAsType(source, R.id.no_network_ll, "field 'noNetworkLl'", LinearLayout.class);
    target.tvHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint_text, "field 'tvHintText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KsVideoFragment target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retryBtn = null;
    target.noNetworkLl = null;
    target.tvHintText = null;

    // Removing the listener drops its captured reference to the fragment.
    viewRetryBtn.setOnClickListener(null);
    viewRetryBtn = null;
  }
}
