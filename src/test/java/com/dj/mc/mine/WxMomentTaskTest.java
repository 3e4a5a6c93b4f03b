/*
 * Tests the WeChat Moments task. `proof` seeds share records into the shared store, and
 * `openAwards` opens the awards list and settles it. The first test checks several parts of the
 * awards screen: the header totals, the newest-first rows with their review states, expanding a
 * row, paging to the rest, and the two buttons. The second test covers the two refusals:
 * submitting before the next allowed time and submitting after today's task is done. It also
 * covers the empty list. The third test goes through the whole submit flow in
 * `WxMomentsTaskActivity`: the example dialog, two gallery uploads and the submission. It then
 * checks the stored record and the reloaded list.
 */
package com.dj.mc.mine;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dj.mc.R;
import com.dj.mc.activities.h5.WebViewActivity;
import com.dj.mc.activities.mines.WxMomentAwardsActivity;
import com.dj.mc.activities.mines.WxMomentsTaskActivity;
import com.dj.mc.fragments.FXFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WxMomentTaskTest extends MineTestBase {

    /**
     * The record's day comes from its time through `Store.day`. Every proof pays a bonus of 5, and
     * the screenshot paths differ by time.
     */
    private static Store.FriendShare proof(Store.User u, long time, int status) {
        Store.FriendShare f = new Store.FriendShare();
        f.userId = u.id;
        f.time = time;
        f.day = Store.day(time);
        f.status = status;
        f.bonus = 5;
        f.contentUrl = "/files/share/moments-" + time + ".png";
        f.lookUrl = "/files/share/privacy-" + time + ".png";
        synchronized (server.store) {
            server.store.friendShares.add(f);
        }
        return f;
    }

    private static WxMomentAwardsActivity openAwards() {
        WxMomentAwardsActivity a = open(WxMomentAwardsActivity.class);
        settle();
        return a;
    }

    /** Job 10: totals, next time and tips, the task rows paged and expandable, then the two buttons. */
    @Test
    public void momentsTaskAwards() {
        Store.User u = newUser();
        long now = server.store.now();
        // Proof i is (13 - i) days plus one hour old, so i = 12 is the newest. Its status is i %
        // 3. Rows 1 to 3 are therefore i = 12, 11 and 10, with statuses 0, 2 and 1, shown as 审核中,
        // 未通过 and 已通过. Statuses equal to 1 occur for i = 1, 4, 7 and 10. That gives 4 passed, and
        // 4 × 5 = 20.0 in rewards.
        for (int i = 1; i <= 12; i++) proof(u, now - (13 - i) * 86400000L - 3600000L, i % 3);
        login(u);
        WxMomentAwardsActivity a = openAwards();
        RecyclerView rv = a.findViewById(R.id.rv_awards);
        // The header row plus the first page of ten task rows.
        assertEquals(11, rv.getAdapter().getItemCount());
        String head = row(rv, 0);
        assertTrue(head, head.startsWith("12|已发布(次)|4|已通过(次)|20.0|累计奖励(金元)|下次可提交时间 现在 之后|"
                + server.store.tips.get(7) + "|"));
        String newest = row(rv, 1);
        assertTrue(newest, newest.contains(Store.day(now - 86400000L - 3600000L) + "任务|审核中|"));
        assertTrue(row(rv, 2).contains("|未通过|"));
        assertTrue(row(rv, 3).contains("|已通过|"));

        rv.scrollToPosition(2);
        settle();
        // The holder is looked up again after the click because the row is rebound when it
        // expands.
        View task = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.GONE, task.findViewById(R.id.iv_moments).getVisibility());
        click(task.findViewById(R.id.constraint_task));
        settle();
        task = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.VISIBLE, task.findViewById(R.id.iv_moments).getVisibility());
        assertEquals(View.VISIBLE, task.findViewById(R.id.iv_privacy).getVisibility());

        // Scrolling to the end loads the last two proofs, giving the header plus 12 rows.
        rv.scrollBy(0, 1000000);
        settle();
        assertEquals(13, rv.getAdapter().getItemCount());

        click(a, R.id.btn_upload);
        waitForStarted(WxMomentsTaskActivity.class);
        click(a, R.id.btn_download);
        Intent material = waitForStarted(WebViewActivity.class);
        assertEquals(FXFragment.class.getName(), material.getStringExtra("fragment"));
        // The material button opens a web page hosting `FXFragment`, whose URL carries the user's
        // id as the invite code.
        assertTrue(material.getStringExtra("url").contains("inviteCode=" + u.id + "&"));
    }

    /** Submit refused before the next time (24 h after the last proof) and once the day is done; none yet: the empty row. */
    @Test
    public void submitRefusedBeforeNextTimeOrWhenDayIsDone() {
        // Midnight of the store's current day.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(server.store.now());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Store.User yesterday = newUser();
        // A proof made one minute before midnight moves the next allowed time to today's date at
        // 23:59, so upload is refused as too early.
        proof(yesterday, c.getTimeInMillis() - 60000, 1);
        login(yesterday);
        WxMomentAwardsActivity a = openAwards();
        assertTrue(row(a.findViewById(R.id.rv_awards), 0).contains("|下次可提交时间 " + Store.day(c.getTimeInMillis()) + " 23:59 之后|"));
        click(a, R.id.btn_upload);
        waitForToast("任务时间未到，请稍后再来");

        Store.User today = newUser();
        // A proof made today with status 0 marks the day as done. The refusal starts no activity.
        proof(today, server.store.now(), 0);
        login(today);
        WxMomentAwardsActivity b = openAwards();
        click(b, R.id.btn_upload);
        waitForToast("今日任务已完成");
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        login(newUser());
        RecyclerView empty = openAwards().findViewById(R.id.rv_awards);
        // With no proofs, the list holds the header and one empty row, and the header counts start
        // at zero.
        assertEquals(2, empty.getAdapter().getItemCount());
        assertTrue(row(empty, 0).startsWith("0|已发布(次)|0|"));
    }

    /** Job 11: two screenshots picked and uploaded, the example dialog, then addFriendShare; the awards list reloads. */
    @Test
    public void submitMomentsProof() {
        // Granted in advance so the gallery pick goes through without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.User u = newUser();
        login(u);
        WxMomentAwardsActivity awards = openAwards();
        click(awards, R.id.btn_upload);
        // The task screen is opened from the intent that the upload button started.
        WxMomentsTaskActivity t = open(WxMomentsTaskActivity.class, waitForStarted(WxMomentsTaskActivity.class));

        click(t, R.id.btn_view_example);
        Dialog example = ShadowDialog.getLatestDialog();
        assertTrue(example.isShowing());
        example.findViewById(R.id.dlg_wx_example_confirm).performClick();
        assertFalse(example.isShowing());

        // Submit asks for the Moments screenshot first and the privacy screenshot second.
        click(t, R.id.btn_submit);
        waitForToast("请上传朋友圈截图");
        click(t, R.id.btn_moments_screenshot);
        answerGallery(t);
        waitForToast("图片上传成功");
        click(t, R.id.btn_submit);
        waitForToast("请上传隐私设置截图");
        click(t, R.id.btn_privacy_screenshot);
        answerGallery(t);
        // No toast is awaited for the second upload, so settling lets it finish before the submit.
        settle();
        click(t, R.id.btn_submit);
        waitForToast("提交成功");
        assertTrue(t.isFinishing());

        // The new proof is the last one in the store and waits for review with status 0. Both
        // screenshot URLs end in a file name that the store kept under `uploads`.
        Store.FriendShare f = server.store.friendShares.get(server.store.friendShares.size() - 1);
        assertEquals(u.id, f.userId);
        assertEquals(0, f.status);
        assertTrue(f.contentUrl, f.contentUrl.startsWith(server.baseUrl() + "/uploads/")); // what the preview loads
        assertTrue(f.contentUrl, server.store.uploads.containsKey(f.contentUrl.substring(f.contentUrl.lastIndexOf('/') + 1)));
        assertTrue(server.store.uploads.containsKey(f.lookUrl.substring(f.lookUrl.lastIndexOf('/') + 1)));
        // Once the submission is in, the awards list reloads as the header plus today's row, and a
        // second upload is refused.
        settle();
        RecyclerView rv = awards.findViewById(R.id.rv_awards);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(row(rv, 1).contains(server.store.today() + "任务|审核中|"));
        click(awards, R.id.btn_upload);
        waitForToast("今日任务已完成");
    }
}
