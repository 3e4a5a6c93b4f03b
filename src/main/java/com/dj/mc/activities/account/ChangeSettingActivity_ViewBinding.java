/*
 * Fills ChangeSettingActivity's seven view fields from its layout. Taps on the phone,
 * fund-password and bank rows go to onViewClicked, which switches on the row's id. The two arrow
 * images and the two text views are bound as fields only, with no listener. unbind clears every
 * field and removes the three row listeners, and throws if the binding was already cleared.
 */
package com.dj.mc.activities.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class ChangeSettingActivity_ViewBinding implements Unbinder {
  private ChangeSettingActivity target;

  /**
   * Row views are kept so that unbind can detach their listeners after the activity's fields are
   * nulled.
   */
  private View relChangePhoneView;
  private View relChangePswView;
  private View relBankView;

  @UiThread
  public ChangeSettingActivity_ViewBinding(ChangeSettingActivity target) {
    // Searches from the decor view, which covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeSettingActivity_ViewBinding(final ChangeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.imgChangeNext = Utils.findRequiredViewAsType(source, R.id.img_change_next, "field 'imgChangeNext'", ImageView.class);
    target.tvChangePhone = Utils.findRequiredViewAsType(source, R.id.tv_change_phone, "field 'tvChangePhone'", TextView.class);
    // The description names both the field and the method, and it appears in the exception raised
    // for a missing or mistyped view.
    view = Utils.findRequiredView(source, R.id.rel_change_phone, "field 'relChangePhone' and method 'onViewClicked'");
    target.relChangePhone = Utils.castView(view, R.id.rel_change_phone, "field 'relChangePhone'", RelativeLayout.class);
    relChangePhoneView = view;
    // The debouncing listener ignores repeat taps until it re-enables itself on the main thread,
    // so a fast double tap opens the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_change_psw, "field 'relChangePsw' and method 'onViewClicked'");
    target.relChangePsw = Utils.castView(view, R.id.rel_change_psw, "field 'relChangePsw'", RelativeLayout.class);
    relChangePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgChangeNextBank = Utils.findRequiredViewAsType(source, R.id.img_change_next_bank, "field 'imgChangeNextBank'", ImageView.class);
    target.tvChangeBank = Utils.findRequiredViewAsType(source, R.id.tv_change_bank, "field 'tvChangeBank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_bank, "field 'relBank' and method 'onViewClicked'");
    target.relBank = Utils.castView(view, R.id.rel_bank, "field 'relBank'", RelativeLayout.class);
    relBankView = view;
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
    ChangeSettingActivity target = this.target;
    // Guards against a second call; target is cleared first, so the binding is marked spent before
    // the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgChangeNext = null;
    target.tvChangePhone = null;
    target.relChangePhone = null;
    target.relChangePsw = null;
    target.imgChangeNextBank = null;
    target.tvChangeBank = null;
    target.relBank = null;

    relChangePhoneView.setOnClickListener(null);
    relChangePhoneView = null;
    relChangePswView.setOnClickListener(null);
    relChangePswView = null;
    relBankView.setOnClickListener(null);
    relBankView = null;
  }
}
