/*
 * Tests collecting a video from a pasted link and the pin screen that follows. It also covers the
 * user's collected videos and the per-day spending log. `cost` seeds spending records, `openPin`
 * opens the pin screen as the collect screen would, and `fill` resets the pin form. The checks are
 * made both on the screen and on the shared store's video and user fields, such as the source
 * link, the pin state, the click cost and the coins left.
 */
package com.dj.mc.video;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dj.mc.R;
import com.dj.mc.activities.PlayActivity;
import com.dj.mc.activities.video.CollectedVideosActivity;
import com.dj.mc.activities.video.VideoCollectActivity;
import com.dj.mc.activities.video.VideoCollectSuccessActivity;
import com.dj.mc.activities.video.VideoConsumptionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Collecting a video by its link, pinning it, my videos and my video spending. */
public class CollectTest extends VideoTestBase {

    @Test
    public void submitLinkCollectsTheVideo() {
        Store.User u = loggedInUser(50, "888888");
        VideoCollectActivity collect = open(VideoCollectActivity.class);
        // The fee is 2.0 against a balance of 50.0. After one collection, 48.0 is left.
        waitFor(() -> "每采集一个视频花费2.0金元 ，当前余额：50.0".equals(text(collect.getWindow().getDecorView(), R.id.tv_collect_fees)));
        ((EditText) collect.findViewById(R.id.et_video_source)).setText("太好笑了 https://v.example.com/s/abc123 复制打开");
        click(collect.findViewById(R.id.btn_next));
        Intent next = waitForStarted(VideoCollectSuccessActivity.class);
        assertTrue(collect.isFinishing());
        Store.Video v = video(next.getStringExtra("video_id"));
        assertEquals(u.id, v.authorId);
        assertEquals("https://v.example.com/s/abc123", v.sourceLink);
        assertEquals(48.0, u.coins, 0.001);
    }

    @Test
    public void collectRefusesEmptyOrNoLinkOrLowBalance() {
        // A balance of 1 is below the fee of 2.0. The blank input toast is read at once, while the
        // other two toasts are waited for.
        loggedInUser(1, "888888");
        VideoCollectActivity collect = open(VideoCollectActivity.class);
        EditText source = collect.findViewById(R.id.et_video_source);
        source.setText("   ");
        click(collect.findViewById(R.id.btn_next));
        assertEquals("请输入视频地址", ShadowToast.getTextOfLatestToast());
        source.setText("没有链接的文字");
        click(collect.findViewById(R.id.btn_next));
        waitForToast("请输入正确的视频链接");
        source.setText("https://v.example.com/s/x");
        click(collect.findViewById(R.id.btn_next));
        waitForToast("金元余额不足");
        assertFalse(collect.isFinishing());
    }

    @Test
    public void pinWithCostCapAndFundPassword() {
        Store.User u = loggedInUser(50, "888888");
        Store.Video v = addVideo(u);
        VideoCollectSuccessActivity pin = openPin(v);
        // The form starts as 0.5 per click and 10 total. Replacing the first digit turns the total
        // into 20. Inserting "3.2" is refused because it holds a point, and replacing index 2 of
        // "0.5" gives 0.6. The total of 20 comes out of the balance: 50 - 20 = 30.
        fill(pin, "0.5", "10", "888888");
        // A selected digit is replaced by the one typed (20, 0.6); a paste holding a point is refused.
        ((EditText) pin.findViewById(R.id.et_max_cost_total)).getText().replace(0, 1, "2");
        EditText perClick = pin.findViewById(R.id.et_per_cost);
        perClick.getText().insert(2, "3.2");
        perClick.getText().replace(2, 3, "6");
        click(pin.findViewById(R.id.btn_top));
        waitForToast("视频置顶成功");
        idle(600);
        waitForStarted(CollectedVideosActivity.class);
        assertTrue(v.pinned);
        assertEquals(0.6, v.clickCost, 0.001);
        assertEquals(20, v.maxCost, 0.001);
        assertEquals(30.0, u.coins, 0.001);
    }

    @Test
    public void pinRefusesLowCostOverBalanceAndWrongPasswordOrSkips() {
        // With a balance of 20, each case is refused in turn. A click cost of 0.05 is under 0.1. A
        // total of 25 is over the balance. The password is empty. Then the password is wrong.
        // Nothing is pinned and the coins are unchanged.
        Store.User u = loggedInUser(20, "888888");
        Store.Video v = addVideo(u);
        VideoCollectSuccessActivity pin = openPin(v);
        fill(pin, "0.05", "10", "888888");
        click(pin.findViewById(R.id.btn_top));
        assertEquals("单次花费不能低于0.1金元", ShadowToast.getTextOfLatestToast());
        fill(pin, "0.5", "25", "888888");
        click(pin.findViewById(R.id.btn_top));
        assertEquals("总花费不能低于0.1金元，且不能超过当前余额", ShadowToast.getTextOfLatestToast());
        fill(pin, "0.5", "10", "");
        click(pin.findViewById(R.id.btn_top));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        fill(pin, "0.5", "10", "123456");
        click(pin.findViewById(R.id.btn_top));
        waitForToast("资金密码错误");
        assertFalse(v.pinned);
        assertEquals(20.0, u.coins, 0.001);

        // Skipping the pin still reports success and moves on to the collected videos.
        click(pin.findViewById(R.id.btn_not_top));
        assertEquals("视频采集成功", ShadowToast.getTextOfLatestToast());
        idle(600);
        waitForStarted(CollectedVideosActivity.class);
        assertTrue(pin.isFinishing());
        assertFalse(v.pinned);
    }

    @Test
    public void myVideosPlayAndSpendingPerDay() {
        Store.User u = loggedInUser(0, "");
        Store.Video first = addVideo(u);
        Store.Video second = addVideo(u);
        synchronized (server.store) {
            // `second` is newer, so it is listed first and grid row 1 plays `first`. Spending of 2
            // + 10 today and 2 yesterday gives two day rows, 12.0 and then 2.0.
            second.createTime = first.createTime + 1000;
            cost(u, server.store.now(), 2);
            cost(u, server.store.now(), 10);
            cost(u, server.store.now() - 86400000L, 2);
        }
        CollectedVideosActivity mine = open(CollectedVideosActivity.class);
        RecyclerView grid = mine.findViewById(R.id.rv_videos);
        waitFor(() -> count(grid) == 2);
        row(grid, 1).findViewById(R.id.cl_vp).performClick();
        PlayActivity play = startPlayer(waitForStarted(PlayActivity.class));
        assertEquals(first.title, text(page(play, 1), R.id.player_tv_publisher_name));

        ((ViewGroup) mine.findViewById(R.id.tb_title)).getChildAt(2).performClick();
        // The third child of the title bar starts the spending screen, which is then opened
        // directly.
        waitForStarted(VideoConsumptionActivity.class);
        VideoConsumptionActivity log = open(VideoConsumptionActivity.class);
        RecyclerView days = log.findViewById(R.id.rv_consumption);
        waitFor(() -> count(days) == 2);
        assertEquals(Store.day(server.store.now()), text(row(days, 0), R.id.tv_time));
        assertEquals("12.0", text(row(days, 0), R.id.tv_consumption));
        assertEquals("2.0", text(row(days, 1), R.id.tv_consumption));
        assertEquals(View.GONE, log.findViewById(R.id.view_no_data).getVisibility());

        // Someone who spent nothing sees the no-data view.
        loggedInUser(0, "");
        VideoConsumptionActivity empty = open(VideoConsumptionActivity.class);
        waitFor(() -> empty.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.rv_consumption).getVisibility());
    }

    /**
     * Takes no lock itself. The shown caller wraps it in `synchronized (server.store)`.
     */
    static void cost(Store.User u, long time, double amount) {
        Store.VideoCost c = new Store.VideoCost();
        c.userId = u.id;
        c.time = time;
        c.amount = amount;
        c.description = "视频采集";
        server.store.videoCosts.add(c);
    }

    /** The pin screen as VideoCollectActivity starts it, with the fees loaded. */
    static VideoCollectSuccessActivity openPin(Store.Video v) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VideoCollectSuccessActivity.class);
        intent.putExtra("video_id", v.id);
        VideoCollectSuccessActivity pin = open(VideoCollectSuccessActivity.class, intent);
        // A non-empty rule text means the fees have loaded.
        waitFor(() -> text(pin.getWindow().getDecorView(), R.id.tv_rule_content).length() > 0);
        return pin;
    }

    /**
     * All three fields are set on every call, so each attempt starts from a form holding only
     * these values.
     */
    static void fill(Activity a, String perClick, String total, String password) {
        ((EditText) a.findViewById(R.id.et_per_cost)).setText(perClick);
        ((EditText) a.findViewById(R.id.et_max_cost_total)).setText(total);
        ((EditText) a.findViewById(R.id.et_money_pwd)).setText(password);
    }
}
