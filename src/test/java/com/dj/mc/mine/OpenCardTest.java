/*
 * Drives the open-card screen against the server's store. A payer with coins and a fund password
 * types a friend's phone, a card count and the password, and each test then checks the screen's
 * figures, the toasts and what the store holds afterwards. Each test builds its own users, so the
 * balances and card counts asserted here start from known values.
 */
package com.dj.mc.mine;

import com.dj.mc.R;
import com.dj.mc.activities.mines.OpenCardActivity;
import com.dj.mc.activities.mines.WithdrawRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OpenCardTest extends MineTestBase {

    /** Job 7: the friend's phone looked up, the cost in coins, the fund password; cards given, coins debited. */
    @Test
    public void openCardsForFriend() {
        Store.User payer = richUser(1000, 0);
        Store.User friend = newUser();
        login(payer);
        OpenCardActivity a = open(OpenCardActivity.class);
        settle();
        assertEquals("1000", text(a, R.id.tv_open_balance));
        assertEquals("1:1.0", text(a, R.id.tv_bili));
        type(a, R.id.edt_open_phone, friend.phone);
        settle();
        // The friend is new, so these limits come back only after the phone is typed and the
        // lookup settles. The phone therefore has to be entered before any count.
        assertEquals("可开卡10张，可激活0张", text(a, R.id.tv_open_card_number));
        type(a, R.id.edt_open_card, "2");
        // Two cards at 299 coins each give 2 × 299 = 598. The balance check below repeats this
        // sum: 1000 − 598 = 402.
        assertEquals("598", text(a, R.id.tv_cost_jinyuan));
        type(a, R.id.edt_code_psw, "888888");
        click(a, R.id.btn_open_confirm);
        assertEquals(WithdrawRecordActivity.TIXIAN, waitForStarted(WithdrawRecordActivity.class).getIntExtra("type", -1));
        assertTrue(a.isFinishing());
        assertEquals(2, friend.cards.size());
        assertEquals(402, payer.coins, 0.001);
        // The last entry in the store's operation log is the one this purchase added, with type 3
        // and the friend's phone.
        Store.Opera o = server.store.operas.get(server.store.operas.size() - 1);
        assertEquals(3, o.operaType);
        assertEquals(friend.phone, o.openUserPhone);
    }

    /** Missing fields, an unknown phone, counts over the friend's limit, a wrong password and too few coins are refused. */
    @Test
    public void openCardRefusals() {
        Store.User payer = richUser(400, 0);
        Store.User friend = newUser();
        login(payer);
        OpenCardActivity a = open(OpenCardActivity.class);
        settle();
        // The client checks run in the order phone, count, fund password, so each click gets past
        // only the field filled just before it. The unknown phone is refused by the server only
        // once all three are filled.
        click(a, R.id.btn_open_confirm);
        waitForToast("请输入手机号");
        type(a, R.id.edt_open_phone, "13199990000");
        settle();
        click(a, R.id.btn_open_confirm);
        waitForToast("请输入开卡数量");
        type(a, R.id.edt_open_card, "1");
        click(a, R.id.btn_open_confirm);
        waitForToast("请输入数量资金密码");
        type(a, R.id.edt_code_psw, "888888");
        click(a, R.id.btn_open_confirm);
        waitForToast("该手机号不存在");

        type(a, R.id.edt_open_phone, friend.phone);
        settle();
        assertEquals("299", text(a, R.id.tv_cost_jinyuan)); // the count typed before is priced
        type(a, R.id.edt_active_card, "1");
        waitForToast("超过了最大激活数量");
        // The same text was already toasted when the field was typed. Resetting makes the wait
        // below match only the toast the confirm click brings.
        ShadowToast.reset();
        click(a, R.id.btn_open_confirm);
        waitForToast("超过了最大激活数量"); // the server's refusal

        type(a, R.id.edt_active_card, "");
        type(a, R.id.edt_open_card, "2");
        // With 400 coins, two cards costing 598 are refused, while one card at 299 fits. The next
        // refusal is therefore the wrong password.
        click(a, R.id.btn_open_confirm);
        waitForToast("金元余额不足");
        type(a, R.id.edt_open_card, "1");
        type(a, R.id.edt_code_psw, "123123");
        click(a, R.id.btn_open_confirm);
        waitForToast("资金密码错误");
        assertEquals(0, friend.cards.size());
        assertEquals(400, payer.coins, 0.001);
        assertFalse(a.isFinishing());
    }
}
