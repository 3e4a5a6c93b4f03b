/*
 * Connects SelecPayTypeActivity's tip text field and its three payment options to their views,
 * sends every option's click to onViewClicked, and undoes all of it in unbind.
 */
package com.dj.mc.activities.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class SelecPayTypeActivity_ViewBinding implements Unbinder {
  private SelecPayTypeActivity target;

  /**
   * The option views are kept so unbind can remove their listeners. unbind may run only once,
   * because it nulls target and a second call throws.
   */
  private View wechatPayView;

  private View aliPayView;

  private View unionPayView;

  @UiThread
  public SelecPayTypeActivity_ViewBinding(SelecPayTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelecPayTypeActivity_ViewBinding(final SelecPayTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when an id is missing from the layout, so
    // a bad layout fails during construction rather than on a later tap.
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_wechat_pay, "method 'onViewClicked'");
    wechatPayView = view;
    // Butter Knife's DebouncingOnClickListener drops rapid repeated clicks before they reach
    // onViewClicked, where the view id chooses the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_ali_pay, "method 'onViewClicked'");
    aliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_union_pay, "method 'onViewClicked'");
    unionPayView = view;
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
    SelecPayTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTip = null;

    wechatPayView.setOnClickListener(null);
    wechatPayView = null;
    aliPayView.setOnClickListener(null);
    aliPayView = null;
    unionPayView.setOnClickListener(null);
    unionPayView = null;
  }
}
