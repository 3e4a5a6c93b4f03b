/*
 * Binds BuyCardNextActivity's fields to the views in its layout and sends clicks on the next
 * button and the transfer-record text to the activity's onViewClicked. The constructor looks up
 * each view by id under a root view and stores it on the activity. It also keeps the two clickable
 * views so that unbind can later remove their listeners and null every field. Construction must
 * follow setting the activity's content view, and unbind may run only once.
 */
package com.dj.mc.activities.card;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;
import com.dj.title_bar.TitleBar;

public class BuyCardNextActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private BuyCardNextActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on it.
   */
  private View btnNextView;

  private View tvTransferRecordView;

  @UiThread
  public BuyCardNextActivity_ViewBinding(BuyCardNextActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyCardNextActivity_ViewBinding(final BuyCardNextActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if the id is missing or the view is not a
    // TextView.
    target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
    target.etBuyCardNum = Utils.findRequiredViewAsType(source, R.id.et_buy_card_num, "field 'etBuyCardNum'", EditText.class);
    target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tvOriginal'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.etActivateCardNum = Utils.findRequiredViewAsType(source, R.id.et_activate_card_num, "field 'etActivateCardNum'", EditText.class);
    target.tvActivate = Utils.findRequiredViewAsType(source, R.id.tv_activate, "field 'tvActivate'", TextView.class);
    target.tvTotalSum = Utils.findRequiredViewAsType(source, R.id.tv_total_sum, "field 'tvTotalSum'", TextView.class);
    // The description mentions both the field and the click method, so an error message for a
    // missing id names both uses.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener filters rapid repeat clicks before delegating, so a quick double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transfer_record, "field 'tvTransferRecord' and method 'onViewClicked'");
    target.tvTransferRecord = Utils.castView(view, R.id.tv_transfer_record, "field 'tvTransferRecord'", TextView.class);
    tvTransferRecordView = view;
    // Uses the same handler as btnNext, so onViewClicked has to tell the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCanOpen = Utils.findRequiredViewAsType(source, R.id.tv_can_open, "field 'tvCanOpen'", TextView.class);
    target.tvCanActive = Utils.findRequiredViewAsType(source, R.id.tv_can_active, "field 'tvCanActive'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyCardNextActivity target = this.target;
    // A second unbind fails here before it could touch listener views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardNum = null;
    target.etBuyCardNum = null;
    target.tvOriginal = null;
    target.tvDiscount = null;
    target.etActivateCardNum = null;
    target.tvActivate = null;
    target.tvTotalSum = null;
    target.btnNext = null;
    target.tvTransferRecord = null;
    target.tvCanOpen = null;
    target.tvCanActive = null;
    target.mTitleBar = null;

    // Removing the listener drops the anonymous class's reference to the activity, so the view no
    // longer holds on to it.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    tvTransferRecordView.setOnClickListener(null);
    tvTransferRecordView = null;
  }
}
