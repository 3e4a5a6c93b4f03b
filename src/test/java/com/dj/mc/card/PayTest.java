/*
 * Exercises the manual-transfer pay screen. openPay starts it with a buy count, an activate count
 * and an amount of 279 per card, then waits until a six-character code and the tip have loaded.
 * Tests read the payee pages held by the pager, fill the payer form shown behind the transferred
 * button, and then inspect the orders that the stub server stored for the user. A 500 registered
 * in server.broken for the member-info path shows that no order is placed when the payee details
 * never load.
 */
package com.dj.mc.card;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.mc.R;
import com.dj.mc.activities.card.PayActivity;
import com.dj.mc.activities.mines.WithdrawRecordActivity;
import com.dj.mc.adapters.PayFragmentPagerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: paying a merchant. */
public class PayTest extends CardTestBase {

    /**
     * The amount is derived from the card count: buy 1 gives 279.0 and buy 2 would give 558.0; the
     * later mismatch toast quotes this value.
     */
    private static PayActivity openPay(int buy, int activate) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("buyCardNum", buy);
        intent.putExtra("activateCardNum", activate);
        intent.putExtra("amount", 279.0 * buy);
        PayActivity a = open(PayActivity.class, intent);
        // Waiting for a six-character code and a non-empty tip makes every caller start from a
        // screen whose payee data has arrived.
        waitFor(() -> text(a, R.id.tv_code).length() == 6 && text(a, R.id.tv_tip).length() > 0);
        return a;
    }

    /**
     * Takes the fragment at index i from the pager's adapter and returns its view, which stays
     * null until that fragment is created; that is why the bank page is polled after its tab is
     * clicked.
     */
    private static View page(PayActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.vp_pay);
        return ((PayFragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /**
     * Copies the user's orders into a fresh list while holding the store lock, so the assertions
     * never iterate the store's list while the server might be appending to it.
     */
    private static List<Store.Order> orders(Store.User u) {
        List<Store.Order> list = new ArrayList<>();
        synchronized (server.store) {
            for (Store.Order o : server.store.orders) if (o.userId == u.id) list.add(o);
        }
        return list;
    }

    @Test
    public void bankTransferToTheMerchantPlacesAnOrderUnderReview() {
        Store.User u = loggedInUser("");
        PayActivity a = openPay(1, 0);
        String code = text(a, R.id.tv_code);
        View wx = page(a, 0);
        assertEquals("李四", text(wx, R.id.tv_name));
        // The code shown on the first payee page must equal the one in the screen header, and the
        // order must later carry the same value.
        assertEquals(code, text(wx, R.id.tv_code));
        assertTrue(text(wx, R.id.tv_money).endsWith("¥ 279.0"));

        click(a.findViewById(R.id.tv_union_pay));
        // The third page is only built after its tab is selected, so the test waits for its view
        // before reading the bank details.
        waitFor(() -> page(a, 2) != null);
        assertEquals("6217001234567890123", text(page(a, 2), R.id.tv_card_num));
        assertEquals("中国建设银行", text(page(a, 2), R.id.tv_bank));

        // The first press only reveals the payer form; the second press, after the name and amount
        // are filled, submits the order.
        click(a.findViewById(R.id.but_transferred));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cl_information).getVisibility());
        EditText name = a.findViewById(R.id.et_card_name);
        assertEquals("请填写您的持卡人姓名，并确保无误。", name.getHint().toString());
        name.setText("王五");
        ((EditText) a.findViewById(R.id.et_money)).setText("279");
        click(a.findViewById(R.id.but_transferred));
        assertEquals(WithdrawRecordActivity.BUY, waitForStarted(WithdrawRecordActivity.class).getIntExtra("type", -1));

        // Exactly one order is expected for the user, holding the typed payer and the displayed
        // code; no card is added to the user while it waits.
        List<Store.Order> orders = orders(u);
        assertEquals(1, orders.size());
        Store.Order o = orders.get(0);
        assertEquals(1, o.status);
        assertEquals(1, o.payType);
        assertEquals(2, o.payChannel);
        assertEquals("王五", o.payer);
        assertEquals(code, o.code);
        assertEquals(1, o.openAmount);
        assertTrue(u.cards.isEmpty());
    }

    @Test
    public void missingFieldsAndAWrongAmountAreRefused() {
        Store.User u = loggedInUser("");
        PayActivity a = openPay(1, 0);
        click(a.findViewById(R.id.but_transferred));
        assertEquals("请填写您转账的微信昵称，并确保无误。", ((TextView) a.findViewById(R.id.et_card_name)).getHint().toString());
        click(a.findViewById(R.id.but_transferred));
        waitForToast("请输入正确的金额");
        ((EditText) a.findViewById(R.id.et_money)).setText("100");
        click(a.findViewById(R.id.but_transferred));
        waitForToast("请输入正确微信昵称");
        ((EditText) a.findViewById(R.id.et_card_name)).setText("小王");
        ((EditText) a.findViewById(R.id.et_money)).setText(".");
        click(a.findViewById(R.id.but_transferred));
        waitForToast("请输入正确的金额");
        ((EditText) a.findViewById(R.id.et_money)).setText("100");
        click(a.findViewById(R.id.but_transferred));
        waitForToast("转账金额与应付金额¥279.0不符");
        assertTrue(orders(u).isEmpty());
    }

    @Test
    public void withoutThePayeesInfoNoOrderIsPlaced() {
        Store.User u = loggedInUser("");
        // Maps the member-info path to HTTP 500 so the payee lookup fails before the screen can
        // show any details.
        server.broken.put("/dj/card/v1/getMemberInfo", 500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("buyCardNum", 1);
        intent.putExtra("amount", 279.0);
        PayActivity a = open(PayActivity.class, intent);
        // Lets the failed lookup finish before the form is used, so the submit runs with no payee
        // data loaded.
        settle();
        click(a.findViewById(R.id.but_transferred));
        ((EditText) a.findViewById(R.id.et_card_name)).setText("小王");
        ((EditText) a.findViewById(R.id.et_money)).setText("279");
        click(a.findViewById(R.id.but_transferred));
        waitForToast("支付失败");
        // Settles again so any request started by the submit has completed before the store is
        // checked for orders.
        settle();
        assertTrue(orders(u).isEmpty());
    }
}
