/*
 * Static entry points for the app's main server calls. Each method builds a request body where one
 * is needed, gets a MainService proxy from ServiceFactory for a base URL, and passes the resulting
 * observable to BaseApi.execute with the caller's callback, loading flag and lifecycle. Results
 * arrive only through the HttpCallback; no method returns anything. Every call targets
 * DEWU_BASE_URL except fetchOssSign, which uses CDN_BASE_URL.
 */
package com.melnetec.superclean.api.main;

import android.content.Context;

import com.common.android.library_common.net.HttpCallback;
import com.common.android.library_common.net.LifecycleEvent;
import com.common.android.library_common.net.ServiceFactory;
import com.melnetec.superclean.bean.my.hm.HM_Feedback;
import com.melnetec.superclean.bean.my.hm.HM_Scan;
import com.melnetec.superclean.api.BaseApi;

import rx.subjects.BehaviorSubject;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MainApi extends BaseApi {

    /**
     * Sends a two-part multipart request: bizType as a text/plain part named by MainService, and
     * the file at path as the part named file, carrying its own file name.
     */
    public static void uploadFile(Context context, String bizType, String path, HttpCallback callback, boolean loading, BehaviorSubject<LifecycleEvent> lifecycle) {
        RequestBody bizTypeBody = RequestBody.create(MediaType.parse("text/plain"), bizType);
        File file = new File(path);
        // OkHttp opens the file only when the body is written, so nothing here checks that the
        // path exists.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part fileParts = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        execute(context, ServiceFactory.create(MainService.class, DEWU_BASE_URL).uploadImage(bizTypeBody, fileParts), callback, loading, lifecycle);
    }

    public static void loadAppConfig(Context context, HttpCallback callback, boolean loading, BehaviorSubject<LifecycleEvent> lifecycle) {
        execute(context, ServiceFactory.create(MainService.class, DEWU_BASE_URL).loadAppConfig(), callback, loading, lifecycle);
    }

    public static void loadDocs(Context context, HttpCallback callback, boolean loading, BehaviorSubject<LifecycleEvent> lifecycle) {
        execute(context, ServiceFactory.create(MainService.class, DEWU_BASE_URL).loadDocs(), callback, loading, lifecycle);
    }

    public static void login(Context context, HttpCallback callback, boolean loading, BehaviorSubject<LifecycleEvent> lifecycle) {
        execute(context, ServiceFactory.create(MainService.class, DEWU_BASE_URL).login(), callback, loading, lifecycle);
    }

    /**
     * Copies the three strings into an HM_Feedback, which MainService posts as the request body;
     * null values are passed on unchanged.
     */
    public static void submitFeedback(Context context, String content, String contact, String tags, HttpCallback callback, boolean loading, BehaviorSubject<LifecycleEvent> lifecycle) {
        HM_Feedback feedbackHm = new HM_Feedback();
        feedbackHm.contact = contact;
        feedbackHm.content = content;
        feedbackHm.tags = tags;
        execute(context, ServiceFactory.create(MainService.class, DEWU_BASE_URL).postFeedback(feedbackHm), callback, loading, lifecycle);
    }

    /**
     * The caller's HM_Scan is posted as built, with no checks here.
     */
    public static void submitScan(Context context, HM_Scan hmScan, HttpCallback callback, boolean loading, BehaviorSubject<LifecycleEvent> lifecycle) {
        execute(context, ServiceFactory.create(MainService.class, DEWU_BASE_URL).postScan(hmScan), callback, loading, lifecycle);
    }

    /**
     * The event name becomes the only entry, under the fixed key "key", in the map that is posted
     * as the body.
     */
    public static void reportEvent(Context context, String eventName, HttpCallback callback, boolean loading, BehaviorSubject<LifecycleEvent> lifecycle) {
        MainService service = ServiceFactory.create(MainService.class, DEWU_BASE_URL);
        HashMap<String, String> map = new HashMap<>();
        map.put("key", eventName);
        execute(context, service.postReport(map), callback, loading, lifecycle);
    }

    /**
     * The only call in this class that is sent to CDN_BASE_URL.
     */
    public static void fetchOssSign(Context context, HttpCallback callback, boolean loading, BehaviorSubject<LifecycleEvent> lifecycle) {
        execute(context, ServiceFactory.create(MainService.class, CDN_BASE_URL).getOssSign(), callback, loading, lifecycle);
    }
}
