/*
 * Binds PayH5WebActivity's progress bar and WebView fields from a root view, and throws if either
 * id is missing or has the wrong type. unbind clears both fields and throws if it is called a
 * second time.
 */
package com.dj.mc.activities.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class PayH5WebActivity_ViewBinding implements Unbinder {
  private PayH5WebActivity target;

  @UiThread
  public PayH5WebActivity_ViewBinding(PayH5WebActivity target) {
    // The decor view is used as the root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayH5WebActivity_ViewBinding(PayH5WebActivity target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_web_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayH5WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebView = null;
  }
}
