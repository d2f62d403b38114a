/*
 * Draws a filled triangle whose base lies on the view's bottom edge and whose apex points up,
 * centred on anchorX. onPositionDataProvide supplies the title bounds, and each onPageScrolled
 * call moves anchorX between the centres of two neighbouring titles and invalidates so onDraw
 * repaints. Until bounds arrive, both drawing and scrolling do nothing.
 */
package com.melnetec.superclean.activity.wechat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * A small triangle pointing up at the bottom of the tab bar, under the middle of the current title;
 * it slides from title to title as the pager scrolls.
 */
public class TriangleIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private List<PositionData> positions = new ArrayList<>();
    private int triangleWidth;
    private int triangleHeight;
    /**
     * Horizontal centre of the triangle in view pixels; starts at 0 and changes only in
     * onPageScrolled.
     */
    private float anchorX;
    /**
     * Last selected page, used to place the triangle again when new bounds arrive without a
     * scroll.
     */
    private int currentPosition;

    public TriangleIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setTriangleWidth(int triangleWidth) {
        this.triangleWidth = triangleWidth;
    }

    public void setTriangleHeight(int triangleHeight) {
        this.triangleHeight = triangleHeight;
    }

    public void setLineColor(int color) {
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positions.isEmpty()) {
            return;
        }
        path.reset();
        // With width 60 and anchorX 100 the base corners sit at x 70 and 130, and the apex is
        // triangleHeight above the bottom; a width of 0 draws nothing visible.
        path.moveTo(anchorX - triangleWidth / 2f, getHeight());
        path.lineTo(anchorX + triangleWidth / 2f, getHeight());
        path.lineTo(anchorX, getHeight() - triangleHeight);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions.isEmpty()) {
            return;
        }
        // Both indices are clamped to the last tab, so on the last page next equals current and
        // the triangle stays put instead of reading past the list.
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        float currentX = (current.mLeft + current.mRight) / 2f;
        float nextX = (next.mLeft + next.mRight) / 2f;
        // Linear blend of the two centres: current 0..100 (centre 50), next 200..300 (centre 250),
        // offset 0.25 gives 50 + 200 × 0.25 = 100.
        anchorX = currentX + (nextX - currentX) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
        // Offset 0 snaps the triangle under the centre of the remembered page.
        onPageScrolled(currentPosition, 0, 0);
    }
}
