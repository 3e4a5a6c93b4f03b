/*
 * Fills SettingFundPswActivity's title bar, text, edit, button and progress fields from a root
 * view. Taps on the confirm button and the send-code view go to onViewClicked(View), which
 * switches on the view's id. unbind clears all nine fields and both listeners and may run only
 * once.
 */
package com.dj.mc.activities.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;
import com.dj.title_bar.TitleBar;

public class SettingFundPswActivity_ViewBinding implements Unbinder {
  private SettingFundPswActivity target;

  /**
   * These two references exist only so unbind can remove the listeners.
   */
  private View btnFundConfirmView;

  private View tvSendSmsView;

  @UiThread
  public SettingFundPswActivity_ViewBinding(SettingFundPswActivity target) {
    // Searches the decor view, so the title bar id tb_title must also be in the activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingFundPswActivity_ViewBinding(final SettingFundPswActivity target, View source) {
    this.target = target;

    View view;
    // The title bar is bound as a field here too, even though the activity also returns its id
    // from getTitleBarId.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.edtFundPhone = Utils.findRequiredViewAsType(source, R.id.edt_fund_phone, "field 'edtFundPhone'", TextView.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.edtFundLoginPsw = Utils.findRequiredViewAsType(source, R.id.edt_fund_login_psw, "field 'edtFundLoginPsw'", EditText.class);
    target.edtFundPsw = Utils.findRequiredViewAsType(source, R.id.edt_fund_psw, "field 'edtFundPsw'", EditText.class);
    target.edtFundConfirmPsw = Utils.findRequiredViewAsType(source, R.id.edt_fund_confirm_psw, "field 'edtFundConfirmPsw'", EditText.class);
    // One lookup feeds both the Button field, through castView's type check, and the listener.
    view = Utils.findRequiredView(source, R.id.btn_fund_confirm, "field 'btnFundConfirm' and method 'onViewClicked'");
    target.btnFundConfirm = Utils.castView(view, R.id.btn_fund_confirm, "field 'btnFundConfirm'", Button.class);
    btnFundConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onViewClicked'");
    target.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", TextView.class);
    tvSendSmsView = view;
    // Passing the clicked view lets the activity's switch tell the send-code tap from the confirm
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.netPregressbar = Utils.findRequiredViewAsType(source, R.id.net_pregressbar, "field 'netPregressbar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFundPswActivity target = this.target;
    // Copying target to a local before nulling it lets the fields be cleared while a second call
    // still fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.edtFundPhone = null;
    target.etSmsCode = null;
    target.edtFundLoginPsw = null;
    target.edtFundPsw = null;
    target.edtFundConfirmPsw = null;
    target.btnFundConfirm = null;
    target.tvSendSms = null;
    target.netPregressbar = null;

    btnFundConfirmView.setOnClickListener(null);
    btnFundConfirmView = null;
    tvSendSmsView.setOnClickListener(null);
    tvSendSmsView = null;
  }
}
