/*
 * Checks liking and sharing from the player against the test server's store. Each test creates a
 * user and videos with the base-class helpers and opens a player, either from a home-grid tile or
 * with playList. It then clicks views on the page at the opened position and polls with waitFor
 * until both the store's fields (u.likes, v.likes, v.shares) and the page's labels show the
 * change. shareDialog is also used by SaveVideoTest to reach the dialog that the share label
 * opens.
 */
package com.dj.mc.video;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dj.mc.MainActivity;
import com.dj.mc.R;
import com.dj.mc.activities.PlayActivity;
import com.dj.mc.activities.account.LoginActivity;
import com.dj.mc.activities.video.PlayH5Activity;
import com.dj.mc.dialogs.ShareDialog;
import com.dj.mc.views.like.LikeButton;
import com.evrevex.android_core.utils.AppPreference;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Likes and shares from the player. */
public class LikeShareTest extends VideoTestBase {

    @Test
    public void starLikesThenUnlikes() {
        Store.User u = loggedInUser(0, "");
        // addVideo starts every video at 10 likes, so the star's count label reads "10" before any
        // click and "11" after one.
        Store.Video v = addVideo(newUser(0, ""));
        MainActivity main = openHome();
        PlayActivity play = playFromGrid(main, tileOf(main, v.id));
        // The grid puts the tapped tile's position in the intent, so this is the page on screen;
        // it falls back to 0 when the extra is absent.
        View page = page(play, play.getIntent().getIntExtra("txlive_info_position", 0));
        LikeButton star = page.findViewById(R.id.star_button);
        assertFalse(star.isLiked());
        assertEquals("10", text(page, R.id.tv_start_num));

        star.performClick();
        // Polling both the store and the label shows that the request reached the server and that
        // the page updated. Asserting right after the click would race the reply.
        waitFor(() -> u.likes.contains(v.id) && "11".equals(text(page, R.id.tv_start_num)));
        assertTrue(star.isLiked());
        assertEquals(11, v.likes);

        // A second click on a liked star takes the like back, so the store's count returns from 11
        // to 10.
        star.performClick();
        waitFor(() -> !u.likes.contains(v.id) && "10".equals(text(page, R.id.tv_start_num)));
        assertFalse(star.isLiked());
        assertEquals(10, v.likes);
    }

    @Test
    public void doubleTapLikesAndLoggedOutStarOpensLogin() {
        Store.User u = loggedInUser(0, "");
        Store.Video v = addVideo(newUser(0, ""));
        PlayActivity play = playList(Collections.singletonList(entity(v)), 0);
        View page = page(play, 0);
        // Two touch sequences on the picture in a row act as a double tap, and a double tap likes
        // the video just as the star does.
        PlayerTest.tap(page.findViewById(R.id.love));
        PlayerTest.tap(page.findViewById(R.id.love));
        waitFor(() -> u.likes.contains(v.id) && "11".equals(text(page, R.id.tv_start_num)));
        assertTrue(((LikeButton) page.findViewById(R.id.star_button)).isLiked());

        // Only the app's token is cleared. The store keeps the like, and the last assertion checks
        // that the logged-out clicks did not remove it.
        AppPreference.clearToken();
        page.findViewById(R.id.star_button).performClick();
        waitForStarted(LoginActivity.class);
        page.findViewById(R.id.tv_share).performClick();
        waitForStarted(LoginActivity.class);
        assertTrue(u.likes.contains(v.id));
    }

    @Test
    public void shareToWechatShowsOutcomeAndCountsIt() {
        loggedInUser(0, "");
        Store.Video v = addVideo(newUser(0, ""));
        MainActivity main = openHome();
        PlayActivity play = playFromGrid(main, tileOf(main, v.id));
        View page = page(play, play.getIntent().getIntExtra("txlive_info_position", 0));
        assertEquals("0", text(page, R.id.tv_share));

        page.findViewById(R.id.tv_share).performClick();
        ShareDialog dialog = shareDialog(play);
        dialog.getView().findViewById(R.id.dlg_share_wechat).performClick();
        waitForToast("分享成功");
        waitFor(() -> "1".equals(text(page, R.id.tv_share)));
        assertEquals(1, v.shares);
    }

    @Test
    public void likeAfterTheNextPageWasDraggedInAndBackGoesToThePageShown() {
        Store.User u = newUser(0, "");
        signIn(u);
        Store.User author = newUser(0, "");
        Store.Video v0 = addVideo(author), v1 = addVideo(author);
        PlayActivity play = playList(Arrays.asList(entity(v0), entity(v1)), 0);
        // Two players run at once. play shows v0 then v1 from position 0, and h5 shows the list
        // from ListPlayersTest.listIntent from position 1, so its shown page is "1002" and the
        // next one is "1004".
        PlayH5Activity h5 = open(PlayH5Activity.class, ListPlayersTest.listIntent(PlayH5Activity.class));
        waitFor(() -> ListPlayersTest.page(h5, 1) != null && text(ListPlayersTest.page(h5, 1), R.id.player_tv_publisher_name).length() > 0);
        // Dragging each list 100 px down and back brings the next page partly on screen and then
        // away again.
        for (FragmentActivity a : new FragmentActivity[]{play, h5}) {
            RecyclerView rv = a.findViewById(R.id.recycler);
            rv.scrollBy(0, 100);
            rv.scrollBy(0, -100);
        }
        settle();
        page(play, 0).findViewById(R.id.star_button).performClick();
        ListPlayersTest.page(h5, 1).findViewById(R.id.star_button).performClick();
        // Only the shown pages (v0 and "1002") may be liked; the pages that were dragged in (v1
        // and "1004") must not be.
        waitFor(() -> u.likes.contains(v0.id) && u.likes.contains("1002"));
        assertFalse(u.likes.contains(v1.id) || u.likes.contains("1004"));
    }

    /**
     * Runs 100 ms of looper time so the dialog's fragment commit executes, then returns the first
     * ShareDialog attached; with none it fails the test.
     */
    static ShareDialog shareDialog(FragmentActivity play) {
        idle(100);
        for (Fragment f : play.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareDialog) return (ShareDialog) f;
        }
        throw new AssertionError("no share dialog");
    }
}
