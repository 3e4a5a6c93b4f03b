/*
 * Checks the screen that picks a withdrawal route. With a ready user, each of the four entries
 * starts its own screen with the right extras. The second test walks the gates in order. A user
 * without a fund password gets the set-password dialog on every route. A user with a password but
 * no card gets a toast. When the store turns merchant withdrawal off, that entry is disabled and
 * its hint shown. The store flag is restored in a `finally` block so later tests see the default.
 */
package com.dj.mc.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.dj.mc.R;
import com.dj.mc.activities.account.SettingFundPswActivity;
import com.dj.mc.activities.mines.MerchantWithdrawActivity;
import com.dj.mc.activities.mines.OpenCardActivity;
import com.dj.mc.activities.mines.WithdrawRecordActivity;
import com.dj.mc.activities.mines.WithdrawTypeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WithdrawTypeTest extends MineTestBase {

    /** Job 5: with a fund password and a bank card each route opens its screen. */
    @Test
    public void chooseHowToWithdraw() {
        login(richUser(500, 0));
        WithdrawTypeActivity a = open(WithdrawTypeActivity.class);
        settle();
        // The hint under the merchant entry stays hidden while merchant withdrawal is open.
        assertEquals(View.GONE, a.findViewById(R.id.tv_bussines_shouxu).getVisibility());
        click(a.findViewById(R.id.ll_merchant_withdraw));
        // Merchant and official withdrawal start the same activity and differ only in the
        // `WithdrawType` extra. The default of -1 makes a missing extra fail the check.
        assertEquals(MerchantWithdrawActivity.Business,
                waitForStarted(MerchantWithdrawActivity.class).getIntExtra(MerchantWithdrawActivity.WithdrawType, -1));
        click(a.findViewById(R.id.ll_official_withdraw));
        assertEquals(MerchantWithdrawActivity.Platform,
                waitForStarted(MerchantWithdrawActivity.class).getIntExtra(MerchantWithdrawActivity.WithdrawType, -1));
        click(a.findViewById(R.id.ll_open_card_for_friend));
        waitForStarted(OpenCardActivity.class);
        click(a.findViewById(R.id.tv_withdraw_record));
        assertEquals(WithdrawRecordActivity.TIXIAN, waitForStarted(WithdrawRecordActivity.class).getIntExtra("type", -1));
    }

    /** No fund password: the dialog to set one; no bank card: the toast; merchant not offered: disabled. */
    @Test
    public void routesNeedFundPasswordBankCardAndMerchant() {
        login(newUser());
        WithdrawTypeActivity a = open(WithdrawTypeActivity.class);
        settle();
        // All three routes check the fund password first. Each dialog is closed before the next
        // click, so `getLatestDialog` always returns the one just opened.
        for (int id : new int[]{R.id.ll_merchant_withdraw, R.id.ll_official_withdraw, R.id.ll_open_card_for_friend}) {
            click(a.findViewById(id));
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals("此操作前需设定资金密码", text(d.getWindow().getDecorView(), R.id.tv_content));
            click(d.findViewById(R.id.img_close));
            assertFalse(d.isShowing());
        }
        click(a.findViewById(R.id.ll_merchant_withdraw));
        // The set button both starts the password screen and dismisses the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set).performClick();
        waitForStarted(SettingFundPswActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Store.User noCard = newUser();
        noCard.moneyPassword = "888888";
        login(noCard);
        WithdrawTypeActivity b = open(WithdrawTypeActivity.class);
        settle();
        // With a fund password set but no bank card, the official route stops at a toast.
        click(b.findViewById(R.id.ll_official_withdraw));
        waitForToast("请您先去绑定银行卡信息");

        // Screen c is opened while the card-less user is still logged in. Only the merchant entry
        // is switched off, and the official entry stays enabled.
        server.store.withdrawMemberCanUse = false;
        try {
            WithdrawTypeActivity c = open(WithdrawTypeActivity.class);
            settle();
            assertFalse(c.findViewById(R.id.ll_merchant_withdraw).isEnabled());
            assertEquals("商家提现暂未开放", text(c, R.id.tv_bussines_shouxu));
            assertEquals(View.VISIBLE, c.findViewById(R.id.tv_bussines_shouxu).getVisibility());
            assertTrue(c.findViewById(R.id.ll_official_withdraw).isEnabled());
        } finally {
            server.store.withdrawMemberCanUse = true;
        }
    }
}
