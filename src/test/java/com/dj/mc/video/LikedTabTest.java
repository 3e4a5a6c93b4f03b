/*
 * Checks the liked-videos tab (DZFragment) on the home screen. like() seeds likes straight into
 * the store under its lock, so the tab's next request lists them. The tests open the tab with the
 * home_zan button and read the grid's video ids through idOf. They then check ordering, that the
 * grid reloads after the player goes away, next-page retry after a failure, duplicate-free
 * reloads, refresh failure and the link to the collect screen.
 */
package com.dj.mc.video;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dj.mc.MainActivity;
import com.dj.mc.R;
import com.dj.mc.activities.PlayActivity;
import com.dj.mc.activities.video.VideoCollectActivity;
import com.dj.mc.fragments.DZFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The liked-videos tab (tab 2). */
public class LikedTabTest extends VideoTestBase {

    @Test
    public void likedGridPlaysAndReloadsAfterAnUnlike() {
        Store.User u = loggedInUser(0, "");
        // like() raises the count from addVideo's 10 to 11, which the row's label shows below.
        Store.Video a = like(u, addVideo(newUser(0, "")));
        Store.Video b = like(u, addVideo(newUser(0, "")));
        MainActivity main = openHome();
        main.findViewById(R.id.home_zan).performClick();
        idle(300);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_home)).getCurrentItem());
        RecyclerView grid = likedGrid(main);
        // b was liked after a, so b is expected at row 0 and a at row 1.
        waitFor(() -> count(grid) == 2);
        // Newest like first.
        assertEquals(b.id, idOf(grid, 0));
        assertEquals("11", text(row(grid, 0), R.id.tv_collect_num));

        row(grid, 1).performClick();
        Intent intent = waitForStarted(PlayActivity.class);
        // The liked tab starts the player with url_key 3, and the tapped video a appears at page
        // 1.
        assertEquals(3, intent.getIntExtra("url_key", -1));
        // A controller is used instead of open so the player can be paused, stopped and destroyed
        // later, which is what makes the grid reload.
        ActivityController<PlayActivity> player = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        waitFor(() -> page(player.get(), 1) != null && a.title.equals(text(page(player.get(), 1), R.id.player_tv_publisher_name)));
        page(player.get(), 1).findViewById(R.id.star_button).performClick();
        waitFor(() -> !u.likes.contains(a.id) && "10".equals(text(page(player.get(), 1), R.id.tv_start_num)));
        player.pause().stop().destroy();
        // Once the player is gone, the grid reloads and only b is left.
        waitFor(() -> count(grid) == 1);
        assertEquals(b.id, idOf(grid, 0));
    }

    @Test
    public void likedGridRefreshesPagesAndLinksToCollect() {
        Store.User u = loggedInUser(0, "");
        Store.User author = newUser(0, "");
        // Sixteen likes, while the first load shows 15, so the last one comes only with a second
        // page.
        for (int i = 0; i < 16; i++) like(u, addVideo(author));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        main.findViewById(R.id.home_zan).performClick();
        RecyclerView grid = likedGrid(main);
        waitFor(() -> count(grid) == 15);
        // A failed next page is asked for again when the end shows anew.
        endShownWhileBrokenThenAgain(grid, "/dyy/video/likevideos");
        waitFor(() -> count(grid) == 16);
        // Back on screen, the list is loaded again with no video twice.
        home.pause().stop().restart().resume();
        settle();
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < count(grid); i++) assertTrue(ids.add(idOf(grid, i)));
        // A failed pull-to-refresh ends its spinner.
        DZFragment liked = fragment(main, DZFragment.class);
        // The helper gets the liked path, a 500 status, the refresh layout and the fragment. It is
        // expected to return false.
        assertFalse(stillRefreshingWhenBroken("/dyy/video/likevideos", 500, liked.getView().findViewById(R.id.refreshLayout), liked));

        Store.Video later = like(u, addVideo(author));
        fragment(main, DZFragment.class).onRefresh();
        // A like added after the refresh started must appear at row 0, newest first.
        waitFor(() -> later.id.equals(idOf(grid, 0)));

        fragment(main, DZFragment.class).getView().findViewById(R.id.tv_cyber).performClick();
        waitForStarted(VideoCollectActivity.class);
    }

    /**
     * Adds the id and bumps the count under the store's lock so the server never sees one without
     * the other. It returns v so it can wrap addVideo.
     */
    static Store.Video like(Store.User u, Store.Video v) {
        synchronized (server.store) {
            u.likes.add(v.id);
            v.likes++;
        }
        return v;
    }

    static RecyclerView likedGrid(MainActivity main) {
        return fragment(main, DZFragment.class).getView().findViewById(R.id.recyclerview);
    }

    /**
     * Reads the adapter's data rather than the views, so rows that are not laid out still count.
     * The position must be inside the data.
     */
    static String idOf(RecyclerView grid, int position) {
        return ((com.dj.mc.adapters.ZanVideoAdapter) grid.getAdapter()).getData().get(position).getVideo_id();
    }
}
