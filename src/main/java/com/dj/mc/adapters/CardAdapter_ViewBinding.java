/*
 * Finds iv_video and tv_collect_num inside a given source view and stores them in CardAdapter's
 * ivVideo and tvCollectNum. unbind nulls both fields and throws if it is called twice. Only the
 * two-argument constructor exists, so the caller must supply the root view.
 */
package com.dj.mc.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class CardAdapter_ViewBinding implements Unbinder {
  private CardAdapter target;

  @UiThread
  public CardAdapter_ViewBinding(CardAdapter target, View source) {
    this.target = target;

    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tvCollectNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAdapter target = this.target;
    // Because target is nulled on the first call, a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideo = null;
    target.tvCollectNum = null;
  }
}
