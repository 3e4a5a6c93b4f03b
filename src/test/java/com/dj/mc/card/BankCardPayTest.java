/*
 * Robolectric tests of official payment by bank transfer. `openForm` starts the form with a fixed
 * order of one card for 299.0 and a PAY2 platform id. `fill` types the payer name and the account
 * number twice, and `clickLater` taps "next" past the button's 2 s debounce. A valid form creates
 * a server order and opens the completion screen. That screen shows the payee, copies the payee
 * account to the clipboard, and goes on to the purchase records. Invalid forms are refused with
 * one toast each, and no order is created.
 */
package com.dj.mc.card;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.dj.mc.R;
import com.dj.mc.activities.card.BankCardPayActivity;
import com.dj.mc.activities.card.BankCardPayCompleteActivity;
import com.dj.mc.activities.mines.WithdrawRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 6: official pay by bank transfer. */
public class BankCardPayTest extends CardTestBase {

    /**
     * The extras stand for one card bought, no activations, a 299.0 total and the platform id
     * PAY2.
     */
    private static BankCardPayActivity openForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardPayActivity.class);
        intent.putExtra("buyCardNum", 1);
        intent.putExtra("activateCardNum", 0);
        intent.putExtra("amount", 299.0);
        intent.putExtra("platformId", "PAY2");
        return open(BankCardPayActivity.class, intent);
    }

    private static void fill(BankCardPayActivity a, String name, String id, String id2) {
        ((EditText) a.findViewById(R.id.et_acct_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_acct_id)).setText(id);
        ((EditText) a.findViewById(R.id.et_acct_id2)).setText(id2);
    }

    /**
     * Counts this user's orders under the store lock, because the server thread appends to the
     * same list.
     */
    private static int orderCount(Store.User u) {
        int n = 0;
        synchronized (server.store) {
            for (Store.Order o : server.store.orders) if (o.userId == u.id) n++;
        }
        return n;
    }

    @Test
    public void aNineteenDigitAccountPlacesTheOrderAndShowsThePayeeToCopy() {
        Store.User u = loggedInUser("");
        BankCardPayActivity a = openForm();
        assertTrue(text(a, R.id.tv_amount).endsWith("¥ 299.0"));
        fill(a, "赵六", "6222021234567890123", "6222021234567890123");
        // Waits 2.1 s first, because the button ignores a second tap within 2 s.
        clickLater(a.findViewById(R.id.btn_next));
        Intent done = waitForStarted(BankCardPayCompleteActivity.class);
        assertTrue(a.isFinishing());
        // The newest order in the store is the one this form just placed.
        Store.Order o = server.store.orders.get(server.store.orders.size() - 1);
        assertEquals(u.id, o.userId);
        assertEquals("6222021234567890123", o.payerAccount);
        assertEquals("赵六", o.payer);
        // The server stores bank-transfer orders with pay channel 2 and status 3, and records the
        // payer's name and account as typed.
        assertEquals(2, o.payChannel);
        assertEquals(3, o.status);

        // The completion screen is built from the intent the form fired, so it receives the amount
        // and payee the form passed on.
        BankCardPayCompleteActivity c = open(BankCardPayCompleteActivity.class, done);
        assertEquals("支付金额: 299.0", text(c, R.id.textView2));
        assertEquals("中国银行", text(c, R.id.tv_pay_bank_name));
        assertEquals("北京西城支行", text(c, R.id.tv_branch_name));
        assertEquals("抖金科技有限公司", text(c, R.id.tv_payee_name));
        // The copy control puts the payee account on the system clipboard and confirms with a
        // toast.
        click(c.findViewById(R.id.tv_payee_acct_no_copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("6013820800012345678", clip.getPrimaryClip().getItemAt(0).getText().toString());
        click(c.findViewById(R.id.btn_pay_complete));
        // Finishing the payment opens the purchase records (type `BUY`) and closes the completion
        // screen.
        assertEquals(WithdrawRecordActivity.BUY, waitForStarted(WithdrawRecordActivity.class).getIntExtra("type", -1));
        assertTrue(c.isFinishing());
    }

    @Test
    public void theFormRefusesMissingShortAndUnequalAccounts() {
        Store.User u = loggedInUser("");
        BankCardPayActivity a = openForm();
        // Each row is name, account, repeated account and expected toast. Together the rows show
        // the check order: name, first account present, its length, second account present, its
        // length, then equality.
        String[][] cases = {
                {"", "6222021234567890123", "6222021234567890123", "请输入付款人姓名"},
                {"赵六", "", "6222021234567890123", "请输入付款银行卡号"},
                {"赵六", "62220", "62220", "银行卡号长度不正确"},
                {"赵六", "6222021234567890123", "", "请输入付款银行卡号"},
                {"赵六", "6222021234567890123", "62220", "银行卡号长度不正确"},
                {"赵六", "6222021234567890123", "6222021234567890124", "两次输入的银行卡号不一致"},
        };
        // The same form is reused for every case; `clickLater` keeps each tap outside the 2 s
        // debounce of the one before.
        for (String[] c : cases) {
            fill(a, c[0], c[1], c[2]);
            clickLater(a.findViewById(R.id.btn_next));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        waitFor(() -> true);
        // No refused case created an order for this user.
        assertEquals(0, orderCount(u));
    }
}
