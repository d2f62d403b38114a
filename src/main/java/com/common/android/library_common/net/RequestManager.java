package com.common.android.library_common.net;

import android.app.Activity;
import android.content.Context;

import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.http.bean.ET_TokenLogic;
import com.common.android.library_common.http.bean.HttpResult;
import com.common.android.library_common.util.LoadingUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs the request on the io scheduler and hands its result to the callback on the main
     * thread, also after the caller's screen has gone (LaunchActivity's config request answers
     * once it has handed over to home). With loading, a loading dialog is shown while the
     * caller's lifecycle has not reached DESTROY and the request runs.
     */
    public <T> void request(Context context, Observable<HttpResult<T>> observable, final HttpCallback<T> callback,
                            final boolean loading, BehaviorSubject<LifecycleEvent> lifecycle) {
        if (loading) {
            LoadingUtil.showLoading((Activity) context);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(() -> {
                    if (loading && lifecycle.getValue() != LifecycleEvent.DESTROY) {
                        LoadingUtil.dismissLoading();
                    }
                })
                .subscribe(new Subscriber<HttpResult<T>>() {
                    @Override
                    public void onNext(HttpResult<T> result) {
                        if (result.code == HttpResult.CODE_SUCCESS) {
                            callback.onSuccess(result.data);
                        } else {
                            callback.onFailure(new BN_Exception(result.msg));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse failure: tell the screens listening for it, then the caller.
                        EventBus.getDefault().post(new ET_TokenLogic(ET_TokenLogic.TASKID_NETWORK_INVALIDE, e.getMessage()));
                        callback.onFailure(new BN_Exception(e.getMessage()));
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
