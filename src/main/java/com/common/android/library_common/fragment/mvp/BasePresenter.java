/*
 * Base for MVP presenters that hold their view through a WeakReference and, when enabled,
 * subscribe to the default EventBus while attached. Callers pair attachView with detachView:
 * attachView registers with EventBus if enabled and stores the view, and detachView unregisters
 * and drops the reference. loadUserInfo copies login fields from the sugarBean preferences file
 * into static fields, so every presenter instance shares the last values read by any of them.
 */
package com.common.android.library_common.fragment.mvp;

import com.common.android.library_common.app.AppContext;
import com.common.android.library_common.util.PreferenceKeys;
import com.common.android.library_common.util.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<T> {

    /**
     * Weak so a presenter outliving its view does not keep that view reachable; set to null by
     * detachView.
     */
    protected WeakReference<T> viewRef;

    public PrefsHelper prefs;
    public static boolean isLogin;
    public static String token;
    public static String passportId;
    public static String mobile;
    public static String headImageUrl;
    public static String nickName;
    public String tag;
    protected boolean useEventBus;

    /**
     * useEventBus is fixed at construction and decides whether attachView and detachView touch
     * EventBus at all.
     */
    public BasePresenter(boolean useEventBus) {
        this.useEventBus = useEventBus;
    }

    // 通过传入具体的view接口类，来实现attachView方法
    public void attachView(T view) {
        if (useEventBus) {
            // 先注销再注册，避免重复注册
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            EventBus.getDefault().register(this);
        }
        viewRef = new WeakReference<T>(view);
    }


    protected void loadUserInfo() {
        /**加载登录信息**/
        prefs = new PrefsHelper(AppContext.getContext(), PreferenceKeys.sugarBean);
        // Keys match PreferenceKeys userToken and userPassportId and AppSettings isLoginKey and
        // mobileKey; a missing entry yields false or an empty string.
        isLogin = prefs.getBoolean("isLogin", false);
        token = prefs.getString("S_USER_TOKEN", "");
        passportId = prefs.getString("S_USER_PASSPORTID", "");
        mobile = prefs.getString("mobile", "");
        headImageUrl = prefs.getString("headImageUrl", "");
        nickName = prefs.getString("nickName", "");

    }

    /**
     * Returns null once the view has been collected, and throws NullPointerException before
     * attachView or after detachView because viewRef is then null.
     */
    public T getView() {
        return viewRef.get();
    }

    public abstract void onDestroy();

    public void detachView() {

        if (useEventBus) {
            // The isRegistered check keeps a second detachView from unregistering twice.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
