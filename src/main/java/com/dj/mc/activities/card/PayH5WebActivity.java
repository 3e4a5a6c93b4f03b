/*
 * Shows an H5 payment page in a WebView, given either as a URL (type 0) or as inline HTML (type 1)
 * in the "html" extra. Link handling decides the flow. Alipay-scheme links are handed to an
 * outside app, with an install prompt if none can open them. An http(s) link containing "click=1"
 * or ";end" counts as payment done: it opens the purchase record list, posts PAY_CARD_COMPLETE and
 * closes. The back key walks the WebView history first, and the resume, pause and destroy steps
 * are passed to a helper.
 */
package com.dj.mc.activities.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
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
import com.dj.mc.activities.mines.WithdrawRecordActivity;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.helper.WebViewLifecycleUtils;
import com.evrevex.android_core.message.EventBusHelper;
import com.evrevex.android_core.message.Message;
import com.orhanobut.logger.Logger;

/**
 * h5支付界面
 *
 */
public class PayH5WebActivity extends AppBaseActivty {

    @BindView(R.id.wv_web_view)
    WebView mWebView;
    @BindView(R.id.pb_web_progress)
    ProgressBar mProgressBar;

    /**
     * Holds a URL when type is 0 and an HTML document when type is 1.
     */
    String html = "";

    /**
     * Values other than 0 and 1 make initData load nothing.
     */
    private int type = 0;//打开界面的方式 0网页  1表单

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        // getStringExtra returns null when the extra is missing.
        html = getIntent().getStringExtra("html");
        type = getIntent().getIntExtra("type", 0);
        Logger.e("");
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = mWebView.getSettings();
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //如果访问的页面中有JS，则webView必须设置支持JS
        webSettings.setJavaScriptEnabled(true);
        //设置支持地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setSavePassword(true);

        // On Lollipop and later, HTTP content inside an HTTPS page is blocked; older versions keep
        // the WebView's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
    }

    @Override
    protected void initData() {
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        Logger.e("html返回==>>" + html);
        // loadData takes the string as the page body itself, so type 1 needs full HTML rather than
        // a URL.
        if (type == 0) {
            mWebView.loadUrl(html);
        } else if (type == 1) {
            mWebView.loadData(html, "text/html;charset=UTF-8", null);
        }
        // A placeholder title; onReceivedTitle replaces it once the page provides a non-null
        // title.
        setTitle("加载中...");
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_pay;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_web_title;
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through pages inside the WebView; it leaves the screen only when there
        // is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {//点击返回按钮的时候判断有没有上一页
            mWebView.goBack(); // goBack()表示返回webView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Passes each lifecycle step to the WebView before the activity's own handling.
        WebViewLifecycleUtils.onResume(mWebView);
        super.onResume();
    }

    @Override
    protected void onPause() {
        WebViewLifecycleUtils.onPause(mWebView);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        WebViewLifecycleUtils.onDestroy(mWebView);
        super.onDestroy();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
        }

        /**
         * Any certificate error cancels the load, with no prompt to the user.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.e("加载的url: " + url);

            final String scheme = Uri.parse(url).getScheme();
            if (scheme != null) {
                scheme.toLowerCase();
            }
            final Activity context = PayH5WebActivity.this;

            // The match is a case-sensitive prefix test on the raw URL.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(PayH5WebActivity.this)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
                // Returning true keeps the WebView from trying to load the Alipay link itself.
                return true;
            } else if (url.startsWith("http") || url.startsWith("https")) {
                if(url.contains("click=1")||url.contains(";end")){
                    Intent intent = new Intent();
                    intent.setClass(PayH5WebActivity.this, WithdrawRecordActivity.class);
                    intent.putExtra("type", WithdrawRecordActivity.BUY);//用来表明是购卡订单还是我的金卡订单
                    startActivity(intent);
                    EventBusHelper.post(Message.PAY_CARD_COMPLETE);
                    finish();
                }
                // Loading the URL directly and returning true keeps navigation inside this
                // WebView.
                view.loadUrl(url);
                return true;
            } else {
                // Links with any other scheme are consumed and never loaded.
                return true;
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title != null) {
                setTitle(title);
            }
            view.getContentDescription();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and is copied straight to the bar.
            mProgressBar.setProgress(newProgress);
        }

    }

    /**
     * Parses an intent: URI and adds the BROWSABLE category. Clearing the component makes the
     * system resolve the target from the action and data rather than from a named class. If
     * parsing or starting fails, the trace is printed and the screen stays open.
     */
    private void startAlipayActivity(String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);

            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
