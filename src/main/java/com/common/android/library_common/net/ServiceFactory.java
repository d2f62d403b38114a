package com.common.android.library_common.net;

import com.common.android.library_common.app.AppContext;
import com.common.android.library_common.util.DeviceUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {
    private static OkHttpClient client;

    /**
     * Builds a Retrofit service for the given base URL (must end with "/"); responses are parsed
     * with Gson and returned as rx.Observable. Every request carries the device id in the
     * "deviceId" header, which is how the server knows the user at login.
     */
    public static <T> T create(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }

    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request().newBuilder()
                                .header("deviceId", DeviceUtil.getDeviceId(AppContext.getContext()))
                                .build();
                        return chain.proceed(request);
                    })
                    .build();
        }
        return client;
    }
}
