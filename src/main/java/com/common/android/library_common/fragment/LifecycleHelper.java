/*
 * Hands an observable request and its callback to the RequestManager singleton, always with a
 * lifecycle subject attached.
 */
package com.common.android.library_common.fragment;

import android.content.Context;

import com.common.android.library_common.net.HttpCallback;
import com.common.android.library_common.net.LifecycleEvent;
import com.common.android.library_common.net.RequestManager;

import rx.Observable;

public class LifecycleHelper {
	protected static void observeLifecycle(Context context, Observable observable,
                                           HttpCallback callback, boolean loading,
                                           rx.subjects.BehaviorSubject<LifecycleEvent> lifecycleSubject) {
		// without a subject from the caller, use one that is already resumed
		if (lifecycleSubject == null) {
			lifecycleSubject = rx.subjects.BehaviorSubject.create();
			// A BehaviorSubject replays this latest value to later subscribers, so any subscriber
			// sees RESUME at once.
			lifecycleSubject.onNext(LifecycleEvent.RESUME);
		}

		RequestManager.getInstance().request(context, observable, callback, loading,
                lifecycleSubject);
	}
}
