/*
 * Binds the views and click handler of DZFragment, following the Butter Knife generated-binding
 * pattern. The constructor looks up the list, refresh layout, empty view and the tv_cyber view in
 * the inflated layout and stores them on the fragment. unbind must be called at most once: it
 * clears those fields and removes the click listener.
 */
package com.dj.mc.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class DZFragment_ViewBinding implements Unbinder {
  private DZFragment target;

  private View tvCyberView;

  @UiThread
  public DZFragment_ViewBinding(final DZFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", RelativeLayout.class);
    // The tv_cyber view is kept in a field only so unbind can remove its debounced listener, which
    // forwards clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_cyber, "method 'onViewClicked'");
    tvCyberView = view;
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
    DZFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;

    tvCyberView.setOnClickListener(null);
    tvCyberView = null;
  }
}
