package com.dj.mc.account;

import android.widget.EditText;

import com.dj.mc.DjApp;
import com.dj.mc.MainActivity;
import com.dj.mc.R;
import com.dj.mc.activities.account.LoginActivity;
import com.evrevex.android_core.utils.AppPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AccountTestBase {

    /**
     * Sets the fields directly without sending, so a test can click or check toasts separately.
     */
    private static void fill(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pw)).setText(password);
    }

    private static void submit(LoginActivity login, String phone, String password, String toast) {
        fill(login, phone, password);
        clickForToast(login.findViewById(R.id.btn_login), toast);
    }

    @Test
    public void loginStoresTheSessionAndOpensMain() {
        Store.User u = newUser("secret1", "888888");
        LoginActivity login = open(LoginActivity.class);
        fill(login, u.phone, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        waitForStarted(MainActivity.class);
        assertTrue(login.isFinishing());
        // The saved token must map to this user's id in the server's token table.
        assertEquals(Integer.valueOf(u.id), server.store.tokens.get(AppPreference.getToken()));
        assertEquals(u.phone, AppPreference.getPhone());
        assertEquals(String.valueOf(u.id), AppPreference.getUserId());
        // The user has a fund password, so the pay state comes back as 1.
        assertEquals(1, AppPreference.getPayState());
        assertEquals(u.id, DjApp.userId);
    }

    @Test
    public void formChecksAndWrongPasswordAreRefused() {
        Store.User u = newUser("secret1", "");
        LoginActivity login = open(LoginActivity.class);
        // The checks run in order: empty phone, malformed phone, empty password and then the
        // server's wrong-password reply.
        submit(login, "", "secret1", "请输入手机号");
        submit(login, "2380000000", "secret1", "请输入正确的手机号");
        submit(login, u.phone, "", "请输入登录密码！");
        submit(login, u.phone, "secret2", "密码错误");
        assertEquals("", AppPreference.getToken());
        // A refused login must not have started any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
