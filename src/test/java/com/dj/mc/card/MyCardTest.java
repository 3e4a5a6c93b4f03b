/*
 * Checks the gold-card list screen against the stub server. The test gives a new user two cards
 * while holding the shared store's lock, sets earnings on the first card and makes the second
 * already expired, then signs the user in and opens the screen. It checks each row's fields, and
 * checks that both the open-card button and the expired row's activate link start the card-buying
 * screen.
 */
package com.dj.mc.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.dj.mc.R;
import com.dj.mc.activities.card.BuyCardActivity;
import com.dj.mc.activities.card.MyCardActivity;

import org.junit.Test;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 1: my gold cards. */
public class MyCardTest extends CardTestBase {

    @Test
    public void listsCardsWithDatesAndEarningsAndLeadsToBuying() {
        Store.User u = newUser("");
        synchronized (server.store) {
            // Store edits happen under the store's monitor because the stub server reads and
            // writes the same user and card objects.
            server.store.grantCards(u, 2, 0);
            u.cards.get(0).earnAmounts = 12.5;
            // An end time one second before the server clock makes this card expired, which should
            // switch its row from the next-activation date to the activate link.
            u.cards.get(1).endTime = server.store.now() - 1000;
        }
        signIn(u);
        MyCardActivity a = open(MyCardActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_card_list);
        Button open = a.findViewById(R.id.btn_open_card);
        // Polls until both the two rows and the button label have loaded, so the row assertions
        // below never run against an empty list.
        waitFor(() -> count(rv) == 2 && open.getText().toString().equals("开新卡，还可开8张"));

        View first = row(rv, 0);
        assertEquals("12.5", text(first, R.id.tv_earn_amounts));
        assertEquals("抖金卡ID: " + u.cards.get(0).id, text(first, R.id.tv_card_id));
        assertTrue(text(first, R.id.tv_active_time).matches("开卡日期 \\d{4}-\\d{2}-\\d{2}"));
        assertTrue(text(first, R.id.tv_activated).startsWith("下次激活日 "));
        View expired = row(rv, 1);
        assertEquals(View.VISIBLE, expired.findViewById(R.id.tv_activate).getVisibility());
        assertEquals(View.GONE, expired.findViewById(R.id.tv_activated).getVisibility());

        // The list screen stays open after each click, so the expired row's link can still be
        // clicked after the button has started the buying screen once.
        click(open);
        waitForStarted(BuyCardActivity.class);
        click(expired.findViewById(R.id.tv_activate));
        waitForStarted(BuyCardActivity.class);
    }
}
