/*
 * Exercises the withdrawal-record screen against the stub server. `record` adds withdrawal
 * operations to the shared store, and `openRecords` opens the screen with the `TIXIAN` type extra
 * and settles the first load. The tests check several things. Records come ten to a page. A failed
 * next page is asked for again on the next pull. Pulling down reloads from the first page with
 * newer data. A user with no records sees the empty view.
 */
package com.dj.mc.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dj.mc.R;
import com.dj.mc.activities.mines.WithdrawRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WithdrawRecordTest extends MineTestBase {

    /**
     * Each record is (100 - i) minutes older than the store's clock, so a larger i is newer. For u
     * and i = 13: the record is 87 minutes old, the amount is 113 and `payAccount` is 108, which
     * the first row shows as ¥108.0.
     */
    private static Store.Opera record(Store.User u, int i) {
        Store.Opera o = new Store.Opera();
        o.orderNum = "OPTEST" + u.id + "-" + i;
        o.userId = u.id;
        o.time = server.store.now() - (100 - i) * 60000L;
        o.operaType = 2;
        o.operaAmount = 100 + i;
        o.payAccount = 95 + i;
        // The store object is shared with the server, so the add is made under its lock, the same
        // lock the other tests take.
        synchronized (server.store) {
            server.store.operas.add(o);
        }
        return o;
    }

    private static WithdrawRecordActivity openRecords() {
        WithdrawRecordActivity a = open(WithdrawRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WithdrawRecordActivity.class)
                        .putExtra("type", WithdrawRecordActivity.TIXIAN));
        // Lets the first page arrive before the caller reads the list.
        settle();
        return a;
    }

    /** Job 8: the withdrawal records, ten a page, more on scrolling to the end, fresh on pulling down. */
    @Test
    public void withdrawalRecordsPageAndRefresh() {
        Store.User u = newUser();
        // Thirteen records give a first page of ten and a second page of three.
        for (int i = 1; i <= 13; i++) record(u, i);
        login(u);
        WithdrawRecordActivity a = openRecords();
        assertTrue(texts(a.findViewById(R.id.tb_title)).contains("提现记录|"));
        RecyclerView rv = a.findViewById(R.id.record_recycle);
        assertEquals(10, rv.getAdapter().getItemCount());
        String first = row(rv, 0);
        assertTrue(first, first.contains("支付订单ID OPTEST" + u.id + "-13|"));
        assertTrue(first, first.contains("平台向我转账金额¥108.0|"));

        // While the record path answers 500, scrolling to the end adds nothing, so the count stays
        // at ten.
        server.broken.put("/dj/userAccount/withdraw/getOperaRecord", 500);
        rv.scrollBy(0, 100000);
        settle();
        server.broken.clear();
        assertEquals(10, rv.getAdapter().getItemCount());
        // Dragging up on the refresh layout asks for the next page again, and this time all 13
        // arrive.
        drag(a.findViewById(R.id.withdraw_smart), -400); // the failed page is asked for again
        settle();
        assertEquals(13, rv.getAdapter().getItemCount());

        // Record 14 is now the newest. Scrolling back to the top and pulling down reloads only the
        // first page of ten, headed by the new record.
        record(u, 14);
        rv.scrollBy(0, -100000);
        drag(a.findViewById(R.id.withdraw_smart), 400);
        settle();
        assertEquals(10, rv.getAdapter().getItemCount());
        assertTrue(row(rv, 0).contains("OPTEST" + u.id + "-14|"));
    }

    @Test
    public void noRecordsShowsEmptyView() {
        login(newUser());
        WithdrawRecordActivity a = openRecords();
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
    }
}
