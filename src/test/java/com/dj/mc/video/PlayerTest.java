package com.dj.mc.video;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.dj.mc.DjApp;
import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.MainActivity;
import com.dj.mc.R;
import com.dj.mc.activities.PlayActivity;
import com.dj.mc.fragments.FXFragment;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.Test;

import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player: paging through a list, the detail of each video, pause and resume. */
public class PlayerTest extends VideoTestBase {

    @Test
    public void watchFromGridPauseResumeSwipeAndLoadMore() throws Exception {
        ensureGridVideos(50);
        MainActivity main = openHome();
        PlayActivity play = playFromGrid(main, 0);
        List<VideoEntiy> list = DjApp.bottomList;

        View first = page(play, 0);
        Store.Video v0 = video(list.get(0).getVideo_id());
        assertEquals(v0.title, text(first, R.id.player_tv_publisher_name));
        assertEquals(v0.content, text(first, R.id.tv_content));
        assertEquals(server.store.user(v0.authorId).nickname, text(first, R.id.tv_head_txt));
        waitFor(() -> currentPlayer(play).isPlaying() && first.findViewById(R.id.player_iv_cover).getVisibility() == View.GONE);

        // A tap on the picture pauses, a later tap resumes.
        tap(first.findViewById(R.id.love));
        idle(500);
        assertFalse(currentPlayer(play).isPlaying());
        assertEquals(1f, first.findViewById(R.id.img_play).getAlpha(), 0.01);
        Thread.sleep(1100);
        tap(first.findViewById(R.id.love));
        idle(500);
        assertTrue(currentPlayer(play).isPlaying());

        // A swipe up shows the next video, with its own detail and player.
        TXVodPlayer firstPlayer = currentPlayer(play);
        View second = swipeTo(play, 1);
        // The page shows the detail of the video it plays (the home list may reload meanwhile).
        waitFor(() -> video((String) field(play, "videoId")).title.equals(text(second, R.id.player_tv_publisher_name)));
        assertFalse(v0.title.equals(text(second, R.id.player_tv_publisher_name)));
        waitFor(() -> currentPlayer(play) != firstPlayer && currentPlayer(play).isPlaying());
        assertFalse(firstPlayer.isPlaying());

        // At the end of the list the next page is loaded.
        RecyclerView rv = play.findViewById(R.id.recycler);
        int loaded = count(rv);
        swipeTo(play, loaded - 1);
        waitFor(() -> count(rv) > loaded);
    }

    @Test
    public void watchFromCarouselAndShareTab() {
        loggedInUser(0, "");
        MainActivity main = openHome();
        RecyclerView carousel = row(homeGrid(main), 1).findViewById(R.id.recyclerview);
        row(carousel, 1000).findViewById(R.id.iv_video).performClick();
        Intent intent = waitForStarted(PlayActivity.class);
        assertEquals(1, intent.getIntExtra("url_key", -1));
        PlayActivity play = startPlayer(intent);
        assertEquals(video("1001").title, text(page(play, 0), R.id.player_tv_publisher_name));
        waitFor(() -> currentPlayer(play).isPlaying());
        play.finish();

        // A video link in the share tab's page plays the publicity videos from that one.
        WebView web = fragment(main, FXFragment.class).getView().findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.promo-site.example/promote?videoId=1002");
        Intent fromShare = waitForStarted(PlayActivity.class);
        assertEquals(4, fromShare.getIntExtra("url_key", -1));
        PlayActivity shared = startPlayer(fromShare);
        int position = fromShare.getIntExtra("txlive_info_position", -1);
        assertEquals(video("1002").title, text(page(shared, position), R.id.player_tv_publisher_name));
        waitFor(() -> currentPlayer(shared).isPlaying());
    }

    /** Sends one touch-down to the view, as a finger tapping it. */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        view.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0);
        view.dispatchTouchEvent(up);
    }
}
