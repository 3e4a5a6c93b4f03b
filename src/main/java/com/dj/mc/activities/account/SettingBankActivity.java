/*
 * Lets the user submit bank card details. A tap on confirm checks a stored pay state, then either
 * validates the form and posts it, or shows a dialog that sends the user to set a fund password
 * first. The base class gets a title bar id, a layout and an initView hook, which masks the
 * fund-password field. On a successful reply the screen finishes; otherwise the server's message
 * is toasted.
 */
package com.dj.mc.activities.account;

import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.CommonDataObject;
import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.evrevex.android_core.base.BaseDialog;
import com.evrevex.android_core.base.BaseDialogFragment;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.StringUtils;

public class SettingBankActivity extends AppBaseActivty {

    @BindView(R.id.edt_bank_receive)
    EditText edtBankReceive;
    @BindView(R.id.edt_bank_open)
    EditText edtBankOpen;
    @BindView(R.id.edt_bank_branch)
    EditText edtBankBranch;
    @BindView(R.id.edt_bank_card_number)
    EditText edtBankCardNumber;
    @BindView(R.id.edt_bank_again_card_number)
    EditText edtBankAgainCardNumber;
    @BindView(R.id.edt_bank_money_psw)
    EditText edtBankMoneyPsw;
    @BindView(R.id.btn_bank_confirm)
    Button btnBankConfirm;
    @BindView(R.id.edt_bank_province)
    EditText edtBankProvince;
    @BindView(R.id.edt_bank_city)
    EditText edtBankCity;

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_bank;
    }

    @Override
    protected void initView() {
        // Text class plus the password variation hides the typed fund password behind mask
        // characters.
        edtBankMoneyPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_bank_confirm)
    public void onViewClicked() {
        // Only a pay state of exactly 1 allows submitting; 0 or any other value routes to the
        // set-password dialog. SettingFundPswActivity saves 1 with savePayPassWordState after a
        // successful setup.
        if(AppPreference.getPayState() ==1) {
            changeBank();
        }else {
            checkPsw();
        }
    }

    private void changeBank() {
        // Every field is trimmed, so leading and trailing spaces never reach the server, but inner
        // spaces survive: a card typed as "6222 0001" is sent with its space.
        String receiveName = edtBankReceive.getText().toString().trim();
        String openBank = edtBankOpen.getText().toString().trim();
        String openBranch = edtBankBranch.getText().toString().trim();
        String cardNumber = edtBankCardNumber.getText().toString().trim();
        String againCardNumber = edtBankAgainCardNumber.getText().toString().trim();
        String moneyPsw = edtBankMoneyPsw.getText().toString().trim();
        String province = edtBankProvince.getText().toString().trim();
        String city = edtBankCity.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure, so the user sees one toast at
        // a time. The order is name, bank, branch, province, city, card, repeated card, fund
        // password, then whether the two cards match.
        if (!StringUtils.hasText(receiveName)) {
            ToastUtils.show("请输入收款人姓名");
            return;
        }
        if (!StringUtils.hasText(openBank)) {
            ToastUtils.show("请输入开户银行");
            return;
        }
        if (!StringUtils.hasText(openBranch)) {
            ToastUtils.show("请输入开户支行");
            return;
        }
        if (!StringUtils.hasText(province)) {
            ToastUtils.show("请输入开户支行所在省份");
            return;
        }
        if (!StringUtils.hasText(city)) {
            ToastUtils.show("请输入开户支行所在城市");
            return;
        }
        if (!StringUtils.hasText(cardNumber)) {
            ToastUtils.show("请输入银行卡号（请输入连贯卡号，无需空格）");
            return;
        }
        if (!StringUtils.hasText(againCardNumber)) {
            ToastUtils.show("请再次输入银行卡号（请输入连贯卡号，无需空格）");
            return;

        }
        if (!StringUtils.hasText(moneyPsw)) {
            ToastUtils.show("请输入正确的资金密码");
            return;
        }
        // Compared after trimming, so "123 " and "123" match, while "1 23" and "123" do not.
        if (!StringUtils.equals(cardNumber, againCardNumber)) {
            ToastUtils.show("请输入相同的银行卡号（请输入连贯卡号，无需空格）");
            return;
        }
        // The token from preferences and the eight form values go as POST parameters; the fund
        // password is sent as typed, apart from trimming.
        RestClient.builder().url("/dyy/user/addcard")
                .params("access_token", AppPreference.getToken())
                .params("name", receiveName)
                .params("bank", openBank)
                .params("bank_branch", openBranch)
                .params("province", province)
                .params("city", city)
                .params("card_num", cardNumber)
                .params("money_password", moneyPsw)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        CommonDataObject commonDataObject = JSON.parseObject(response, CommonDataObject.class);
                        // The reply is parsed into CommonDataObject. Its success flag alone
                        // decides between closing the screen and showing the server message, which
                        // leaves the form filled for another try.
                        if (commonDataObject.isSuccess()) {
                            ToastUtils.show(R.string.setting_bank_success);
                            finish();
                        } else {
                            ToastUtils.show(commonDataObject.getMessage());
                        }
                    }
                })
                .build()
                .post();

    }

    private void checkPsw() {
        // Built on each tap, so repeated taps while the pay state is not 1 open a new dialog each
        // time.
        new BaseDialogFragment.Builder<>(this)
                .setContentView(R.layout.dialog_to_set_pw)
                .setAnimStyle(BaseDialog.AnimStyle.IOS)
                .setText(R.id.tv_content, "此操作前需设定资金密码")
                .setText(R.id.btn_set, "前往设定")
                .setOnClickListener(R.id.btn_set, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        // Opens the fund-password screen without dismissing this dialog.
                        startActivity(SettingFundPswActivity.class);
                    }
                })
                .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        // Only the close icon dismisses the dialog.
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
