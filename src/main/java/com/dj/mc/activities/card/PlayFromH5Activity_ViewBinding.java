/*
 * Binds PlayFromH5Activity's progress bar and WebView fields to their layout views and clears both
 * in unbind. The one-argument constructor searches the activity window's decor view.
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

public class PlayFromH5Activity_ViewBinding implements Unbinder {
  private PlayFromH5Activity target;

  @UiThread
  public PlayFromH5Activity_ViewBinding(PlayFromH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayFromH5Activity_ViewBinding(PlayFromH5Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so binding
    // fails at once.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_web_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv_web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayFromH5Activity target = this.target;
    // Because target is nulled after the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebView = null;
  }
}
