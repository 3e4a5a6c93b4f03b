/*
 * Connects LauchPlayActivity to its player view. The constructor finds the view in the given root,
 * casts it into the activity's playerCloudView field and routes clicks through a debouncing
 * listener to onViewClicked. unbind clears both the field and the listener, and a second call
 * throws.
 */
package com.dj.mc.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LauchPlayActivity_ViewBinding implements Unbinder {
  private LauchPlayActivity target;

  private View playerCloudView;

  @UiThread
  public LauchPlayActivity_ViewBinding(LauchPlayActivity target) {
    // With no root given, the search starts at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LauchPlayActivity_ViewBinding(final LauchPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.player_cloud_view, "field 'playerCloudView' and method 'onViewClicked'");
    target.playerCloudView = Utils.castView(view, R.id.player_cloud_view, "field 'playerCloudView'", TXCloudVideoView.class);
    playerCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LauchPlayActivity target = this.target;
    // target is nulled just below, so a repeated unbind lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerCloudView = null;

    // The listener is removed from the stored view reference, which stays valid after the activity
    // field is cleared.
    playerCloudView.setOnClickListener(null);
    playerCloudView = null;
  }
}
