package com.evrevex.android_core.message;

/**
 * The EventBus event posted by EventBusHelper: an action string and an optional payload.
 */
public class MessageEvent {

    private final String action;
    private final Object message;

    public MessageEvent(String action, Object message) {
        this.action = action;
        this.message = message;
    }

    /**
     * Returns the action.
     */
    public String getMsg() {
        return action;
    }
}
