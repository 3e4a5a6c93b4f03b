/*
 * Connects PromotionAwardFragment's three view fields to views found by id in the inflated layout,
 * and nulls them again when unbind is called.
 */
package com.dj.mc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dj.mc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PromotionAwardFragment_ViewBinding implements Unbinder {
  private PromotionAwardFragment target;

  @UiThread
  public PromotionAwardFragment_ViewBinding(PromotionAwardFragment target, View source) {
    // Held so that unbind can later clear the same fields on the same fragment.
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from the layout or has
    // another type; the quoted field name goes into that error message.
    target.promotionRecycle = Utils.findRequiredViewAsType(source, R.id.promotion_recycle, "field 'promotionRecycle'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.prom_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionAwardFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the views are gone, the fragment's null check in finishRefresh skips the indicator
    // calls.
    target.promotionRecycle = null;
    target.emptyView = null;
    target.smartRefreshLayout = null;
  }
}
