/*
 * Plain bean with a getter and setter for each envelope field; data is typed by the caller's T.
 */
package com.evrevex.android_core.base;

import com.evrevex.android_core.net.Api;

/**
 * The response envelope ApiHelper parses with fastjson: status, message, innerException, data.
 * Success is the status text "200".
 */
public class BaseResponse<T> {

    private String status;
    private String message;
    private Object innerException;
    private T data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getInnerException() {
        return innerException;
    }

    public void setInnerException(Object innerException) {
        this.innerException = innerException;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        // An exact, case-sensitive string match called on the constant, so a null status gives
        // false rather than throwing, and a padded value such as " 200" also fails.
        return Api.RequestSuccess.equals(status);
    }
}
