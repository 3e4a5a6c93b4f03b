/*
 * Runs the account sign-up screen. On start it requests an image captcha and keeps its id in
 * snowId, and each tap on the captcha image requests a new one. Tapping the send-SMS link checks
 * the phone and captcha text, swaps the link for a spinner and posts an SMS request with the
 * captcha id; a successful reply starts a 60-second countdown that keeps the link disabled.
 * Tapping register checks every field and posts them with the same captcha id; on success it shows
 * a centred toast and opens the login screen 500 ms later.
 */
package com.dj.mc.activities.account;

import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.helper.GlideUtils;
import com.dj.mc.response.ImgCodeResponse;
import com.dj.mc.response.RegisterResponse;
import com.dj.mc.response.SmsResponse;
import com.evrevex.android_core.app.AppCore;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.IFailure;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.toast.style.ToastBlackStyle;
import com.evrevex.android_core.utils.RegexUtils;
import com.evrevex.android_core.utils.SpanUtils;
import com.evrevex.android_core.utils.StringUtils;
import com.orhanobut.logger.Logger;

/**
 * Views are bound to the annotated fields by their layout ids through ButterKnife. The captcha id
 * and the last-read input strings are shared between the click handlers and the request callbacks.
 */
public class RegisterActivity extends AppBaseActivty {
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_ver_code)
    EditText etVerCode;
    @BindView(R.id.iv_ver_code)
    ImageView ivVerCode;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.et_pw)
    EditText etPw;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_to_login)
    TextView tvToLogin;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.et_team_code)
    EditText etTeamCode;
    @BindView(R.id.net_pregressbar)
    ProgressBar netPregressbar;
    @BindView(R.id.tv_send_sms)
    TextView tvSendSms;
    private String snowId;// 图片验证码的id
    /**
     * Built once in initView and reused for every SMS send; onDestroy cancels it and sets it to
     * null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Filled by checkPhone and checkRegister from the edit texts just before a request. register
     * takes phoneStr from here but reads the other inputs from the views again.
     */
    private String phoneStr, imgCodeStr, smsCodeStr, pwStr;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        //设置默认文字大小及颜色
        setHintSize(etPhoneNumber, getString(R.string.str_hint_input_phone), 12);
        setHintSize(etVerCode, getString(R.string.str_hint_input_pic_code), 12);
        setHintSize(etSmsCode, getString(R.string.str_hint_code), 12);
        setHintSize(etInviteCode, getString(R.string.str_hint_award), 12);
        setHintSize(etTeamCode, getString(R.string.str_hint_team_code), 12);
        //创建不同文字大小和颜色来进行显示
        SpannableStringBuilder titleBuilder = new SpanUtils()
                .append(getString(R.string.str_hint_password))
                .setForegroundColor(getResources().getColor(R.color.white_80))
                .setFontSize(12, true)
                .appendSpace(50)
                .append(getString(R.string.str_limit))
                .setForegroundColor(getResources().getColor(R.color.white_80))
                .setFontSize(10, true)
                .create();
        // As a hint, the span shows the prompt at size 12 and the length rule at size 10 on one
        // line, separated by a space of size 50, while the field is empty.
        etPw.setHint(titleBuilder);

        // 短信验证码倒计时
        //60秒倒计时并间隔一秒
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The division truncates, so with 59,400 ms left the label reads "59 S".
                tvSendSms.setText((millisUntilFinished / 1000) + " S"); //设置这几个字样
                tvSendSms.setEnabled(false);                            //按钮不可点击
            }
            @Override
            public void onFinish() {
                // Restores the original label once the 60 seconds have run out.
                tvSendSms.setText(getResources().getString(R.string.str_get_code));
                tvSendSms.setEnabled(true);//按钮可点击
            }
        };
    }

    @Override
    protected void initData() {
        // Requests the first captcha, so snowId is filled for the SMS and register requests that
        // follow.
        createImgCode();
    }

    /**
     * 获取图片验证码
     */
    private void createImgCode(){
        // Posts with types=reg and return_json=1. Only a success callback is attached, so a
        // request that fails leaves the previous image and snowId in place.
        RestClient.builder()
                .url("/dyy/help/captcha")
                .params("types","reg")
                .params("return_json",1)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.e("SSSSSS返回了注册验证码数据:" + response);
                        ImgCodeResponse imgCodeResponse = JSON.parseObject(response, ImgCodeResponse.class);
                        // On success the new snow_id replaces the old one, so any request after a
                        // refresh carries the id of the image now shown.
                        if (imgCodeResponse.isSuccess()){
                            ImgCodeResponse.DataBean data = imgCodeResponse.getData();
                            if (StringUtils.isNotNull(data)){
                                snowId = data.getSnow_id();
                                // The image URL is the returned file path appended to a host read
                                // from the dj.image.host system property, with a built-in default
                                // when the property is unset.
                                String img = System.getProperty("dj.image.host", "https://api.app.example")+data.getFile_path();
                                GlideUtils.load(RegisterActivity.this,img,ivVerCode);
                            }
                        }else{
                            // A rejected request only shows the server message; snowId and the
                            // image stay as they were.
                            ToastUtils.show(imgCodeResponse.getMessage());
                        }
                    }
                })
                .build()
                .post();
    }

    @OnClick({R.id.tv_send_sms, R.id.btn_register, R.id.iv_ver_code, R.id.tv_to_login})
    public void onViewClicked(View view) {
        // Clicks from all four bound views arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.tv_send_sms://发送短信验证
                if (checkPhone()) {
                    // Hiding the link while the spinner shows blocks repeated taps until one of
                    // sendSms's callbacks brings it back.
                    tvSendSms.setVisibility(View.GONE);
                    netPregressbar.setVisibility(View.VISIBLE);
                    sendSms();// 发送注册验证码
                }
                break;
            case R.id.btn_register:
                // Validation also refreshes phoneStr, which register sends as the mobile number.
                if (checkRegister()) {
                    register();
                }
                break;
            case R.id.iv_ver_code:
                //获取图片验证码
                createImgCode();
                break;
            case R.id.tv_to_login:
                //跳转到登录页
                startActivityFinish(LoginActivity.class);
                break;
        }
    }

    /**
     * 注册帐号
     */

    private void register() {
        // Sends phone, SMS code, captcha id and password, plus the invite code as pid and the team
        // code as guild_id. The invite and team fields are not checked and may be sent empty.
        RestClient.builder()
                .url("/dyy/user/reg")
                .params("mobile", phoneStr)
                .params("sms_code", etSmsCode.getText().toString())
                .params("snow_id", snowId)
                .params("password", etPw.getText().toString())
                .params("pid", etInviteCode.getText().toString())
                .params("guild_id", etTeamCode.getText().toString())
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.e("AAA注册账户返回:" + response);
                        RegisterResponse registerResponse = JSON.parseObject(response, RegisterResponse.class);
                        if (registerResponse.isSuccess()){
                            // The custom toast view and centre gravity are set for this message
                            // only; the delayed task puts back the black style before leaving.
                            ToastUtils.setView(R.layout.toast_custom_view);
                            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                            ToastUtils.show("注册成功！");
                            // The 500 ms delay lets the success toast appear before this screen is
                            // replaced by the login screen.
                            AppCore.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.initStyle(new ToastBlackStyle());
                                    startActivityFinish(LoginActivity.class);
                                }
                            },500);

                        }else{
                            // On rejection the user stays here with the server message and can
                            // correct the inputs.
                            ToastUtils.show(registerResponse.getMessage());
                        }
                    }
                }).build().post();
    }

    /**
     * 发送注册验证码
     */
    private void sendSms() {
        Logger.e("SSSSS请求参数snowId："+snowId);
        // Sends the phone, the typed captcha text and the captcha id with types=reg. Success,
        // error and failure callbacks each restore the link and hide the spinner, so a retry is
        // possible after any outcome.
        RestClient.builder()
                .url("/dyy/help/sms")
                .params("mobile", phoneStr)
                .params("verify_code", etVerCode.getText().toString())
                .params("snow_id", snowId)
                .params("types", "reg")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.e("AAA发送短信返回:" + response);
                        tvSendSms.setVisibility(View.VISIBLE);
                        netPregressbar.setVisibility(View.GONE);
                        SmsResponse smsResponse = JSON.parseObject(response, SmsResponse.class);
                        // The countdown starts only on a confirmed send, so after a rejected
                        // request the link can be tapped again at once.
                        if (smsResponse.isSuccess()){
                            ToastUtils.show("验证码发送成功！");
                            //按钮开始倒计时
                            countDownTimer.start();
                        }else{
                            ToastUtils.show(smsResponse.getMessage());
                        }
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                tvSendSms.setVisibility(View.VISIBLE);
                netPregressbar.setVisibility(View.GONE);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                tvSendSms.setVisibility(View.VISIBLE);
                netPregressbar.setVisibility(View.GONE);
            }
        }).build().post();
    }

    /**
     * 检测手机号和验证码是否已经填写
     */
    private boolean checkPhone(){
        // Stores phone and captcha text in fields so sendSms sends the values just checked. The
        // checks run in order and stop at the first failure with one toast: empty phone, a phone
        // that fails the simple mobile pattern, then empty captcha text.
        phoneStr = etPhoneNumber.getText().toString();
        imgCodeStr = etVerCode.getText().toString();
        if (!StringUtils.hasText(phoneStr)) {
            ToastUtils.show(R.string.toast_input_phone);
            return false;
        }
        if (!RegexUtils.isMobileSimple(phoneStr)) {
            ToastUtils.show(R.string.toast_no_phone_num);
            return false;
        }
        if (!StringUtils.hasText(imgCodeStr)) {
            ToastUtils.show(R.string.toast_input_imgcode);
            return false;
        }
        return true;
    }
    /**
     * 检测注册时相关参数是否正确
     * @return 为false表示参数有误，不进行相关操作
     */
    private boolean checkRegister(){
        // Runs the same first three checks as checkPhone, then requires a non-empty SMS code and
        // password, then checks the length.
        phoneStr = etPhoneNumber.getText().toString();
        imgCodeStr = etVerCode.getText().toString();
        smsCodeStr = etSmsCode.getText().toString();
        pwStr = etPw.getText().toString();

        if (!StringUtils.hasText(phoneStr)) {
            ToastUtils.show(R.string.toast_input_phone);
            return false;
        }
        if (!RegexUtils.isMobileSimple(phoneStr)) {
            ToastUtils.show(R.string.toast_no_phone_num);
            return false;
        }
        if (!StringUtils.hasText(imgCodeStr)) {
            ToastUtils.show(R.string.toast_input_imgcode);
            return false;
        }
        if (!StringUtils.hasText(smsCodeStr)) {
            ToastUtils.show(R.string.toast_sms_input);
            return false;
        }
        if (!StringUtils.hasText(pwStr)) {
            ToastUtils.show(R.string.toast_pw_input);
            return false;
        }
        // Length is counted in Java chars and both ends are inclusive: "abc123" passes, while a 5-
        // or 21-character password shows the length hint.
        if (pwStr.length() >= 6 && pwStr.length() <= 20) {
        } else {
            ToastUtils.show(R.string.str_hint_char);
            return false;
        }
        return true;
    }

    /**
     * activity即将销毁时调用
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁时取消倒计时并置空
        if (countDownTimer != null) {
            // Cancelling stops onTick from touching views after the activity is gone; nulling
            // releases the timer, whose anonymous class holds this activity.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

}
