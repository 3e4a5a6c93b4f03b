/*
 * Runs the password reset screen with the same captcha, SMS and countdown flow as sign-up, but
 * with types=reset. The captcha is requested during view setup and again on each tap of its image;
 * its id is kept in snowId and sent with both the SMS request and the reset request. Sending an
 * SMS checks phone and captcha text, hides the link behind a spinner until the reply, and starts a
 * 60-second countdown on success. Confirming checks every field and posts phone, SMS code, captcha
 * id and new password; on success it shows a centred toast and closes the screen after 500 ms.
 */
package com.dj.mc.activities.account;

import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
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

public class ResetPwActivity extends AppBaseActivty {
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
    @BindView(R.id.tv_send_sms)
    TextView tvSendSms;
    @BindView(R.id.net_pregressbar)
    ProgressBar netPregressbar;
    /**
     * Created in initView; onDestroy cancels it and sets it to null, and the SMS success callback
     * checks for that null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set by checkPhone and checkReset before a request. resetPw takes phoneStr from here and
     * reads the other inputs from the views again.
     */
    private String phoneStr,imgCodeStr,smsCodeStr,pwStr;
    /**
     * Id of the captcha image now shown; each successful captcha reply replaces it.
     */
    private String snowId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pw;
    }

    @Override
    protected void initView() {
        SpannableStringBuilder titleBuilder = new SpanUtils()
                .append(getString(R.string.str_hint_reset_pw))
                .setForegroundColor(getResources().getColor(R.color.white_80))
                .setFontSize(12,true)
                .appendSpace(50)
                .append(getString(R.string.str_hint_char))
                .setForegroundColor(getResources().getColor(R.color.white_80))
                .setFontSize(10,true)
                .create();
        // The span hint shows the reset prompt at size 12 and the length rule at size 10 on one
        // line while the field is empty.
        etPw.setHint(titleBuilder);
        // The captcha is requested during view setup; its callback only sets snowId and the image,
        // so it does not rely on the timer built next.
        createImgCode();
        // 短信验证码倒计时
        //60秒倒计时并间隔一秒
        countDownTimer = new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The division truncates, so with 30,999 ms left the label reads "30 S".
                tvSendSms.setText((millisUntilFinished/1000) + " S"); //设置这几个字样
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

    }

    @OnClick({R.id.iv_ver_code, R.id.btn_sure, R.id.tv_send_sms})
    public void onViewClicked(View view) {
        // Taps on the captcha image, the confirm button and the send link arrive here and are told
        // apart by id.
        switch (view.getId()) {
            case R.id.iv_ver_code://点击获取图形验证码
                createImgCode();
                break;
            case R.id.btn_sure://重设密码
                if (checkReset()){
                    resetPw();
                }
                break;
            case R.id.tv_send_sms://发送验证码
                if (checkPhone()){
                    // The spinner replaces the link so it cannot be tapped again until a callback
                    // in sendSms restores it.
                    tvSendSms.setVisibility(View.GONE);
                    netPregressbar.setVisibility(View.VISIBLE);
                    sendSms();
                }
                break;
        }
    }
    /**
     * 重设密码
     */

    private void resetPw() {
        // Posts phone, SMS code, captcha id and new password; the typed captcha text goes only
        // with the SMS request, not here.
        RestClient.builder()
                .url("/dyy/user/resetpasswd")
                .params("mobile", phoneStr)
                .params("sms_code", etSmsCode.getText().toString())
                .params("snow_id", snowId)
                .params("password", etPw.getText().toString())
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.e("AAA重置登录密码返回返回:" + response);
                        RegisterResponse registerResponse = JSON.parseObject(response, RegisterResponse.class);
                        if (registerResponse.isSuccess()){
                            // The custom view and centre gravity are set for this toast only; the
                            // delayed task puts back the black style before closing.
                            ToastUtils.setView(R.layout.toast_custom_view);
                            ToastUtils.setGravity(Gravity.CENTER, 0, 0);
                            ToastUtils.show("重设登录密码成功！");
                            // The 500 ms delay lets the success toast appear before the screen
                            // closes.
                            AppCore.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.initStyle(new ToastBlackStyle());
                                    finish();
                                }
                            },500);

                        }else{
                            // On rejection the screen stays open and shows the server message so
                            // the inputs can be corrected.
                            ToastUtils.show(registerResponse.getMessage());
                        }
                    }
                }).build().post();
    }
    /**
     * 检测手机号和验证码是否已经填写
     */
    private boolean checkPhone(){
        // The phone is kept in phoneStr for sendSms, while the captcha text stays in a local
        // because sendSms reads it from the view again. The checks stop at the first failure:
        // empty phone, a phone that fails the simple mobile pattern, then empty captcha text.
        phoneStr = etPhoneNumber.getText().toString();
        String verCode = etVerCode.getText().toString();
        if (!StringUtils.hasText(phoneStr)) {
            ToastUtils.show(R.string.toast_input_phone);
            return false;
        }
        if (!RegexUtils.isMobileSimple(phoneStr)) {
            ToastUtils.show(R.string.toast_no_phone_num);
            return false;
        }
        if (!StringUtils.hasText(verCode)) {
            ToastUtils.show(R.string.toast_input_imgcode);
            return false;
        }
        return true;
    }

    /**
     * 获取图片验证码
     */
    private void createImgCode(){
        // Requests a captcha of type reset. Only success is handled, so if the request fails the
        // old image and snowId remain.
        RestClient.builder()
                .url("/dyy/help/captcha")
                .params("types","reset")
                .params("return_json",1)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.e("SSSSSS返回了注册验证码数据:" + response);
                        ImgCodeResponse imgCodeResponse = JSON.parseObject(response, ImgCodeResponse.class);
                        if (imgCodeResponse.isSuccess()){
                            ImgCodeResponse.DataBean data = imgCodeResponse.getData();
                            if (StringUtils.isNotNull(data)){
                                // The new id replaces the previous one, so the next SMS or reset
                                // request matches the image now shown.
                                snowId = data.getSnow_id();
                                // The image URL is the file path appended to the host from the
                                // dj.image.host system property, or to a built-in default when the
                                // property is unset.
                                String img = System.getProperty("dj.image.host", "https://api.app.example")+data.getFile_path();
                                GlideUtils.load(ResetPwActivity.this,img,ivVerCode);
                            }
                        }else{
                            ToastUtils.show(imgCodeResponse.getMessage());
                        }
                    }
                })
                .build()
                .post();
    }
    /**
     * 获取短信验证码
     */
    private void sendSms(){
        Logger.e("SSSSS请求参数snowId："+snowId);
        // Sends phone, typed captcha text and captcha id with types=reset. Success, error and
        // failure callbacks each restore the link and hide the spinner, so a retry is possible
        // after any outcome.
        RestClient.builder()
                .url("/dyy/help/sms")
                .params("mobile",phoneStr)
                .params("verify_code",etVerCode.getText().toString())
                .params("snow_id",snowId)
                .params("types","reset")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.e("AAA发送短信返回:" + response);
                        tvSendSms.setVisibility(View.VISIBLE);
                        netPregressbar.setVisibility(View.GONE);
                        SmsResponse smsResponse = JSON.parseObject(response, SmsResponse.class);
                        // Only a confirmed send starts the countdown; after a rejection the link
                        // can be tapped again at once.
                        if (smsResponse.isSuccess()){
                            ToastUtils.show("验证码发送成功！");
                            //按钮开始倒计时
                            // Null once onDestroy has run, when the screen closed before this reply.
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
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
     * 检测相关数据是否已经正确填写
     */
    private boolean checkReset(){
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
        // Both ends are inclusive: passwords of 6 or 20 characters pass, while 5 or 21 show the
        // length hint.
        if (pwStr.length()>=6&&pwStr.length()<=20){//必须为6-20个任意字符
        }else{
            ToastUtils.show(R.string.str_hint_char);
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁时取消倒计时并置空
        if (countDownTimer  != null) {
            // Cancelling stops ticks from touching views after destruction; the null value tells a
            // late SMS reply not to start the timer.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }
}
