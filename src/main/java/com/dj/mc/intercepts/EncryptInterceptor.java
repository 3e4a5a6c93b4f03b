/*
 * Signs outgoing requests, attaches the stored access token as a header, and sends the user to the
 * login screen when a response reports an expired session. GET requests with query parameters and
 * form-encoded bodies gain timeStamp, key and sign parameters. The sign is computed over the
 * sorted original parameters plus timeStamp. Other requests get only the token header. Every path
 * runs addToken and then log, which inspects a copy of the response body and returns the response
 * unchanged.
 */
package com.dj.mc.intercepts;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.BaseEntity;
import com.dj.mc.activities.account.LoginActivity;
import com.dj.mc.helper.ActivityStackManager;
import com.evrevex.android_core.app.AppCore;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.EncryptUtils;
import com.evrevex.android_core.utils.StringUtils;

import java.io.IOException;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EncryptInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long timestamp = System.currentTimeMillis();
        String key = "YOUR_API_KEY";
        String sign = null;
        RequestBody body = request.body();
        String token = AppPreference.getToken();

        if (request.method().equals("GET")) {
            // The map is sorted by parameter name, so the signed input does not depend on query
            // order. Null means the URL has no parameters, and the URL is left as it is.
            TreeMap<String, String> mapParams = formatGETParams(request.url().toString());

            if (mapParams != null && mapParams.size() > 0) {
                // The GET timestamp is in milliseconds and enters the map before signing. The key
                // is appended to the URL but is not part of the signed map.
                mapParams.put("timeStamp", String.valueOf(timestamp));
                sign = EncryptUtils.sign(mapParams);
                HttpUrl oldUrl = request.url();
                HttpUrl.Builder newUrl = oldUrl.newBuilder().scheme(oldUrl.scheme()).host(oldUrl.host())
                        .addEncodedQueryParameter("timeStamp", String.valueOf(timestamp))
                        .addEncodedQueryParameter("key", key)
                        .addEncodedQueryParameter("sign", sign);
                request = request.newBuilder()
                        .method(request.method(), request.body())
                        .url(newUrl.build())
                        .build();
            }
            return proceed(chain, request, sign, token, mapParams);

        } else if (body instanceof FormBody) {
            FormBody oldBody = (FormBody) body;
            TreeMap<String, String> map = new TreeMap<>();
            if (oldBody.size() > 0) {
                FormBody.Builder builder = new FormBody.Builder();
                Request.Builder requestBuilder = request.newBuilder();
                for (int i = 0; i < oldBody.size(); i++) {
                    builder.add(oldBody.encodedName(i),
                            oldBody.value(i));
                    map.put(oldBody.encodedName(i), oldBody.value(i));
                }
                // Form requests are stamped in seconds, not in milliseconds as GET requests are.
                timestamp = System.currentTimeMillis() / 1000;
                map.put("timeStamp", String.valueOf(timestamp));
                sign = EncryptUtils.sign(map);
                builder.add("timeStamp", String.valueOf(timestamp));
                builder.add("key", key);
                builder.add("sign", sign);
                requestBuilder.method(request.method(), builder.build());
                request = requestBuilder.build();
            }
            return proceed(chain, request, sign, token, map);

        } else {
            // Covers bodies that are not forms, and non-GET requests with no body. These receive
            // only the token header.
            Response response = addToken(chain, request, token);
            return log(response, request, sign, token, null);
        }
    }

    private Response proceed(Chain chain, Request request, String sign, String token, TreeMap<String, String> params) throws IOException {
        Response response = addToken(chain, request, token);
        return log(response, request, sign, token, params);
    }

    private Response log(Response response, Request request, String sign, String token, TreeMap<String, String> params) throws IOException {
        // peekBody copies up to 1 MiB without consuming the body, so later readers still get the
        // full response.
        String string = response.peekBody(1024 * 1024).string();

        // 登录失效时跳转到登录页并关闭其他页面
        if (string != null && string.startsWith("{")) {
            BaseEntity entity = JSON.parseObject(string, BaseEntity.class);
            // The login screen is started with a new-task flag because it is launched from the
            // application context rather than from an activity. After that, every tracked activity
            // is finished.
            if (isTokenExpired(entity)) {
                Intent intent = new Intent(AppCore.getApplicationContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppCore.getApplicationContext().startActivity(intent);
                ActivityStackManager.getInstance().finishAllActivities();
            }
        }
        return response;
    }

    private Response addToken(Chain chain, Request originalRequest, String token) throws IOException {
        Request.Builder requestBuilder = originalRequest
                .newBuilder()
                .addHeader("access_token", token);

        return chain.proceed(requestBuilder.build());
    }

    private boolean isTokenExpired(BaseEntity entity) {
        // The status is compared as a string against three fixed codes.
        return StringUtils.equals(entity.getStatus(), "20002")
                || StringUtils.equals(entity.getStatus(), "20003")
                || StringUtils.equals(entity.getStatus(), "10033");
    }

    /**
     * 格式化url的参数
     */
    private TreeMap<String, String> formatGETParams(String url) {
        int index = url.indexOf("?");
        if (index == -1)
            return null;

        // Text after the first question mark is split on & and then on =. For example, a=1 maps a
        // to 1, and a bare flag maps to an empty string. A piece with more than one = is dropped,
        // and a repeated name keeps its last value.
        String paramsStr = url.substring(index + 1);
        if (TextUtils.isEmpty(paramsStr))
            return null;

        TreeMap<String, String> params = new TreeMap<>();
        String[] paramsList = paramsStr.split("&");
        for (int i = 0; i < paramsList.length; i++) {
            String[] tmp = paramsList[i].split("=");
            if (tmp.length == 2) {
                params.put(tmp[0], tmp[1]);
            } else if (tmp.length == 1) {
                params.put(tmp[0], "");
            }
        }
        return params;
    }
}
