/*
 * Robolectric tests of the purchase chooser screen. One test taps merchant, official and records
 * in turn and checks the screen and extras each one starts. The other turns off the store's
 * merchant flag and checks that the merchant choice is shown as disabled once the server replies.
 */
package com.dj.mc.card;

import android.content.Intent;
import android.widget.TextView;

import com.dj.mc.R;
import com.dj.mc.activities.card.BuyCardActivity;
import com.dj.mc.activities.card.BuyCardNextActivity;
import com.dj.mc.activities.mines.WithdrawRecordActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2: choosing merchant or official purchase, and the way to the purchase records. */
public class BuyCardTest extends CardTestBase {

    @Test
    public void merchantOfficialAndRecordsEachOpenTheirScreen() {
        loggedInUser("");
        BuyCardActivity a = open(BuyCardActivity.class);
        click(a.findViewById(R.id.cl_go_to_merchant));
        // Merchant starts the quantity screen with `buyType` 1.
        assertEquals(1, waitForStarted(BuyCardNextActivity.class).getExtras().getInt("buyType"));
        click(a.findViewById(R.id.cl_go_to_official));
        Intent official = waitForStarted(BuyCardNextActivity.class);
        // The extra's presence is checked first, because `getInt` would also return 0 for a
        // missing key.
        assertTrue(official.hasExtra("buyType"));
        assertEquals(0, official.getExtras().getInt("buyType"));
        click(a.findViewById(R.id.tv_to_record));
        assertEquals(WithdrawRecordActivity.BUY, waitForStarted(WithdrawRecordActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void merchantIsDisabledWhileTheServerSaysNo() {
        loggedInUser("");
        // The flag lives on the shared store, so `finally` sets it back for the other tests.
        server.store.openMemberCanUse = false;
        try {
            BuyCardActivity a = open(BuyCardActivity.class);
            TextView merchant = a.findViewById(R.id.tv_go_to_merchant);
            // The label changes only when the server's reply arrives, so the test waits for it
            // before checking the disabled state.
            waitFor(() -> "升级中，近期开放".equals(merchant.getText().toString()));
            assertFalse(merchant.isEnabled());
            assertFalse(a.findViewById(R.id.cl_go_to_merchant).isEnabled());
        } finally {
            server.store.openMemberCanUse = true;
        }
    }
}
