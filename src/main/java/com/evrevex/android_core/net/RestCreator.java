/*
 * Caches one Retrofit instance and the two service proxies made from it, all in static fields
 * guarded by the class lock. Each service getter first calls getRetrofit. getRetrofit rebuilds the
 * client when the host text or the interceptor list object differs from the cached ones, then
 * drops both cached services so they are recreated on the new Retrofit.
 */
package com.evrevex.android_core.net;

import com.evrevex.android_core.app.AppCore;
import com.evrevex.android_core.app.ConfigKeys;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds Retrofit on the configured API_HOST and INTERCEPTORS, lazily on first use. A new
 * AppCore.init (a new interceptor list) or another host makes the next call build it again.
 */
public final class RestCreator {

    /**
     * In seconds, applied alike to connect, read and write.
     */
    private static final int TIME_OUT = 60;

    private static Retrofit sRetrofit;
    private static String sHost;
    private static List<Interceptor> sInterceptors;
    private static ApiService sApiService;
    private static RestService sRestService;

    private static synchronized Retrofit getRetrofit() {
        String host = AppCore.getConfiguration(ConfigKeys.API_HOST);
        List<Interceptor> interceptors = AppCore.getConfiguration(ConfigKeys.INTERCEPTORS);
        // The list is compared by identity: interceptors added to the same list after a build do
        // not trigger a rebuild; only AppCore.init, which puts in a new list, does.
        if (sRetrofit == null || !host.equals(sHost) || interceptors != sInterceptors) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS);
            if (interceptors != null) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            // Retrofit requires a base URL ending in a slash, so "host/v1" becomes "host/v1/"
            // while "host/v1/" is kept as it is.
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(host.endsWith("/") ? host : host + "/")
                    .client(builder.build())
                    // Call<String> callbacks run on the main thread, also off-device.
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            AppCore.getHandler().post(command);
                        }
                    })
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
            sHost = host;
            sInterceptors = interceptors;
            // Cleared so the getters create new proxies bound to the rebuilt Retrofit.
            sApiService = null;
            sRestService = null;
        }
        return sRetrofit;
    }

    public static synchronized ApiService getApiService() {
        // getRetrofit may clear sApiService, so it must run before the null check.
        Retrofit retrofit = getRetrofit();
        if (sApiService == null) {
            sApiService = retrofit.create(ApiService.class);
        }
        return sApiService;
    }

    public static synchronized RestService getRestService() {
        Retrofit retrofit = getRetrofit();
        if (sRestService == null) {
            sRestService = retrofit.create(RestService.class);
        }
        return sRestService;
    }
}
