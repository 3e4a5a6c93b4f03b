package com.evrevex.android_core.app;

/**
 * Keys of the AppCore configuration map.
 */
public enum ConfigKeys {
    API_HOST,
    INTERCEPTORS,
    LOADER_DELAYED,
    APPLICATION_CONTEXT,
    HANDLER
}
