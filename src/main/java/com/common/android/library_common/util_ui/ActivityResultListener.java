package com.common.android.library_common.util_ui;

import android.content.Intent;

/**
 * Receives the host activity's onActivityResult.
 */
public interface ActivityResultListener {

    void onActivityResultReceived(int requestCode, int resultCode, Intent data);
}
