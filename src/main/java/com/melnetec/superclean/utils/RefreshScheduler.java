package com.melnetec.superclean.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melnetec.superclean.bean.eventtypes.ET_Clean;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts ET_Clean(taskId) on the main thread after a delay, so the card with that task id redraws
 * once its clean window has passed. A new schedule for an id replaces the pending one.
 */
public class RefreshScheduler {
    private static final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            EventBus.getDefault().post(new ET_Clean(msg.what));
        }
    };

    /**
     * A delay of 0 or less posts at once.
     */
    public static void schedule(int taskId, long delayMillis) {
        handler.removeMessages(taskId);
        handler.sendEmptyMessageDelayed(taskId, Math.max(0L, delayMillis));
    }
}
