/*
 * Binds VideoCollectActivity's two view fields and wires both buttons to its onClick, following
 * the ButterKnife binder pattern. The button views are kept in fields so that unbind can detach
 * their listeners. unbind works once and then throws.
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

public class VideoCollectActivity_ViewBinding implements Unbinder {
  private VideoCollectActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View btnNextView;

  private View btnBuyView;

  @UiThread
  public VideoCollectActivity_ViewBinding(VideoCollectActivity target) {
    // The decor view is the search root, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCollectActivity_ViewBinding(final VideoCollectActivity target, View source) {
    this.target = target;

    View view;
    target.mEtVideoSource = Utils.findRequiredViewAsType(source, R.id.et_video_source, "field 'mEtVideoSource'", EditText.class);
    target.mTvCollectFees = Utils.findRequiredViewAsType(source, R.id.tv_collect_fees, "field 'mTvCollectFees'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it. A fast double tap therefore does not start two collect requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onClick'");
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtVideoSource = null;
    target.mTvCollectFees = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity, so the
    // views no longer route clicks to an unbound target.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
  }
}
