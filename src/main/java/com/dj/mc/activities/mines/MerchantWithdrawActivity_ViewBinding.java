/*
 * Binds the withdrawal screen's views with ButterKnife. The constructor looks up each view by id
 * and assigns it into the activity's fields, and it routes the confirm button and the record link
 * to onViewClicked through debouncing listeners. unbind reverses this once by nulling the fields
 * and removing both listeners, and the two saved views allow that removal.
 */
package com.dj.mc.activities.mines;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dj.mc.R;
import com.dj.title_bar.TitleBar;

public class MerchantWithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; nulled by unbind, which is how a second unbind is detected.
   */
  private MerchantWithdrawActivity target;

  /**
   * Raw clickable views kept only so unbind can remove their listeners.
   */
  private View btnSureWitdrawView;
  private View tvShowRecordView;

  @UiThread
  public MerchantWithdrawActivity_ViewBinding(MerchantWithdrawActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantWithdrawActivity_ViewBinding(MerchantWithdrawActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.tvWitdrawNum = Utils.findRequiredViewAsType(source, R.id.tv_witdraw_num, "field 'tvWitdrawNum'", TextView.class);
    target.edtWitdrawNum = Utils.findRequiredViewAsType(source, R.id.edt_witdraw_num, "field 'edtWitdrawNum'", EditText.class);
    target.tvRmbNum = Utils.findRequiredViewAsType(source, R.id.tv_rmb_num, "field 'tvRmbNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBankCardNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_num, "field 'tvBankCardNum'", TextView.class);
    target.tbTitle = Utils.findRequiredViewAsType(source, R.id.tb_title, "field 'tbTitle'", TitleBar.class);
    target.tvTitleTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_title, "field 'tvTitleTitle'", TextView.class);
    target.linBusinessNames = Utils.findRequiredViewAsType(source, R.id.lin_business_names, "field 'linBusinessNames'", LinearLayout.class);
    View view;
    // The clickable views are found and cast in two steps, so the plain View can be saved for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_sure_witdraw, "field 'btnSureWitdraw' and method 'onViewClicked'");
    target.btnSureWitdraw = Utils.castView(view, R.id.btn_sure_witdraw, "field 'btnSureWitdraw'", Button.class);
    btnSureWitdrawView = view;
    // The debouncing listener drops a click that arrives before the previous click's debounce is
    // released, which limits double submits of the confirm action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_record, "field 'tvShowRecord' and method 'onViewClicked'");
    target.tvShowRecord = Utils.castView(view, R.id.tv_show_record, "field 'tvShowRecord'", TextView.class);
    tvShowRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvJinyuan = Utils.findRequiredViewAsType(source, R.id.tv_jinyuan, "field 'tvJinyuan'", TextView.class);
    target.tvShouxu = Utils.findRequiredViewAsType(source, R.id.tv_shouxu, "field 'tvShouxu'", TextView.class);
    target.tvBili = Utils.findRequiredViewAsType(source, R.id.tv_bili, "field 'tvBili'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankBranch = Utils.findRequiredViewAsType(source, R.id.tv_bank_branch, "field 'tvBankBranch'", TextView.class);
    target.tvProvince = Utils.findRequiredViewAsType(source, R.id.tv_province, "field 'tvProvince'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is captured locally before the field is nulled, so the remaining statements can
    // still clear the activity's fields.
    MerchantWithdrawActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWitdrawNum = null;
    target.edtWitdrawNum = null;
    target.tvRmbNum = null;
    target.tvName = null;
    target.tvBankCardNum = null;
    target.tbTitle = null;
    target.tvTitleTitle = null;
    target.linBusinessNames = null;
    target.btnSureWitdraw = null;
    target.tvShowRecord = null;
    target.tvJinyuan = null;
    target.tvShouxu = null;
    target.tvBili = null;
    target.tvShopName = null;
    target.tvBankName = null;
    target.tvBankBranch = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvTip = null;

    // Removing the listeners drops their references to the target, so the views no longer point at
    // the activity.
    btnSureWitdrawView.setOnClickListener(null);
    btnSureWitdrawView = null;
    tvShowRecordView.setOnClickListener(null);
    tvShowRecordView = null;
  }
}
