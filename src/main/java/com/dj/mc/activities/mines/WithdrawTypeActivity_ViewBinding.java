/*
 * Binds WithdrawTypeActivity's views from a root view, routes taps on four of them to its
 * onViewClicked, and undoes all of it in unbind. The constructor must run after the layout is in
 * place, because each required lookup throws if the view is missing, with a message naming the
 * field and method. The four clickable views are also held here, so unbind can detach their
 * listeners after the activity's fields have been set to null.
 */
package com.dj.mc.activities.mines;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class WithdrawTypeActivity_ViewBinding implements Unbinder {
  private WithdrawTypeActivity target;

  private View llMerchantWithdrawView;
  private View llOpenCardForFriendView;
  private View llOfficialWithdrawView;
  private View tvWithdrawRecordView;

  @UiThread
  public WithdrawTypeActivity_ViewBinding(WithdrawTypeActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawTypeActivity_ViewBinding(final WithdrawTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_merchant_withdraw, "field 'llMerchantWithdraw' and method 'onViewClicked'");
    target.llMerchantWithdraw = Utils.castView(view, R.id.ll_merchant_withdraw, "field 'llMerchantWithdraw'", LinearLayout.class);
    llMerchantWithdrawView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_open_card_for_friend, "field 'llOpenCardForFriend' and method 'onViewClicked'");
    target.llOpenCardForFriend = Utils.castView(view, R.id.ll_open_card_for_friend, "field 'llOpenCardForFriend'", LinearLayout.class);
    llOpenCardForFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_official_withdraw, "field 'llOfficialWithdraw' and method 'onViewClicked'");
    target.llOfficialWithdraw = Utils.castView(view, R.id.ll_official_withdraw, "field 'llOfficialWithdraw'", LinearLayout.class);
    llOfficialWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw_record, "field 'tvWithdrawRecord' and method 'onViewClicked'");
    target.tvWithdrawRecord = Utils.castView(view, R.id.tv_withdraw_record, "field 'tvWithdrawRecord'", TextView.class);
    tvWithdrawRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two have no click binding to keep, so lookup and cast happen in one step.
    target.tvOfficialWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_official_withdraw, "field 'tvOfficialWithdraw'", TextView.class);
    target.tvBussinesShouxu = Utils.findRequiredViewAsType(source, R.id.tv_bussines_shouxu, "field 'tvBussinesShouxu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawTypeActivity target = this.target;
    // A second unbind fails fast, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMerchantWithdraw = null;
    target.llOpenCardForFriend = null;
    target.llOfficialWithdraw = null;
    target.tvWithdrawRecord = null;
    target.tvOfficialWithdraw = null;
    target.tvBussinesShouxu = null;

    // Listeners are removed through the held view references, which stay usable even though the
    // activity fields above are already null.
    llMerchantWithdrawView.setOnClickListener(null);
    llMerchantWithdrawView = null;
    llOpenCardForFriendView.setOnClickListener(null);
    llOpenCardForFriendView = null;
    llOfficialWithdrawView.setOnClickListener(null);
    llOfficialWithdrawView = null;
    tvWithdrawRecordView.setOnClickListener(null);
    tvWithdrawRecordView = null;
  }
}
