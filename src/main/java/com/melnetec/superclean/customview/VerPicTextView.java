package com.melnetec.superclean.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical card: the picture and title given as children in the layout, then an info line below
 * them that setHighlightText fills.
 */
public class VerPicTextView extends LinearLayout {
    private final TextView infoView;

    public VerPicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        infoView = new TextView(context);
        infoView.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the layout's own children, so the info line sits at the bottom.
        addView(infoView);
    }

    /**
     * Shows text with the characters from start (inclusive) to end (exclusive) in the given colour,
     * e.g. "#FF2929".
     */
    public void setHighlightText(String text, int start, int end, String color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        infoView.setText(span);
    }
}
