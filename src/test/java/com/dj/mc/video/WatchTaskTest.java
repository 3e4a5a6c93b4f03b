/*
 * Drives the video player against the stub server's store and checks the watch-task reward paid
 * after about 9 s of play. The first test follows a plain user: the ring fills, one payment is
 * logged, the task bar slides in and back out, the looping video earns nothing more, and the join
 * button opens the card screen. The second test covers three cases: a card holder, a replay of a
 * video already done today, and a logged-out viewer. rewards() reads the coin logs while holding
 * the store's monitor, the same lock the tests take when they change the store.
 */
package com.dj.mc.video;

import android.view.View;

import com.dj.mc.MainActivity;
import com.dj.mc.R;
import com.dj.mc.activities.PlayActivity;
import com.dj.mc.activities.account.LoginActivity;
import com.dj.mc.activities.card.MyCardActivity;
import com.evrevex.android_core.utils.AppPreference;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

/** The watch-task reward after about 9 s of a video. */
public class WatchTaskTest extends VideoTestBase {

    @Test
    public void nineSecondsPayOnceFillTheRingAndSlideInTheBar() {
        Store.User u = loggedInUser(0, "");
        Store.Video v = addVideo(newUser(0, ""));
        MainActivity main = openHome();
        PlayActivity play = playFromGrid(main, tileOf(main, v.id));
        // The page is the one at the position the grid put in the intent extra; 0 is used when the
        // extra is absent.
        View page = page(play, play.getIntent().getIntExtra("txlive_info_position", 0));
        View bar = page.findViewById(R.id.cl_task);
        waitFor(() -> currentPlayer(play).isPlaying());
        // Stores the bar's off-screen offset before any reward, so the later check can see it
        // return to exactly this place.
        float hidden = bar.getTranslationX();

        idle(5000);
        // At 5 s, before the 9 s mark, the ring's private progress field is read by reflection and
        // must be about 55.
        assertEquals(55f, (float) field(page.findViewById(R.id.glod_progress), "mProgress"), 0.1);
        idle(4000);
        // The next 4 s reach the 9 s mark. Waiting until both the single 0.1 payment and the bar's
        // zero offset are seen avoids racing the slide animation.
        waitFor(() -> rewards(u).equals("[0.1]") && bar.getTranslationX() == 0f);
        // The store marks this video, keyed by id, as done today for this user.
        assertEquals(server.store.today(), u.taskDays.get(v.id));
        assertEquals("瓜皮", text(page, R.id.tv_user_level));
        assertEquals("完成今日第1/10条视频任务，得0.1金元，若开卡奖励翻数百倍", text(page, R.id.tv_task_content));
        assertEquals("前往开卡", text(page, R.id.tv_join));

        // The bar slides out again; the video plays on and loops without a second reward.
        idle(40000);
        // Forty idle seconds let the bar slide back to its starting offset while the video loops.
        assertEquals(hidden, bar.getTranslationX(), 0.1);
        assertEquals("[0.1]", rewards(u));

        page.findViewById(R.id.tv_join).performClick();
        waitForStarted(MyCardActivity.class);
    }

    /** The watch rewards paid to the user so far. */
    static String rewards(Store.User u) {
        // Keeps only this user's logs with the watch-reward description, in store order, so
        // "[0.1]" means exactly one payment and "[]" means none.
        List<Double> list = new ArrayList<>();
        synchronized (server.store) {
            for (Store.CoinLog l : server.store.coinLogs) {
                if (l.userId == u.id && "观看视频奖励".equals(l.description)) list.add(l.amount);
            }
        }
        return list.toString();
    }

    @Test
    public void cardHolderDoneVideoAndLoggedOutBars() {
        Store.User u = newUser(0, "");
        synchronized (server.store) {
            // Cards are granted under the store lock before login, and the level text and the 1.0
            // reward checked later depend on them.
            server.store.grantCards(u, 2, 0);
        }
        loginAs(u.phone, "123456");
        Store.Video v = addVideo(newUser(0, ""));
        PlayActivity play = playList(Collections.singletonList(entity(v)), 0);
        View page = page(play, 0);
        // 9.5 s passes the 9 s mark with some margin.
        idle(9500);
        waitFor(() -> rewards(u).equals("[1.0]") && page.findViewById(R.id.cl_task).getTranslationX() == 0f);
        assertEquals("抖金侠2级", text(page, R.id.tv_user_level));
        assertEquals("完成今日第1/10条视频任务\n奖励1.0金元，次日发放", text(page, R.id.tv_task_content));
        assertEquals(View.GONE, page.findViewById(R.id.tv_join).getVisibility());
        play.finish();

        // Watched today already: the ring stays empty and tells so; no second reward.
        PlayActivity again = playList(Collections.singletonList(entity(v)), 0);
        View page2 = page(again, 0);
        idle(9500);
        // The video was already rewarded today, so the ring stays at 0 and a tap only shows the
        // done message.
        assertEquals(0f, (float) field(page2.findViewById(R.id.glod_progress), "mProgress"), 0.1);
        page2.findViewById(R.id.glod_progress).performClick();
        waitForToast("本条或本日10条任务视频已完成");
        assertEquals("[1.0]", rewards(u));
        again.finish();

        // Logged out: the bar slides in and its button asks to log in.
        AppPreference.clearToken();
        PlayActivity guest = playList(Collections.singletonList(entity(v)), 0);
        View page3 = page(guest, 0);
        idle(9500);
        waitFor(() -> page3.findViewById(R.id.cl_task).getTranslationX() == 0f);
        page3.findViewById(R.id.tv_join).performClick();
        waitForStarted(LoginActivity.class);
        assertEquals("[1.0]", rewards(u));
    }
}
