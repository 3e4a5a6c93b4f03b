/*
 * Connects RegisterActivity's annotated fields to the views in its window, and routes clicks on
 * the captcha image, register button, login link and send-SMS link to onViewClicked. The
 * constructor finds each view by id and casts it, and fails with the given field description if a
 * view is missing or has another type. The four clickable views are kept here so unbind can detach
 * their listeners. unbind clears the fields and listeners and may run only once; a second call
 * throws.
 */
package com.dj.mc.activities.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private RegisterActivity target;

  /**
   * These four views are kept only so unbind can remove their click listeners.
   */
  private View ivVerCodeView;
  private View btnRegisterView;
  private View tvToLoginView;
  private View tvSendSmsView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the activity's decor view as the root, so each id is searched for in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etVerCode = Utils.findRequiredViewAsType(source, R.id.et_ver_code, "field 'etVerCode'", EditText.class);
    // A clickable view is first found as a plain View so the same instance can be cast into the
    // field, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_ver_code, "field 'ivVerCode' and method 'onViewClicked'");
    target.ivVerCode = Utils.castView(view, R.id.iv_ver_code, "field 'ivVerCode'", ImageView.class);
    ivVerCodeView = view;
    // The debouncing listener ignores a click that comes right after another, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'etPw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_login, "field 'tvToLogin' and method 'onViewClicked'");
    target.tvToLogin = Utils.castView(view, R.id.tv_to_login, "field 'tvToLogin'", TextView.class);
    tvToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    target.etTeamCode = Utils.findRequiredViewAsType(source, R.id.et_team_code, "field 'etTeamCode'", EditText.class);
    target.netPregressbar = Utils.findRequiredViewAsType(source, R.id.net_pregressbar, "field 'netPregressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onViewClicked'");
    target.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", TextView.class);
    tvSendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to its views after release.
    target.etPhoneNumber = null;
    target.etVerCode = null;
    target.ivVerCode = null;
    target.etSmsCode = null;
    target.etPw = null;
    target.btnRegister = null;
    target.tvToLogin = null;
    target.etInviteCode = null;
    target.etTeamCode = null;
    target.netPregressbar = null;
    target.tvSendSms = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the activity.
    ivVerCodeView.setOnClickListener(null);
    ivVerCodeView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    tvToLoginView.setOnClickListener(null);
    tvToLoginView = null;
    tvSendSmsView.setOnClickListener(null);
    tvSendSmsView = null;
  }
}
