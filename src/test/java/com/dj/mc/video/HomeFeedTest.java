package com.dj.mc.video;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dj.mc.MainActivity;
import com.dj.mc.R;
import com.dj.mc.activities.PlayActivity;
import com.dj.mc.activities.account.LoginActivity;
import com.dj.mc.activities.card.MyCardActivity;
import com.dj.mc.activities.h5.CourseActivity;
import com.dj.mc.activities.h5.WebViewActivity;
import com.dj.mc.fragments.DDFragment;
import com.dj.mc.fragments.DJFragment;
import com.dj.mc.fragments.GiveIponeFragment;
import com.evrevex.android_core.utils.StringUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home feed (tab 0), its header prompt and event icon, and the DD tab. */
public class HomeFeedTest extends VideoTestBase {

    @Test
    public void feedShowsPromptCarouselGridAndPagesAndRefreshes() {
        ensureGridVideos(50);
        MainActivity main = openHome();
        DJFragment dj = fragment(main, DJFragment.class);
        RecyclerView grid = homeGrid(main);

        assertEquals("注册登录", text(row(grid, 0), R.id.tv_right));
        // The carousel starts on the first top video.
        RecyclerView carousel = row(grid, 1).findViewById(R.id.recyclerview);
        View card = row(carousel, 1000);
        assertEquals(StringUtils.wFormat(String.valueOf(video("1001").likes)), text(card, R.id.tv_collect_num));
        // The grid: the first page of 15, pinned videos first, with their likes.
        assertEquals(3 + 15, count(grid));
        View tile = row(grid, 3);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.iv_top).getVisibility());
        assertEquals(StringUtils.wFormat(String.valueOf(video(tileId(grid, 0)).likes)), text(tile, R.id.tv_collect_num));
        waitFor(() -> dj.getView().findViewById(R.id.iv_iPhone).getVisibility() == View.VISIBLE);

        // Reaching the end of the grid loads the next page.
        int shown = count(grid);
        row(grid, shown - 1);
        waitFor(() -> count(grid) == shown + 15);

        // Pull to refresh starts again from the first page, with what the server has now.
        Store.Video fresh = addVideo(newUser(0, ""));
        // The grid is scrolled while the new pages are on their way.
        scrollBack(grid, false);
        dj.onRefresh();
        grid.scrollBy(0, 1000);
        waitFor(() -> !"?".equals(tileIdOrNone(grid, fresh.id)));
        assertEquals("注册登录", text(row(grid, 0), R.id.tv_right));
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < count(grid) - 3; i++) assertTrue(ids.add(tileId(grid, i)));
    }

    @Test
    public void failedRequestsStopTheSpinnersAndTheFailedPageIsAskedAgain() {
        ensureGridVideos(50);
        loggedInUser(0, "");
        MainActivity main = openHome();
        DJFragment dj = fragment(main, DJFragment.class);
        RecyclerView grid = homeGrid(main);
        // A failed next page is asked for again, as page 2, when the end shows anew.
        endShownWhileBrokenThenAgain(grid, "/dyy/video/homepagedown");
        waitFor(() -> count(grid) == 3 + 30);
        row(grid, 3).findViewById(R.id.super_video).performClick();
        assertEquals(2, waitForStarted(PlayActivity.class).getIntExtra("pageKey", -1));

        // A pull-to-refresh whose prompt or top videos come back unsuccessful ends its spinner and dialog.
        SwipeRefreshLayout swipe = dj.getView().findViewById(R.id.refreshLayout);
        for (String path : new String[]{"/dyy/card/prompt", "/dyy/video/homepageup"}) {
            assertFalse(path, stillRefreshingWhenBroken(path, 200, swipe, dj));
            assertFalse(path, ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void promptAndEventIconOpenTheirScreens() {
        MainActivity guest = openHome();
        RecyclerView grid = homeGrid(guest);
        row(grid, 0).findViewById(R.id.tv_right).performClick();
        waitForStarted(LoginActivity.class);
        waitFor(() -> fragment(guest, DJFragment.class).getView().findViewById(R.id.iv_iPhone).getVisibility() == View.VISIBLE);
        fragment(guest, DJFragment.class).getView().findViewById(R.id.iv_iPhone).performClick();
        Intent web = waitForStarted(WebViewActivity.class);
        assertEquals(GiveIponeFragment.class.getName(), web.getStringExtra("fragment"));
        assertTrue(web.getExtras().toString().contains("https://m.videoapp.example/#/activity"));

        // Logged in without cards: open one.
        Store.User u = loggedInUser(0, "");
        MainActivity main = openHome();
        grid = homeGrid(main);
        assertEquals("开抖金卡", text(row(grid, 0), R.id.tv_right));
        row(grid, 0).findViewById(R.id.tv_right).performClick();
        waitForStarted(MyCardActivity.class);

        // All cards active: the tutorial.
        synchronized (server.store) {
            server.store.grantCards(u, 1, 0);
        }
        refresh(main);
        assertEquals("躺赚教程", text(row(grid, 0), R.id.tv_right));
        row(grid, 0).findViewById(R.id.tv_right).performClick();
        waitForStarted(CourseActivity.class);

        // A card expired: activate it.
        synchronized (server.store) {
            u.cards.get(0).endTime = server.store.now() - 1000;
        }
        refresh(main);
        assertEquals("立即激活", text(row(grid, 0), R.id.tv_right));
        assertEquals("瓜皮  1张卡已过期", text(row(grid, 0), R.id.tv_middle));
        row(grid, 0).findViewById(R.id.tv_right).performClick();
        waitForStarted(MyCardActivity.class);
    }

    @Test
    public void ddTabShowsItsPage() {
        MainActivity main = openHome();
        main.findViewById(R.id.home_dd).performClick();
        idle(500);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_home)).getCurrentItem());
        DDFragment dd = fragment(main, DDFragment.class);
        assertTrue(dd.isFragmentVisible());
        ArrayList<View> found = new ArrayList<>();
        dd.getView().findViewsWithText(found, "抖店即将开放，敬请期待", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    static void refresh(MainActivity main) {
        RecyclerView grid = homeGrid(main);
        // A next page still in flight would land in the rebuilt list.
        settle();
        fragment(main, DJFragment.class).onRefresh();
        waitFor(() -> count(grid) > 3);
        settle();
    }

    static String tileId(RecyclerView grid, int tile) {
        return ((com.dj.mc.Entitys.VideoEntiy) ((com.dj.mc.adapters.IndexAdapter) grid.getAdapter()).getData().get(3 + tile)).getVideo_id();
    }

    static String tileIdOrNone(RecyclerView grid, String id) {
        for (int i = 3; i < count(grid); i++) if (id.equals(tileId(grid, i - 3))) return id;
        return "?";
    }
}
