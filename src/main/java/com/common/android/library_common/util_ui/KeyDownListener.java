package com.common.android.library_common.util_ui;

import android.view.KeyEvent;

/**
 * A fragment that wants the key presses of its AC_ContainFGBase host.
 */
public interface KeyDownListener {

    void onKeyDown(int keyCode, KeyEvent event);
}
