/*
 * Binds DJFragment's view fields from the inflated layout and routes clicks on tv_cyber and
 * iv_iPhone to its onViewClicked through debouncing listeners. The two clickable views are kept so
 * unbind can detach their listeners. unbind also clears the fragment's fields and may run only
 * once.
 */
package com.dj.mc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class DJFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a second unbind throw.
   */
  private DJFragment target;

  private View tvCyberClickView;
  private View ivIponeClickView;

  @UiThread
  public DJFragment_ViewBinding(final DJFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // One lookup serves both the field and the click listener. The description string names both
    // uses for the exception thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_cyber, "field 'tvCyber' and method 'onViewClicked'");
    target.tvCyber = Utils.castView(view, R.id.tv_cyber, "field 'tvCyber'", TextView.class);
    tvCyberClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_iPhone, "field 'ivIpone' and method 'onViewClicked'");
    target.ivIpone = Utils.castView(view, R.id.iv_iPhone, "field 'ivIpone'", ImageView.class);
    ivIponeClickView = view;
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
    DJFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.recyclerview = null;
    target.refreshLayout = null;
    target.tvCyber = null;
    target.ivIpone = null;

    // Removing the listeners drops the views' hold on the fragment through the anonymous
    // listeners.
    tvCyberClickView.setOnClickListener(null);
    tvCyberClickView = null;
    ivIponeClickView.setOnClickListener(null);
    ivIponeClickView = null;
  }
}
