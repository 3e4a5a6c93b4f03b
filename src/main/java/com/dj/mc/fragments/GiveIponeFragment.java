/*
 * Logs each URL the web view is about to load, then leaves the decision to WebViewFragment.
 */
package com.dj.mc.fragments;

import android.webkit.WebView;

import com.orhanobut.logger.Logger;

public class GiveIponeFragment extends WebViewFragment {
    @Override
    protected boolean overrideUrlLoading(WebView view, String url) {
        Logger.e("加载网页的Url: " + url);
        return super.overrideUrlLoading(view, url);
    }
}
