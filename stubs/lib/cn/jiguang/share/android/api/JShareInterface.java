// Stand-in for the JiGuang JShare SDK: share() reports the outcome without any platform app.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * share() calls the listener on the main thread: onComplete for a known platform with valid params
 * (text: text set; image: an existing image file; webpage or video: url set), otherwise onError with
 * ERROR_UNKNOWN_PLATFORM or ERROR_INVALID_PARAMS.
 */
public class JShareInterface {

    public static final int ERROR_UNKNOWN_PLATFORM = 40001;
    public static final int ERROR_INVALID_PARAMS = 40002;

    private static final List<String> PLATFORMS = Arrays.asList("Wechat", "WechatMoments", "QQ", "SinaWeibo");
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private JShareInterface() {
    }

    public static void share(String name, final ShareParams params, final PlatActionListener listener) {
        final Platform platform = new Platform(name);
        final int errorCode;
        final String message;
        if (!PLATFORMS.contains(name)) {
            errorCode = ERROR_UNKNOWN_PLATFORM;
            message = "unknown platform: " + name;
        } else if (params == null || !isValid(params)) {
            errorCode = ERROR_INVALID_PARAMS;
            message = "invalid share params";
        } else {
            errorCode = 0;
            message = null;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (errorCode == 0) {
                    listener.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    listener.onError(platform, Platform.ACTION_SHARE, errorCode, new IllegalArgumentException(message));
                }
            }
        });
    }

    private static boolean isValid(ShareParams params) {
        switch (params.getShareType()) {
            case Platform.SHARE_TEXT:
                return !TextUtils.isEmpty(params.getText());
            case Platform.SHARE_IMAGE:
                return !TextUtils.isEmpty(params.getImagePath()) && new File(params.getImagePath()).isFile();
            case Platform.SHARE_WEBPAGE:
            case Platform.SHARE_VIDEO:
                return !TextUtils.isEmpty(params.getUrl());
            default:
                return false;
        }
    }
}
