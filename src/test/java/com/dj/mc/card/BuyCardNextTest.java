/*
 * Robolectric tests of the quantity screen that follows choosing merchant or official purchase.
 * `userWithAnExpiredCard` makes a user with one active card and one expired card. `openNext`
 * starts the screen with a buy type and waits for both server replies. The tests type counts and
 * check the live total, the caps on each count and the refusal when both counts are zero. They
 * also check the extras passed to the next screen: `PayActivity` for merchant and
 * `SelecPayTypeActivity` for official.
 */
package com.dj.mc.card;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.mc.R;
import com.dj.mc.activities.card.BuyCardNextActivity;
import com.dj.mc.activities.card.PayActivity;
import com.dj.mc.activities.card.SelecPayTypeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: quantities and total. */
public class BuyCardNextTest extends CardTestBase {

    /** A user with one active and one expired card: 8 may be opened, 1 activated. */
    private static void userWithAnExpiredCard() {
        Store.User u = newUser("");
        synchronized (server.store) {
            server.store.grantCards(u, 2, 0);
            // The second card's end time is set 1 s before the server clock, so it counts as
            // waiting for activation.
            u.cards.get(1).endTime = server.store.now() - 1000;
        }
        signIn(u);
    }

    /**
     * `buyType` 1 is merchant and 0 is official, matching the values `BuyCardTest` sees from the
     * chooser.
     */
    private static BuyCardNextActivity openNext(int buyType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyCardNextActivity.class);
        intent.putExtra("buyType", buyType);
        BuyCardNextActivity a = open(BuyCardNextActivity.class, intent);
        TextView canActive = a.findViewById(R.id.tv_can_active);
        TextView discount = a.findViewById(R.id.tv_discount);
        // both replies in: the counts from getCardPrice, the unit price from getCardPriceType
        waitFor(() -> canActive.getText().toString().contains("1") && discount.getText().toString().matches("售价¥[1-9].*"));
        return a;
    }

    @Test
    public void merchantTotalFromPricesGoesToPay() {
        userWithAnExpiredCard();
        BuyCardNextActivity a = openNext(1);
        ((EditText) a.findViewById(R.id.et_buy_card_num)).setText("2");
        ((EditText) a.findViewById(R.id.et_activate_card_num)).setText("1");
        // With merchant prices of 279 a card and 89 an activation, 2 × 279 + 1 × 89 = 647.0.
        assertTrue(text(a, R.id.tv_total_sum), text(a, R.id.tv_total_sum).endsWith("¥ 647.0"));
        click(a.findViewById(R.id.btn_next));
        Bundle extras = waitForStarted(PayActivity.class).getExtras();
        assertEquals(2, extras.getInt("buyCardNum"));
        assertEquals(1, extras.getInt("activateCardNum"));
        assertEquals(647.0, extras.getDouble("amount"), 0.001);
    }

    @Test
    public void aClearedCountCountsAsZeroInTheTotalAndTheNextScreen() {
        userWithAnExpiredCard();
        BuyCardNextActivity a = openNext(1);
        EditText buy = a.findViewById(R.id.et_buy_card_num);
        EditText activate = a.findViewById(R.id.et_activate_card_num);
        buy.setText("2");
        activate.setText("1");
        // An emptied buy field counts as 0, so the total is 0 × 279 + 1 × 89 = 89.0.
        buy.setText("");
        assertTrue(text(a, R.id.tv_total_sum), text(a, R.id.tv_total_sum).endsWith("¥ 89.0"));
        activate.setText("");
        click(a.findViewById(R.id.btn_next));
        // With both fields empty the counts are 0 and 0, and the screen refuses to go on.
        assertEquals("购买数量和激活数量不能同时为0!", ShadowToast.getTextOfLatestToast());
        buy.setText("2");
        // 2 × 279 + 0 × 89 = 558.0, and the cleared activation count is passed on as 0.
        assertTrue(text(a, R.id.tv_total_sum), text(a, R.id.tv_total_sum).endsWith("¥ 558.0"));
        click(a.findViewById(R.id.btn_next));
        Bundle extras = waitForStarted(PayActivity.class).getExtras();
        assertEquals(0, extras.getInt("activateCardNum"));
        assertEquals(558.0, extras.getDouble("amount"), 0.001);
    }

    @Test
    public void countsAreCappedBothZeroIsRefusedAndOfficialUsesItsPrices() {
        userWithAnExpiredCard();
        BuyCardNextActivity a = openNext(0);
        // Nothing has been typed yet, so both counts are zero; the refusal toast shows and no
        // screen is started.
        click(a.findViewById(R.id.btn_next));
        assertEquals("购买数量和激活数量不能同时为0!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        EditText buy = a.findViewById(R.id.et_buy_card_num);
        EditText activate = a.findViewById(R.id.et_activate_card_num);
        // Typing 20 is replaced at once by the cap of 8 with a toast; activating 5 is likewise cut
        // to the 1 expired card.
        buy.setText("20");
        assertEquals("8", buy.getText().toString());
        assertEquals("您最多还可以开8张卡", ShadowToast.getTextOfLatestToast());
        activate.setText("5");
        assertEquals("1", activate.getText().toString());
        assertEquals("您最多只有1张待激活卡", ShadowToast.getTextOfLatestToast());
        // official: face value 299 a card, 99 an activation
        assertTrue(text(a, R.id.tv_total_sum), text(a, R.id.tv_total_sum).endsWith("¥ 2491.0"));
        click(a.findViewById(R.id.btn_next));
        // Official purchase goes on to choosing a payment type instead of `PayActivity`.
        Bundle extras = waitForStarted(SelecPayTypeActivity.class).getExtras();
        assertEquals(8, extras.getInt("buyCardNum"));
        assertEquals(2491.0, extras.getDouble("amount"), 0.001);
    }
}
