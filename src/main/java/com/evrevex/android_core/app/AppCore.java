package com.evrevex.android_core.app;

import android.content.Context;
import android.os.Handler;

/**
 * Entry point of the core library: holds the application context, the main-thread Handler and the
 * configuration set up through {@link Configurator}.
 */
public final class AppCore {

    /**
     * Starts a fresh configuration with the application context and returns the configurator for
     * the rest (host, interceptors, loader delay).
     */
    public static Configurator init(Context context) {
        Configurator configurator = Configurator.getInstance();
        configurator.reset(context.getApplicationContext());
        return configurator;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getConfiguration(ConfigKeys key) {
        return (T) Configurator.getInstance().getConfigs().get(key);
    }

    public static Context getApplicationContext() {
        return getConfiguration(ConfigKeys.APPLICATION_CONTEXT);
    }

    public static Handler getHandler() {
        return getConfiguration(ConfigKeys.HANDLER);
    }
}
