package com.evrevex.android_core.net.callback;

public interface ISuccess {
    /**
     * Receives the raw body of a 2xx response.
     */
    void onSuccess(String response);
}
