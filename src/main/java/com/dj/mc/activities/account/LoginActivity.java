/*
 * Logs in with a mobile number and a password. checkForm reads and validates both fields into
 * phoneStr and mPassWord, and then login posts them. A successful response fills DjApp.userId and
 * AppPreference with the token, the pay-password state, the phone, the user id and the guild ids
 * before MainActivity replaces this screen. A rejected response shows the server message. Links
 * open registration, which closes this screen, or password reset.
 */
package com.dj.mc.activities.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.DjApp;
import com.dj.mc.MainActivity;
import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.response.LoginPwResponse;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.RegexUtils;
import com.evrevex.android_core.utils.StringUtils;
import com.orhanobut.logger.Logger;

/**
 * 登录
 */
public class LoginActivity extends AppBaseActivty {


    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pw)
    EditText etPw;
    /**
     * Written by checkForm and read by the login call that follows it, so checkForm must run
     * first.
     */
    private String phoneStr;
    private String mPassWord;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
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
    }

    @OnClick({R.id.tv_login, R.id.btn_login, R.id.tv_forgot_pw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                //注册
                startActivityFinish(RegisterActivity.class);
                break;
            case R.id.btn_login:
                //登录
                if (checkForm())
                    login(phoneStr, mPassWord);
                break;
            case R.id.tv_forgot_pw:
                //忘记密码
                startActivity(ResetPwActivity.class);
                break;
        }
    }


    private void login(String phone, String passWord) {
        Logger.e("AAA请求地址：/dyy/user/login");
        RestClient.builder()
                .url("/dyy/user/login")
                .params("mobile", phone)
                .params("password", passWord)
                .params("access_token", "")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // the response carries the access token, so it is not logged
                        Logger.e("AAA登录返回参数");
                        LoginPwResponse loginPwResponse = JSON.parseObject(response, LoginPwResponse.class);
                        if (loginPwResponse.isSuccess()) {
                            LoginPwResponse.DataBean data = loginPwResponse.getData();
                            // The id is kept twice: as returned in DjApp.userId, and as text in
                            // AppPreference through the + "" conversion. All session values are
                            // stored before startActivityFinish is called.
                            DjApp.userId = data.getId();
                            AppPreference.addToken(data.getAccess_token());
                            AppPreference.savePayPassWordState(data.getIs_set_money_password());
                            AppPreference.savePhone(data.getMobile());
                            AppPreference.saveUserId(data.getId() + "");
                            AppPreference.saveGuild(data.getGuild_id());
                            AppPreference.saveShareGuild(data.getShare_guild_id());
                            startActivityFinish(MainActivity.class);
                        } else {
                            ToastUtils.show(loginPwResponse.getMessage());
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // Every error code gets the same fixed message; the server's code and text
                        // are not shown.
                        ToastUtils.show("服务器正在开小差，请稍后重试~");
                    }
                })
                .build()
                .post();
    }


    /**
     * Stops at the first failing check, in the order empty phone, malformed phone, empty password,
     * each with its own toast.
     */
    private boolean checkForm() {
        phoneStr = etPhone.getText().toString();
        mPassWord = etPw.getText().toString();
        if (!StringUtils.hasText(phoneStr)) {
            ToastUtils.show(R.string.toast_input_phone);
            return false;
        } else if (!RegexUtils.isMobileSimple(phoneStr)) {
            ToastUtils.show(R.string.toast_no_phone_num);
            return false;
        } else if (!StringUtils.hasText(mPassWord)) {
            ToastUtils.show("请输入登录密码！");
            return false;
        }
        return true;
    }
}
