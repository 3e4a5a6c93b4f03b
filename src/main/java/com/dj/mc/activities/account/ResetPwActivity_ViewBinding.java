/*
 * Binds the views of a ResetPwActivity's layout into its fields and wires three clickable views to
 * its onViewClicked(View). The constructor looks up each id under a root view, fills the EditText,
 * ImageView, TextView and ProgressBar fields, and keeps the three clicked views in this object.
 * unbind later nulls the activity's fields and detaches those listeners, so the two must run in
 * that order, each once.
 */
package com.dj.mc.activities.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class ResetPwActivity_ViewBinding implements Unbinder {
  private ResetPwActivity target;

  private View ivVerCodeView;

  private View tvSendSmsView;

  private View btnSureView;

  @UiThread
  public ResetPwActivity_ViewBinding(ResetPwActivity target) {
    // Searches the window's decor view, so every required id must exist somewhere in the
    // activity's installed content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwActivity_ViewBinding(final ResetPwActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // text names the field in that error.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etVerCode = Utils.findRequiredViewAsType(source, R.id.et_ver_code, "field 'etVerCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_ver_code, "field 'ivVerCode' and method 'onViewClicked'");
    target.ivVerCode = Utils.castView(view, R.id.iv_ver_code, "field 'ivVerCode'", ImageView.class);
    ivVerCodeView = view;
    // The debouncing listener ignores taps that arrive before it re-enables itself on the main
    // thread. The clicked view is passed on so the single handler can tell its three sources
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSmsCode'", EditText.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'etPw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onViewClicked'");
    target.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", TextView.class);
    tvSendSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.netPregressbar = Utils.findRequiredViewAsType(source, R.id.net_pregressbar, "field 'netPregressbar'", ProgressBar.class);
    // The confirm button is bound for its click only, so the activity gets no field for it and
    // only btnSureView holds it.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    btnSureView = view;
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
    ResetPwActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.etVerCode = null;
    target.ivVerCode = null;
    target.etSmsCode = null;
    target.etPw = null;
    target.tvSendSms = null;
    target.netPregressbar = null;

    ivVerCodeView.setOnClickListener(null);
    ivVerCodeView = null;
    tvSendSmsView.setOnClickListener(null);
    tvSendSmsView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
