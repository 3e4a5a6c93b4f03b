/*
 * Connects PayActivity's annotated fields to the views found under a root view. Clicks on the
 * confirm button and the three method tabs are routed to onViewClicked. unbind undoes both, so the
 * activity no longer holds the views or receives their clicks.
 */
package com.dj.mc.activities.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;
import com.evrevex.android_core.ui.ExtendedViewPager;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PayActivity target;

  /**
   * Each clickable view is kept here, along with the next three, so unbind can remove its
   * listener.
   */
  private View butTransferredView;

  private View tvWeChatView;

  private View tvAliPayView;

  private View tvUnionPayView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description names the field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.but_transferred, "field 'butTransferred' and method 'onViewClicked'");
    target.butTransferred = Utils.castView(view, R.id.but_transferred, "field 'butTransferred'", Button.class);
    butTransferredView = view;
    // The library's debouncing listener filters rapid repeated clicks across the bound views
    // before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_we_chat, "field 'tvWeChat' and method 'onViewClicked'");
    target.tvWeChat = Utils.castView(view, R.id.tv_we_chat, "field 'tvWeChat'", TextView.class);
    tvWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ali_pay, "field 'tvAliPay' and method 'onViewClicked'");
    target.tvAliPay = Utils.castView(view, R.id.tv_ali_pay, "field 'tvAliPay'", TextView.class);
    tvAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_union_pay, "field 'tvUnionPay' and method 'onViewClicked'");
    target.tvUnionPay = Utils.castView(view, R.id.tv_union_pay, "field 'tvUnionPay'", TextView.class);
    tvUnionPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views have no click handling and are looked up and type-checked in one call.
    target.vpPay = Utils.findRequiredViewAsType(source, R.id.vp_pay, "field 'vpPay'", ExtendedViewPager.class);
    target.etCardName = Utils.findRequiredViewAsType(source, R.id.et_card_name, "field 'etCardName'", EditText.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.clInformation = Utils.findRequiredViewAsType(source, R.id.cl_information, "field 'clInformation'", ConstraintLayout.class);
    target.clPayType = Utils.findRequiredViewAsType(source, R.id.cl_pay_type, "field 'clPayType'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.butTransferred = null;
    target.tvWeChat = null;
    target.tvAliPay = null;
    target.tvUnionPay = null;
    target.vpPay = null;
    target.etCardName = null;
    target.etMoney = null;
    target.tvCode = null;
    target.tvTip = null;
    target.clInformation = null;
    target.clPayType = null;

    // Listeners are removed so the detached views can no longer call into the activity.
    butTransferredView.setOnClickListener(null);
    butTransferredView = null;
    tvWeChatView.setOnClickListener(null);
    tvWeChatView = null;
    tvAliPayView.setOnClickListener(null);
    tvAliPayView = null;
    tvUnionPayView.setOnClickListener(null);
    tvUnionPayView = null;
  }
}
