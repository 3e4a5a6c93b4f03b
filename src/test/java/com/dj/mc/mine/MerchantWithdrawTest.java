/*
 * Tests the merchant withdrawal screen against the stub server. openWithdraw starts it with a
 * withdraw-type extra and settles its loading, and enterFundPassword fills and confirms the latest
 * InputDialog. The first test reaches the screen through WithdrawTypeActivity, checks the loaded
 * config and the figures shown for 200 coins, confirms with the fund password and reads the last
 * Opera record that the store appended. The second test opens the Platform type and checks the
 * minimum, the balance and the password rules before a final successful withdrawal.
 */
package com.dj.mc.mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dj.mc.R;
import com.dj.mc.activities.mines.MerchantWithdrawActivity;
import com.dj.mc.activities.mines.WithdrawRecordActivity;
import com.dj.mc.activities.mines.WithdrawTypeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MerchantWithdrawTest extends MineTestBase {

    private static MerchantWithdrawActivity openWithdraw(int type) {
        MerchantWithdrawActivity a = open(MerchantWithdrawActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantWithdrawActivity.class)
                        .putExtra(MerchantWithdrawActivity.WithdrawType, type));
        settle();
        return a;
    }

    /** Types the fund password into the InputDialog just shown and confirms. */
    private static void enterFundPassword(String pw) {
        // Asserting the title makes sure the latest dialog is the password prompt and not some
        // other dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("请输入资金密码", text(d.getWindow().getDecorView(), R.id.dlg_input_title));
        ((EditText) d.findViewById(R.id.dlg_input_edit)).setText(pw);
        d.findViewById(R.id.dlg_input_confirm).performClick();
    }

    /** Job 6: merchant withdrawal with config, payout as typed, the fund password, then the records. */
    @Test
    public void withdrawCoinsToBankCard() {
        Store.User u = richUser(1000, 0);
        login(u);
        WithdrawTypeActivity chooser = open(WithdrawTypeActivity.class);
        settle();
        click(chooser, R.id.ll_merchant_withdraw);
        MerchantWithdrawActivity a = open(MerchantWithdrawActivity.class, waitForStarted(MerchantWithdrawActivity.class));
        settle();
        // The tip shown must be the fifth entry of the store's tips list.
        assertEquals(server.store.tips.get(4), text(a, R.id.tv_tip));
        assertEquals("1000", text(a, R.id.tv_witdraw_num));
        assertEquals("1:1.0", text(a, R.id.tv_bili));
        assertEquals("金元商户01", text(a, R.id.tv_shop_name));
        assertTrue(text(a, R.id.tv_bank_card_num).endsWith(u.cardNum));
        assertEquals(View.GONE, a.findViewById(R.id.tv_show_record).getVisibility());

        // Typing alone recomputes the fee, deducted and payout labels; the 188 payout shown here
        // is also what the stored record must carry.
        type(a, R.id.edt_witdraw_num, "200");
        assertEquals("手续费：10", text(a, R.id.tv_shouxu));
        assertEquals("共扣除金元：2", text(a, R.id.tv_jinyuan));
        assertEquals("188", text(a, R.id.tv_rmb_num));
        click(a, R.id.btn_sure_witdraw);
        enterFundPassword("888888");
        // After the password is accepted, both the withdrawal screen and the chooser that opened
        // it finish, and the records open in TIXIAN mode.
        assertEquals(WithdrawRecordActivity.TIXIAN, waitForStarted(WithdrawRecordActivity.class).getIntExtra("type", -1));
        assertTrue(a.isFinishing());
        assertTrue(chooser.isFinishing());
        // 1000 − 200 leaves 800 coins.
        assertEquals(800, u.coins, 0.001);
        Store.Opera o = server.store.operas.get(server.store.operas.size() - 1);
        assertEquals(u.id, o.userId);
        assertEquals(1, o.operaType);
        assertEquals(188, o.payAccount, 0.001);
        assertEquals(u.cardNum, o.cardNum);
    }

    /** The minimum, the balance and the fund password are enforced; the official rates apply there. */
    @Test
    public void withdrawRules() {
        Store.User u = richUser(300, 0);
        login(u);
        MerchantWithdrawActivity a = openWithdraw(MerchantWithdrawActivity.Platform);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_show_record).getVisibility());
        // Counts the dialogs shown so far; an unchanged count after a press means no password
        // dialog was opened for an amount that was refused.
        int dialogs = ShadowDialog.getShownDialogs().size();

        type(a, R.id.edt_witdraw_num, "50");
        // The minimum toast appears while typing 50, before any button is pressed.
        waitForToast("提现金元不能少于100.0");
        click(a, R.id.btn_sure_witdraw);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        type(a, R.id.edt_witdraw_num, "100");
        assertEquals("95", text(a, R.id.tv_rmb_num));
        type(a, R.id.edt_witdraw_num, ".");
        // A bare "." is shown as a 0.00 payout rather than failing.
        assertEquals("0.00", text(a, R.id.tv_rmb_num));
        type(a, R.id.edt_witdraw_num, "400");
        waitForToast("提现金元不能超过金元余额");
        // Clears the toast raised by typing 400, so the next wait only passes if the button press
        // raises it again.
        ShadowToast.reset();
        click(a, R.id.btn_sure_witdraw);
        waitForToast("提现金元不能超过金元余额");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        type(a, R.id.edt_witdraw_num, "300");
        click(a, R.id.btn_sure_witdraw);
        // An empty password is refused locally and a wrong one by the server; neither changes the
        // 300 balance or closes the screen.
        enterFundPassword("");
        waitForToast("请输入密码");
        click(a, R.id.btn_sure_witdraw);
        enterFundPassword("123123");
        waitForToast("资金密码错误");
        assertEquals(300, u.coins, 0.001);
        assertFalse(a.isFinishing());

        click(a, R.id.btn_sure_witdraw);
        enterFundPassword("888888");
        waitForStarted(WithdrawRecordActivity.class);
        // The Platform type records operaType 2 where the merchant type recorded 1, pays 285 for
        // 300 coins, and empties the balance.
        Store.Opera o = server.store.operas.get(server.store.operas.size() - 1);
        assertEquals(2, o.operaType);
        assertEquals(285, o.payAccount, 0.001);
        assertEquals(0, u.coins, 0.001);
    }
}
