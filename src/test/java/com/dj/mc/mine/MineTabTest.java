/*
 * Tests the mine tab of MainActivity. openMine opens MainActivity, switches to the mine tab and
 * waits until the MFragment shows the user's coins to two decimals, which marks the user-center
 * data as loaded; loggedIn first sets the last sign day to today so no sign-in reward can change
 * that balance. Tests then read the tab's fields, trigger a refresh, follow each entry to its
 * screen, log out through the confirm dialog, and check when the king-card pop-up is shown and
 * where it leads. Each call to openMine opens a new MainActivity, which the pop-up rules depend
 * on.
 */
package com.dj.mc.mine;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dj.mc.MainActivity;
import com.dj.mc.R;
import com.dj.mc.activities.account.ChangeSettingActivity;
import com.dj.mc.activities.account.LoginActivity;
import com.dj.mc.activities.card.BuyCardActivity;
import com.dj.mc.activities.card.ConfirmTransferActivity;
import com.dj.mc.activities.card.FlowActivity;
import com.dj.mc.activities.card.MyCardActivity;
import com.dj.mc.activities.card.NoticeActivity;
import com.dj.mc.activities.h5.WebViewActivity;
import com.dj.mc.activities.mines.AddressActivity;
import com.dj.mc.activities.mines.BuyBackActivity;
import com.dj.mc.activities.mines.PromotionAwardActivity;
import com.dj.mc.activities.mines.WithdrawTypeActivity;
import com.dj.mc.activities.mines.WxMomentAwardsActivity;
import com.dj.mc.activities.video.CollectedVideosActivity;
import com.dj.mc.fragments.MFragment;
import com.dj.mc.fragments.MasterCardFragment;
import com.evrevex.android_core.utils.AppPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTabTest extends MineTestBase {

    /** Logs the user in, opens MainActivity on the mine tab and waits for /dyy/user/center. */
    private static View openMine(Store.User u) {
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.home_me));
        View v = fragment(main, MFragment.class).getView();
        // String.format with %.2f turns 1234.5 into "1234.50", the exact text the balance view
        // must show.
        String gold = String.format("%.2f", u.coins);
        waitFor(() -> gold.equals(text(v, R.id.tv_balance)));
        return v;
    }

    private static Store.User loggedIn(Store.User u) {
        u.lastSignDay = server.store.today(); // no sign-in reward changing the balance
        login(u);
        return u;
    }

    /** Job 1: the mine tab shows /dyy/user/center, refreshes, and each entry opens its screen. */
    @Test
    public void mineTabShowsCenterAndOpensEntries() {
        Store.User u = loggedIn(richUser(1234.5, 2));
        View v = openMine(u);
        assertEquals(u.nickname, text(v, R.id.tv_head_txt));
        assertEquals("ID：" + u.id, text(v, R.id.tv_id));
        assertEquals("v2", text(v, R.id.tv_level));
        assertEquals("推荐100人开卡获得", text(v, R.id.tv_team_code));
        assertEquals("持有抖金卡2张，0张已过期", text(v, R.id.tv_card));
        assertEquals("0", text(v, R.id.tv_browse));
        assertEquals("0", text(v, R.id.tv_zan_num));
        assertEquals("微信朋友圈有奖推广，今天可进行", text(v, R.id.tv_promotion_date));
        assertEquals(server.store.customerService, text(v, R.id.tv_service));

        click(v.findViewById(R.id.master_card).findViewById(R.id.btn_close));
        // The server-side credit only shows after a refresh: 1234.5 + 100 gives "1334.50".
        server.store.credit(u, 100, "测试");
        // What SwipeRefreshLayout calls once a pull has finished its animation (not run here).
        ((SwipeRefreshLayout.OnRefreshListener) fragment((MainActivity) v.getContext(), MFragment.class)).onRefresh();
        waitFor(() -> "1334.50".equals(text(v, R.id.tv_balance)));

        click(v.findViewById(R.id.cl_card));
        waitForStarted(MyCardActivity.class);
        click(v.findViewById(R.id.ll_withdraw));
        waitForStarted(WithdrawTypeActivity.class);
        click(v.findViewById(R.id.ll_register_earning));
        waitForStarted(PromotionAwardActivity.class);
        click(v.findViewById(R.id.ll_promotion_date));
        waitForStarted(WxMomentAwardsActivity.class);
        click(v.findViewById(R.id.ll_public_num));
        waitForStarted(CollectedVideosActivity.class);
        click(v.findViewById(R.id.ll_return));
        waitForStarted(BuyBackActivity.class);
        click(v.findViewById(R.id.ll_safety));
        waitForStarted(ChangeSettingActivity.class);
        click(v.findViewById(R.id.btn_record));
        waitForStarted(FlowActivity.class);
        click(v.findViewById(R.id.btn_transfer));
        waitForStarted(ConfirmTransferActivity.class);
        click(v.findViewById(R.id.ll_dd_record));
        // This entry only shows a toast and starts no screen.
        waitForToast("此功能暂时未开放！");
        click(v.findViewById(R.id.ll_send_card));
        // For this user with two cards, the send-card entry passes teleCardStatus 1 to the address
        // screen.
        assertEquals(1, waitForStarted(AddressActivity.class).getIntExtra("teleCardStatus", -1));
        // The third child of the title bar opens the notices.
        click(((ViewGroup) v.findViewById(R.id.tb_title)).getChildAt(2));
        waitForStarted(NoticeActivity.class);
    }

    /** Level 0 shows 瓜皮 without the badge; an own team shows its code; expired cards are counted. */
    @Test
    public void levelTeamAndExpiredCards() {
        Store.User u = newUser();
        // A user with a guild id gets that id as the team code instead of the referral text.
        u.guildId = "6" + u.id;
        server.store.grantCards(u, 1, 0);
        // An end time just past makes the only card count as expired in the card summary.
        u.cards.get(0).endTime = server.store.now() - 1000;
        View v = openMine(loggedIn(u));
        assertEquals("瓜皮", text(v, R.id.tv_level_title));
        assertEquals(View.GONE, v.findViewById(R.id.tv_level).getVisibility());
        assertEquals(u.guildId, text(v, R.id.tv_team_code));
        assertEquals("持有抖金卡1张，1张已过期", text(v, R.id.tv_card));
    }

    /** Job 2: log out asks first, then clears the stored session and opens LoginActivity. */
    @Test
    public void logOutClearsSessionAndOpensLogin() {
        View v = openMine(loggedIn(newUser()));
        click(v.findViewById(R.id.btn_log_out));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling the dialog must leave the stored token in place.
        click(dialog.findViewById(R.id.dlg_message_cancel));
        assertEquals(false, AppPreference.getToken().isEmpty());

        click(v.findViewById(R.id.btn_log_out));
        // Confirming clears the token, phone, user id and share guild, removes the guild key from
        // core_preference entirely, and finishes MainActivity.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message_confirm));
        waitForStarted(LoginActivity.class);
        assertEquals("", AppPreference.getToken());
        assertEquals("", AppPreference.getPhone());
        assertEquals("", AppPreference.getUserId());
        assertEquals("", AppPreference.getShareGuild());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("core_preference", 0).contains("guild"));
        assertTrue(((MainActivity) v.getContext()).isFinishing());
    }

    /** Job 3: with a card and no application the pop-up opens the king-card page, whose click=1 link opens AddressActivity. */
    @Test
    public void kingCardPopUpOpensCardPageThenAddress() {
        // One card and no telecom application, so the pop-up is visible and leads to the king-card
        // web page.
        View v = openMine(loggedIn(richUser(0, 1)));
        View card = v.findViewById(R.id.master_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        click(card.findViewById(R.id.iv_master_card));
        assertEquals(View.GONE, card.getVisibility());
        Intent page = waitForStarted(WebViewActivity.class);
        assertEquals(MasterCardFragment.class.getName(), page.getStringExtra("fragment"));

        WebViewActivity web = open(WebViewActivity.class, page);
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals(page.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        // Appending click=1 to the loaded URL and following it must open the address screen and
        // finish the web page.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, page.getStringExtra("url") + "?click=1");
        Intent address = waitForStarted(AddressActivity.class);
        // -1 is the default, so the address screen is started without a teleCardStatus extra on
        // this path.
        assertEquals(-1, address.getIntExtra("teleCardStatus", -1));
        assertTrue(web.isFinishing());
    }

    /** The pop-up: twice per phone at most; without a card it opens BuyCardActivity; never once applied. */
    @Test
    public void kingCardPopUpRules() {
        Store.User noCard = loggedIn(newUser());
        View first = openMine(noCard);
        // A user without cards does not get the send-card entry.
        assertEquals(View.GONE, first.findViewById(R.id.ll_send_card).getVisibility());
        click(first.findViewById(R.id.master_card).findViewById(R.id.iv_master_card));
        waitForStarted(BuyCardActivity.class);
        // The pop-up is visible on the second opening of the tab and gone on the third.
        assertEquals(View.VISIBLE, openMine(noCard).findViewById(R.id.master_card).getVisibility());
        assertEquals(View.GONE, openMine(noCard).findViewById(R.id.master_card).getVisibility());

        Store.User applied = richUser(0, 1);
        // A stored telecom application for this user hides the pop-up.
        server.store.telecomApps.put(applied.id, new Store.TelecomApp());
        assertEquals(View.GONE, openMine(loggedIn(applied)).findViewById(R.id.master_card).getVisibility());
    }
}
