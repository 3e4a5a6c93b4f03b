/*
 * Robolectric tests of two lists paged by 10 with pull-to-refresh: the coin ledger and the
 * notices. Entries are written into the stub server's store, the screen is opened, and rows are
 * read once the expected counts arrive. The ledger test also breaks the list endpoint for one page
 * and retries it. Both lists are checked to stop their refresh spinner when a refresh fails.
 */
package com.dj.mc.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dj.mc.R;
import com.dj.mc.activities.card.FlowActivity;
import com.dj.mc.activities.card.NoticeActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 9: the coin ledger; job 10: notices. Both paged by 10, with refresh. */
public class LedgerAndNoticeTest extends CardTestBase {

    @Test
    public void theLedgerShowsIncomeAndSpendingPageByPage() {
        Store.User u = newUser("");
        synchronized (server.store) {
            // Credit then debit for each `i` gives 12 entries, the newest being the debit of 6.
            for (int i = 1; i <= 6; i++) {
                server.store.credit(u, 10 * i, "收入" + i);
                server.store.debit(u, i, "支出" + i);
            }
        }
        signIn(u);
        FlowActivity a = open(FlowActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_gold_flow);
        waitFor(() -> count(rv) == 10);
        assertEquals(View.GONE, a.findViewById(R.id.empty_view).getVisibility());
        View newest = row(rv, 0);
        assertEquals("支出6", text(newest, R.id.tv_description));
        // Amounts are shown with a sign and one decimal, e.g. a debit of 6 as "-6.0" and a credit
        // of 60 as "+60.0".
        assertEquals("-6.0", text(newest, R.id.tv_amount));
        View income = row(rv, 1);
        assertEquals("收入6", text(income, R.id.tv_description));
        assertEquals("+60.0", text(income, R.id.tv_amount));
        // No scroll is needed: laying the list out tall with `row` shows its end, which fetches
        // the remaining 2 entries.
        waitFor(() -> count(rv) == 12);
        assertEquals("收入1", text(row(rv, 11), R.id.tv_description));

        // A refresh reloads from the first page, so the count falls back to 10.
        a.onRefresh();
        waitFor(() -> count(rv) == 10);
    }

    @Test
    public void aFailedLedgerPageIsAskedForAgainAndAFailedRefreshStopsItsSpinner() {
        Store.User u = newUser("");
        synchronized (server.store) {
            for (int i = 1; i <= 12; i++) server.store.credit(u, i, "收入" + i);
        }
        signIn(u);
        FlowActivity a = open(FlowActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv_gold_flow);
        waitFor(() -> count(rv) == 10);
        // The stub server answers this path with status 500 until the map is cleared.
        server.broken.put("/dj/user/coinLog/v1/amountRecordList", 500);
        // Laying out row 9 brings the end of the list into view, so the second page is requested
        // while the endpoint fails.
        row(rv, 9);
        settle();
        server.broken.clear();
        // the list's retry, as after a failed page
        a.onLoadMoreRequested();
        waitFor(() -> count(rv) == 12);
        assertEquals("收入1", text(row(rv, 11), R.id.tv_description));

        // Breaks the same endpoint for a refresh and checks that the spinner has stopped.
        assertFalse(stillRefreshingWhenBroken("/dj/user/coinLog/v1/amountRecordList", 500, a.findViewById(R.id.refreshLayout), a));
    }

    @Test
    public void noticesArePagedNewestFirst() {
        List<Store.Notice> added = new ArrayList<>();
        synchronized (server.store) {
            // Eight notices dated 10 to 17 days back are appended; the counts of 10 and then 11
            // below mean the store already holds 3.
            for (int i = 0; i < 8; i++) {
                Store.Notice n = new Store.Notice();
                n.time = server.store.now() - (10 + i) * 86400000L;
                n.content = "旧公告" + i;
                n.imgUrl = "/files/notice/old.png";
                added.add(n);
            }
            server.store.notices.addAll(added);
        }
        try {
            // The store's first notice is expected at the top of the list.
            Store.Notice first = server.store.notices.get(0);
            NoticeActivity a = open(NoticeActivity.class);
            RecyclerView rv = a.findViewById(R.id.rv_notice);
            waitFor(() -> count(rv) == 10);
            View top = row(rv, 0);
            assertEquals(first.content, text(top, R.id.tv_content));
            // The date is formatted as yyyy-MM-dd in the default time zone, the same way the row
            // shows it.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(first.time)), text(top, R.id.tv_time));
            waitFor(() -> count(rv) == 11);
            // The oldest added notice, 17 days back, is the last of the 11 rows.
            assertEquals("旧公告7", text(row(rv, 10), R.id.tv_content));

            assertFalse(stillRefreshingWhenBroken("/dj/news/announce/v1/anncList", 500, a.findViewById(R.id.refreshLayout), a));
        } finally {
            synchronized (server.store) {
                // The added notices are removed so other tests see the store's own list.
                server.store.notices.removeAll(added);
            }
        }
    }
}
