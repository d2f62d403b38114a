package com.common.android.library_common.util_ui;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment base: back and finish for the host activity, a main-thread handler, and EventBus
 * registration on request (dropped again in onDestroy).
 */
public class FG_Base extends Fragment {

    /** Main-thread handler for posting UI work. */
    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Registers this fragment with EventBus at once, so events posted right after the call (e.g.
     * from onCreateView) arrive. The fragment must have a @Subscribe method.
     */
    protected void setEventBusEnabled(boolean enabled) {
        if (enabled && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Back as if the user pressed it, so the host's own back handling runs.
     */
    public void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
