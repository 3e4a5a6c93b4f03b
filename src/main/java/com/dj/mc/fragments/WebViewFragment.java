/*
 * Hosts a WebView that loads the url passed in the fragment's arguments. It shows load progress in
 * a bar and the page title in the title bar, and steps back through the page history on the back
 * key or the title bar's left button. initView sets up the WebView. initData reads the arguments,
 * installs the two client classes and starts the load. Every link the page opens is sent to
 * overrideUrlLoading, which subclasses override to intercept urls. Pause, resume and destroy are
 * forwarded to WebViewLifecycleUtils, and the page is reloaded on resume while visible and on
 * restart.
 */
package com.dj.mc.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.dj.mc.R;
import com.dj.mc.common.AppBaseFragment;
import com.dj.mc.helper.UrlUtils;
import com.dj.mc.helper.WebViewLifecycleUtils;
import com.dj.title_bar.OnTitleBarListener;
import com.dj.title_bar.TitleBar;
import com.orhanobut.logger.Logger;

import java.io.Serializable;

/**
 * webview 加载页
 *
 */
public class WebViewFragment extends AppBaseFragment implements OnTitleBarListener, Serializable {

    /**
     * Filled by WebViewFragment_ViewBinding. onPageStarted shows it, onProgressChanged sets its
     * value and onPageFinished hides it.
     */
    @BindView(R.id.pb_web_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.tb_title)
    TitleBar mTitleBar;

    /**
     * Set from the "url" argument in initData and otherwise only logged; it stays null when the
     * fragment has no arguments.
     */
    String url = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        mTitleBar.setOnTitleBarListener(this);

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setSavePassword(true);
         // 禁用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //开启本地DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // H5 api 数据库缓存
        webSettings.setDatabaseEnabled(true);
        // With the app cache off and LOAD_NO_CACHE set above, pages come from the network each
        // time, while DOM storage and the database API stay available.
        webSettings.setAppCacheEnabled(false);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        /**
         * 开启页面自适应功能
         */
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport lets the page's viewport meta tag set its width, and the zoom settings
        // above let the user scale it.
        webSettings.setUseWideViewPort(true);

        //加载混合型图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Images load automatically on KitKat and later; on older versions automatic image loading
        // is turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        //返回键的监听
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN means only the press, not the release, steps back, so one
                // key press moves back one page. Returning false when there is no history leaves
                // the key to the host.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Installed in initData. It toggles the progress bar and routes each url the page tries to
     * open through overrideUrlLoading.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels the load on any SSL error, so a page with a certificate problem is not
            // shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return overrideUrlLoading(view, url);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The received title replaces the "加载中..." placeholder that initData sets.
            Logger.e("再次加载url title:" + title);
            if (title != null) {
                mTitleBar.setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
        }
    }

    /**
     * With no arguments, nothing is loaded and neither client is installed, so the progress bar
     * and title never update.
     */
    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString("url");
            Logger.e("获取传过来的url:" + url);

            // The default of true keeps the back icon unless the caller explicitly passes false,
            // as WxTaskFragment.newInstance does.
            boolean isBack = bundle.getBoolean("back_icon", true);
            if (!isBack) {
                mTitleBar.setLeftIcon(null);
            }
            mWebView.setWebViewClient(new MyWebViewClient());
            mWebView.setWebChromeClient(new MyWebChromeClient());
            mWebView.loadUrl(url);
            // A placeholder until MyWebChromeClient.onReceivedTitle reports the page's own title.
            mTitleBar.setTitle("加载中...");
        }
        Logger.w("url :" + url);
    }

    @Override
    public void onLeftClick(View v) {
        // Steps back through the page history first and closes the page only when there is nothing
        // left to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onTitleClick(View v) {

    }

    /**
     * Consumes the back key only when the WebView can go back. Otherwise the key goes to the base
     * class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        WebViewLifecycleUtils.onPause(mWebView);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The WebView is handed to WebViewLifecycleUtils before super.onDestroy, while the bound
        // field still refers to it.
        WebViewLifecycleUtils.onDestroy(mWebView);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when there is no page history, leaving the back press to the caller.
        boolean handled = false;
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            handled = true;
        }
        return handled;
    }

    /**
     * Every path returns true, so the WebView never loads a url on its own and this method decides
     * each navigation. A url whose lowercased scheme passes UrlUtils.isUrl is loaded again through
     * loadUrl, and any other is dropped. A url without a scheme gives a null scheme to isUrl.
     */
    protected boolean overrideUrlLoading(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String originScheme = uri.getScheme();
            String scheme = originScheme != null ? originScheme.toLowerCase() : originScheme;
            if (!UrlUtils.isUrl(scheme)) {
                return true;
            }
            mWebView.loadUrl(url);
            return true;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        WebViewLifecycleUtils.onResume(mWebView);
        // Reloads only while the fragment is visible, so a hidden page is not refreshed each time
        // the activity resumes.
        if (isFragmentVisible()) {
            Logger.e("重新加载网页onResume" + url);
            mWebView.reload();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.e("重新加载网页onRestart" + url);
        mWebView.reload();
    }

}
