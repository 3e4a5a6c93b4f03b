/*
 * Sets a fund password. The user requests an SMS code for the stored phone number, then enters
 * that code, the login password and the new fund password twice. Sending is handed to
 * ChangePhoneActivity.sendSms together with a 60-second countdown that locks the send button.
 * Confirming validates the inputs and posts them; on success it records pay state 1 and closes the
 * screen a second later, and onDestroy cancels the countdown.
 */
package com.dj.mc.activities.account;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.CommonDataObject;
import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.dj.title_bar.TitleBar;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.RegexUtils;
import com.evrevex.android_core.utils.StringUtils;

public class SettingFundPswActivity extends AppBaseActivty {


    @BindView(R.id.edt_fund_phone)
    TextView edtFundPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.edt_fund_login_psw)
    EditText edtFundLoginPsw;
    @BindView(R.id.edt_fund_psw)
    EditText edtFundPsw;
    @BindView(R.id.edt_fund_confirm_psw)
    EditText edtFundConfirmPsw;
    @BindView(R.id.btn_fund_confirm)
    Button btnFundConfirm;
    @BindView(R.id.tv_send_sms)
    TextView tvSendSms;
    @BindView(R.id.net_pregressbar)
    ProgressBar netPregressbar;
    /**
     * These hold the most recent values read from the form; only changeFund and the send-code
     * branch write them.
     */
    private String smsCodeStr;
    private String password;
    private String fundPsw;
    private String confirmPsw;
    private CountDownTimer countDownTimer;
    private String phoneStr;
    @BindView(R.id.tb_title)
    TitleBar tbTitle;

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_fund_psw;
    }

    @Override
    protected void initView() {
        String phone = AppPreference.getPhone();
        edtFundPhone.setText(phone);
        // Created here but not started; it is handed to sendSms and ticks once a second over 60
        // seconds.
        countDownTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long l) {
                // Integer division shows whole seconds left: 59999 ms remaining displays "59 S".
                tvSendSms.setText(l / 1000 + " S");
                // Disabled on every tick so a code cannot be requested again until onFinish
                // re-enables it.
                tvSendSms.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvSendSms.setText(getResources().getString(R.string.str_get_code));
                tvSendSms.setEnabled(true);
            }
        };
        edtFundLoginPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edtFundPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        edtFundConfirmPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.btn_fund_confirm, R.id.tv_send_sms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_fund_confirm:
                changeFund();
                break;
            case R.id.tv_send_sms:
                // The phone comes from the TextView filled in initView.
                phoneStr = edtFundPhone.getText().toString();
                if (ChangePhoneActivity.checkPhone(phoneStr)) {

                    // Swaps the send label for the progress bar before the request. Both views are
                    // passed to sendSms along with the timer and the "setmpw" type.
                    tvSendSms.setVisibility(View.GONE);
                    netPregressbar.setVisibility(View.VISIBLE);
                    ChangePhoneActivity.sendSms(phoneStr, tvSendSms, netPregressbar, countDownTimer, "setmpw");
                }
                break;
        }

    }

    private void changeFund() {
        // Values are read without trimming, unlike the bank form, so a space typed in a password
        // is kept.
        smsCodeStr = etSmsCode.getText().toString();
        phoneStr = edtFundPhone.getText().toString();
        password = edtFundLoginPsw.getText().toString();
        fundPsw = edtFundPsw.getText().toString();
        confirmPsw = edtFundConfirmPsw.getText().toString();

        if (!StringUtils.hasText(phoneStr)) {
            ToastUtils.show(R.string.toast_input_phone);
            return;
        }
        // After the non-empty check, the phone must also pass RegexUtils' simple mobile pattern.
        if (!RegexUtils.isMobileSimple(phoneStr)) {
            ToastUtils.show(R.string.toast_no_phone_num);
            return;
        }
        if (!StringUtils.hasText(smsCodeStr)) {
            ToastUtils.show(R.string.toast_sms_input);
            return;
        }
        if (!StringUtils.hasText(password)) {
            ToastUtils.show(R.string.toast_pw_input);
            return;
        }
        if (!StringUtils.hasText(fundPsw)) {
            ToastUtils.show(R.string.input_fund_psw);
            return;
        }
        if (!StringUtils.hasText(confirmPsw)) {
            ToastUtils.show(R.string.again_input_fund_psw);
            return;
        }
        // Only the two new fund-password entries are compared; the login password is sent
        // separately as "password".
        if (!StringUtils.equals(confirmPsw, fundPsw)) {
            ToastUtils.show(R.string.same_fund_psw);
            return;
        }
        RestClient.builder()
                .url("/dyy/user/setmpw")
                .params("access_token", AppPreference.getToken())
                .params("mobile", phoneStr)
                .params("password", password)
                .params("sms_code", smsCodeStr)
                .params("money_password", fundPsw)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        CommonDataObject commonDataObject = JSON.parseObject(response, CommonDataObject.class);
                        if (commonDataObject.isSuccess()){
                            ToastUtils.show(R.string.setting_fund_psw_success);
                            // Saves state 1, the same value SettingBankActivity requires from
                            // getPayState before it submits a card.
                            AppPreference.savePayPassWordState(1);
                            // finish runs one second after the success toast instead of at once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },1000);
                        }else {
                            ToastUtils.show(commonDataObject.getMessage());
                        }
                    }
                })
                .build().post();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the send view after the activity is gone,
        // and nulling makes a repeat of this block do nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
