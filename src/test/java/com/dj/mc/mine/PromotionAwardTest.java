/*
 * Checks the promotion-earnings screen: its figure tiles, the two bonus logs shown as ViewPager
 * pages that each hold a paged RecyclerView, and the title-bar link to the rules page. The data is
 * put straight into the server's store under its lock before login. Failures are forced with
 * server.broken, which makes a path answer 500 until it is cleared.
 */
package com.dj.mc.mine;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dj.mc.R;
import com.dj.mc.activities.h5.WebViewActivity;
import com.dj.mc.activities.mines.PromotionAwardActivity;
import com.dj.mc.adapters.PromotionPageAdapter;
import com.dj.mc.fragments.FXFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PromotionAwardTest extends MineTestBase {

    /**
     * Returns the fragment behind pager page i (0 is the promotion log, 1 the guild log). Its view
     * exists only once the pager has created that page.
     */
    private static View page(PromotionAwardActivity a, int i) {
        ViewPager vp = a.findViewById(R.id.award_viewpage);
        return ((PromotionPageAdapter) vp.getAdapter()).getItem(i).getView();
    }

    /** Job 9: the figures, both bonus logs with paging, and the rules page. */
    @Test
    public void promotionEarnings() {
        Store.User u = richUser(0, 1);
        synchronized (server.store) {
            // Each of the 12 friends adds one promotion bonus of 29.9 and one guild bonus of 5.98
            // for u. The totals are therefore 12 × 29.9 = 358.80 and 12 × 5.98 = 71.76.
            u.guildId = "7" + u.id;
            for (int i = 0; i < 12; i++) {
                Store.User friend = newUser();
                friend.pid = u.id;
                friend.joinedGuild = u.guildId;
                server.store.grantCards(friend, 1, 0);
                for (boolean guild : new boolean[]{false, true}) {
                    Store.Bonus b = new Store.Bonus();
                    b.userId = u.id;
                    b.fromUserId = friend.id;
                    b.guild = guild;
                    b.bonus = guild ? 5.98 : 29.9;
                    server.store.bonuses.add(b);
                }
            }
        }
        login(u);
        PromotionAwardActivity a = open(PromotionAwardActivity.class);
        settle();
        assertEquals("358.80", text(a, R.id.tv_new_earnings));
        assertEquals("0.00", text(a, R.id.tv_friend_earnings));
        assertEquals("12人", text(a, R.id.tv_award_open));
        assertEquals("12张", text(a, R.id.tv_award_open_middle));
        assertEquals("12张", text(a, R.id.tv_award_activate));
        assertEquals("12人", text(a, R.id.tv_award_union));
        assertEquals("10.0%", text(a, R.id.tv_award_ladder));
        assertEquals("71.76", text(a, R.id.tv_award_my_union));

        assertEquals("推广收益：好友通过您的邀请开卡或激活后获得的奖励", text(a, R.id.tv_tips));
        RecyclerView promote = page(a, 0).findViewById(R.id.promotion_recycle);
        // The count is one header row plus the first ten of the twelve entries. Once the next page
        // loads it becomes 1 + 12 = 13.
        assertEquals(11, promote.getAdapter().getItemCount());
        assertTrue(row(promote, 0).startsWith("注册时间|用户ID|开卡数量|贡献收益|"));
        String row = row(promote, 1);
        assertTrue(row, row.contains("|29.90|") && row.contains("****") && row.contains("|1|"));
        // A failed next page is asked for again when the end is reached anew.
        server.broken.put("/dyy/promote/bonusLog", 500);
        promote.scrollBy(0, 100000);
        settle();
        server.broken.clear();
        // Clearing the failure alone loads nothing; the list has to leave the end and come back to
        // it.
        promote.scrollBy(0, -100000);
        promote.scrollBy(0, 100000);
        settle();
        assertEquals(13, promote.getAdapter().getItemCount());
        // A failed refresh leaves the header row alone on screen.
        server.broken.put("/dyy/promote/bonusLog", 500);
        ((SmartRefreshLayout) page(a, 0).findViewById(R.id.prom_smart)).autoRefresh();
        settle();
        // getChildCount counts only laid-out rows, so 1 means only the header is on screen.
        assertEquals(1, promote.getChildCount());
        server.broken.clear();

        ((SmartTabLayout) a.findViewById(R.id.award_smart)).getTabAt(1).performClick();
        // Runs the main looper's pending tasks, so the tab click's page switch and the new tips
        // text are done before the asserts.
        shadowIdle();
        assertEquals("公会收益：公会成员开卡或激活后获得的奖励", text(a, R.id.tv_tips));
        RecyclerView guild = page(a, 1).findViewById(R.id.promotion_recycle);
        assertEquals(11, guild.getAdapter().getItemCount());
        assertTrue(row(guild, 1).contains("|5.98|"));

        // The third child of the title bar opens the rules page. Its URL carries the user's id as
        // the invite code.
        click(((ViewGroup) a.findViewById(R.id.tb_title)).getChildAt(2));
        Intent rules = waitForStarted(WebViewActivity.class);
        assertEquals(FXFragment.class.getName(), rules.getStringExtra("fragment"));
        assertTrue(rules.getStringExtra("url").contains("inviteCode=" + u.id + "&"));
    }

    /** Without an own team the guild figures read 暂无资格; empty logs show the empty view. */
    @Test
    public void noTeamAndNoInvitees() {
        // A fresh user has no guild id and no invitees, so both logs come back empty.
        login(newUser());
        PromotionAwardActivity a = open(PromotionAwardActivity.class);
        settle();
        assertEquals("0人", text(a, R.id.tv_award_open));
        assertEquals("暂无资格", text(a, R.id.tv_award_union));
        assertEquals("暂无资格", text(a, R.id.tv_award_my_union));
        assertEquals(View.VISIBLE, page(a, 0).findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.VISIBLE, page(a, 1).findViewById(R.id.empty_view).getVisibility());
    }

    private static void shadowIdle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
