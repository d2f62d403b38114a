package com.common.android.library_common.application;

import android.app.Application;

import com.common.android.library_common.app.AppContext;

/**
 * Application base: makes the application context available through AppContext.getContext().
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
    }
}
