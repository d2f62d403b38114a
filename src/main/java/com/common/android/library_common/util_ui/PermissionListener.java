/*
 * Callback that AC_Base calls with each permission result, after the activity's own handling.
 */
package com.common.android.library_common.util_ui;

import androidx.annotation.NonNull;

/**
 * Receives the host activity's onRequestPermissionsResult.
 */
public interface PermissionListener {

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
