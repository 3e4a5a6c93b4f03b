/*
 * Connects WechatPlayActivity's four view fields to its layout widgets: the QR image, the amount
 * text, the countdown view and the instruction text. Each field is resolved by id with a type
 * check when the binding is built, and all are nulled in unbind(). A repeated unbind() throws.
 */
package com.dj.mc.activities.mines;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dj.mc.R;
import com.dj.mc.views.CountDownView;

public class WechatPlayActivity_ViewBinding implements Unbinder {
  private WechatPlayActivity target;

  @UiThread
  public WechatPlayActivity_ViewBinding(WechatPlayActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WechatPlayActivity_ViewBinding(WechatPlayActivity target, View source) {
    this.target = target;

    target.imgWechatPay = Utils.findRequiredViewAsType(source, R.id.img_wechat_pay, "field 'imgWechatPay'", ImageView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    // Requires R.id.tv_effective to be a CountDownView. A plain TextView at that id would make
    // this lookup throw.
    target.tvEffective = Utils.findRequiredViewAsType(source, R.id.tv_effective, "field 'tvEffective'", CountDownView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WechatPlayActivity target = this.target;
    // Guards against unbinding twice: the first call cleared target, so the second one lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWechatPay = null;
    target.tvAmount = null;
    target.tvEffective = null;
    target.tvContent = null;
  }
}
