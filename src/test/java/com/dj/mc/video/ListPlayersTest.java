/*
 * Checks PlayH5Activity and PlayVideoAcitivity when they are started with their own video list and
 * a start position in the intent. listIntent builds that intent with three store videos at
 * position 1. page and swipe find and scroll the activity's recycler, and playing reads the
 * private mTXVodPlayer field by reflection. A page counts as playing once the player reports
 * isPlaying and the page's cover image is GONE.
 */
package com.dj.mc.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;

import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.R;
import com.dj.mc.activities.PlayVideoAcitivity;
import com.dj.mc.activities.video.PlayH5Activity;
import com.tencent.rtmp.TXVodPlayer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The players started with a list of their own ("txlive_info_list", "txlive_info_position"). */
public class ListPlayersTest extends VideoTestBase {

    @Test
    public void h5PlayerPlaysTheGivenListFromThePosition() {
        PlayH5Activity play = open(PlayH5Activity.class, listIntent(PlayH5Activity.class));
        waitFor(() -> page(play, 1) != null && video("1002").title.equals(text(page(play, 1), R.id.player_tv_publisher_name)));
        // The cover image stays visible until playback shows, so GONE means the first frame is up.
        waitFor(() -> playing(play) && page(play, 1).findViewById(R.id.player_iv_cover).getVisibility() == View.GONE);

        // The player is captured so the test can check that swiping makes a new one, compared by
        // reference.
        TXVodPlayer first = (TXVodPlayer) field(play, "mTXVodPlayer");
        View next = swipe(play, 2);
        waitFor(() -> video("1004").title.equals(text(next, R.id.player_tv_publisher_name)) && playing(play) && field(play, "mTXVodPlayer") != first);
    }

    @Test
    public void videoPlayerPlaysTheGivenListFromThePosition() {
        PlayVideoAcitivity play = open(PlayVideoAcitivity.class, listIntent(PlayVideoAcitivity.class));
        waitFor(() -> page(play, 1) != null && playing(play) && page(play, 1).findViewById(R.id.player_iv_cover).getVisibility() == View.GONE);
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // While the phone is ringing, the player's private mMute flag must be true; the call is
        // then set back to idle.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue((Boolean) field(field(play, "mTXVodPlayer"), "mMute"));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // A click on the play button pauses the running video.
        click(page(play, 1).findViewById(R.id.img_play));
        assertFalse(playing(play));

        View next = swipe(play, 2);
        waitFor(() -> playing(play) && next.findViewById(R.id.player_iv_cover).getVisibility() == View.GONE);
    }

    static Intent listIntent(Class<? extends Activity> cls) {
        // Page 0 is "1001", page 1 is "1002" and page 2 is "1004"; the list is put in the intent
        // as a Serializable ArrayList.
        ArrayList<VideoEntiy> list = new ArrayList<>(Arrays.asList(entity(video("1001")), entity(video("1002")), entity(video("1004"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtra("txlive_info_list", list);
        intent.putExtra("txlive_info_position", 1);
        return intent;
    }

    static boolean playing(Activity play) {
        TXVodPlayer p = (TXVodPlayer) field(play, "mTXVodPlayer");
        // The field is null until the activity creates its player, so null reads as not playing.
        return p != null && p.isPlaying();
    }

    /**
     * Works for any activity with a recycler, unlike the base class's PlayActivity-only page. It
     * returns null when that position is not laid out.
     */
    static View page(Activity play, int position) {
        RecyclerView rv = play.findViewById(R.id.recycler);
        return rv.getLayoutManager().findViewByPosition(position);
    }

    static View swipe(Activity play, int position) {
        RecyclerView rv = play.findViewById(R.id.recycler);
        rv.smoothScrollToPosition(position);
        // Waits until scrolling has stopped and the page's top is at 0, so the page has snapped
        // fully into place rather than resting part way.
        waitFor(() -> rv.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && page(play, position) != null
                && page(play, position).getTop() == 0);
        return page(play, position);
    }
}
