/*
 * Declares, for Retrofit, four HTTP calls under two path prefixes: the version check and login
 * under one, the OSS upload signature and the app-info report under the other. Each returns an
 * RxJava Observable of HttpResult wrapping the typed answer. Retrofit resolves these relative
 * paths against the base URL of the Retrofit instance that builds the service.
 */
package com.melnetec.superclean.api.version;

import com.common.android.library_common.http.bean.HttpResult;
import com.google.gson.JsonElement;
import com.melnetec.superclean.bean.BN_Oss;
import com.melnetec.superclean.bean.HM_Version;
import com.melnetec.superclean.bean.my.BN_Person;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface VersionService {

    /**
     * Both values travel as URL query parameters, and Retrofit leaves a null argument out of the
     * query.
     */
    @GET("cwqlds/api/version/checkVersion")
    Observable<HttpResult<HM_Version>> checkVersion(@Query("platform") String platform, @Query("appVersion") String appVersion);

    /**
     * Posts with no parameters and no body of its own.
     */
    @POST("cwqlds/api/login/login")
    Observable<HttpResult<BN_Person>> login();

    @POST("adsdk/api/oss/getTmpFileSign")
    Observable<HttpResult<BN_Oss>> getOssSign();

    /**
     * A GET despite its name, so all five values go in the query string rather than in a body.
     */
    @GET("adsdk/api/app/appInfo")
    Observable<HttpResult<JsonElement>> submitAppInfo(@Query("appVersion") String appVersion, @Query("packageName") String packageName,
                                                      @Query("channel") String channel, @Query("apkVersionName") String apkVersionName,
                                                      @Query("apkName") String apkName);
}
