/*
 * Binds the three views of FlowActivity's layout to its fields and clears them again. Unbind works
 * only once: a second call finds no target and throws.
 */
package com.dj.mc.activities.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class FlowActivity_ViewBinding implements Unbinder {
  private FlowActivity target;

  @UiThread
  public FlowActivity_ViewBinding(FlowActivity target) {
    // With no view given, lookups run against the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowActivity_ViewBinding(FlowActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mRvGoldFlow = Utils.findRequiredViewAsType(source, R.id.rv_gold_flow, "field 'mRvGoldFlow'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvGoldFlow = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
  }
}
