package com.dj.mc.helper;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Forwards host lifecycle events to a WebView.
 */
public class WebViewLifecycleUtils {

    public static void onResume(WebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }

    public static void onPause(WebView webView) {
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Detaches the WebView from its parent and destroys it.
     */
    public static void onDestroy(WebView webView) {
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
    }
}
