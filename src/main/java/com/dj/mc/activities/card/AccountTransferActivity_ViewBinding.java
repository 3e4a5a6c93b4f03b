/*
 * Butter Knife binding for AccountTransferActivity: it looks up each annotated view by id inside a
 * source view and stores it in the matching activity field. unbind clears those fields and works
 * only once.
 */
package com.dj.mc.activities.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class AccountTransferActivity_ViewBinding implements Unbinder {
  private AccountTransferActivity target;

  @UiThread
  public AccountTransferActivity_ViewBinding(AccountTransferActivity target) {
    // With no explicit source, the activity window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountTransferActivity_ViewBinding(AccountTransferActivity target, View source) {
    this.target = target;

    // The required lookup fails with an exception when the id is absent or the view has a
    // different type; the quoted text names the field in that message.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.btnBackCenter = Utils.findRequiredViewAsType(source, R.id.btn_back_center, "field 'btnBackCenter'", Button.class);
    target.mRvTransferRecord = Utils.findRequiredViewAsType(source, R.id.rv_transfer, "field 'mRvTransferRecord'", RecyclerView.class);
    target.textView13 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountTransferActivity target = this.target;
    // The target reference is cleared first, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAmount = null;
    target.btnBackCenter = null;
    target.mRvTransferRecord = null;
    target.textView13 = null;
    target.mRefreshLayout = null;
    target.tvEmpty = null;
  }
}
