/*
 * Shared base for the request classes: it holds two server base URLs and one execute helper that
 * hands an Rx observable, callback and lifecycle stream to RequestManager.
 */
package com.melnetec.superclean.api;

import android.content.Context;

import com.common.android.library_common.net.HttpCallback;
import com.common.android.library_common.net.LifecycleEvent;
import com.common.android.library_common.net.RequestManager;

import rx.Observable;

public class BaseApi {
    /**
     * Both URLs read the same system property, so setting it sends both to one server.
     */
    protected static final String DEWU_BASE_URL = System.getProperty("superclean.server", "https://server-one.example/");
    protected static final String CDN_BASE_URL = System.getProperty("superclean.server", "https://server-two.example/");

    protected static void execute(Context context, Observable observable, HttpCallback callback, boolean loading, rx.subjects.BehaviorSubject<LifecycleEvent> lifecycle) {
        // Without a lifecycle source, treat the caller as resumed
        if (lifecycle == null) {
            // A BehaviorSubject replays its latest value, so RequestManager still sees RESUME when
            // it subscribes later.
            lifecycle = rx.subjects.BehaviorSubject.create();
            lifecycle.onNext(LifecycleEvent.RESUME);
        }
        RequestManager.getInstance().request(context, observable, callback, loading, lifecycle);
    }
}
