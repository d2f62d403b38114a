/*
 * Animates its own background colour linearly over duration milliseconds. It blends start to
 * middle in the first half and middle to end in the second, using FileSizeFormatter.blendColor.
 * Each frame sets the background and hands the same colour to the listener. A new startGradient
 * cancels the previous animation, and detaching from the window cancels it too.
 */
package com.melnetec.superclean.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.melnetec.superclean.utils.FileSizeFormatter;

/**
 * Background that turns from a start colour through a middle colour to an end colour over a given
 * time, telling a listener each colour (the screens tint the status bar with it). A colour given
 * as 0 takes the default of that stop: green, yellow, red.
 */
public class GradienteView extends View {
    private static final int DEFAULT_START_COLOR = 0xFF00C459;
    private static final int DEFAULT_MIDDLE_COLOR = 0xFFFFB300;
    private static final int DEFAULT_END_COLOR = 0xFFFD6F5C;

    private ValueAnimator animator;

    public GradienteView(Context context) {
        super(context);
        // Starts at the default first stop, so the view is green before startGradient runs.
        setBackgroundColor(DEFAULT_START_COLOR);
    }

    public GradienteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(DEFAULT_START_COLOR);
    }

    public void startGradient(long duration, int startColor, int middleColor, int endColor, final GradientListener listener) {
        // 0 means "not given", so fully transparent black cannot be chosen as a stop.
        final int start = startColor == 0 ? DEFAULT_START_COLOR : startColor;
        final int middle = middleColor == 0 ? DEFAULT_MIDDLE_COLOR : middleColor;
        final int end = endColor == 0 ? DEFAULT_END_COLOR : endColor;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(duration);
        // Linear, so equal time brings equal colour change; ValueAnimator's default interpolator
        // would ease in and out instead.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                // Example: fraction 0.3 blends start to middle at 0.6, and fraction 0.75 blends
                // middle to end at 0.5. At exactly 0.5 the second branch runs with 0.
                int color = fraction < 0.5F
                        ? FileSizeFormatter.blendColor(fraction * 2F, start, middle)
                        : FileSizeFormatter.blendColor((fraction - 0.5F) * 2F, middle, end);
                setBackgroundColor(color);
                // The listener may be null; the background changes either way.
                if (listener != null) {
                    listener.onColorChanged(color);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops further updates, so neither the background nor the listener
        // changes for a view that is no longer attached.
        if (animator != null) {
            animator.cancel();
        }
    }

    public interface GradientListener {
        void onColorChanged(int color);
    }
}
