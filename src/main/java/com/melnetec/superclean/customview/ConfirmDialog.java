/*
 * Wraps a platform Dialog built from the alert layout, sized to the screen width minus a margin on
 * each side, centred, and not closed by touches outside it. Callers chain the text setters and
 * setButtonListener, then call show. Button taps only reach the supplied listener, so the listener
 * must call dismiss to close the dialog. mapAdContainer hands the layout's ad area to other code
 * under a caller-chosen key.
 */
package com.melnetec.superclean.customview;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import com.melnetec.superclean.R;

import java.util.HashMap;

public class ConfirmDialog {
    private final Dialog dialog;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView cancelView;
    private final TextView sureView;
    private final ViewGroup adContainer;

    public ConfirmDialog(Context context) {
        dialog = new Dialog(context);
        // Inflating with a null root drops the layout root's own size params, so the window
        // attributes set below decide the dialog size.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.popup_e_bg);
        final WindowManager.LayoutParams params = window.getAttributes();
        // For example, a 1080 px screen with the dimension resolving to 30 px gives 1080 - 60 =
        // 1020 px; the float result is truncated by the int cast.
        params.width = (int) (UIUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.sbl_dip_20) * 2);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Only outside touches are blocked; the back key can still cancel, because setCancelable
        // is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        cancelView = view.findViewById(R.id.tv_cancel);
        sureView = view.findViewById(R.id.tv_sure);
        adContainer = view.findViewById(R.id.rl_ad);
    }

    public ConfirmDialog setContentSpannable(SpannableStringBuilder spannableStringBuilder) {
        contentView.setText(spannableStringBuilder);
        return this;
    }

    public ConfirmDialog setContentText(String content) {
        contentView.setText(content);
        return this;
    }

    public ConfirmDialog setCancelText(String content) {
        cancelView.setText(content);
        return this;
    }

    public ConfirmDialog setSureText(String content) {
        sureView.setText(content);
        return this;
    }

    public ConfirmDialog setTitleText(String content) {
        titleView.setText(content);
        return this;
    }

    /**
     * Neither handler dismisses the dialog; listener code decides when to call dismiss.
     */
    public ConfirmDialog setButtonListener(@NonNull final ClickListener listener) {
        sureView.setOnClickListener(v -> listener.onSure());
        cancelView.setOnClickListener(v -> listener.onCancel());
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Each call builds a new single-entry map, so repeated calls never share or accumulate
     * entries.
     */
    public HashMap<String, ViewGroup> mapAdContainer(String key) {
        HashMap<String, ViewGroup> containerMap = new HashMap<>();
        containerMap.put(key, adContainer);
        return containerMap;
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
