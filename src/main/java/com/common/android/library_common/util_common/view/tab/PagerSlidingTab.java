package com.common.android.library_common.util_common.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab titles (the pager adapter's page titles) with an indicator line under the current
 * one that follows the pager as it scrolls. Tapping a title shows its page.
 */
public class PagerSlidingTab extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private ViewPager pager;
    private int currentPosition;
    private float currentOffset;
    private int textColor = Color.DKGRAY;
    private int selectedTextColor = Color.BLACK;
    private int textSizePx;
    private Typeface typeface;
    private int typefaceStyle = Typeface.NORMAL;

    public PagerSlidingTab(Context context) {
        this(context, null);
    }

    public PagerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density + 0.5f);
        textSizePx = (int) (14 * density);
        indicatorPaint.setColor(selectedTextColor);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        currentPosition = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentOffset = positionOffset;
                scrollToTab(position, positionOffset);
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabStyles();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    /** Rebuilds the titles from the pager's adapter. */
    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        int selected = pager == null ? 0 : pager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            tab.setTypeface(typeface, typefaceStyle);
            tab.setTextColor(i == selected ? selectedTextColor : textColor);
        }
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            scrollTo(tab.getLeft() + (int) (tab.getWidth() * offset) - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentOffset > 0f && next != null) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    public void setTabSelectedTextColorResource(int colorRes) {
        selectedTextColor = ContextCompat.getColor(getContext(), colorRes);
        updateTabStyles();
    }

    public void setIndicatorColorResource(int colorRes) {
        indicatorPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    public void setTypeface(Typeface typeface, int style) {
        this.typeface = typeface;
        typefaceStyle = style;
        updateTabStyles();
    }

    /** Size in pixels. */
    public void setTextSize(int textSizePx) {
        this.textSizePx = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }
}
