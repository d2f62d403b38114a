package com.melnetec.superclean.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.common.android.library_common.util_ui.AC_Base;
import com.melnetec.superclean.bean.eventtypes.ET_AC_Main_Base;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the main screen and the speed-test pages: registers the page on the EventBus for its
 * whole life (subclasses add their own @Subscribe methods) and gives it a main-thread handler.
 */
public class AC_Main_Base extends AC_Base {

    protected Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_AC_Main_Base event) {
    }
}
