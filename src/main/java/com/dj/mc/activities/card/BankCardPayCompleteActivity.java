/*
 * Shows the payee bank name, branch, account number and payee name from the PayEntity passed by
 * BankCardPayActivity, with a copy button beside each one. The completion button posts
 * PAY_CARD_COMPLETE so the subscribed payment screen finishes, opens WithdrawRecordActivity on its
 * BUY view and closes this screen.
 */
package com.dj.mc.activities.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dj.mc.Entitys.PayEntity;
import com.dj.mc.R;
import com.dj.mc.activities.mines.WithdrawRecordActivity;
import com.dj.mc.common.AppBaseActivty;
import com.evrevex.android_core.message.EventBusHelper;
import com.evrevex.android_core.message.Message;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.ClipboardUtils;

public class BankCardPayCompleteActivity extends AppBaseActivty {


    @BindView(R.id.tv_pay_bank_name)
    TextView tvPayBankName;
    @BindView(R.id.tv_branch_name)
    TextView tvBranchName;
    @BindView(R.id.tv_payee_acct_no)
    TextView tvPayeeAcctNo;
    @BindView(R.id.tv_payee_name)
    TextView tvPayeeName;
    @BindView(R.id.textView2)
    TextView payAmout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_pay_complete;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Reads the two keys that BankCardPayActivity.pay puts in the bundle; the payee
            // details sit two levels deep, under getData().getData().
            PayEntity payEntity = (PayEntity) bundle.getSerializable("payEntity");
            double amount = bundle.getDouble("amount");
            // The amount is joined as a plain double, so 100 shows as "支付金额: 100.0".
            payAmout.setText("支付金额: " + amount);
            PayEntity.DataBeanX.DataBean data = payEntity.getData().getData();
            tvPayBankName.setText(data.getPayeeBankName());
            tvBranchName.setText(data.getBranchName());
            tvPayeeAcctNo.setText(data.getPayeeAcctNo());
            tvPayeeName.setText(data.getPayeeName());
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * One handler serves five views and picks the action from the clicked view's id.
     */
    @OnClick({R.id.tv_pay_bank_name_copy, R.id.tv_branch_name_copy, R.id.tv_payee_acct_no_copy, R.id.tv_payee_name_copy, R.id.btn_pay_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_bank_name_copy:
                // ClipboardUtils.copy returns whether the copy worked, and that result picks the
                // success or failure toast; the same pattern repeats for the other three fields.
                ToastUtils.show(ClipboardUtils.copy(this, tvPayBankName.getText().toString())
                        ? R.string.copy_success : R.string.copy_failed);
                break;
            case R.id.tv_branch_name_copy:
                ToastUtils.show(ClipboardUtils.copy(this, tvBranchName.getText().toString())
                        ? R.string.copy_success : R.string.copy_failed);
                break;
            case R.id.tv_payee_acct_no_copy:
                ToastUtils.show(ClipboardUtils.copy(this, tvPayeeAcctNo.getText().toString())
                        ? R.string.copy_success : R.string.copy_failed);
                break;
            case R.id.tv_payee_name_copy:
                ToastUtils.show(ClipboardUtils.copy(this, tvPayeeName.getText().toString())
                        ? R.string.copy_success : R.string.copy_failed);
                break;
            case R.id.btn_pay_complete:
                Intent intent = new Intent();
                intent.setClass(this, WithdrawRecordActivity.class);
                intent.putExtra("type", WithdrawRecordActivity.BUY);
                // Posted before this screen closes, so any subscriber listening for this message,
                // such as BankCardPayActivity, finishes too.
                EventBusHelper.post(Message.PAY_CARD_COMPLETE);
                startActivity(intent);
                finish();
                break;
        }
    }
}
