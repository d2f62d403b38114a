package com.common.android.library_common.util.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds solid shape backgrounds with an optional stroke.
 */
public class ShapeDrawableHelper {

    public enum ShapeType {
        RECTANGLE(GradientDrawable.RECTANGLE);

        final int shape;

        ShapeType(int shape) {
            this.shape = shape;
        }
    }

    /**
     * Same corner radius (px) on all four corners.
     */
    public static GradientDrawable createDrawable(Context context, ShapeType type, int fillColor,
                                                  int strokeColor, float strokeWidthDp, float radius) {
        return createDrawable(context, type, fillColor, strokeColor, strokeWidthDp,
                new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    /**
     * radii: x and y radius (px) for top-left, top-right, bottom-right and bottom-left, in that
     * order. A stroke width of 0 draws no stroke.
     */
    public static GradientDrawable createDrawable(Context context, ShapeType type, int fillColor,
                                                  int strokeColor, float strokeWidthDp, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(type.shape);
        drawable.setColor(fillColor);
        drawable.setCornerRadii(radii);
        if (strokeWidthDp > 0) {
            float density = context.getResources().getDisplayMetrics().density;
            drawable.setStroke((int) (strokeWidthDp * density + 0.5f), strokeColor);
        }
        return drawable;
    }
}
