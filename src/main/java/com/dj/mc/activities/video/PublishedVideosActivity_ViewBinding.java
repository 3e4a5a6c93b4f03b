/*
 * Binds PublishedVideosActivity's three @BindView fields, using the ButterKnife binder pattern.
 * The constructor looks up the tab layout, view pager and user card in the source view and assigns
 * them to the activity. unbind nulls those fields and clears the target, so each binding can be
 * released once.
 */
package com.dj.mc.activities.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dj.mc.R;
import com.dj.mc.views.UserCardView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PublishedVideosActivity_ViewBinding implements Unbinder {
  private PublishedVideosActivity target;

  @UiThread
  public PublishedVideosActivity_ViewBinding(PublishedVideosActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishedVideosActivity_ViewBinding(PublishedVideosActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.mSmartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'mSmartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mUserCardView = Utils.findRequiredViewAsType(source, R.id.view_user, "field 'mUserCardView'", UserCardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishedVideosActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartTabLayout = null;
    target.mViewPager = null;
    target.mUserCardView = null;
  }
}
