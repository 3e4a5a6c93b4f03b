/*
 * Builds and runs HTTP requests through ApiService and delivers typed results to a Callback. A
 * caller chains ApiHelper.url(path), a method such as get() or post(), optional params, body, file
 * or loader, then execute(callback). execute picks the ApiService call for the chosen method and
 * shows an optional loading indicator. It parses the raw body into a BaseResponse whose data is
 * converted to the callback's type argument, then reports a result or an error string. Both
 * outcomes end with onRequestFinished.
 */
package com.evrevex.android_core.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evrevex.android_core.R;
import com.evrevex.android_core.app.AppCore;
import com.evrevex.android_core.app.ConfigKeys;
import com.evrevex.android_core.base.BaseResponse;
import com.evrevex.android_core.net.callback.Callback;
import com.evrevex.android_core.net.loader.AppLoader;
import com.evrevex.android_core.net.loader.LoaderStyle;
import com.evrevex.android_core.net.rx.RxTransformer;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class ApiHelper {

    /**
     * A method must be chosen before execute, which switches on it.
     */
    public static Builder url(String url) {
        return new Builder(url);
    }

    public static class Builder {
        private final static String DEFAULT_FILE_NAME = "file";
        /**
         * Query or form fields for GET, DELETE, POST and PUT; raw-body and upload requests ignore
         * them.
         */
        private WeakHashMap<String, Object> mParams = new WeakHashMap<>();
        private String mName = DEFAULT_FILE_NAME;
        private String mUrl;
        /**
         * Set by body(); only POST_RAW and PUT_RAW send it.
         */
        private RequestBody mRequestBody;
        private HttpMethod mHttpMethod;
        private File mFile;
        /**
         * When true, a success status with null data goes to onError instead of onSuccess.
         */
        private boolean mCheckDataNotNull;
        /**
         * Non-null only after loader(); it alone decides whether execute shows the indicator and
         * stopLoading hides it.
         */
        private LoaderStyle mLoaderStyle;
        private WeakReference<Context> mReferenceContext;

        /**
         * A null path fails here rather than later, when the request is sent.
         */
        public Builder(String url) {
            if (url == null)
                throw new IllegalArgumentException("url 不能为空！");
            this.mUrl = url;
        }

        /**
         * The context is held weakly so a pending request does not keep it alive. It is read again
         * for the loader.
         */
        public Builder loader(Context context, LoaderStyle loaderStyle) {
            mReferenceContext = new WeakReference<>(context);
            this.mLoaderStyle = loaderStyle;
            return this;
        }

        public Builder loader(Context context) {
            return loader(context, LoaderStyle.BallClipRotatePulseIndicator);
        }

        /**
         * Merges into the existing map; a key already present takes the new value.
         */
        public Builder params(WeakHashMap<String, Object> params) {
            mParams.putAll(params);
            return this;
        }

        public Builder body(String body) {
            mRequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body);
            return this;
        }

        public final Builder params(String key, Object value) {
            mParams.put(key, value);
            return this;
        }

        public final Builder method(HttpMethod httpMethod) {
            this.mHttpMethod = httpMethod;
            return this;
        }

        public final Builder post() {
            this.mHttpMethod = HttpMethod.POST;
            return this;
        }

        public final Builder get() {
            this.mHttpMethod = HttpMethod.GET;
            return this;
        }

        public final Builder postRaw() {
            this.mHttpMethod = HttpMethod.POST_RAW;
            return this;
        }

        public final Builder upload() {
            this.mHttpMethod = HttpMethod.UPLOAD;
            return this;
        }

        public final Builder put() {
            this.mHttpMethod = HttpMethod.PUT;
            return this;
        }

        public final Builder putRaw() {
            this.mHttpMethod = HttpMethod.PUT_RAW;
            return this;
        }

        public final Builder delete() {
            this.mHttpMethod = HttpMethod.DELETE;
            return this;
        }

        public final Builder file(File file) {
            this.mFile = file;
            return this;
        }

        public final Builder file(String filePath) {
            this.mFile = new File(filePath);
            return this;
        }

        public final Builder name(String value) {
            this.mName = value;
            return this;
        }

        // 检测 Data数据 是否为空
        public final Builder checkDataNotNull(boolean value) {
            this.mCheckDataNotNull = value;
            return this;
        }

        /**
         * Returns the subscription so the caller can dispose it. The callback's class must extend
         * a parameterized type, because its type argument becomes the data type.
         */
        public <T> Disposable execute(@NonNull final Callback<T> callback) {
            ApiService apiService = RestCreator.getApiService();
            Observable<Response<ResponseBody>> observable = null;
            switch (mHttpMethod) {
                case GET:
                    observable = apiService.get(mUrl, mParams);
                    break;
                case POST:
                    observable = apiService.post(mUrl, mParams);
                    break;
                case POST_RAW:
                    observable = apiService.postRaw(mUrl, mRequestBody);
                    break;
                case PUT:
                    observable = apiService.put(mUrl, mParams);
                    break;
                case PUT_RAW:
                    observable = apiService.putRaw(mUrl, mRequestBody);
                    break;
                case DELETE:
                    observable = apiService.delete(mUrl, mParams);
                    break;
                // Requires file() first: the file becomes one multipart part named mName and
                // carries its own file name. For example, name("avatar") with /x/a.png sends field
                // avatar with filename a.png.
                case UPLOAD:
                    final RequestBody requestBody = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), mFile);
                    final MultipartBody.Part part = MultipartBody.Part.createFormData(mName, mFile.getName(), requestBody);
                    observable = apiService.upload(mUrl, part);
                    break;
            }

            if (observable != null) {
                // onRequestStart runs before the indicator is shown and before the request is
                // subscribed.
                callback.onRequestStart();
                if (mLoaderStyle != null) {
                    AppLoader.showLoading(mReferenceContext.get(), mLoaderStyle);
                }

                return observable.flatMap(new Function<Response<ResponseBody>, ObservableSource<BaseResponse<T>>>() {
                    @Override
                    public ObservableSource<BaseResponse<T>> apply(Response<ResponseBody> responseBodyResponse) throws Exception {
                        // For a non-2xx reply Retrofit's body() is null, so this throws and the
                        // error consumer runs. Otherwise data is parsed as an untyped JSON value.
                        BaseResponse originalResponse = JSON.parseObject(responseBodyResponse.body().string(), BaseResponse.class);
                        BaseResponse bean = new BaseResponse();
                        bean.setMessage(originalResponse.getMessage());
                        bean.setInnerException(originalResponse.getInnerException());
                        bean.setStatus(originalResponse.getStatus());
                        // Data is turned back into JSON and parsed into the callback's type
                        // argument. For example, a Callback<UserBean> subclass turns {"name":"a"}
                        // into a UserBean.
                        bean.setData(JSON.parseObject(JSON.toJSONString(originalResponse.getData()), getSuperclassTypeParameter(callback.getClass())));
                        return Observable.just(bean);
                    }
                }).compose(RxTransformer.<T>getTransformer())
                        .subscribe(new Consumer<BaseResponse<T>>() {
                            @Override
                            public void accept(BaseResponse<T> beanBaseResponse) throws Exception {
                                stopLoading();
                                String message = beanBaseResponse.getMessage();
                                // Both branches stop loading first and call onRequestFinished
                                // last.
                                if (beanBaseResponse.isSuccess()) {
                                    T data = beanBaseResponse.getData();
                                    // An empty server message is replaced by the toast_net_error
                                    // string.
                                    if (mCheckDataNotNull && data == null) {
                                        callback.onError(TextUtils.isEmpty(message) ? AppCore.getApplicationContext().getString(R.string.toast_net_error) : message);
                                    } else {
                                        callback.onSuccess(data);
                                    }
                                } else {
                                    // A non-success status passes the server message through as
                                    // is, even when it is null or empty.
                                    callback.onError(message);
                                }
                                callback.onRequestFinished();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any failure, parsing included, reports only the generic
                                // network-error string.
                                Logger.w(throwable.getMessage());
                                stopLoading();
                                callback.onError(AppCore.getApplicationContext().getString(R.string.toast_net_error));
                                callback.onRequestFinished();
                            }
                        });
            }
            // Reached only when no switch case assigned an observable; no callback method runs
            // then.
            return null;
        }

        private void stopLoading() {
            // LOADER_DELAYED must hold a Long, because this cast unboxes it. It is read even when
            // no indicator was shown.
            long delayed = (long) AppCore.getConfiguration(ConfigKeys.LOADER_DELAYED);
            if (mLoaderStyle != null) {
                // Hiding is posted to AppCore's handler after that many milliseconds, so the
                // indicator stays up that long after the response.
                AppCore.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppLoader.stopLoading();
                    }
                }, delayed);
            }
        }
    }

    /**
     * Returns the first type argument of the direct superclass, such as User for an anonymous new
     * Callback<User>(){}. If the superclass is not parameterized, it throws.
     */
    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return parameterized.getActualTypeArguments()[0];
    }
}
