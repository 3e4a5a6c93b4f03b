/*
 * Carries one HTTP call from a builder to Retrofit and back. Builder gathers the url, params,
 * optional upload file, loader and callbacks, and build freezes them into a RestClient. get, post
 * or upload then hand a Call<String> from RestCreator's RestService to request. request shows the
 * shared AppLoader when a context and style were given and enqueues the call. On either outcome it
 * schedules the loader to close after LOADER_DELAYED, then calls the matching callback.
 */
package com.evrevex.android_core.net;

import android.content.Context;

import com.evrevex.android_core.app.AppCore;
import com.evrevex.android_core.app.ConfigKeys;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.IFailure;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.net.loader.AppLoader;
import com.evrevex.android_core.net.loader.LoaderStyle;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One request through RestService. success gets the raw body of a 2xx response, error the code and
 * reason of any other status, failure a transport failure; all on the main thread, all optional.
 * Null param values are not sent.
 */
public class RestClient {

    private final String mUrl;
    private final Map<String, Object> mParams;
    private final String mName;
    private final File mFile;
    private final Context mContext;
    private final LoaderStyle mLoaderStyle;
    private final ISuccess mSuccess;
    private final IError mError;
    private final IFailure mFailure;

    private RestClient(Builder builder) {
        mUrl = builder.mUrl;
        mParams = builder.mParams;
        mName = builder.mName;
        mFile = builder.mFile;
        mContext = builder.mContext;
        mLoaderStyle = builder.mLoaderStyle;
        mSuccess = builder.mSuccess;
        mError = builder.mError;
        mFailure = builder.mFailure;
    }

    public static Builder builder() {
        return new Builder();
    }

    public final void get() {
        // get and post send a fresh WeakHashMap copy of the params, so the service never holds the
        // client's own map.
        request(RestCreator.getRestService().get(mUrl, weakParams()));
    }

    public final void post() {
        request(RestCreator.getRestService().post(mUrl, weakParams()));
    }

    /**
     * Multipart form: the file under name() (default "file") plus every param as a form part.
     */
    public final void upload() {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Params go first, in the order they were first set, each turned into text with
        // String.valueOf, so 3 becomes "3"; the file part is added last.
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            body.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // The part's filename is the file's own name, not the form field name: name("avatar") with
        // a path ending photo.jpg sends field avatar with filename photo.jpg.
        body.addFormDataPart(mName, mFile.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), mFile));
        request(RestCreator.getRestService().postRaw(mUrl, body.build()));
    }

    private WeakHashMap<String, Object> weakParams() {
        return new WeakHashMap<>(mParams);
    }

    private void request(Call<String> call) {
        // The loader is shown only when both were set; stopLoading checks the same pair, so a
        // request without a loader never closes one opened by another request.
        if (mContext != null && mLoaderStyle != null) {
            AppLoader.showLoading(mContext, mLoaderStyle);
        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Runs on the main thread through the callback executor that RestCreator installs.
                stopLoading();
                // isSuccessful covers codes 200 to 299; a 404 reaches mError as (404, message),
                // and an outcome with no listener set is dropped.
                if (response.isSuccessful()) {
                    if (mSuccess != null) {
                        mSuccess.onSuccess(response.body());
                    }
                } else if (mError != null) {
                    mError.onError(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stopLoading();
                if (mFailure != null) {
                    mFailure.onFailure();
                }
            }
        });
    }

    private void stopLoading() {
        if (mContext != null && mLoaderStyle != null) {
            // The stored value is a Long and is unboxed here; with withLoaderDelayed(300) the
            // loader closes 300 ms after the response, and with the default 0 on the next
            // main-loop turn.
            long delayed = (long) AppCore.getConfiguration(ConfigKeys.LOADER_DELAYED);
            AppCore.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppLoader.stopLoading();
                }
            }, delayed);
        }
    }

    public static class Builder {
        private static final String DEFAULT_FILE_NAME = "file";
        private String mUrl;
        /**
         * Insertion order is kept, and setting a key again keeps its place: params a=1, b=2, then
         * a=3 sends a=3, b=2.
         */
        private final Map<String, Object> mParams = new LinkedHashMap<>();
        private String mName = DEFAULT_FILE_NAME;
        private File mFile;
        private Context mContext;
        private LoaderStyle mLoaderStyle;
        private ISuccess mSuccess;
        private IError mError;
        private IFailure mFailure;

        Builder() {
        }

        public final Builder url(String url) {
            mUrl = url;
            return this;
        }

        /**
         * A null value is skipped; a key already present takes the new value.
         */
        public final Builder params(String key, Object value) {
            if (value != null) {
                mParams.put(key, value);
            } else {
                // Setting null after a value also removes the earlier value, so params("k", v)
                // followed by params("k", null) sends no k.
                mParams.remove(key);
            }
            return this;
        }

        public final Builder params(Map<String, Object> params) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                params(entry.getKey(), entry.getValue());
            }
            return this;
        }

        public final Builder loader(Context context) {
            return loader(context, LoaderStyle.BallClipRotatePulseIndicator);
        }

        /**
         * A null style shows no loader.
         */
        public final Builder loader(Context context, LoaderStyle style) {
            mContext = context;
            mLoaderStyle = style;
            return this;
        }

        /**
         * The form field name of the uploaded file.
         */
        public final Builder name(String name) {
            mName = name;
            return this;
        }

        public final Builder file(String path) {
            // Only the path is stored; the file is opened only when the request body is written.
            mFile = new File(path);
            return this;
        }

        public final Builder success(ISuccess success) {
            mSuccess = success;
            return this;
        }

        public final Builder error(IError error) {
            mError = error;
            return this;
        }

        public final Builder failure(IFailure failure) {
            mFailure = failure;
            return this;
        }

        public final RestClient build() {
            return new RestClient(this);
        }
    }
}
