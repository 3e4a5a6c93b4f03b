/*
 * Binds ConfirmTransferActivity's fields to the views in its layout and sends clicks on btn_sure
 * and textView47 to the activity's onViewClicked. The constructor looks up each required view by
 * id under a root view and stores it on the activity. It keeps the two clickable views so that
 * unbind can remove their listeners and clear every bound field. Construction must follow setting
 * the activity's content view, and unbind may be called only once.
 */
package com.dj.mc.activities.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;
import com.dj.title_bar.TitleBar;

public class ConfirmTransferActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and a null value later marks the bindings as
   * cleared.
   */
  private ConfirmTransferActivity target;

  /**
   * Kept only so unbind can detach the listener from btn_sure.
   */
  private View butConfirmTransferView;

  /**
   * textView47 has no field on the activity, so this is the only reference to it, and unbind needs
   * it.
   */
  private View textView47View;

  @UiThread
  public ConfirmTransferActivity_ViewBinding(ConfirmTransferActivity target) {
    // Searches from the window's decor view, so each id must be somewhere in the activity's
    // current view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmTransferActivity_ViewBinding(final ConfirmTransferActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with the quoted description if tb_title is missing or is not a
    // TitleBar.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    target.constraintLayout6 = Utils.findRequiredViewAsType(source, R.id.constraintLayout6, "field 'constraintLayout6'", ConstraintLayout.class);
    target.etFundPsw = Utils.findRequiredViewAsType(source, R.id.et_fund_psw, "field 'etFundPsw'", EditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.constraintLayout5 = Utils.findRequiredViewAsType(source, R.id.constraintLayout5, "field 'constraintLayout5'", ConstraintLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'butConfirmTransfer' and method 'onViewClicked'");
    target.butConfirmTransfer = Utils.castView(view, R.id.btn_sure, "field 'butConfirmTransfer'", Button.class);
    butConfirmTransferView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap on the confirm button
    // calls onViewClicked once and does not start a second transfer check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRvTransferRecord = Utils.findRequiredViewAsType(source, R.id.rv_transfer_record, "field 'mRvTransferRecord'", RecyclerView.class);
    target.tvHoldingCoins = Utils.findRequiredViewAsType(source, R.id.tv_holding_coins, "field 'tvHoldingCoins'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // Looked up only to attach a click listener. Its id reaches onViewClicked like any other
    // view's.
    view = Utils.findRequiredView(source, R.id.textView47, "method 'onViewClicked'");
    textView47View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmTransferActivity target = this.target;
    // Fails on a second call instead of calling setOnClickListener on views that were already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.etAmount = null;
    target.constraintLayout6 = null;
    target.etFundPsw = null;
    target.etPhoneNum = null;
    target.constraintLayout5 = null;
    target.constraintLayout = null;
    target.butConfirmTransfer = null;
    target.mRvTransferRecord = null;
    target.tvHoldingCoins = null;
    target.tvEmpty = null;
    target.mRefreshLayout = null;

    // Removing the listeners drops the anonymous classes' captured reference to the activity.
    butConfirmTransferView.setOnClickListener(null);
    butConfirmTransferView = null;
    textView47View.setOnClickListener(null);
    textView47View = null;
  }
}
