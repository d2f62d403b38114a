/*
 * Draws a speed dial: a grey 270 degree track with a green arc over it whose sweep is
 * completeDegree. setCompleteDegreeWithAddReduce turns a speed into an angle with toDegree. It
 * then animates the arc over 200 ms from its current angle, cancelling any running animation
 * first. reset cancels and clears the arc to zero. The scale is linear within each pair of
 * neighbouring MARKS values.
 */
package com.melnetec.superclean.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Speed-test gauge: a 270 degree dial on a stepped MB/s scale (0, 1, 2, 5, 10, 20, 50, 100, each
 * step the same angle). The coloured arc moves up or down to the latest speed.
 */
public class DownloadLock extends View {
    private static final float[] MARKS = {0, 1, 2, 5, 10, 20, 50, 100};
    /**
     * Android measures angles clockwise from three o'clock, so 135 starts at the lower left. The
     * 270 degree sweep ends at the lower right, leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float completeDegree;
    private ValueAnimator animator;

    public DownloadLock(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels, shared by both paints so the two arcs overlap exactly.
        float stroke = 12 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#E6E6E6"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Round ends go on the moving arc only; the track keeps flat ends.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#00C459"));
    }

    /**
     * Moves the arc from where it is now to the given speed in MB/s.
     */
    public void setCompleteDegreeWithAddReduce(float speed) {
        // Cancelling leaves completeDegree wherever the old animation stopped, so the new one
        // starts from the arc's visible position instead of jumping.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(completeDegree, toDegree(speed));
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            completeDegree = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        completeDegree = 0;
        invalidate();
    }

    private static float toDegree(float speed) {
        // Seven equal steps, each 270/7, about 38.57 degrees.
        float step = SWEEP_ANGLE / (MARKS.length - 1);
        for (int i = 0; i < MARKS.length - 1; i++) {
            if (speed < MARKS[i + 1]) {
                // Example: speed 7 first falls below MARKS[5]=10 at i=4, so the angle is 38.57 ×
                // (4 + (7−5)/5) = 38.57 × 4.4, about 169.7. A negative speed stops at i=0, and
                // Math.max clamps it to 0 degrees.
                return step * (i + Math.max(0, speed - MARKS[i]) / (MARKS[i + 1] - MARKS[i]));
            }
        }
        // Reached only for speeds of 100 or more, which fill the whole dial.
        return SWEEP_ANGLE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke so the thick line stays inside the view instead of
        // being clipped at the edges.
        float half = trackPaint.getStrokeWidth() / 2;
        // Takes the smaller side so the dial stays round, anchored top-left in a non-square view.
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        canvas.drawArc(oval, START_ANGLE, completeDegree, false, progressPaint);
    }
}
