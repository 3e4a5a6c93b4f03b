/*
 * Robolectric tests of selling expired cards back. Each test sets up a user's cards, or the
 * store's buy-back ratios, directly in the stub server's store, signs in and opens the buy-back
 * screen. It reads the count, amount and ratio text, taps the button, and checks the user's cards
 * and coins on the server.
 */
package com.dj.mc.card;

import com.dj.mc.R;
import com.dj.mc.activities.mines.BuyBackActivity;

import org.junit.Test;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 11: selling expired cards back. */
public class BuyBackTest extends CardTestBase {

    @Test
    public void expiredCardsAreSoldBackForTheAmountShown() {
        Store.User u = newUser("");
        synchronized (server.store) {
            // Three cards are granted, and the first and third are expired by setting their end
            // time 1 s before the server clock.
            server.store.grantCards(u, 3, 0);
            u.cards.get(0).endTime = server.store.now() - 1000;
            u.cards.get(2).endTime = server.store.now() - 1000;
        }
        signIn(u);
        BuyBackActivity a = open(BuyBackActivity.class);
        waitFor(() -> text(a, R.id.tv_buy_back_number).equals("2"));
        // 2 expired cards × 299 face value × 50% = 299.0, less a 10% fee = 269.1.
        assertEquals("269.1", text(a, R.id.tv_buy_back_money));
        assertEquals("回购价格为面值的50.0%，手续费为10.0%", text(a, R.id.tv_tips));
        click(a.findViewById(R.id.btn_register));
        waitForToast("回购成功");
        assertTrue(a.isFinishing());
        // Only the expired cards were removed, and the shown amount was credited as coins.
        assertEquals(1, u.cards.size());
        assertEquals(269.1, u.coins, 0.001);
    }

    @Test
    public void withNoExpiredCardTheServerRefuses() {
        Store.User u = newUser("");
        synchronized (server.store) {
            server.store.grantCards(u, 1, 0);
        }
        signIn(u);
        BuyBackActivity a = open(BuyBackActivity.class);
        waitFor(() -> text(a, R.id.tv_buy_back_number).equals("0"));
        click(a.findViewById(R.id.btn_register));
        // With no expired card the server refuses, and the card and coins are left untouched.
        waitForToast("暂无可回购的抖金卡");
        assertEquals(1, u.cards.size());
        assertEquals(0.0, u.coins, 0.001);
    }

    /** Ratios whose hundredfold falls just short of a whole number in binary show that whole number. */
    @Test
    public void ratiosShowTheirWholePercent() {
        signIn(newUser(""));
        // The ratios live on the shared store, so `finally` puts back 0.5 and 0.1 for the other
        // tests.
        server.store.repoPriceRatio = 0.29;
        server.store.repoFeeRatio = 0.57;
        try {
            BuyBackActivity a = open(BuyBackActivity.class);
            settle();
            // In double arithmetic 0.29 × 100 is 28.999999999999996, yet the screen shows 29.0.
            assertEquals("回购价格为面值的29.0%，手续费为57.0%", text(a, R.id.tv_tips));
        } finally {
            server.store.repoPriceRatio = 0.5;
            server.store.repoFeeRatio = 0.1;
        }
    }
}
