/*
 * Plays one video whose URL comes in the launching intent, then opens MainActivity and finishes
 * once playback ends or the user taps the video. initView reads the URL, binds a new VOD player to
 * the bound view, sets a cache folder and autoplay, and starts playing. The lifecycle methods
 * pause, resume and finally stop the player and its view. Because the activity registers itself as
 * the player's listener, end-of-play events reach onPlayEvent.
 */
package com.dj.mc.activities;

import android.os.Bundle;
import android.os.Environment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dj.mc.MainActivity;
import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LauchPlayActivity extends AppBaseActivty implements ITXVodPlayListener{

    /**
     * Intent extra key under which LauncherActivity puts the launch video URL.
     */
    public static String KEY_VIDEO_URL = "videoUrl";

    @BindView(R.id.player_cloud_view)
    TXCloudVideoView playerCloudView;
    /**
     * Read from the intent in initView; null if the extra is absent.
     */
    String videoUrl;

    private TXVodPlayer mVodPlayer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lauch_play;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }
    @Override
    protected void initView() {
        videoUrl = getIntent().getStringExtra(KEY_VIDEO_URL);
        mVodPlayer = new TXVodPlayer(this);
        mVodPlayer.setPlayerView(playerCloudView);

        TXVodPlayConfig config = new TXVodPlayConfig();
        // Cached video goes to a djcache folder under external storage, with at most 10 items
        // kept.
        config.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath()+"/djcache");
        config.setMaxCacheItems(10);
        mVodPlayer.setConfig(config);
        mVodPlayer.setAutoPlay(true);
        mVodPlayer.startPlay(videoUrl);

        // The view and player are resumed right after startPlay, as in onResume.
        playerCloudView.onResume();
        mVodPlayer.resume();

        mVodPlayer.setVodListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerCloudView != null) {
            playerCloudView.onResume();
        }
        if (mVodPlayer != null) {
            mVodPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerCloudView != null) {
            playerCloudView.onPause();
        }
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVodPlayer != null) {
            // Passing true also clears the last rendered frame.
            mVodPlayer.stopPlay(true);
        }
        if (playerCloudView != null) {
            playerCloudView.onDestroy();
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // 播放结束，进入主页
        if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            startActivityFinish(MainActivity.class);
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {

    }

    /**
     * LauchPlayActivity_ViewBinding wires this to the player view through a debouncing click
     * listener, so a tap skips the rest of the video.
     */
    @OnClick(R.id.player_cloud_view)
    public void onViewClicked() {
        startActivityFinish(MainActivity.class);
    }
}
