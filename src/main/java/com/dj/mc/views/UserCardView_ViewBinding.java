/*
 * Binds UserCardView's annotated fields: it finds each required child view by id, casts it to the
 * field's type, loads the two label strings, and routes button clicks to target.onClick. unbind
 * clears those view fields and the click listener so the card's views are no longer held, and it
 * can be run only once.
 */
package com.dj.mc.views;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class UserCardView_ViewBinding implements Unbinder {
  private UserCardView target;

  private View btnObserveView;

  @UiThread
  public UserCardView_ViewBinding(UserCardView target) {
    // The card is also the root searched for child ids.
    this(target, target);
  }

  @UiThread
  public UserCardView_ViewBinding(final UserCardView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'mTvNickName'", TextView.class);
    target.mTvReview = Utils.findRequiredViewAsType(source, R.id.tv_review, "field 'mTvReview'", TextView.class);
    target.mTvLiked = Utils.findRequiredViewAsType(source, R.id.tv_liked, "field 'mTvLiked'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_observe, "field 'mBtnObserve' and method 'onClick'");
    target.mBtnObserve = Utils.castView(view, R.id.btn_observe, "field 'mBtnObserve'", Button.class);
    // Stored so unbind can detach the listener after the target's field is cleared.
    btnObserveView = view;
    // The debouncing listener drops a click that comes right after one it has just handled, so
    // quick double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

      // Strings are read once at bind time and do not follow later configuration changes.
      Resources res = source.getContext().getResources();
      target.mReviews = res.getString(R.string.reviews);
      target.mLikeAcquired = res.getString(R.string.like_acquired);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCardView target = this.target;
    // A second unbind call fails fast instead of acting on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUser = null;
    target.mTvLevel = null;
    target.mTvNickName = null;
    target.mTvReview = null;
    target.mTvLiked = null;
    target.mBtnObserve = null;

    // Removing the listener drops its reference to the target through the anonymous class.
    btnObserveView.setOnClickListener(null);
    btnObserveView = null;
  }
}
