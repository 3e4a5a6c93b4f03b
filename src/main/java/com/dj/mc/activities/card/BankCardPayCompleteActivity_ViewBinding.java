/*
 * Butter Knife binding for BankCardPayCompleteActivity: it stores five text views in the activity
 * and attaches a debouncing click listener to each of five copy and completion views. Every
 * listener calls onViewClicked with the clicked view, and the activity picks the action from its
 * id. Each clickable view is kept in its own field so unbind can detach its listener after the
 * activity fields are cleared.
 */
package com.dj.mc.activities.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class BankCardPayCompleteActivity_ViewBinding implements Unbinder {
  private BankCardPayCompleteActivity target;

  /**
   * Each of these five view references exists only so unbind can remove the listener from that
   * same view.
   */
  private View payBankNameCopyView;

  private View branchNameCopyView;

  private View payeeAcctNoCopyView;

  private View payeeNameCopyView;

  private View payCompleteView;

  @UiThread
  public BankCardPayCompleteActivity_ViewBinding(BankCardPayCompleteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardPayCompleteActivity_ViewBinding(final BankCardPayCompleteActivity target,
      View source) {
    this.target = target;

    // One local is reused for each clickable view in turn, and each is copied into its own field
    // before the next lookup.
    View view;
    target.tvPayBankName = Utils.findRequiredViewAsType(source, R.id.tv_pay_bank_name, "field 'tvPayBankName'", TextView.class);
    target.tvBranchName = Utils.findRequiredViewAsType(source, R.id.tv_branch_name, "field 'tvBranchName'", TextView.class);
    target.tvPayeeAcctNo = Utils.findRequiredViewAsType(source, R.id.tv_payee_acct_no, "field 'tvPayeeAcctNo'", TextView.class);
    target.tvPayeeName = Utils.findRequiredViewAsType(source, R.id.tv_payee_name, "field 'tvPayeeName'", TextView.class);
    target.payAmout = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'payAmout'", TextView.class);
    // Bound only for the click, with no activity field; the quoted description appears in the
    // exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_pay_bank_name_copy, "method 'onViewClicked'");
    payBankNameCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the activity's switch on getId chooses the copy or
        // completion action.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_branch_name_copy, "method 'onViewClicked'");
    branchNameCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payee_acct_no_copy, "method 'onViewClicked'");
    payeeAcctNoCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_payee_name_copy, "method 'onViewClicked'");
    payeeNameCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The completion button uses the same route as the copy views, and the activity's switch tells
    // them apart.
    view = Utils.findRequiredView(source, R.id.btn_pay_complete, "method 'onViewClicked'");
    payCompleteView = view;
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
    BankCardPayCompleteActivity target = this.target;
    // A second unbind throws, because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayBankName = null;
    target.tvBranchName = null;
    target.tvPayeeAcctNo = null;
    target.tvPayeeName = null;
    target.payAmout = null;

    // Each listener is removed before its reference is dropped, so none of the five views can call
    // into the cleared activity afterwards.
    payBankNameCopyView.setOnClickListener(null);
    payBankNameCopyView = null;
    branchNameCopyView.setOnClickListener(null);
    branchNameCopyView = null;
    payeeAcctNoCopyView.setOnClickListener(null);
    payeeAcctNoCopyView = null;
    payeeNameCopyView.setOnClickListener(null);
    payeeNameCopyView = null;
    payCompleteView.setOnClickListener(null);
    payCompleteView = null;
  }
}
