/*
 * Connects PromotionAwardActivity's view fields to the widgets in its layout. The constructor
 * looks up each widget by resource id in a source view, checks its type and stores it in the
 * activity's matching field. unbind() later sets every one of those fields back to null. Bind once
 * after the layout is in place, and call unbind() at most once, because a second call throws.
 */
package com.dj.mc.activities.mines;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dj.mc.R;
import com.dj.title_bar.TitleBar;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class PromotionAwardActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while the bindings are live. It is set to null in unbind(), and that null
   * is how a second unbind() is detected.
   */
  private PromotionAwardActivity target;

  @UiThread
  public PromotionAwardActivity_ViewBinding(PromotionAwardActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the window.
    // The activity's content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromotionAwardActivity_ViewBinding(PromotionAwardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the requested class.
    // The quoted field name is only used in that error message.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.tvNewEarnings = Utils.findRequiredViewAsType(source, R.id.tv_new_earnings, "field 'tvNewEarnings'", TextView.class);
    target.tvFriendEarnings = Utils.findRequiredViewAsType(source, R.id.tv_friend_earnings, "field 'tvFriendEarnings'", TextView.class);
    target.tvAwardOpen = Utils.findRequiredViewAsType(source, R.id.tv_award_open, "field 'tvAwardOpen'", TextView.class);
    target.tvAwardOpenMiddle = Utils.findRequiredViewAsType(source, R.id.tv_award_open_middle, "field 'tvAwardOpenMiddle'", TextView.class);
    target.tvAwardActivate = Utils.findRequiredViewAsType(source, R.id.tv_award_activate, "field 'tvAwardActivate'", TextView.class);
    target.tvAwardUnion = Utils.findRequiredViewAsType(source, R.id.tv_award_union, "field 'tvAwardUnion'", TextView.class);
    target.tvAwardLadder = Utils.findRequiredViewAsType(source, R.id.tv_award_ladder, "field 'tvAwardLadder'", TextView.class);
    target.tvAwardMyUnion = Utils.findRequiredViewAsType(source, R.id.tv_award_my_union, "field 'tvAwardMyUnion'", TextView.class);
    // The tab strip and the pager are bound separately here. Linking them to each other, if it
    // happens, is left to the activity.
    target.awardSmart = Utils.findRequiredViewAsType(source, R.id.award_smart, "field 'awardSmart'", SmartTabLayout.class);
    target.awardViewpage = Utils.findRequiredViewAsType(source, R.id.award_viewpage, "field 'awardViewpage'", ViewPager.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionAwardActivity target = this.target;
    // A second unbind() lands here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped before the fields, so the binding no longer refers to
    // the activity.
    this.target = null;

    target.tbTitle = null;
    target.tvNewEarnings = null;
    target.tvFriendEarnings = null;
    target.tvAwardOpen = null;
    target.tvAwardOpenMiddle = null;
    target.tvAwardActivate = null;
    target.tvAwardUnion = null;
    target.tvAwardLadder = null;
    target.tvAwardMyUnion = null;
    target.awardSmart = null;
    target.awardViewpage = null;
    target.tvTips = null;
  }
}
