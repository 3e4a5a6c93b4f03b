package com.evrevex.android_core.net.callback;

public interface IFailure {
    /**
     * A transport failure: no response was received.
     */
    void onFailure();
}
