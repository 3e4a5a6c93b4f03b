package com.evrevex.android_core.net.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Subscribes on the io scheduler and observes on the main thread.
 */
public final class RxTransformer {

    /**
     * Raw return type on purpose, so it composes onto Observable&lt;T&gt; and
     * Observable&lt;BaseResponse&lt;T&gt;&gt; alike.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> ObservableTransformer getTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
