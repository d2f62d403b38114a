package com.common.android.library_common.net;

/**
 * Lifecycle states a screen pushes into its BehaviorSubject; RequestManager drops a request's
 * result once DESTROY arrives.
 */
public enum LifecycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
