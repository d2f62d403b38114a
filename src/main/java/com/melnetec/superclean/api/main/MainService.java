/*
 * Declares the Retrofit endpoints that the main API calls. Paths are relative and are resolved
 * against the base URL given to ServiceFactory.create. Each method returns an Observable of
 * HttpResult that sends nothing until it is subscribed, which happens once BaseApi.execute passes
 * it to RequestManager.
 */
package com.melnetec.superclean.api.main;

import com.common.android.library_common.http.bean.BN_BaseObj;
import com.common.android.library_common.http.bean.HttpResult;
import com.melnetec.superclean.bean.BN_Oss;
import com.melnetec.superclean.bean.my.BN_Doc;
import com.melnetec.superclean.bean.my.BN_Person;
import com.melnetec.superclean.bean.my.hm.HM_Feedback;
import com.melnetec.superclean.bean.my.hm.HM_Scan;
import com.melnetec.superclean.bean.url.BN_Url;

import rx.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface MainService {

    @Multipart
    @POST("upload/image")
    Observable<HttpResult<BN_Url>> uploadImage(@Part("bizType") RequestBody bizType, @Part MultipartBody.Part image);

    @GET("cwqlds/api/config/loadAppConfig")
    Observable<HttpResult<Map<String, String>>> loadAppConfig();

    /**
     * Posts with no body or parameters.
     */
    @POST("cwqlds/api/login/login")
    Observable<HttpResult<BN_Person>> login();

    @GET("cwqlds/api/config/loadDoc")
    Observable<HttpResult<List<BN_Doc>>> loadDocs();

    @POST("cwqlds/api/common/suggestion")
    Observable<HttpResult<BN_BaseObj>> postFeedback(@Body HM_Feedback feedbackHm);

    @POST("cwqlds/api/scan/scan")
    Observable<HttpResult<BN_BaseObj>> postScan(@Body HM_Scan hmScan);

    @POST("cwqlds/api/report/report")
    Observable<HttpResult<BN_BaseObj>> postReport(@Body Map<String, String> map);

    /**
     * Uses the adsdk path rather than cwqlds, and MainApi sends it to CDN_BASE_URL.
     */
    @POST("adsdk/api/oss/getTmpFileSign")
    Observable<HttpResult<BN_Oss>> getOssSign();

}
