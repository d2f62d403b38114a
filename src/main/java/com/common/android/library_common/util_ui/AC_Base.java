/*
 * Publishes each lifecycle step to a BehaviorSubject, keeps the activity in ActivityStack from
 * onCreate to onDestroy, and forwards activity and permission results to one registered listener
 * of each kind. Because the subject is a BehaviorSubject, a late subscriber gets the latest step
 * at once. Each event is emitted before the super call, so subscribers hear of a step such as
 * PAUSE or DESTROY before the framework carries it out.
 */
package com.common.android.library_common.util_ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.common.android.library_common.net.LifecycleEvent;
import com.common.android.library_common.util.ActivityStack;

import rx.subjects.BehaviorSubject;

/**
 * Activity base. Pushes each lifecycle step into lifecycleSubject (requests made with it stop with
 * the page), keeps the page in ActivityStack, and hands activity and permission results to the
 * listeners a fragment or dialog registers.
 */
public class AC_Base extends AppCompatActivity {

    /**
     * Set to this in onCreate and null before that.
     */
    protected AC_Base activity;
    protected BehaviorSubject<LifecycleEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * One listener of each kind is held; setting another replaces it, and null clears it.
     */
    private ActivityResultListener activityResultListener;
    private PermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The subject already holds CREATE when super.onCreate runs.
        lifecycleSubject.onNext(LifecycleEvent.CREATE);
        super.onCreate(savedInstanceState);
        activity = this;
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onStart() {
        lifecycleSubject.onNext(LifecycleEvent.START);
        super.onStart();
    }

    @Override
    protected void onResume() {
        lifecycleSubject.onNext(LifecycleEvent.RESUME);
        super.onResume();
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(LifecycleEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(LifecycleEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(LifecycleEvent.DESTROY);
        // Removed before super.onDestroy, so ActivityStack stops listing the page before the
        // framework tears it down.
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public BehaviorSubject<LifecycleEvent> getLifecycleSubject() {
        return lifecycleSubject;
    }

    public void setOnActivityForResultListener(ActivityResultListener listener) {
        this.activityResultListener = listener;
    }

    public void setOnActivityForPermissionListener(PermissionListener listener) {
        this.permissionListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super first delivers the result to fragments; the listener then gets every result,
        // whatever its requestCode.
        if (activityResultListener != null) {
            activityResultListener.onActivityResultReceived(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // As with activity results, the listener sees every permission result after super has
        // handled it.
        if (permissionListener != null) {
            permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
