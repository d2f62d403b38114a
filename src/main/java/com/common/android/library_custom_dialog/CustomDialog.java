package com.common.android.library_custom_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A dialog that shows one content view in a rounded panel 85% of the screen wide. Back and an
 * outside tap can be switched off separately.
 */
public class CustomDialog extends Dialog {

    private final FrameLayout panel;
    private final GradientDrawable panelBackground;
    private boolean backCancelable = true;

    public CustomDialog(Context context, View contentView, int backgroundColor) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        panelBackground = new GradientDrawable();
        panelBackground.setColor(backgroundColor);
        panel = new FrameLayout(context);
        panel.setBackground(panelBackground);
        // The content is clipped to the panel's rounded outline.
        panel.setClipToOutline(true);
        panel.addView(contentView);
        setContentView(panel);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (metrics.widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Rounds the panel's corners; the radius is in dp.
     */
    public CustomDialog setCornerRadius(float radiusDp) {
        panelBackground.setCornerRadius(radiusDp * getContext().getResources().getDisplayMetrics().density);
        panel.invalidateOutline();
        return this;
    }

    public CustomDialog setBackCancelable(boolean cancelable) {
        backCancelable = cancelable;
        return this;
    }

    public CustomDialog setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    @Override
    public void onBackPressed() {
        if (backCancelable) {
            super.onBackPressed();
        }
    }
}
