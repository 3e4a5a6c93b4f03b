/*
 * Connects WithdrawRecordActivity's title bar, record list, refresh layout and empty-state view to
 * its layout by resource id. The binding fills them at construction and nulls them in unbind().
 * The empty view is fetched as a plain View without a type check. unbind() must be called only
 * once.
 */
package com.dj.mc.activities.mines;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dj.mc.R;
import com.dj.mc.views.EmptyRecyclerView;
import com.dj.title_bar.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WithdrawRecordActivity_ViewBinding implements Unbinder {
  private WithdrawRecordActivity target;

  @UiThread
  public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target) {
    // Searches the whole window from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawRecordActivity_ViewBinding(WithdrawRecordActivity target, View source) {
    this.target = target;

    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.recordRecycle = Utils.findRequiredViewAsType(source, R.id.record_recycle, "field 'recordRecycle'", EmptyRecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.withdraw_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Uses findRequiredView rather than the typed lookup, so any view class at R.id.empty_view is
    // accepted. The binding still fails if the id is missing.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawRecordActivity target = this.target;
    // The first unbind() cleared target, so a repeated call throws here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.recordRecycle = null;
    target.smartRefreshLayout = null;
    target.emptyView = null;
  }
}
