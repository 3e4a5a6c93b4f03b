/*
 * Binds the activity's views for ButterKnife. The constructor looks up each bound view by id in
 * the given root, assigns it to the activity field and wires the confirm button to onViewClicked;
 * unbind reverses all of this.
 */
package com.dj.mc.activities.mines;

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

public class OpenCardActivity_ViewBinding implements Unbinder {
  private OpenCardActivity target;

  private View btnOpenConfirmView;

  @UiThread
  public OpenCardActivity_ViewBinding(OpenCardActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the activity's
    // layout has to be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenCardActivity_ViewBinding(final OpenCardActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // mismatch surfaces at bind time.
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.tvOpenBalance = Utils.findRequiredViewAsType(source, R.id.tv_open_balance, "field 'tvOpenBalance'", TextView.class);
    target.tvOpenCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_open_card_number, "field 'tvOpenCardNumber'", TextView.class);
    target.tvCostJinyuan = Utils.findRequiredViewAsType(source, R.id.tv_cost_jinyuan, "field 'tvCostJinyuan'", TextView.class);
    target.tvBili = Utils.findRequiredViewAsType(source, R.id.tv_bili, "field 'tvBili'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_open_confirm, "field 'btnOpenConfirm' and method 'onViewClicked'");
    target.btnOpenConfirm = Utils.castView(view, R.id.btn_open_confirm, "field 'btnOpenConfirm'", Button.class);
    btnOpenConfirmView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive while one is still being
    // dispatched, which damps double taps on confirm.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.edtOpenPhone = Utils.findRequiredViewAsType(source, R.id.edt_open_phone, "field 'edtOpenPhone'", EditText.class);
    target.edtOpenCard = Utils.findRequiredViewAsType(source, R.id.edt_open_card, "field 'edtOpenCard'", EditText.class);
    target.edtActiveCard = Utils.findRequiredViewAsType(source, R.id.edt_active_card, "field 'edtActiveCard'", EditText.class);
    target.edtCodePsw = Utils.findRequiredViewAsType(source, R.id.edt_code_psw, "field 'edtCodePsw'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenCardActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbTitle = null;
    target.tvOpenBalance = null;
    target.tvOpenCardNumber = null;
    target.tvCostJinyuan = null;
    target.tvBili = null;
    target.btnOpenConfirm = null;
    target.edtOpenPhone = null;
    target.edtOpenCard = null;
    target.edtActiveCard = null;
    target.edtCodePsw = null;

    // Keeping the button reference lets its click listener be removed, so the button no longer
    // holds the activity through it.
    btnOpenConfirmView.setOnClickListener(null);
    btnOpenConfirmView = null;
  }
}
