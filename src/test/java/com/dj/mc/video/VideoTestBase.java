package com.dj.mc.video;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dj.mc.AppTestBase;
import com.dj.mc.DjApp;
import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.adapters.IndexAdapter;
import com.dj.mc.MainActivity;
import com.dj.mc.R;
import com.dj.mc.activities.PlayActivity;
import com.dj.mc.fragments.DJFragment;
import com.tencent.rtmp.TXVodPlayer;


import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Fresh users and videos of the video tests, made in the stand-in's store, and helpers to read screens. */
abstract class VideoTestBase extends AppTestBase {
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 1000000));

    /** Taps the view and lets the frame end, as a finger's tap does. */
    protected static void click(View view) {
        view.performClick();
        idle(50);
    }

    /** A new user with the password 123456 and the given coins and fund password ("" for none). */
    static Store.User newUser(double coins, String fundPassword) {
        synchronized (server.store) {
            String phone = freePhone();
            Store.User u = server.store.addUser(phone, "123456", "作者" + phone.substring(7));
            u.moneyPassword = fundPassword;
            if (coins > 0) server.store.credit(u, coins, "测试");
            return u;
        }
    }

    /** A new user, logged in through the app. */
    static Store.User loggedInUser(double coins, String fundPassword) {
        Store.User u = newUser(coins, fundPassword);
        loginAs(u.phone, "123456");
        return u;
    }

    /** A new video by this author, newest of all (not pinned, not in the carousel). */
    static Store.Video addVideo(Store.User author) {
        synchronized (server.store) {
            Store.Video v = new Store.Video();
            v.id = String.valueOf(20000 + SEQ.incrementAndGet() % 1000000);
            v.title = "测试视频" + v.id;
            v.content = "内容" + v.id;
            v.authorId = author.id;
            v.likes = 10;
            v.createTime = server.store.now();
            server.store.videos.put(v.id, v);
            return v;
        }
    }

    /** Makes sure the home grid (videos not in the carousel) has at least n videos. */
    static void ensureGridVideos(int n) {
        synchronized (server.store) {
            int count = 0;
            for (Store.Video v : server.store.videos.values()) if (!v.top) count++;
            if (count >= n) return;
            Store.User author = newUser(0, "");
            for (int i = count; i < n; i++) addVideo(author);
        }
    }

    static Store.Video video(String id) {
        synchronized (server.store) {
            return server.store.videos.get(id);
        }
    }

    /** Moves the main looper's clock on, running what falls due. */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** MainActivity with the home feed loaded. */
    static MainActivity openHome() {
        MainActivity main = open(MainActivity.class);
        RecyclerView rv = homeGrid(main);
        waitFor(() -> count(rv) > 3);
        settle();
        return main;
    }

    static RecyclerView homeGrid(MainActivity main) {
        return fragment(main, DJFragment.class).getView().findViewById(R.id.recyclerview);
    }

    /** Taps the home grid's video tile (0 = first) and opens the player it starts. */
    static PlayActivity playFromGrid(MainActivity main, int tile) {
        row(homeGrid(main), 3 + tile).findViewById(R.id.super_video).performClick();
        return startPlayer(waitForStarted(PlayActivity.class));
    }

    /** The home grid's tile index of this video (loading the grid's pages until it shows). */
    static int tileOf(MainActivity main, String videoId) {
        RecyclerView rv = homeGrid(main);
        List<?> data = ((IndexAdapter) rv.getAdapter()).getData();
        for (int i = 3; i < data.size(); i++) {
            if (data.get(i) instanceof VideoEntiy && videoId.equals(((VideoEntiy) data.get(i)).getVideo_id())) return i - 3;
        }
        throw new AssertionError("video " + videoId + " not in the grid");
    }

    /**
     * Opens the player on these videos at this position the way the home grid starts it (the list
     * handed over in DjApp.bottomList, url_key 2).
     */
    static PlayActivity playList(List<VideoEntiy> list, int position) {
        DjApp.bottomList = new ArrayList<>(list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class);
        intent.putExtra("txlive_info_position", position);
        intent.putExtra("url_key", 2);
        intent.putExtra("pageKey", 1);
        return startPlayer(intent);
    }

    /** The list entry the app builds from the server's reply for this video. */
    static VideoEntiy entity(Store.Video v) {
        VideoEntiy e = new VideoEntiy();
        e.setVideo_id(v.id);
        e.setVideo_url(server.baseUrl() + "/files/video/" + v.id + ".mp4");
        e.setImg_url(server.baseUrl() + "/files/cover/" + v.id + ".png");
        e.setVideo_show_url(e.getVideo_url());
        e.setLikes(String.valueOf(v.likes));
        e.setStatus(v.pinned ? 1 : 0);
        return e;
    }

    /** Opens the player with the intent the app started; waits until its page has its detail. */
    static PlayActivity startPlayer(Intent intent) {
        PlayActivity play = open(PlayActivity.class, intent);
        int position = intent.getIntExtra("txlive_info_position", 0);
        waitFor(() -> page(play, position) != null && text(page(play, position), R.id.player_tv_publisher_name).length() > 0);
        return play;
    }

    /** The player's page view at this position, or null when it is not laid out. */
    static View page(PlayActivity play, int position) {
        RecyclerView rv = play.findViewById(R.id.recycler);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    /** Swipes the player to this page, as a fling that settles there. */
    static View swipeTo(PlayActivity play, int position) {
        RecyclerView rv = play.findViewById(R.id.recycler);
        rv.smoothScrollToPosition(position);
        waitFor(() -> rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && page(play, position) != null
                && page(play, position).getTop() == 0);
        return page(play, position);
    }

    /** The player of the page on screen. */
    static TXVodPlayer currentPlayer(PlayActivity play) {
        return (TXVodPlayer) field(play, "mTXVodPlayer");
    }

    static Object field(Object target, String name) {
        try {
            Class<?> c = target.getClass();
            while (c != null) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(target);
                } catch (NoSuchFieldException e) {
                    c = c.getSuperclass();
                }
            }
            throw new AssertionError("no field " + name);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls the list to its top in a short window, as a finger does (down to its end if toEnd). */
    static void scrollBack(RecyclerView rv, boolean toEnd) {
        rv.scrollToPosition(0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 300);
        if (toEnd) rv.scrollBy(0, 100000);
    }

    /** Shows the list's end while this path fails, then again once it answers, as a user retries a page. */
    static void endShownWhileBrokenThenAgain(RecyclerView rv, String path) {
        server.broken.put(path, 500);
        scrollBack(rv, true);
        settle();
        server.broken.clear();
        scrollBack(rv, true);
    }

    /** Lays the list out and returns the row view at this adapter position. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            rv.scrollToPosition(position);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 6000);
            holder = rv.findViewHolderForAdapterPosition(position);
        }
        if (holder == null) throw new AssertionError("no row at " + position);
        return holder.itemView;
    }

}
