/*
 * Lets the user pick a withdrawal route (merchant withdrawal, platform withdrawal or opening a
 * card for someone else) or view withdrawal records, gating each route on the stored pay state and
 * on whether a bank card exists. initData starts two independent requests: one records whether a
 * card number exists in isSettingBankCard, and the other enables or disables the merchant row and
 * shows a notice. Taps read that shared flag, so a tap before the bank-card response arrives sees
 * false. A pay state other than 1 diverts to a dialog leading to SettingFundPswActivity, and an
 * "open_ok" bus event closes the screen.
 */
package com.dj.mc.activities.mines;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.BankCardMsg;
import com.dj.mc.Entitys.OpenWithdrawInfo;
import com.dj.mc.R;
import com.dj.mc.activities.account.SettingFundPswActivity;
import com.dj.mc.common.AppBaseActivty;
import com.evrevex.android_core.base.BaseDialog;
import com.evrevex.android_core.base.BaseDialogFragment;
import com.evrevex.android_core.message.MessageEvent;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.StringUtils;

public class WithdrawTypeActivity extends AppBaseActivty {
    @BindView(R.id.ll_merchant_withdraw)
    LinearLayout llMerchantWithdraw;
    @BindView(R.id.ll_open_card_for_friend)
    LinearLayout llOpenCardForFriend;
    @BindView(R.id.ll_official_withdraw)
    LinearLayout llOfficialWithdraw;
    @BindView(R.id.tv_withdraw_record)
    TextView tvWithdrawRecord;
    @BindView(R.id.tv_official_withdraw)
    TextView tvOfficialWithdraw;
    @BindView(R.id.tv_bussines_shouxu)
    TextView tvBussinesShouxu;

    /**
     * False until getBankCardMsg succeeds with a non-blank card number, and both withdraw branches
     * read it; a response that reports failure leaves whatever value it already had.
     */
    private boolean isSettingBankCard;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_type;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The two requests do not wait on each other, so their callbacks can land in either order;
        // neither reads the other's result.
        getBankCardMsg();
        openWithdrawInfo();
    }

    @OnClick({R.id.ll_merchant_withdraw, R.id.ll_open_card_for_friend, R.id.ll_official_withdraw, R.id.tv_withdraw_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_merchant_withdraw:
                // Only pay state 1 goes ahead; every other value opens the fund-password dialog
                // from checkPsw instead.
                if (AppPreference.getPayState() == 1) {
                    if (isSettingBankCard) {
                        Intent intent = new Intent();
                        // Same target activity as the platform branch below; only the WithdrawType
                        // extra, Business here and Platform there, tells the two apart.
                        intent.putExtra(MerchantWithdrawActivity.WithdrawType, MerchantWithdrawActivity.Business);
                        intent.setClass(this, MerchantWithdrawActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("请您先去绑定银行卡信息");
                    }
                } else {
                    checkPsw();
                }
                break;
            case R.id.ll_open_card_for_friend:
                if (AppPreference.getPayState() == 1) {
                    // Opening a card checks only the pay state, not the bank-card flag.
                    startActivity(OpenCardActivity.class);
                } else {
                    checkPsw();
                }
                break;
            case R.id.ll_official_withdraw:
                if (AppPreference.getPayState() == 1) {
                    if (isSettingBankCard) {
                        Intent intent = new Intent();
                        intent.putExtra(MerchantWithdrawActivity.WithdrawType, MerchantWithdrawActivity.Platform);
                        intent.setClass(this, MerchantWithdrawActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.show("请您先去绑定银行卡信息");
                    }
                } else {
                    checkPsw();
                }
                break;
            case R.id.tv_withdraw_record:
                Intent intent = new Intent();
                // Uses the plain "type" key with WithdrawRecordActivity.TIXIAN, unlike the
                // withdraw branches, which use the MerchantWithdrawActivity key constant.
                intent.putExtra("type", WithdrawRecordActivity.TIXIAN);
                intent.setClass(this, WithdrawRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void getBankCardMsg() {
        RestClient.builder()
                .url("/dyy/user/getbankcard")
                .params("access_token", AppPreference.getToken())
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BankCardMsg bankCardMsg = JSON.parseObject(response, BankCardMsg.class);
                        // A blank card_num counts as no card; a response that reports failure only
                        // shows its message and leaves isSettingBankCard unchanged.
                        if (bankCardMsg.isSuccess()) {
                            if (StringUtils.hasText(bankCardMsg.getData().getCard_num())) {
                                isSettingBankCard = true;
                            } else {
                                isSettingBankCard = false;
                            }
                        } else {
                            ToastUtils.show(bankCardMsg.getMessage());
                        }
                    }
                })
                .build()
                .post();
    }

    private void openWithdrawInfo() {
        // Sent as a GET with no access token, unlike the bank-card request, which posts the stored
        // token.
        RestClient.builder()
                .url("/dj/user/memberInfo/getWithdrawMemberCanUse")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        OpenWithdrawInfo openWithdrawInfo = JSON.parseObject(response, OpenWithdrawInfo.class);
                        if (openWithdrawInfo.isSuccess()) {
                            // True hides the notice and re-enables the merchant row; false shows
                            // the notice in its own colour and disables the row, and a disabled
                            // view does not pass taps to its click listener, so onViewClicked no
                            // longer gets them.
                            if (openWithdrawInfo.isData()) {
                                tvBussinesShouxu.setVisibility(View.GONE);
                                llMerchantWithdraw.setEnabled(true);
                            } else {
                                tvBussinesShouxu.setVisibility(View.VISIBLE);
                                tvBussinesShouxu.setText(getString(R.string.no_withdraw_business));
                                tvBussinesShouxu.setTextColor(getResources().getColor(R.color.no_open_withdraw_business));
                                llMerchantWithdraw.setEnabled(false);
                            }
                        } else {
                            ToastUtils.show(openWithdrawInfo.getMessage());
                        }
                    }
                })
                .build()
                .get();
    }

    /**
     * The set button opens SettingFundPswActivity and then dismisses the dialog, while the close
     * icon only dismisses it; nothing here changes the pay state.
     */
    private void checkPsw() {
        new BaseDialogFragment.Builder<>(this)
                .setContentView(R.layout.dialog_to_set_pw)
                .setAnimStyle(BaseDialog.AnimStyle.IOS)
                .setText(R.id.tv_content, "此操作前需设定资金密码")
                .setText(R.id.btn_set, "前往设定")
                .setOnClickListener(R.id.btn_set, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        startActivity(SettingFundPswActivity.class);
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    protected boolean isEventBusSubscribe() {
        return true;
    }

    @Override
    public void onEventMainThread(MessageEvent event) {
        super.onEventMainThread(event);
        String msg = event.getMsg();
        // Only "open_ok" is acted on, and it finishes this screen; other messages are left to the
        // base handler called above.
        switch (msg) {
            case "open_ok":
                finish();
                break;
        }
    }
}
