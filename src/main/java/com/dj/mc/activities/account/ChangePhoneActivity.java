/*
 * Lets the user replace the stored mobile number: it shows the current number masked, requests an
 * SMS code for the new number, then submits the password, the code and both numbers to the server.
 * The send link and a progress bar swap visibility around each SMS request. A 60-second
 * CountDownTimer, built once in initView, disables the link after a successful send. After a
 * confirmed change the new number is written to AppPreference and the screen closes, and onDestroy
 * cancels the timer. checkPhone and sendSms are static, so every view they touch is passed in as
 * an argument.
 */
package com.dj.mc.activities.account;

import android.os.CountDownTimer;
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
import com.dj.mc.response.SmsResponse;
import com.dj.title_bar.TitleBar;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.IFailure;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.RegexUtils;
import com.evrevex.android_core.utils.StringUtils;
import com.orhanobut.logger.Logger;

/**
 * 修改手机号
 */
public class ChangePhoneActivity extends AppBaseActivty {

    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.tv_current_phone)
    TextView tvCurrentPhone;
    @BindView(R.id.edt_psw)
    EditText edtPsw;
    @BindView(R.id.edt_new_phone)
    EditText edtNewPhone;
    @BindView(R.id.tv_send_sms)
    TextView tvSendSms;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.btn_change_phone_confirm)
    Button btnChangePhoneConfirm;

    /**
     * Created in initView and handed to sendSms; onDestroy cancels it and clears this field.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the last values read from the form; changePhone rereads all three on each tap, and its
     * success callback saves phoneStr.
     */
    private String phoneStr;
    private String smsCodeStr;
    private String password;
    @BindView(R.id.net_pregressbar)
    ProgressBar netPregressbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // Runs for 60,000 ms with a tick every 1,000 ms. onTick integer-divides the remaining
        // time, so 59,800 ms shows "59 S", and keeps the link disabled until onFinish restores the
        // label and re-enables it.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                tvSendSms.setText(l / 1000 + " S");
                tvSendSms.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvSendSms.setText(getResources().getString(R.string.str_get_code));
                tvSendSms.setEnabled(true);
            }
        };
        String currentPhone = AppPreference.getPhone();
        // Keeps the first three characters and everything from index 7, with four asterisks
        // between them, so an 11-digit number shows its first 3 and last 4 digits. The stored
        // phone must have at least 7 characters.
        currentPhone = currentPhone.substring(0, 3) + "****" + currentPhone.substring(7, currentPhone.length());
        tvCurrentPhone.setText(getString(R.string.current_phone_string) + currentPhone);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_send_sms, R.id.btn_change_phone_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_sms:
                phoneStr = edtNewPhone.getText().toString();
                // Only a non-empty, well-formed number hides the link and shows the spinner;
                // sendSms puts both back when the request ends.
                if (checkPhone(phoneStr)) {
                    tvSendSms.setVisibility(View.GONE);
                    netPregressbar.setVisibility(View.VISIBLE);
                    sendSms(phoneStr, tvSendSms, netPregressbar, countDownTimer, "rmobile");
                }
                break;
            case R.id.btn_change_phone_confirm:
                // changePhone does its own validation, which also covers the SMS code and the
                // password.
                changePhone();
                break;
        }
    }

    /**
     * Emptiness is checked before format. Each failure shows its own toast and returns false.
     */
    public static boolean checkPhone(String phoneStr) {
        if (!StringUtils.hasText(phoneStr)) {
            ToastUtils.show(R.string.toast_input_phone);
            return false;
        } else if (!RegexUtils.isMobileSimple(phoneStr)) {
            ToastUtils.show(R.string.toast_no_phone_num);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Posts the number and the given types value together with the stored token. The success,
     * error and failure callbacks each restore the link and hide the spinner, so the link comes
     * back whatever the outcome.
     */
    public static void sendSms(String mobile, final TextView tvSendSms, final ProgressBar netPregressbar, final CountDownTimer countDownTimer, String types) {
        RestClient.builder()
                .url("/dyy/help/smsInLogin")
                .params("access_token", AppPreference.getToken())
                .params("mobile", mobile)
                .params("types", types)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.e("AAA发送短信返回:" + response);
                        tvSendSms.setVisibility(View.VISIBLE);
                        netPregressbar.setVisibility(View.GONE);
                        SmsResponse sms = JSON.parseObject(response, SmsResponse.class);
                        // The countdown starts only when the server reports success, and only on a
                        // screen still shown (onDestroy has cancelled it); a rejection shows the
                        // server message and leaves the button usable at once.
                        if (sms.isSuccess()) {
                            ToastUtils.show("验证码发送成功！");
                            if (tvSendSms.isAttachedToWindow()) {
                                countDownTimer.start();
                            }
                        } else {
                            ToastUtils.show(sms.getMessage());
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Error and failure show no message; the link is usable again, so the user
                        // can just tap it once more.
                        tvSendSms.setVisibility(View.VISIBLE);
                        netPregressbar.setVisibility(View.GONE);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        tvSendSms.setVisibility(View.VISIBLE);
                        netPregressbar.setVisibility(View.GONE);
                    }
                })
                .build()
                .post();
    }


    /**
     * Checks, in order, that the new phone is present, that it is well formed, that an SMS code is
     * present and that a password is present. It stops at the first gap and shows that check's
     * toast.
     */
    private void changePhone() {
        smsCodeStr = etSmsCode.getText().toString();
        phoneStr = edtNewPhone.getText().toString();
        password = edtPsw.getText().toString();
        if (!StringUtils.hasText(phoneStr)) {
            ToastUtils.show(R.string.toast_input_phone);
            return;
        }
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
        RestClient.builder()
                .url("/dyy/user/resetmobile")
                .params("access_token", AppPreference.getToken())
                .params("mobile", AppPreference.getPhone())
                .params("password", password)
                .params("sms_code", smsCodeStr)
                .params("new_mobile", phoneStr)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        CommonDataObject data = JSON.parseObject(response, CommonDataObject.class);
                        if (data.isSuccess()) {
                            ToastUtils.show(R.string.change_phone_success);
                            // Saving the number here means later AppPreference.getPhone calls
                            // return the new number.
                            AppPreference.savePhone(phoneStr);
                            finish();
                        } else {
                            ToastUtils.show(data.getMessage());
                        }
                    }
                })
                .build()
                .post();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a timer that was never created. Clearing the field does not reach
        // the reference that sendSms captured, which is why its callback also checks that the view
        // is still attached.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
