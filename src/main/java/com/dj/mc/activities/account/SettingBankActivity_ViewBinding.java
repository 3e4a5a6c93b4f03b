/*
 * Connects SettingBankActivity's nine annotated fields to views found under a root view and routes
 * taps on the confirm button to onViewClicked(). unbind reverses this by nulling those fields and
 * detaching the one listener, and may run only once after construction.
 */
package com.dj.mc.activities.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class SettingBankActivity_ViewBinding implements Unbinder {
  private SettingBankActivity target;

  /**
   * Held so unbind can detach the confirm listener after the activity's button field has been
   * nulled.
   */
  private View btnBankConfirmView;

  @UiThread
  public SettingBankActivity_ViewBinding(SettingBankActivity target) {
    // Uses the window's decor view as root, so all nine ids must be inside the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingBankActivity_ViewBinding(final SettingBankActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view is not an EditText, and names the field
    // in the message.
    target.edtBankReceive = Utils.findRequiredViewAsType(source, R.id.edt_bank_receive, "field 'edtBankReceive'", EditText.class);
    target.edtBankOpen = Utils.findRequiredViewAsType(source, R.id.edt_bank_open, "field 'edtBankOpen'", EditText.class);
    target.edtBankBranch = Utils.findRequiredViewAsType(source, R.id.edt_bank_branch, "field 'edtBankBranch'", EditText.class);
    target.edtBankCardNumber = Utils.findRequiredViewAsType(source, R.id.edt_bank_card_number, "field 'edtBankCardNumber'", EditText.class);
    target.edtBankAgainCardNumber = Utils.findRequiredViewAsType(source, R.id.edt_bank_again_card_number, "field 'edtBankAgainCardNumber'", EditText.class);
    target.edtBankMoneyPsw = Utils.findRequiredViewAsType(source, R.id.edt_bank_money_psw, "field 'edtBankMoneyPsw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_bank_confirm, "field 'btnBankConfirm' and method 'onViewClicked'");
    target.btnBankConfirm = Utils.castView(view, R.id.btn_bank_confirm, "field 'btnBankConfirm'", Button.class);
    btnBankConfirmView = view;
    // The debounced listener calls the handler with no argument, because onViewClicked in the
    // activity takes no view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.edtBankProvince = Utils.findRequiredViewAsType(source, R.id.edt_bank_province, "field 'edtBankProvince'", EditText.class);
    target.edtBankCity = Utils.findRequiredViewAsType(source, R.id.edt_bank_city, "field 'edtBankCity'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingBankActivity target = this.target;
    // Throws on a second call because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtBankReceive = null;
    target.edtBankOpen = null;
    target.edtBankBranch = null;
    target.edtBankCardNumber = null;
    target.edtBankAgainCardNumber = null;
    target.edtBankMoneyPsw = null;
    target.btnBankConfirm = null;
    target.edtBankProvince = null;
    target.edtBankCity = null;

    btnBankConfirmView.setOnClickListener(null);
    btnBankConfirmView = null;
  }
}
