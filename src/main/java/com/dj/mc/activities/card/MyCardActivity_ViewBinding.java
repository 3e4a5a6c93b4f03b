/*
 * Binds MyCardActivity's open-card button and card list to its fields and routes button clicks to
 * onViewClicked. Unbind clears both fields and detaches the listener, and a second unbind throws.
 */
package com.dj.mc.activities.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;

public class MyCardActivity_ViewBinding implements Unbinder {
  private MyCardActivity target;

  /**
   * Held so unbind can remove the click listener from the same view after the target field is
   * nulled.
   */
  private View mButOpenCardView;

  @UiThread
  public MyCardActivity_ViewBinding(MyCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCardActivity_ViewBinding(final MyCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_open_card, "field 'mButOpenCard' and method 'onViewClicked'");
    target.mButOpenCard = Utils.castView(view, R.id.btn_open_card, "field 'mButOpenCard'", Button.class);
    mButOpenCardView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRvCardList = Utils.findRequiredViewAsType(source, R.id.rv_card_list, "field 'mRvCardList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCardActivity target = this.target;
    // A second unbind has no target left and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButOpenCard = null;
    target.mRvCardList = null;

    mButOpenCardView.setOnClickListener(null);
    mButOpenCardView = null;
  }
}
