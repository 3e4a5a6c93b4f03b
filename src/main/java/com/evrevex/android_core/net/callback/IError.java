package com.evrevex.android_core.net.callback;

public interface IError {
    /**
     * An HTTP error: the status code and its reason phrase.
     */
    void onError(int code, String msg);
}
