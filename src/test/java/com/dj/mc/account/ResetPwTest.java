/*
 * Robolectric tests of the reset-password screen against the stub server. They cover the way in
 * from login's forgotten-password link and the captcha, SMS and new-password steps, then log in
 * with the old and new passwords. They also walk the screen's checks in the order they fire and
 * let an SMS reply land after the screen was destroyed. Captcha digits come from `RegisterTest`'s
 * helpers, and SMS codes from the server's log.
 */
package com.dj.mc.account;

import android.view.View;

import com.dj.mc.MainActivity;
import com.dj.mc.R;
import com.dj.mc.activities.account.LoginActivity;
import com.dj.mc.activities.account.ResetPwActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

import static com.dj.mc.account.RegisterTest.refreshCaptcha;
import static com.dj.mc.account.RegisterTest.showCaptcha;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ResetPwTest extends AccountTestBase {

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        Store.User u = newUser("old123", "");
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_forgot_pw).performClick();
        // `waitForStarted` returns the intent the login screen fired, and the reset screen is
        // built from that intent so it gets the same extras.
        ResetPwActivity reset = open(ResetPwActivity.class, waitForStarted(ResetPwActivity.class));
        type(reset, R.id.et_phone_number, u.phone);
        type(reset, R.id.et_ver_code, showCaptcha(reset));
        clickForToast(reset.findViewById(R.id.tv_send_sms), "验证码发送成功！");
        type(reset, R.id.et_sms_code, server.lastSmsCode(u.phone));
        type(reset, R.id.et_pw, "new123");
        clickForToast(reset.findViewById(R.id.btn_sure), "重设登录密码成功！");
        // The reset screen closes itself after success, while the login screen stays alive so both
        // passwords can be tried on it.
        waitFor(reset::isFinishing);

        type(login, R.id.et_phone, u.phone);
        type(login, R.id.et_pw, "old123");
        // The server now refuses the old password and accepts only the new one, which then reaches
        // the main screen.
        clickForToast(login.findViewById(R.id.btn_login), "密码错误");
        type(login, R.id.et_pw, "new123");
        login.findViewById(R.id.btn_login).performClick();
        waitForStarted(MainActivity.class);
    }

    @Test
    public void formChecksUnknownPhoneAndWrongSmsAreRefused() {
        Store.User u = newUser("old123", "");
        ResetPwActivity reset = open(ResetPwActivity.class);
        String captcha = showCaptcha(reset);
        View send = reset.findViewById(R.id.tv_send_sms);
        View sure = reset.findViewById(R.id.btn_sure);
        clickForToast(send, "请输入手机号");
        // An 11-character value with a letter fails the phone-format check before any request is
        // made.
        type(reset, R.id.et_phone_number, "1380000000a");
        clickForToast(send, "请输入正确的手机号");
        type(reset, R.id.et_phone_number, freePhone());
        clickForToast(send, "请输入图形验证码");
        type(reset, R.id.et_ver_code, captcha);
        // A correct captcha with an unregistered phone gets to the server, which refuses to send
        // an SMS.
        clickForToast(send, "该手机号未注册");

        type(reset, R.id.et_phone_number, u.phone);
        // A new captcha is fetched and its digits typed for the second send.
        type(reset, R.id.et_ver_code, refreshCaptcha(reset));
        clickForToast(send, "验证码发送成功！");
        // The confirm button checks, in order: an empty SMS code, an empty password, a length
        // under 6, and only then the server's wrong-code refusal.
        clickForToast(sure, "请输入短信验证码");
        String wrong = server.lastSmsCode(u.phone).equals("000000") ? "111111" : "000000";
        type(reset, R.id.et_sms_code, wrong);
        clickForToast(sure, "请输入密码");
        type(reset, R.id.et_pw, "new12");
        clickForToast(sure, "密码长度为6-20位字符");
        type(reset, R.id.et_pw, "new123");
        clickForToast(sure, "短信验证码错误");
        // The server's copy of the password is unchanged after all refusals.
        assertEquals("old123", u.password);
        assertFalse(reset.isFinishing());
    }

    /** The SMS is sent after the screen has closed: the reply starts no countdown and crashes nothing. */
    @Test
    public void smsReplyAfterTheScreenClosed() {
        Store.User u = newUser("old123", "");
        // Built through a controller so the test can pause, stop and destroy the screen itself.
        ActivityController<ResetPwActivity> c = Robolectric.buildActivity(ResetPwActivity.class).setup();
        type(c.get(), R.id.et_phone_number, u.phone);
        type(c.get(), R.id.et_ver_code, showCaptcha(c.get()));
        synchronized (server.store) { // the server answers once the screen is gone
            click(c.get().findViewById(R.id.tv_send_sms));
            // The store lock is held from the tap through destruction, so the reply can only
            // arrive once the screen is gone.
            c.pause().stop().destroy();
        }
        // Releasing the lock lets the server answer, and `settle` delivers that reply to the
        // destroyed screen; the test fails if that throws.
        settle();
        // A 6-digit code in the log shows the request really was handled.
        assertEquals(6, server.lastSmsCode(u.phone).length());
    }
}
