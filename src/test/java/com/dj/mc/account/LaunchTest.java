/*
 * Checks what LauncherActivity does on start: it refreshes a saved token into a full session and
 * always moves on to MainActivity. That holds even when the token login or the launch-video
 * request fails. When the server names a launch video, the play screen opens first and leaves
 * either on a tap or after waiting.
 */
package com.dj.mc.account;

import android.content.Intent;
import android.os.Looper;

import com.dj.mc.MainActivity;
import com.dj.mc.R;
import com.dj.mc.activities.LauchPlayActivity;
import com.dj.mc.activities.LauncherActivity;
import com.evrevex.android_core.utils.AppPreference;

import org.junit.Test;

import java.time.Duration;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AccountTestBase {

    @Test
    public void savedTokenRefreshesLoginThenOpensMain() {
        Store.User u = newUser("123456", "");
        String token = signIn(u);
        // Clears phone and user id, so the assertions prove the token login restored them.
        AppPreference.savePhone("");
        AppPreference.saveUserId("");
        LauncherActivity launcher = open(LauncherActivity.class);
        waitForStarted(MainActivity.class);
        assertTrue(launcher.isFinishing());
        assertEquals(token, AppPreference.getToken());
        assertEquals(u.phone, AppPreference.getPhone());
        assertEquals(String.valueOf(u.id), AppPreference.getUserId());
    }

    @Test
    public void failedTokenLoginOrLaunchVideoStillOpensMain() {
        signIn(newUser("123456", ""));
        // Each pass breaks one endpoint with HTTP 500, and the launcher must still reach
        // MainActivity.
        for (String path : new String[]{"/dyy/user/tokenLogin", "/dyy/video/bootvideos"}) {
            server.broken.put(path, 500);
            LauncherActivity launcher = open(LauncherActivity.class);
            waitForStarted(MainActivity.class);
            assertTrue(launcher.isFinishing());
            // Clearing inside the loop means the second pass breaks only the second path.
            server.broken.clear();
        }
    }

    @Test
    public void launchVideoOpensMainOnTapOrAtItsEnd() {
        String url = server.baseUrl() + "/files/video/boot.mp4";
        // A non-empty video URL makes the launcher open the play screen. The finally block resets
        // it for other tests.
        server.store.bootVideoUrl = url;
        Intent play;
        try {
            open(LauncherActivity.class);
            play = waitForStarted(LauchPlayActivity.class);
        } finally {
            server.store.bootVideoUrl = "";
        }
        assertEquals(url, play.getStringExtra(LauchPlayActivity.KEY_VIDEO_URL));

        // The captured Intent is reused, so both play screens get the same URL extra.
        LauchPlayActivity tapped = open(LauchPlayActivity.class, play);
        tapped.findViewById(R.id.player_cloud_view).performClick();
        waitForStarted(MainActivity.class);
        assertTrue(tapped.isFinishing());

        LauchPlayActivity watched = open(LauchPlayActivity.class, play);
        // Advances the main looper by 31 s with no tap. The screen must then start MainActivity on
        // its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitForStarted(MainActivity.class);
        assertTrue(watched.isFinishing());
    }
}
