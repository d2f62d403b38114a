package com.common.android.library_common.util;

import android.content.Context;

/**
 * Holds the app-wide DialogConfig. Until one is set, the Builder's defaults apply.
 */
public class DialogManager {
    private static DialogConfig config;
    private final Context context;

    private DialogManager(Context context) {
        this.context = context;
    }

    public static DialogManager with(Context context) {
        return new DialogManager(context);
    }

    public void setConfig(DialogConfig dialogConfig) {
        config = dialogConfig;
    }

    DialogConfig getConfig() {
        if (config == null) {
            return new DialogConfig.Builder(context).build();
        }
        return config;
    }
}
