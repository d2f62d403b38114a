package com.common.android.library_common.fragment;

import android.content.Context;

import com.common.android.library_common.lifecycle.LifecycleEvent;
import com.common.android.library_common.lifecycle.LifecycleListener;
import com.common.android.library_common.lifecycle.LifecycleManager;

import j.c_2;

public class LifecycleHelper {
	protected static void observeLifecycle(Context context, c_2 disposable,
                                           LifecycleListener lifecycle, boolean composite,
                                           j.u.c_2<LifecycleEvent> lifecycleSubject) {
		// without a subject from the caller, use one that is already resumed
		if (lifecycleSubject == null) {
			// The replacement goes only to the local parameter; nothing is handed back to the
			// caller, and the subscription starts as if the caller were already resumed.
			lifecycleSubject = j.u.c_2.M();
			lifecycleSubject.onNext(LifecycleEvent.RESUME);
		}

		LifecycleManager.getInstance().subscribe(context, disposable, lifecycle, composite,
                lifecycleSubject);
	}
}
