/*
 * Robolectric tests of what the app does when the server no longer accepts its token: it opens
 * login and finishes the screens that were open. One test drops a live token from the server's
 * table and then makes an authenticated request from the fund-password screen. The other starts
 * the launcher with a token the server never issued.
 */
package com.dj.mc.account;

import com.dj.mc.R;
import com.dj.mc.activities.LauncherActivity;
import com.dj.mc.activities.account.ChangeSettingActivity;
import com.dj.mc.activities.account.LoginActivity;
import com.dj.mc.activities.account.SettingFundPswActivity;
import com.evrevex.android_core.utils.AppPreference;

import org.junit.Test;

import stubserver.Store;

public class SessionEndTest extends AccountTestBase {

    @Test
    public void expiredTokenClosesTheScreensAndOpensLogin() {
        Store.User u = newUser("123456", "");
        String token = signIn(u);
        ChangeSettingActivity settings = open(ChangeSettingActivity.class);
        SettingFundPswActivity fund = open(SettingFundPswActivity.class);
        synchronized (server.store) {
            // Dropping the token under the store lock means the next request carrying it is
            // answered as expired.
            server.store.tokens.remove(token);
        }
        // Any authenticated request would do here; sending the SMS is simply one this screen makes
        // on a tap.
        fund.findViewById(R.id.tv_send_sms).performClick();
        waitForStarted(LoginActivity.class);
        // Both the settings screen behind it and the fund screen itself are finished.
        waitFor(() -> settings.isFinishing() && fund.isFinishing());
    }

    @Test
    public void launchWithAnExpiredTokenOpensLogin() {
        // A token the server never issued is stored before launch, so the launcher's first check
        // fails.
        AppPreference.addToken("expired0token");
        LauncherActivity launcher = open(LauncherActivity.class);
        waitForStarted(LoginActivity.class);
        waitFor(launcher::isFinishing);
    }
}
