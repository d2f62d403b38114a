/*
 * Tab titles follow the indicator's callbacks. onEnter and onLeave blend the colour and size by
 * the swipe fraction, and onSelected and onDeselected snap to the end states and switch the bold
 * typeface when that is on. Set both colours before the first callback, since each starts at 0
 * until its setter runs.
 */
package com.melnetec.superclean.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import com.melnetec.superclean.utils.FileSizeFormatter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title that turns from the normal to the selected colour and grows from minScale to full
 * size as its page comes in, and back as it leaves.
 */
public class ScaleTransitionPagerTitleView extends TextView implements IPagerTitleView {
    private int normalColor;
    private int selectedColor;
    /**
     * Scale of an unselected title; the transitions interpolate linearly between this value and 1.
     */
    private float minScale = 0.75f;
    private boolean boldTextWhenSelected;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setBoldTextWhenSelected(boolean boldTextWhenSelected) {
        this.boldTextWhenSelected = boldTextWhenSelected;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setScale(1.0f);
        // The typeface changes only here and in onDeselected, never partway through a swipe.
        if (boldTextWhenSelected) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setScale(minScale);
        if (boldTextWhenSelected) {
            setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent) {
        setTextColor(FileSizeFormatter.blendColor(leavePercent, selectedColor, normalColor));
        // Scale falls linearly from 1 at leavePercent 0 to minScale at 1; with minScale 0.75 and
        // leavePercent 0.4 it is 1 - 0.25 × 0.4 = 0.9.
        setScale(1.0f + (minScale - 1.0f) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent) {
        setTextColor(FileSizeFormatter.blendColor(enterPercent, normalColor, selectedColor));
        // Mirror of onLeave, with the colour arguments in swapped order; with minScale 0.75 and
        // enterPercent 0.4 the scale is 0.75 + 0.25 × 0.4 = 0.85.
        setScale(minScale + (1.0f - minScale) * enterPercent);
    }

    /**
     * Both axes get the same factor, so the text keeps its proportions.
     */
    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
