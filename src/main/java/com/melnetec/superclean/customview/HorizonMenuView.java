package com.melnetec.superclean.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Horizontal menu row: the icon and title given as children in the layout, then a content text at
 * the right end that setContent fills.
 */
public class HorizonMenuView extends LinearLayout {
    private final TextView contentView;

    public HorizonMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        contentView = new TextView(context);
        contentView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the layout's own children and given the remaining width, so the text sits at
        // the right end of the row.
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
