/*
 * Drives an author's space, reached from the player. The first test checks the author card,
 * following and unfollowing, the published and liked tabs, and playing from each tab. It also
 * checks that the player pages on past the grid's first page. The second test has a failed next
 * page of the published tab asked for again. `tab` waits for the view pager's adapter and then for
 * the fragment's view, then returns that tab's video grid.
 */
package com.dj.mc.video;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dj.mc.R;
import com.dj.mc.activities.PlayActivity;
import com.dj.mc.activities.video.PublishedVideosActivity;
import com.dj.mc.fragments.VideoFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The author's space: card, follow and unfollow, published and liked tabs, play from each. */
public class AuthorSpaceTest extends VideoTestBase {

    @Test
    public void followUnfollowAndPlayFromBothTabs() {
        // The viewer is logged in, and the author is the one whose space is opened.
        Store.User viewer = loggedInUser(0, "");
        Store.User author = newUser(0, "");
        Store.Video older = addVideo(author);
        Store.Video newer = addVideo(author);
        synchronized (server.store) {
            // `newer` is one second after `older`, and the twenty extra videos go back a second
            // each. So the order is `newer`, `older`, then the rest, and grid position 1 is
            // `older`. The author's single like fills the liked tab.
            newer.createTime = older.createTime + 1000;
            author.likes.add("1003");
            // Twenty older ones: the published tab loads the first 15 of 22.
            for (int i = 1; i <= 20; i++) addVideo(author).createTime = older.createTime - 1000 * i;
        }
        // The player is opened on `newer` alone. Its head text names the author, and tapping it
        // starts the space with the author id as a string.
        PlayActivity play = playList(Collections.singletonList(entity(newer)), 0);
        assertEquals(author.nickname, text(page(play, 0), R.id.tv_head_txt));
        page(play, 0).findViewById(R.id.tv_head_txt).performClick();
        Intent intent = waitForStarted(PublishedVideosActivity.class);
        assertEquals(String.valueOf(author.id), intent.getStringExtra("user_id"));

        PublishedVideosActivity space = open(PublishedVideosActivity.class, intent);
        waitFor(() -> author.nickname.equals(text(space.findViewById(R.id.view_user), R.id.tv_nick_name)));
        assertEquals("+ 关注", text(space.findViewById(R.id.view_user), R.id.btn_observe));
        space.findViewById(R.id.btn_observe).performClick();
        waitForToast("关注成功");
        assertTrue(viewer.follows.contains(author.id));
        assertEquals("已关注", text(space.findViewById(R.id.view_user), R.id.btn_observe));
        space.findViewById(R.id.btn_observe).performClick();
        waitForToast("已取消关注");
        assertFalse(viewer.follows.contains(author.id));

        RecyclerView published = tab(space, 0);
        RecyclerView liked = tab(space, 1);
        waitFor(() -> count(published) == 15 && count(liked) == 1);
        // Waits a further three seconds and checks again, so that neither tab has loaded anything
        // more by itself.
        idle(3000);
        assertEquals(15, count(published));
        assertEquals(1, count(liked));

        // Tapped as laid out on screen, so the grid itself loads no further page.
        published.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cl_vp).performClick();
        PlayActivity fromPublished = startPlayer(waitForStarted(PlayActivity.class));
        assertEquals(older.title, text(page(fromPublished, 1), R.id.player_tv_publisher_name));
        // Past the grid's 15 the player pages on through the author's list, to all 22.
        RecyclerView played = fromPublished.findViewById(R.id.recycler);
        // Swiping to index 14, the last of the grid's 15, makes the player fetch the author's
        // remaining videos until all 22 are in.
        swipeTo(fromPublished, 14);
        waitFor(() -> count(played) == 22);
        fromPublished.finish();
        idle(2100);
        row(liked, 0).findViewById(R.id.cl_vp).performClick();
        PlayActivity fromLiked = startPlayer(waitForStarted(PlayActivity.class));
        assertEquals(video("1003").title, text(page(fromLiked, 0), R.id.player_tv_publisher_name));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() {
        signIn(newUser(0, ""));
        Store.User author = newUser(0, "");
        // Sixteen videos give a full first page of 15, and the 16th arrives only once the failed
        // page is asked for again.
        for (int i = 0; i < 16; i++) addVideo(author);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishedVideosActivity.class);
        RecyclerView published = tab(open(PublishedVideosActivity.class, intent.putExtra("user_id", String.valueOf(author.id))), 0);
        waitFor(() -> count(published) == 15);
        endShownWhileBrokenThenAgain(published, "/dyy/video/issuevideos");
        waitFor(() -> count(published) == 16);
    }

    static RecyclerView tab(PublishedVideosActivity space, int index) {
        ViewPager pager = space.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null);
        // The casts assume that the pager holds a `FragmentPagerItemAdapter` whose pages are
        // `VideoFragment`s.
        VideoFragment f = (VideoFragment) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(index);
        waitFor(() -> f != null && f.getView() != null);
        return f.getView().findViewById(R.id.rv_videos);
    }
}
