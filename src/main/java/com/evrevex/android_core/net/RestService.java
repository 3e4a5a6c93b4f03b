/*
 * Retrofit interface with the same endpoints and parameter encoding as ApiService, but each method
 * returns a Call instead of an Observable. Every method except download returns Call<String>, so
 * the Retrofit instance that builds it needs a converter that produces String. download keeps
 * Call<ResponseBody> and, with @Streaming, is read without buffering the whole body.
 */
package com.evrevex.android_core.net;

import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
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
public interface RestService {

    @GET
    Call<String> get(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    @POST
    Call<String> postRaw(@Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @PUT
    Call<String> put(@Url String url, @FieldMap WeakHashMap<String, Object> params);

    @PUT
    Call<String> putRaw(@Url String url, @Body RequestBody body);

    @DELETE
    Call<String> delete(@Url String url, @QueryMap WeakHashMap<String, Object> params);

    @Multipart
    @POST
    Call<String> upload(@Url String url, @Part MultipartBody.Part file);

    @Streaming
        /* @Streaming 大文件需要加入这个  下载返回值为Call<ResponseBody>*/
    @GET
    Call<ResponseBody> download(@Url String url, @QueryMap WeakHashMap<String, Object> params);
}
