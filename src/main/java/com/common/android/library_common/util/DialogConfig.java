package com.common.android.library_common.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colours and icons used by the dialogs that DialogUtil builds from a title, a message and
 * buttons. The Builder resolves colour resources when they are set.
 */
public class DialogConfig {
    final int backgroundColor;
    final int titleColor;
    final int messageColor;
    final int buttonColor;
    final int warningIcon;
    final int infoIcon;

    private DialogConfig(Builder builder) {
        backgroundColor = builder.backgroundColor;
        titleColor = builder.titleColor;
        messageColor = builder.messageColor;
        buttonColor = builder.buttonColor;
        warningIcon = builder.warningIcon;
        infoIcon = builder.infoIcon;
    }

    public static class Builder {
        private final Context context;
        private int backgroundColor;
        private int titleColor;
        private int messageColor;
        private int buttonColor;
        private int warningIcon = android.R.drawable.ic_dialog_alert;
        private int infoIcon = android.R.drawable.ic_dialog_info;

        public Builder(Context context) {
            this.context = context;
            backgroundColor = ContextCompat.getColor(context, android.R.color.white);
            titleColor = ContextCompat.getColor(context, android.R.color.black);
            messageColor = ContextCompat.getColor(context, android.R.color.darker_gray);
            buttonColor = ContextCompat.getColor(context, android.R.color.black);
        }

        public Builder backgroundColor(int colorRes) {
            backgroundColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder titleColor(int colorRes) {
            titleColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder messageColor(int colorRes) {
            messageColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder buttonColor(int colorRes) {
            buttonColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder warningIcon(int drawableRes) {
            warningIcon = drawableRes;
            return this;
        }

        public Builder infoIcon(int drawableRes) {
            infoIcon = drawableRes;
            return this;
        }

        public DialogConfig build() {
            return new DialogConfig(this);
        }
    }
}
