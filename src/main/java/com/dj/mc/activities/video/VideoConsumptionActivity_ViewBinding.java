/*
 * Looks up the five views that VideoConsumptionActivity declares with @BindView and writes them
 * into its package-visible fields. No listeners are attached here, so unbind only has to null
 * those fields, and it throws if it is called a second time.
 */
package com.dj.mc.activities.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class VideoConsumptionActivity_ViewBinding implements Unbinder {
  private VideoConsumptionActivity target;

  @UiThread
  public VideoConsumptionActivity_ViewBinding(VideoConsumptionActivity target) {
    // Searches from the window's decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoConsumptionActivity_ViewBinding(VideoConsumptionActivity target, View source) {
    this.target = target;

    target.mRvConsumption = Utils.findRequiredViewAsType(source, R.id.rv_consumption, "field 'mRvConsumption'", RecyclerView.class);
    target.mTvConsumptionPerDay = Utils.findRequiredViewAsType(source, R.id.tv_consumption_per_day, "field 'mTvConsumptionPerDay'", TextView.class);
    // mViewLine and mNoData are plain View fields, so no type check or cast is done for them.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mNoData = Utils.findRequiredView(source, R.id.view_no_data, "field 'mNoData'");
    target.mConstraintHeader = Utils.findRequiredViewAsType(source, R.id.constraint_header, "field 'mConstraintHeader'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoConsumptionActivity target = this.target;
    // target is cleared just below, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvConsumption = null;
    target.mTvConsumptionPerDay = null;
    target.mViewLine = null;
    target.mNoData = null;
    target.mConstraintHeader = null;
  }
}
