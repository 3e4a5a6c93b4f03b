/*
 * Binds VideoCollectSuccessActivity's three input fields and two text views from a view tree into
 * its fields, and sends clicks on both buttons through a debouncing listener to the activity's one
 * onClick method. The two button views are kept in this object so that unbind can remove their
 * listeners. unbind clears every bound field and can succeed only once per binding.
 */
package com.dj.mc.activities.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class VideoCollectSuccessActivity_ViewBinding implements Unbinder {
  private VideoCollectSuccessActivity target;

  private View viewBtnNotTop;

  private View viewBtnTop;

  @UiThread
  public VideoCollectSuccessActivity_ViewBinding(VideoCollectSuccessActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCollectSuccessActivity_ViewBinding(final VideoCollectSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mEtPerCost = Utils.findRequiredViewAsType(source, R.id.et_per_cost, "field 'mEtPerCost'", EditText.class);
    target.mEtMaxCostTotal = Utils.findRequiredViewAsType(source, R.id.et_max_cost_total, "field 'mEtMaxCostTotal'", EditText.class);
    target.mEtMoneyPwd = Utils.findRequiredViewAsType(source, R.id.et_money_pwd, "field 'mEtMoneyPwd'", EditText.class);
    target.mTvRuleContent = Utils.findRequiredViewAsType(source, R.id.tv_rule_content, "field 'mTvRuleContent'", TextView.class);
    target.mTvCostTip = Utils.findRequiredViewAsType(source, R.id.tv_cost_tip, "field 'mTvCostTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_not_top, "method 'onClick'");
    // Kept here only so unbind can detach the listener later.
    viewBtnNotTop = view;
    // Both buttons call the same target.onClick, so that method must tell them apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_top, "method 'onClick'");
    viewBtnTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCollectSuccessActivity target = this.target;
    // target is nulled just below, so a second call to unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPerCost = null;
    target.mEtMaxCostTotal = null;
    target.mEtMoneyPwd = null;
    target.mTvRuleContent = null;
    target.mTvCostTip = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    viewBtnNotTop.setOnClickListener(null);
    viewBtnNotTop = null;
    viewBtnTop.setOnClickListener(null);
    viewBtnTop = null;
  }
}
