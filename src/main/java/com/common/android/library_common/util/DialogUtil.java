package com.common.android.library_common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.android.library_custom_dialog.CustomDialog;

/**
 * Builds the app's dialogs: around a given content view, or from a title, a message and up to two
 * buttons coloured by the DialogManager's config.
 */
public class DialogUtil {
    private final Context context;

    private DialogUtil(Context context) {
        this.context = context;
    }

    public static DialogUtil with(Context context) {
        return new DialogUtil(context);
    }

    /**
     * With a contentView, the other arguments are not used. Otherwise the title row shows the
     * config's warning icon (warning true), its info icon (false) or none (null). A button without
     * a listener just closes the dialog; a null text leaves the button out.
     */
    public CustomDialog createDialog(Boolean warning, String title, String message,
                                     String leftText, String rightText, View contentView,
                                     View.OnClickListener leftListener,
                                     View.OnClickListener rightListener) {
        DialogConfig config = DialogManager.with(context).getConfig();
        if (contentView != null) {
            return new CustomDialog(context, contentView, config.backgroundColor);
        }

        int padding = dp(20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, dp(8));

        if (warning != null || title != null) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextColor(config.titleColor);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setGravity(Gravity.CENTER_VERTICAL);
            if (warning != null) {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                        warning ? config.warningIcon : config.infoIcon, 0, 0, 0);
                tvTitle.setCompoundDrawablePadding(dp(8));
            }
            layout.addView(tvTitle);
        }
        if (message != null) {
            TextView tvMessage = new TextView(context);
            tvMessage.setText(message);
            tvMessage.setTextColor(config.messageColor);
            tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tvMessage.setPadding(0, dp(12), 0, dp(12));
            layout.addView(tvMessage);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView tvLeft = addButton(buttons, leftText, config.buttonColor);
        TextView tvRight = addButton(buttons, rightText, config.buttonColor);
        layout.addView(buttons);

        CustomDialog dialog = new CustomDialog(context, layout, config.backgroundColor);
        setButtonListener(tvLeft, leftListener, dialog);
        setButtonListener(tvRight, rightListener, dialog);
        return dialog;
    }

    private TextView addButton(LinearLayout buttons, String text, int color) {
        if (text == null) {
            return null;
        }
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(dp(16), dp(12), dp(16), dp(12));
        buttons.addView(button);
        return button;
    }

    private void setButtonListener(TextView button, View.OnClickListener listener,
                                   final CustomDialog dialog) {
        if (button == null) {
            return;
        }
        if (listener != null) {
            button.setOnClickListener(listener);
        } else {
            button.setOnClickListener(v -> dialog.dismiss());
        }
    }

    private int dp(float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
