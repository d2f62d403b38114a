package com.melnetec.superclean.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round gauge filled from the bottom up to a percentage, its surface drawn as a Bezier wave, with
 * the percentage in the middle. Green when the state is normal, red when it needs cleaning.
 */
public class BezierCurvePercentView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float percent;
    private boolean normal;

    public BezierCurvePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param percent the filled part, 0 to 1
     * @param normal  true after a clean (green), false while cleaning is due (red)
     */
    public void setPercent(float percent, boolean normal) {
        this.percent = percent;
        this.normal = normal;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        int color = normal ? Color.parseColor("#00C459") : Color.parseColor("#FF2929");

        path.reset();
        path.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(40, Color.red(color), Color.green(color), Color.blue(color)));
        canvas.drawPath(path, paint);

        // The wave line sits at the fill level and rises and falls by a twentieth of the height.
        float level = h * (1 - percent);
        float amplitude = h / 20;
        path.reset();
        path.moveTo(0, level);
        path.quadTo(w / 4, level - amplitude, w / 2, level);
        path.quadTo(w * 3 / 4, level + amplitude, w, level);
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        paint.setColor(color);
        canvas.drawPath(path, paint);
        canvas.restore();

        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(h / 5);
        canvas.drawText((int) (percent * 100) + "%", w / 2, h / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
