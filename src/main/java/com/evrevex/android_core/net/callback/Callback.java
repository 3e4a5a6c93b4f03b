package com.evrevex.android_core.net.callback;

/**
 * Callback for ApiHelper. Subclass it with a type argument, e.g. new Callback&lt;Foo&gt;(){...}:
 * ApiHelper reads T from the generic superclass.
 */
public abstract class Callback<T> {

    public void onRequestStart() {
    }

    public abstract void onSuccess(T data);

    public abstract void onError(String msg);

    public void onRequestFinished() {
    }
}
