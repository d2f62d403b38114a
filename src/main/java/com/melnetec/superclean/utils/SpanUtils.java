package com.melnetec.superclean.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours the characters start (inclusive) to end (exclusive) of a text.
 */
public class SpanUtils {

    /**
     * color is a colour string such as "#FF2929".
     */
    public static SpannableStringBuilder highlight(String text, int start, int end, String color) {
        return highlight(text, start, end, Color.parseColor(color));
    }

    public static SpannableStringBuilder highlight(String text, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
