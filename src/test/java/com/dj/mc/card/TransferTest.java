/*
 * Tests moving coins to another user by phone number. userWithCoins creates a user with a given
 * fund password and credits coins in the store, openTransfer opens the confirm screen and settles
 * its loading, and send fills the phone, amount and password before pressing confirm. Tests read
 * balances from the store's user objects and check the local and server refusals, the set-password
 * dialog, and the paged transfer history on the confirm screen and on the result screen.
 */
package com.dj.mc.card;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dj.mc.R;
import com.dj.mc.activities.account.SettingFundPswActivity;
import com.dj.mc.activities.card.AccountTransferActivity;
import com.dj.mc.activities.card.ConfirmTransferActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 8: transferring coins to another user by phone. */
public class TransferTest extends CardTestBase {

    /**
     * The credit is made under the store lock; the third test passes an empty password and then
     * expects the set-password dialog.
     */
    private static Store.User userWithCoins(String fundPassword, double coins) {
        Store.User u = newUser(fundPassword);
        synchronized (server.store) {
            server.store.credit(u, coins, "测试");
        }
        return u;
    }

    private static ConfirmTransferActivity openTransfer() {
        ConfirmTransferActivity a = open(ConfirmTransferActivity.class);
        settle();
        return a;
    }

    private static void send(ConfirmTransferActivity a, String phone, String amount, String password) {
        ((EditText) a.findViewById(R.id.et_phone_num)).setText(phone);
        ((EditText) a.findViewById(R.id.et_amount)).setText(amount);
        ((EditText) a.findViewById(R.id.et_fund_psw)).setText(password);
        click(a.findViewById(R.id.btn_sure));
    }

    @Test
    public void coinsMoveToTheOtherUserAndTheResultShowsTheHistory() {
        Store.User from = userWithCoins("888888", 500);
        Store.User to = newUser("");
        synchronized (server.store) {
            // Seeds eleven earlier transfers: amounts 100 to 110, made 20 down to 10 minutes ago,
            // so i=10 is the newest at 110 and i=0 the oldest at 100.
            for (int i = 0; i < 11; i++) {
                Store.Transfer t = new Store.Transfer();
                t.fromUserId = from.id;
                t.toUserPhone = "13800000002";
                t.amount = 100 + i;
                t.time = server.store.now() - (20 - i) * 60000L;
                server.store.transfers.add(t);
            }
        }
        signIn(from);
        ConfirmTransferActivity a = openTransfer();
        assertTrue(text(a, R.id.tv_holding_coins), text(a, R.id.tv_holding_coins).endsWith(" 500.0"));
        RecyclerView history = a.findViewById(R.id.rv_transfer_record);
        // The history shows a first page of 10 with the newest transfer first (110.0); a further
        // wait expects the eleventh entry from the next page.
        waitFor(() -> count(history) == 10);
        assertEquals("110.0", text(row(history, 0), R.id.tv_amount));
        waitFor(() -> count(history) == 11);
        send(a, to.phone, "150", "888888");
        Intent result = waitForStarted(AccountTransferActivity.class);
        assertTrue(a.isFinishing());
        // 500 − 150 leaves 350 with the sender and gives 150 to the receiver.
        assertEquals(350.0, from.coins, 0.001);
        assertEquals(150.0, to.coins, 0.001);

        AccountTransferActivity r = open(AccountTransferActivity.class, result);
        assertTrue(text(r, R.id.tv_amount), text(r, R.id.tv_amount).endsWith(" 150.0 金元"));
        RecyclerView rv = r.findViewById(R.id.rv_transfer);
        // The result list holds the 11 seeded transfers plus the new one, 12 in all, loaded as 10
        // and then 2 more.
        waitFor(() -> count(rv) == 10);
        View row = row(rv, 0);
        // The phone is masked by keeping its first 3 characters and everything from index 7 on,
        // with four stars in between.
        assertEquals(to.phone.substring(0, 3) + "****" + to.phone.substring(7), text(row, R.id.tv_user_phone));
        assertEquals("150.0", text(row, R.id.tv_amount));
        waitFor(() -> count(rv) == 12);
        // The last row is the oldest seeded transfer, 100.0.
        assertEquals("100.0", text(row(rv, 11), R.id.tv_amount));

        // With the transfer-list path answering 500, the helper must report that the refresh
        // layout did not stay refreshing.
        assertFalse(stillRefreshingWhenBroken("/dj/userAccount/transfer/transferList", 500, r.findViewById(R.id.refreshLayout), r));
    }

    @Test
    public void badInputIsRefusedBeforeAndByTheServer() {
        Store.User from = userWithCoins("888888", 200);
        Store.User to = newUser("");
        signIn(from);
        ConfirmTransferActivity a = openTransfer();
        // Each row holds phone, amount, password and the expected toast; these refusals are read
        // straight after the click with no wait, so they must happen before any request is sent.
        String[][] local = {
                {"", "150", "888888", "请输入手机号"},
                {"12345", "150", "888888", "请输入正确的手机号"},
                {from.phone, "150", "888888", "不能给自己转账"},
                {to.phone, "", "888888", "请输入转账金额"},
                {to.phone, ".", "888888", "请输入转账金额"},
                {to.phone, "99", "888888", "最小100金元起转"},
                {to.phone, "150", "", "请输入密码"},
        };
        for (String[] c : local) {
            send(a, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        String nobody = freePhone();
        // Server refusals arrive later, hence waitForToast: a wrong password, 300 against a 200
        // balance, and a phone number with no account.
        String[][] remote = {
                {to.phone, "150", "123123", "资金密码错误"},
                {to.phone, "300", "888888", "金元余额不足"},
                {nobody, "150", "888888", "对方账号不存在"},
        };
        for (String[] c : remote) {
            send(a, c[0], c[1], c[2]);
            waitForToast(c[3]);
        }
        // None of the refused attempts may move coins in either direction.
        assertEquals(200.0, from.coins, 0.001);
        assertEquals(0.0, to.coins, 0.001);
    }

    @Test
    public void withoutAFundPasswordTheUserIsSentToSetOne() {
        Store.User from = userWithCoins("", 200);
        Store.User to = newUser("");
        signIn(from);
        ConfirmTransferActivity a = openTransfer();
        send(a, to.phone, "150", "888888");
        // Without a fund password, pressing confirm must show the set-password dialog instead of
        // sending the transfer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("此操作前需设定资金密码", text(dialog.getWindow().getDecorView(), R.id.tv_content));
        dialog.findViewById(R.id.btn_set).performClick();
        waitForStarted(SettingFundPswActivity.class);
        assertEquals(0.0, to.coins, 0.001);
    }
}
