/*
 * Finds the RecyclerView with id recycler under a root view and stores it in
 * PlayActivity.recycler. unbind() releases that field and the held activity.
 */
package com.dj.mc.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dj.mc.R;

/**
 * Binds the recycler field of PlayActivity to R.id.recycler.
 */
public class PlayActivity_ViewBinding implements Unbinder {
  private PlayActivity target;

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target) {
    // Searches the decor view, so it must run after setContentView, or the required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind() hit the check above and throw.
    this.target = null;

    target.recycler = null;
  }
}
