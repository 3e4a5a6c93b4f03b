package com.evrevex.android_core.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evrevex.android_core.net.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Interceptor;

/**
 * Fills the AppCore configuration. Defaults: API_HOST is Api.BASE_URL, an empty INTERCEPTORS
 * list, LOADER_DELAYED 0 (a Long), HANDLER on the main looper.
 */
public final class Configurator {

    private static final Configurator INSTANCE = new Configurator();

    private final HashMap<ConfigKeys, Object> mConfigs = new HashMap<>();

    private Configurator() {
        reset(null);
    }

    static Configurator getInstance() {
        return INSTANCE;
    }

    HashMap<ConfigKeys, Object> getConfigs() {
        return mConfigs;
    }

    void reset(Context context) {
        mConfigs.clear();
        mConfigs.put(ConfigKeys.APPLICATION_CONTEXT, context);
        mConfigs.put(ConfigKeys.API_HOST, Api.BASE_URL);
        mConfigs.put(ConfigKeys.INTERCEPTORS, new ArrayList<Interceptor>());
        mConfigs.put(ConfigKeys.LOADER_DELAYED, 0L);
        mConfigs.put(ConfigKeys.HANDLER, new Handler(Looper.getMainLooper()));
    }

    public Configurator withApiHost(String host) {
        mConfigs.put(ConfigKeys.API_HOST, host);
        return this;
    }

    @SuppressWarnings("unchecked")
    public Configurator withInterceptor(Interceptor interceptor) {
        ((List<Interceptor>) mConfigs.get(ConfigKeys.INTERCEPTORS)).add(interceptor);
        return this;
    }

    public Configurator withLoaderDelayed(long delayed) {
        mConfigs.put(ConfigKeys.LOADER_DELAYED, delayed);
        return this;
    }

    /**
     * Ends the configuration. The Retrofit services are built on first use, after this call.
     */
    public void configure() {
    }
}
