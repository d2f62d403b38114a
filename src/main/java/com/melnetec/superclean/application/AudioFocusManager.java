/*
 * Keeps one process-wide AudioFocusManager and the listener that does the focus work. init must
 * run first, because getInstance returns null until then.
 */
package com.melnetec.superclean.application;

import android.content.Context;

/**
 * 音频焦点的申请/释放交给监听者（AppContext）处理。
 */
public class AudioFocusManager {

    private static AudioFocusManager instance;
    private FocusListener listener;

    /**
     * Each call makes a fresh instance, which drops any listener set on the old one, and the
     * context is not kept.
     */
    public static void init(Context context) {
        instance = new AudioFocusManager();
    }

    public static AudioFocusManager getInstance() {
        return instance;
    }

    public void setListener(FocusListener listener) {
        this.listener = listener;
    }

    public interface FocusListener {
        void onAbandon();

        void onRequest();
    }
}
