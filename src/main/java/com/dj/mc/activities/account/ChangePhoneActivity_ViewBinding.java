/*
 * Connects ChangePhoneActivity's annotated fields to the views in its layout. Taps on the
 * send-code link and on the confirm button go to onViewClicked, which tells them apart by id.
 * Every lookup is required, so the constructor needs the layout already in place. unbind reverses
 * each assignment and removes both listeners, and may be called only once.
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

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  /**
   * Kept only so that unbind can remove the click listeners.
   */
  private View tvSendSmsView;
  private View btnChangePhoneConfirmView;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException, naming the field, when the id is missing or
    // the view has another type.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.tvCurrentPhone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'tvCurrentPhone'", TextView.class);
    target.edtPsw = Utils.findRequiredViewAsType(source, R.id.edt_psw, "field 'edtPsw'", EditText.class);
    target.edtNewPhone = Utils.findRequiredViewAsType(source, R.id.edt_new_phone, "field 'edtNewPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onViewClicked'");
    target.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", TextView.class);
    tvSendSmsView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs on the main
    // thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_change_phone_confirm, "field 'btnChangePhoneConfirm' and method 'onViewClicked'");
    target.btnChangePhoneConfirm = Utils.castView(view, R.id.btn_change_phone_confirm, "field 'btnChangePhoneConfirm'", Button.class);
    btnChangePhoneConfirmView = view;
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
    ChangePhoneActivity target = this.target;
    // Nulling target marks the binding as spent, so a second unbind throws instead of touching
    // views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tvCurrentPhone = null;
    target.edtPsw = null;
    target.edtNewPhone = null;
    target.tvSendSms = null;
    target.etSmsCode = null;
    target.btnChangePhoneConfirm = null;
    target.netPregressbar = null;

    tvSendSmsView.setOnClickListener(null);
    tvSendSmsView = null;
    btnChangePhoneConfirmView.setOnClickListener(null);
    btnChangePhoneConfirmView = null;
  }
}
