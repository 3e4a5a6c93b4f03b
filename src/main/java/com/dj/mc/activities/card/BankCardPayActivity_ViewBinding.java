/*
 * Butter Knife binding for BankCardPayActivity: it stores the two account-number fields, the name
 * field, the button and the amount text in the activity. It routes clicks on btn_next through a
 * debouncing listener to onViewClicked. The button view is kept so unbind can detach that listener
 * after clearing the fields.
 */
package com.dj.mc.activities.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class BankCardPayActivity_ViewBinding implements Unbinder {
  private BankCardPayActivity target;

  /**
   * Held only so unbind can remove the click listener from the same view.
   */
  private View btnNextView;

  @UiThread
  public BankCardPayActivity_ViewBinding(BankCardPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardPayActivity_ViewBinding(final BankCardPayActivity target, View source) {
    this.target = target;

    target.etAcctId2 = Utils.findRequiredViewAsType(source, R.id.et_acct_id2, "field 'etAcctId2'", EditText.class);
    target.etAcctId = Utils.findRequiredViewAsType(source, R.id.et_acct_id, "field 'etAcctId'", EditText.class);
    target.etAcctName = Utils.findRequiredViewAsType(source, R.id.et_acct_name, "field 'etAcctName'", EditText.class);
    View view;
    // The button is bound both as a field and as a click source, so it is found as a plain View
    // first and then cast; either step fails with an exception if the id is missing or the type
    // differs.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener drops a click that follows another before the next frame, a second
    // guard alongside the activity's own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardPayActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAcctId2 = null;
    target.etAcctId = null;
    target.etAcctName = null;
    target.btnNext = null;
    target.mTvAmount = null;

    // Removing the listener stops a later click from calling into an activity whose fields are now
    // null.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
