/*
 * Static entry points for version checks, app info upload, login and OSS signing through
 * VersionService. Each method builds the service for a base URL and passes its observable to
 * BaseApi.execute. Results therefore reach only the given HttpCallback, under the given lifecycle.
 */
package com.melnetec.superclean.api.version;

import android.content.Context;

import com.common.android.library_common.net.HttpCallback;
import com.common.android.library_common.net.LifecycleEvent;
import com.common.android.library_common.net.ServiceFactory;
import com.melnetec.superclean.bean.HM_Version;
import com.melnetec.superclean.api.BaseApi;

import rx.subjects.BehaviorSubject;

public class VersionApi extends BaseApi {

    public static void checkAppVersion(Context context, String appVersion, HttpCallback callback, boolean loading, BehaviorSubject<LifecycleEvent> lifecycle) {
        new HM_Version().setAppVersion(appVersion);
        // The platform argument is fixed to ANDROID, so this call never reports another platform;
        // appVersion is passed as given.
        BaseApi.execute(context, ServiceFactory.create(VersionService.class, DEWU_BASE_URL)
                .checkVersion("ANDROID", appVersion), callback, loading, lifecycle);
    }

    /**
     * Same login request as MainApi.login, but declared on VersionService.
     */
    public static void login(Context context, HttpCallback callback, boolean loading, BehaviorSubject<LifecycleEvent> lifecycle) {
        BaseApi.execute(context, ServiceFactory.create(VersionService.class, DEWU_BASE_URL).login(), callback, loading, lifecycle);
    }

    /**
     * Goes to DEWU_BASE_URL through VersionService, whereas MainApi.fetchOssSign uses MainService
     * and CDN_BASE_URL.
     */
    public static void fetchOssSign(Context context, HttpCallback callback, boolean loading, BehaviorSubject<LifecycleEvent> lifecycle) {
        BaseApi.execute(context, ServiceFactory.create(VersionService.class, DEWU_BASE_URL).getOssSign(), callback, loading, lifecycle);
    }

    /**
     * All five strings go to the service as given; their order must match the VersionService
     * method signature.
     * Unlike the other calls here, it goes to CDN_BASE_URL.
     */
    public static void submitAppInfo(Context context, String appVersion, String packageName, String channel,
                                     String apkVersionName, String apkName, HttpCallback callback, boolean loading, BehaviorSubject<LifecycleEvent> lifecycle) {
        BaseApi.execute(context, ServiceFactory.create(VersionService.class, CDN_BASE_URL)
                .submitAppInfo(appVersion, packageName, channel, apkVersionName, apkName), callback, loading, lifecycle);

    }

}
