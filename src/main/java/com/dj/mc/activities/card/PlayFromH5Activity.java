/*
 * Shows a payment page, supplied as HTML in the "from" intent extra, inside a WebView and controls
 * where its links lead. initView reads the extra and sets up the WebView, and initData attaches
 * the two client callbacks and loads the markup. MyWebViewClient handles every navigation itself.
 * Alipay links open an external app, HTTP links load in place, and a link marked as finished opens
 * the purchase record and posts PAY_CARD_COMPLETE, which makes SelecPayTypeActivity finish too.
 * MyWebChromeClient copies the page title and load progress to the title bar and the ProgressBar.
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

public class PlayFromH5Activity extends AppBaseActivty {

    @BindView(R.id.pb_web_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.wv_web_view)
    WebView mWebView;
    /**
     * Holds the "from" extra once initView runs. initData loads it as page markup, not as an
     * address to navigate to, and it is null if the extra is absent.
     */
    private String url = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_pay;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initView() {
        url = getIntent().getStringExtra("from");
        Logger.e("");
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = mWebView.getSettings();
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        //设置支持密码保存
        webSettings.setSavePassword(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, HTTP subresources inside an HTTPS page are blocked. Older versions
            // keep the WebView default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // On KitKat and newer, images are fetched as the page loads. Below KitKat, automatic image
        // loading is turned off.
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
        Logger.e("url返回==>>" + url);
        // The string is the page body with an HTML MIME type and UTF-8 charset. The null encoding
        // argument means the data is not base64-encoded. It relies on initView having already read
        // url.
        mWebView.loadData(url, "text/html;charset=UTF-8", null);

        // This placeholder stays until onReceivedTitle reports a non-null page title.
        setTitle("加载中...");
    }

    @Override
    public void onLeftClick(View v) {
        // The title bar's left button closes the screen outright and skips the WebView history
        // that onKeyDown walks.
        finish();
    }

    /**
     * Back first steps through WebView history, and only when no earlier page exists does the
     * default key handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //有返回按钮，但是当前页面不能再返回的时候，执行默认继承父类的返回键操作
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {  //改写返回键
            mWebView.goBack();

            return true; //消耗掉返回键
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }

        /**
         * The bar appears when any page starts and is hidden when it finishes. onProgressChanged
         * fills in the value between.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // No prompt is shown, so the page with the certificate problem is not loaded.
            handler.cancel();//证书错误时停止加载
        }

        /**
         * Every branch returns true, so WebView never navigates by itself. The HTTP branch loads
         * the address explicitly, and any other scheme, such as tel:, is dropped silently.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.e("加载的url: " + url);
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme != null)
                scheme = scheme.toLowerCase();
            final Activity context = PlayFromH5Activity.this;
            // 如果是支付宝操作
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                // ACTION_VIEW hands the link to whichever installed app claims it. If none does,
                // startActivity throws and the dialog offers a download page instead.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    new AlertDialog.Builder(PlayFromH5Activity.this)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
                return true;
            } else if (url.startsWith("http") || url.startsWith("https")) {
                if (url.contains("click=1") || url.contains(";end")) {//加载结束 拦截跳转到购买记录页面
                    // The order is: open WithdrawRecordActivity with type BUY, post
                    // PAY_CARD_COMPLETE so SelecPayTypeActivity closes, then finish this screen.
                    Intent intent = new Intent();
                    intent.setClass(PlayFromH5Activity.this, WithdrawRecordActivity.class);
                    intent.putExtra("type", WithdrawRecordActivity.BUY);
                    startActivity(intent);
                    EventBusHelper.post(Message.PAY_CARD_COMPLETE);
                    finish();
                }
                view.loadUrl(url);
                return true;
            }
            // 其他情况
            return true;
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
            mProgressBar.setProgress(newProgress);
        }

    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_web_title;
    }

    @Override
    protected void onResume() {
        // Each lifecycle hook passes mWebView to WebViewLifecycleUtils before calling the
        // superclass method.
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

    private void startAlipayActivity(String url) {
        Intent intent;
        try {
            intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
