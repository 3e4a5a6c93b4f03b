/*
 * Binds BuyBackActivity's title bar, text views and register button from its layout and sends
 * register clicks to onViewClicked. unbind() nulls the fields and detaches the listener, and it
 * may run only once.
 */
package com.dj.mc.activities.mines;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;
import com.dj.title_bar.TitleBar;

public class BuyBackActivity_ViewBinding implements Unbinder {
  private BuyBackActivity target;

  /**
   * Kept separately so unbind() can remove the listener after the activity's field is nulled.
   */
  private View mBtnRegisterView;

  @UiThread
  public BuyBackActivity_ViewBinding(BuyBackActivity target) {
    // Uses the decor view as the search root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyBackActivity_ViewBinding(final BuyBackActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.tvBuyBackNumber = Utils.findRequiredViewAsType(source, R.id.tv_buy_back_number, "field 'tvBuyBackNumber'", TextView.class);
    target.tvBuyBackMoney = Utils.findRequiredViewAsType(source, R.id.tv_buy_back_money, "field 'tvBuyBackMoney'", TextView.class);
    mBtnRegisterView = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(mBtnRegisterView, R.id.btn_register, "field 'btnRegister'", Button.class);
    // Debouncing ignores a quick repeat tap, which would otherwise start a second token request
    // and buyback post.
    mBtnRegisterView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyBackActivity target = this.target;
    // A second unbind() fails here instead of dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tvBuyBackNumber = null;
    target.tvBuyBackMoney = null;
    target.btnRegister = null;
    target.tvTips = null;

    // Detaching the listener releases its captured reference to the activity.
    mBtnRegisterView.setOnClickListener(null);
    mBtnRegisterView = null;
  }
}
