/*
 * Connects WXFragment's amount, QR image, code and name views to views found by id in the inflated
 * layout, and nulls them again when unbind is called.
 */
package com.dj.mc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class WXFragment_ViewBinding implements Unbinder {
  private WXFragment target;

  @UiThread
  public WXFragment_ViewBinding(WXFragment target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // ButterKnife's findRequiredViewAsType throws if the id is missing or of another type; the
    // quoted field name goes into that error message.
    target.ivQcode = Utils.findRequiredViewAsType(source, R.id.iv_qcode, "field 'ivQcode'", ImageView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WXFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound view so the fragment keeps no references to views from a layout that is
    // gone.
    target.tvMoney = null;
    target.ivQcode = null;
    target.tvCode = null;
    target.tvName = null;
  }
}
