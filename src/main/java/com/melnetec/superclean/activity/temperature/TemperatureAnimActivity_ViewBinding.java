/*
 * Fills TemperatureAnimActivity's Lottie view, temperature text and gradient view from its layout
 * and clears them on unbind.
 */
package com.melnetec.superclean.activity.temperature;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import com.melnetec.superclean.R;
import com.melnetec.superclean.customview.GradienteView;

/**
 * Binds the views of TemperatureAnimActivity.
 * Every view is required, so a layout missing one throws here.
 */
public class TemperatureAnimActivity_ViewBinding implements Unbinder {
  private TemperatureAnimActivity target;

  @UiThread
  public TemperatureAnimActivity_ViewBinding(TemperatureAnimActivity target) {
    // Binding against the decor view needs the activity's content set first, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemperatureAnimActivity_ViewBinding(TemperatureAnimActivity target, View source) {
    this.target = target;

    target.lottie = Utils.findRequiredViewAsType(source, R.id.lottie_anim, "field 'lottie'", LottieAnimationView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.gradientView = Utils.findRequiredViewAsType(source, R.id.gradient_view, "field 'gradientView'", GradienteView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so calling unbind twice throws rather than nulling the
    // fields twice.
    TemperatureAnimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these activity fields are null, so any code that touches them later fails.
    target.lottie = null;
    target.tvTemperature = null;
    target.gradientView = null;
  }
}
