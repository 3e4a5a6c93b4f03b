/*
 * Robolectric test of the purchase records list. Twelve orders are added for a fresh user, one
 * minute apart, with order numbers ending in 00–11. The list shows the first 10 newest first,
 * loads the last 2 when scrolled to its end, and after one order is marked paid, a refresh returns
 * to a first page showing the new status.
 */
package com.dj.mc.card;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dj.mc.R;
import com.dj.mc.activities.mines.WithdrawRecordActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

/** Job 7: purchase records, paged, with refresh. */
public class BuyRecordTest extends CardTestBase {

    @Test
    public void recordsArePagedAndRefreshShowsANewStatus() {
        Store.User u = newUser("");
        Store.Order newest = null;
        synchronized (server.store) {
            for (int i = 0; i < 12; i++) {
                Store.Order o = new Store.Order();
                // Order numbers are "T", then the user id, then a two-digit index, so the oldest
                // ends in "00".
                o.orderNo = "T" + u.id + String.format("%02d", i);
                o.userId = u.id;
                o.openAmount = 1;
                o.price = 279;
                o.payType = 1;
                o.payChannel = 0;
                o.status = 1;
                o.payer = "王五";
                o.recipient = "李四";
                o.code = "123456";
                // Creation times grow with `i`, so the order made when `i` is 11 is the newest and
                // shows first.
                o.createTime = server.store.now() - (12 - i) * 60000L;
                server.store.orders.add(o);
                newest = o;
            }
        }
        signIn(u);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawRecordActivity.class);
        intent.putExtra("type", WithdrawRecordActivity.BUY);
        WithdrawRecordActivity a = open(WithdrawRecordActivity.class, intent);
        assertEquals("购卡记录", title(a, R.id.tb_title));
        RecyclerView rv = a.findViewById(R.id.record_recycle);
        // The first page holds 10 of the 12 orders.
        waitFor(() -> count(rv) == 10);
        View first = row(rv, 0);
        assertEquals("支付订单ID " + newest.orderNo, text(first, R.id.tv_withdraw_num));
        assertEquals("待审核", text(first, R.id.tv_witdraw_status));
        assertEquals("识别码123456", text(first, R.id.tv_withdraw_discern));
        // The detail line joins payer, recipient, price and the opened and activated counts as
        // stored on the order.
        assertEquals("王五转账给李四 金额¥279.0 开卡1张/激活0张", text(first, R.id.tv_witdraw_detail));


        // Scrolling to the end asks for the next page, which brings in the remaining 2.
        scrollToEnd(rv);
        waitFor(() -> count(rv) == 12);
        // The last row is the oldest order, index 00.
        assertEquals("支付订单ID T" + u.id + "00", text(row(rv, 11), R.id.tv_withdraw_num));

        // The status is changed on the server only; the list shows it after the refresh, which
        // reloads from the first page of 10.
        server.store.markOrderPaid(newest.orderNo);
        ((SmartRefreshLayout) a.findViewById(R.id.withdraw_smart)).autoRefresh();
        waitFor(() -> count(rv) == 10);
        assertEquals("已通过", text(row(rv, 0), R.id.tv_witdraw_status));
    }
}
