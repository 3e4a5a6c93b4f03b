/*
 * Connects UnionPayFragment's six TextView fields to views found by id in the inflated layout, and
 * nulls them again when unbind is called.
 */
package com.dj.mc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class UnionPayFragment_ViewBinding implements Unbinder {
  private UnionPayFragment target;

  @UiThread
  public UnionPayFragment_ViewBinding(UnionPayFragment target, View source) {
    // Held so that unbind can later clear the same fields on the same fragment.
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if an id is missing or is not a TextView; the
    // quoted field name goes into that error message.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.tvAccountHolder = Utils.findRequiredViewAsType(source, R.id.tv_account_holder, "field 'tvAccountHolder'", TextView.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tvBank'", TextView.class);
    target.tvBankBranch = Utils.findRequiredViewAsType(source, R.id.tv_bank_branch, "field 'tvBankBranch'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnionPayFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound view so the fragment keeps no references to views from a layout that is
    // gone.
    target.tvMoney = null;
    target.tvCardNum = null;
    target.tvAccountHolder = null;
    target.tvBank = null;
    target.tvBankBranch = null;
    target.tvCode = null;
  }
}
