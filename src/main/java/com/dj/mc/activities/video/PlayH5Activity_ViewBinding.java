/*
 * Puts the RecyclerView with id recycler into PlayH5Activity.recycler. unbind() clears the field
 * and the target, so each binding can be released only once.
 */
package com.dj.mc.activities.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dj.mc.R;

/**
 * Binds the recycler field of PlayH5Activity to R.id.recycler.
 */
public class PlayH5Activity_ViewBinding implements Unbinder {
  private PlayH5Activity target;

  @UiThread
  public PlayH5Activity_ViewBinding(PlayH5Activity target) {
    // Searches from the decor view, so it needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayH5Activity_ViewBinding(PlayH5Activity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayH5Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Any later unbind() finds null and throws IllegalStateException.
    this.target = null;

    target.recycler = null;
  }
}
