/*
 * Checks the save button of the share dialog. The app downloads the video to DouJin/<id>.mp4 on
 * external storage, draws a text image textMark.png in FileUtil.WATERMARK_DIR, writes
 * watermark.mp4 there and replaces the download with the result. Because the app reads the file's
 * size and length with MediaMetadataRetriever, each test first registers width, height and
 * duration for the saved path. A save counts as running while a LoadingVideoDialog is attached,
 * and failures are checked through their toasts. probe reads the finished file with the host's
 * ffprobe.
 */
package com.dj.mc.video;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.R;
import com.dj.mc.activities.PlayActivity;
import com.dj.mc.activities.video.PlayH5Activity;
import com.dj.mc.dialogs.LoadingVideoDialog;
import com.evrevex.android_core.utils.FileUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saving a video with the watermark: download, text image, ffmpeg, saved file. */
public class SaveVideoTest extends VideoTestBase {

    @Test
    public void saveWritesTheWatermarkedVideo() throws Exception {
        Store.User u = loggedInUser(0, "");
        Store.Video v = addVideo(newUser(0, ""));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The metadata below is keyed by this absolute path, so it must match the path the app
        // saves to.
        File saved = new File(Environment.getExternalStorageDirectory(), "DouJin/" + v.id + ".mp4");
        // The device's media reader tells the size and length of the downloaded file (the stand-in's video).
        ShadowMediaMetadataRetriever.addMetadata(saved.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        ShadowMediaMetadataRetriever.addMetadata(saved.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        // The duration is in milliseconds: 2000 ms here is the 2.0 s that probe is expected to
        // report.
        ShadowMediaMetadataRetriever.addMetadata(saved.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");

        PlayActivity play = playList(Collections.singletonList(entity(v)), 0);
        page(play, 0).findViewById(R.id.tv_share).performClick();
        LikeShareTest.shareDialog(play).getView().findViewById(R.id.dlg_share_save).performClick();
        // 100 ms of looper time lets the loading dialog's commit run before it is checked.
        idle(100);
        assertTrue(loadingShown(play));
        waitFor(() -> !loadingShown(play));

        // The rendered text image must be more than 100 px wide, so it holds drawn text.
        assertTrue(ImageIO.read(new File(FileUtil.WATERMARK_DIR, "textMark.png")).getWidth() > 100);
        // The intermediate watermark.mp4 must be gone once the save ends.
        assertFalse(new File(FileUtil.WATERMARK_DIR, "watermark.mp4").exists());
        byte[] bytes = Files.readAllBytes(saved.toPath());
        // The saved bytes must differ from the bytes the server serves, so the download was
        // replaced with the watermarked output.
        assertFalse(Arrays.equals(server.store.placeholderVideo, bytes));
        // A 160x120 video lasting 2.0 s, matching the metadata given above.
        assertEquals("160x120 2.0", probe(saved));
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast the app sent must carry the saved file's path as its data.
        assertEquals(saved.getAbsolutePath(), broadcasts.get(broadcasts.size() - 1).getData().getPath());
    }

    @Test
    public void refusedPermissionOrFailedDownloadSaveNothing() {
        loggedInUser(0, "");
        Store.Video v = addVideo(newUser(0, ""));
        VideoEntiy e = entity(v);
        PlayActivity play = playList(Collections.singletonList(e), 0);
        View page = page(play, 0);
        page.findViewById(R.id.tv_share).performClick();
        LikeShareTest.shareDialog(play).getView().findViewById(R.id.dlg_share_save).performClick();
        // WRITE_EXTERNAL_STORAGE is not granted yet, so the save fails with a toast and no loading
        // dialog.
        waitForToast("分享失败");
        assertFalse(loadingShown(play));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The same entity now points at a path the server lacks, so this time the download fails
        // even with the permission granted.
        e.setVideo_url(server.baseUrl() + "/no/such/video.mp4");
        PlayActivity broken = playList(Collections.singletonList(e), 0);
        page(broken, 0).findViewById(R.id.tv_share).performClick();
        LikeShareTest.shareDialog(broken).getView().findViewById(R.id.dlg_share_save).performClick();
        waitForToast("下载视频失败~");
        assertFalse(loadingShown(broken));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "DouJin/video.mp4").exists());
    }

    @Test
    public void failedWatermarkKeepsTheDownload() throws Exception {
        loggedInUser(0, "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.User author = newUser(0, "");
        Store.Video a = addVideo(author), b = addVideo(author);
        Intent h5 = new Intent(RuntimeEnvironment.getApplication(), PlayH5Activity.class);
        h5.putExtra("txlive_info_list", new ArrayList<>(Collections.singletonList(entity(b))));
        for (Store.Video v : new Store.Video[]{a, b}) {
            String path = new File(Environment.getExternalStorageDirectory(), "DouJin/" + v.id + ".mp4").getAbsolutePath();
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        }
        // A folder where the watermarked video goes makes the watermark command fail.
        File out = new File(FileUtil.WATERMARK_DIR, "watermark.mp4");
        // mkdirs returns false when the folder already exists, so the test needs it absent at the
        // start. The finally block removes it again.
        assertTrue(out.mkdirs());
        try {
            // The save is run in both players: PlayActivity with a, and PlayH5Activity with b from
            // an intent that gives no position.
            for (FragmentActivity play : new FragmentActivity[]{playList(Collections.singletonList(entity(a)), 0), open(PlayH5Activity.class, h5)}) {
                waitFor(() -> ListPlayersTest.page(play, 0) != null);
                ListPlayersTest.page(play, 0).findViewById(R.id.tv_share).performClick();
                LikeShareTest.shareDialog(play).getView().findViewById(R.id.dlg_share_save).performClick();
                idle(100);
                assertTrue(loadingShown(play));
                waitFor(() -> !loadingShown(play));
            }
            for (Store.Video v : new Store.Video[]{a, b}) {
                // With the watermark step failing, each download must stay in place with exactly
                // the server's bytes.
                assertArrayEquals(server.store.placeholderVideo, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "DouJin/" + v.id + ".mp4").toPath()));
            }
        } finally {
            // File.delete only removes an empty directory; this one stays empty because the
            // watermark step never writes into it.
            out.delete();
        }
    }

    /**
     * True while any LoadingVideoDialog is attached to the activity's fragment manager.
     */
    static boolean loadingShown(FragmentActivity play) {
        for (Fragment f : play.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoadingVideoDialog) return true;
        }
        return false;
    }

    /** "WxH seconds" of a video file, read with ffprobe. */
    static String probe(File file) throws Exception {
        // Asks ffprobe for the first video stream's width and height, then the container's
        // duration, each value bare on its own line. Errors are merged into the same output.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries",
                "stream=width,height:format=duration", "-of", "default=nw=1:nk=1", file.getAbsolutePath())
                .redirectErrorStream(true).start();
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
        // If ffprobe prints fewer than three lines, d is null and parseDouble throws, so a missing
        // or unreadable file fails the test.
        String w = r.readLine(), h = r.readLine(), d = r.readLine();
        p.waitFor();
        // Rounds to one decimal place: a duration of 2.04 gives 20.4, which rounds to 20 and is
        // shown as "160x120 2.0".
        return w + "x" + h + " " + Math.round(Double.parseDouble(d) * 10) / 10.0;
    }
}
