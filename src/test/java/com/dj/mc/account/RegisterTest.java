/*
 * Robolectric tests that drive the register screen against the stub server and then check what the
 * server stored. Each test waits for the captcha picture and reads its digits from the server's
 * captcha table under the newest key. It then types the phone and captcha and taps send, which
 * makes the server record an SMS code. That recorded code is typed back with the password, and any
 * invite or team code, before registering. The success test reads the stored user, the countdown
 * test advances the main looper's clock, and the refusal test walks the client and server checks
 * in the order they fire. `showCaptcha` and `refreshCaptcha` are shared with `ResetPwTest`.
 */
package com.dj.mc.account;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.mc.R;
import com.dj.mc.activities.account.LoginActivity;
import com.dj.mc.activities.account.RegisterActivity;

import org.junit.Test;

import java.time.Duration;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AccountTestBase {

    @Test
    public void registerWithCaptchaSmsAndCodesThenBackToLogin() {
        // The same phone value keys the server's SMS log and the user lookup at the end, so it is
        // kept in a local.
        String phone = freePhone();
        RegisterActivity reg = open(RegisterActivity.class);
        // The captcha must be on screen before anything is typed, because its digits come from the
        // server entry it created.
        String captcha = showCaptcha(reg);
        TextView send = reg.findViewById(R.id.tv_send_sms);
        type(reg, R.id.et_phone_number, phone);
        type(reg, R.id.et_ver_code, captcha);
        send.performClick();
        waitForToast("验证码发送成功！");
        // A successful send turns the button into a running countdown whose text ends in " S" and
        // disables it, so repeated taps cannot send again.
        assertTrue(send.getText().toString().endsWith(" S"));
        assertFalse(send.isEnabled());

        // The code the server logged for this phone is exactly what the client has to send back
        // for registration to pass.
        type(reg, R.id.et_sms_code, server.lastSmsCode(phone));
        type(reg, R.id.et_pw, "abc123");
        // The invite code 10000 and team code 8001 reappear on the stored user as `pid` and
        // `joinedGuild`, checked below.
        type(reg, R.id.et_invite_code, "10000");
        type(reg, R.id.et_team_code, "8001");
        reg.findViewById(R.id.btn_register).performClick();
        waitForToast("注册成功！");
        // On success the screen starts login and finishes itself; `isFinishing` confirms that the
        // register screen does not stay in the back stack.
        waitForStarted(LoginActivity.class);
        assertTrue(reg.isFinishing());
        Store.User u = server.store.userByPhone(phone);
        assertEquals("abc123", u.password);
        assertEquals(10000, u.pid);
        assertEquals("8001", u.joinedGuild);
    }

    @Test
    public void smsCountdownEndsAfterSixtySeconds() {
        RegisterActivity reg = open(RegisterActivity.class);
        String captcha = showCaptcha(reg);
        TextView send = reg.findViewById(R.id.tv_send_sms);
        type(reg, R.id.et_phone_number, freePhone());
        type(reg, R.id.et_ver_code, captcha);
        send.performClick();
        waitForToast("验证码发送成功！");
        // `idleFor` moves the main looper's fake clock, so timed callbacks run without real
        // waiting; at 30 s the countdown is still going.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(send.isEnabled());
        // 30 + 31 = 61 s, past the 60 s countdown, so the button is enabled again and shows its
        // original label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(send.isEnabled());
        assertEquals(reg.getString(R.string.str_get_code), send.getText().toString());
    }

    @Test
    public void formChecksAndWrongCodesAreRefused() {
        String phone = freePhone();
        RegisterActivity reg = open(RegisterActivity.class);
        String captcha = showCaptcha(reg);
        TextView send = reg.findViewById(R.id.tv_send_sms);
        // Each tap yields one toast for the first failing check: empty phone, a 7-digit phone,
        // empty captcha, then wrong captcha. The fields are therefore filled one at a time in that
        // order.
        clickForToast(send, "请输入手机号");
        type(reg, R.id.et_phone_number, "1380000");
        clickForToast(send, "请输入正确的手机号");
        type(reg, R.id.et_phone_number, phone);
        clickForToast(send, "请输入图形验证码");
        // Picks a code that surely differs from the real one: "1111" when the captcha is "0000",
        // otherwise "0000".
        type(reg, R.id.et_ver_code, captcha.equals("0000") ? "1111" : "0000");
        clickForToast(send, "图形验证码错误");
        assertTrue(send.isShown());

        type(reg, R.id.et_ver_code, captcha);
        clickForToast(send, "验证码发送成功！");
        // Client-side checks on register: empty SMS code, empty password, then 5 and 21
        // characters, both outside 6–20. "abcdefghij0123456789" is exactly 20, so it passes on to
        // the server.
        submit(reg, "", "abc123", "请输入短信验证码");
        submit(reg, "000000", "", "请输入密码");
        submit(reg, "000000", "abc12", "密码长度为6-20位字符");
        submit(reg, "000000", "abcdefghij0123456789x", "密码长度为6-20位字符");
        String wrong = server.lastSmsCode(phone).equals("000000") ? "111111" : "000000";
        // With the right SMS code, an unknown invite code "1" and then an unknown team code "1"
        // are refused by the server. Each is cleared afterwards so the final wrong-code submit
        // meets only the SMS check.
        type(reg, R.id.et_invite_code, "1");
        submit(reg, server.lastSmsCode(phone), "abcdefghij0123456789", "邀请码不存在");
        type(reg, R.id.et_invite_code, "");
        type(reg, R.id.et_team_code, "1");
        submit(reg, server.lastSmsCode(phone), "abcdefghij0123456789", "团队码不存在");
        type(reg, R.id.et_team_code, "");
        submit(reg, wrong, "abcdefghij0123456789", "短信验证码错误");
        // None of the refused submits created a user or closed the screen.
        assertNull(server.store.userByPhone(phone));
        assertFalse(reg.isFinishing());
    }

    /**
     * Leaves the invite and team fields as they are, so the caller sets those before calling.
     */
    private static void submit(Activity reg, String sms, String password, String toast) {
        type(reg, R.id.et_sms_code, sms);
        type(reg, R.id.et_pw, password);
        clickForToast(reg.findViewById(R.id.btn_register), toast);
    }

    /** Waits for the captcha picture and returns its digits, as the user reads them. */
    static String showCaptcha(Activity a) {
        ImageView picture = a.findViewById(R.id.iv_ver_code);
        // A drawable appears only once the captcha reply has arrived, which means the server has
        // stored that captcha's digits.
        waitFor(() -> picture.getDrawable() != null);
        // The screen does not expose the captcha's key, so the greatest key in the server's table
        // is taken as the one just shown.
        return server.captchaCode(latestSnowId());
    }

    /** Taps the captcha picture for a new one and returns its digits. */
    static String refreshCaptcha(Activity a) {
        ImageView picture = a.findViewById(R.id.iv_ver_code);
        // The old drawable is kept so the wait below passes only once a different picture has
        // replaced it.
        Drawable old = picture.getDrawable();
        picture.performClick();
        waitFor(() -> picture.getDrawable() != null && picture.getDrawable() != old);
        return server.captchaCode(latestSnowId());
    }

    private static String latestSnowId() {
        String last = null;
        // The server thread writes this map, so it is read under the same lock on the store the
        // other helpers use.
        synchronized (server.store) {
            for (String snowId : server.store.captchas.keySet()) {
                // Keys are compared as strings, e.g. "1200" beats "1199"; with no captcha at all
                // the method returns null.
                if (last == null || snowId.compareTo(last) > 0) last = snowId;
            }
        }
        return last;
    }
}
