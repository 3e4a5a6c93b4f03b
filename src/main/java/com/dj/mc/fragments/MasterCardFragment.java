/*
 * Web page fragment, opened by MFragment's master-card overlay, that opens AddressActivity and
 * calls finish() when navigation reaches a non-empty URL containing "click=1", reporting the load
 * as handled; other URLs get WebViewFragment's default handling.
 */
package com.dj.mc.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dj.mc.activities.mines.AddressActivity;

public class MasterCardFragment extends WebViewFragment {

    @Override
    protected boolean overrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url) && url.contains("click=1")) {
            startActivity(new Intent(mActivity, AddressActivity.class));
            finish();
        } else {
            return super.overrideUrlLoading(view, url);
        }
        return true;
    }
}
