/*
 * Fills RedPacketAnimActivity's parent layout and Lottie view from its layout and clears both on
 * unbind, throwing if unbind is called a second time.
 */
package com.melnetec.superclean.activity.redpacket;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.melnetec.superclean.R;

/**
 * Binds the views of RedPacketAnimActivity. Both views are required, so a missing id throws during
 * binding.
 */
public class RedPacketAnimActivity_ViewBinding implements Unbinder {
  private RedPacketAnimActivity target;

  @UiThread
  public RedPacketAnimActivity_ViewBinding(RedPacketAnimActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketAnimActivity_ViewBinding(RedPacketAnimActivity target, View source) {
    this.target = target;

    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", RelativeLayout.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_anim, "field 'lottieAnimationView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is cleared before the fields, so the null check catches a repeated unbind.
    RedPacketAnimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlParent = null;
    target.lottieAnimationView = null;
  }
}
