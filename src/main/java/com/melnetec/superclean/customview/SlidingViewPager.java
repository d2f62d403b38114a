/*
 * Both touch paths check scrollEnabled first, and while it is false super is never reached.
 * Touches then go on to the pages, and setCurrentItem still changes pages.
 */
package com.melnetec.superclean.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off; pages can still be changed from code.
 */
public class SlidingViewPager extends ViewPager {
    /**
     * Public and read on every touch event, so a change takes effect from the next event.
     */
    public boolean scrollEnabled = true;

    public SlidingViewPager(Context context) {
        super(context);
    }

    public SlidingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
