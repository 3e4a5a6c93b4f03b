/*
 * Retrofit interface whose methods take the full path through @Url and emit the raw
 * Response<ResponseBody> as an Observable, which ApiHelper parses itself. GET and DELETE send the
 * map as query parameters, while POST and PUT send it as url-encoded form fields. The raw variants
 * send a prebuilt RequestBody, and upload sends one multipart part.
 */
package com.evrevex.android_core.net;

import io.reactivex.Observable;

import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit2 中注解作用：
 * @GET : 表示get请求，并将url表示从请求参数中忽略以避免与QueryMap参数冲突。
 * @QueryMap : 支持键/值对将被查询参数中新建的查询。这里键表示key，值表示value 解析后 例如 { name=sky , password=123456 } 解析后为 name = sky 、password = 123456
 * @FormUrlEncoded : 用于post请求提交表单数据，需要和 @field使用
 * @field : 用post请求提交数据
 * @Url : 用在 @get后方便用户扩展
 * @QueryMap : 查询键值对 通常用于get请求
 * @FieldMap :  表单提交键值对 通常用于post请求
 */
public interface ApiService {

    @GET
    Observable<Response<ResponseBody>> get(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<Response<ResponseBody>> post(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    @POST
    Observable<Response<ResponseBody>> postRaw(@Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @PUT
    Observable<Response<ResponseBody>> put(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    @PUT
    Observable<Response<ResponseBody>> putRaw(@Url String url, @Body RequestBody body);

    @DELETE
    Observable<Response<ResponseBody>> delete(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    @Multipart
    @POST
    Observable<Response<ResponseBody>> upload(@Url String url, @Part MultipartBody.Part file);

    @Streaming
        /* @Streaming 大文件需要加入这个  下载返回值为Call<ResponseBody> */
    @GET
    Call<ResponseBody> download(@Url String url, @QueryMap WeakHashMap<String, Object> params);
}
