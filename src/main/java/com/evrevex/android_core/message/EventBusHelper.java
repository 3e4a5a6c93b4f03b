/*
 * Static wrappers around the default EventBus: post wraps an action string and an optional payload
 * in a MessageEvent, and register and unregister add or remove subscribers on that same bus.
 */
package com.evrevex.android_core.message;

import android.support.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {
    public static void post(String action) {
        post(action, null);
    }

    public static void post(String action, Object message) {
        EventBus.getDefault().post(new MessageEvent(action, message));
    }

    public static void register(@NonNull Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(@NonNull Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
