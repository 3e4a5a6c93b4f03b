/*
 * Request kinds ApiHelper's builder switches on to pick an ApiService call.
 */
package com.evrevex.android_core.net;

public enum HttpMethod {
    GET,
    POST,
    POST_RAW,
    PUT,
    PUT_RAW,
    DELETE,
    UPLOAD
}
