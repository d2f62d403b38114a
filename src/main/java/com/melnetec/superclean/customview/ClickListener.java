package com.melnetec.superclean.customview;

/**
 * The two buttons of ConfirmDialog.
 */
public interface ClickListener {
    void onCancel();

    void onSure();
}
