package com.dj.mc;

import android.app.Application;

import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.helper.ActivityStackManager;
import com.dj.mc.intercepts.EncryptInterceptor;
import com.evrevex.android_core.app.AppCore;
import com.evrevex.android_core.net.Api;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.toast.style.ToastBlackStyle;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.List;

/**
 * The application: configures the core library, logging, toasts and the activity stack.
 */
public class DjApp extends Application {

    /**
     * Set by LoginActivity after a password login.
     */
    public static int userId;

    /**
     * The video list handed to PlayActivity.
     */
    public static List<VideoEntiy> bottomList;

    @Override
    public void onCreate() {
        super.onCreate();
        // The host can be changed with the system property dj.api.host.
        AppCore.init(this)
                .withApiHost(System.getProperty("dj.api.host", Api.BASE_URL))
                .withInterceptor(new EncryptInterceptor())
                .withLoaderDelayed(1000L)
                .configure();
        Logger.addLogAdapter(new AndroidLogAdapter());
        ToastUtils.init(this);
        ToastUtils.initStyle(new ToastBlackStyle());
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
    }
}
