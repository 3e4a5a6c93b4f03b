// Stand-in for the Tencent LiteAV video SDK: an on-demand player with no decoder. It runs a play clock
// for a fixed 30 s video and reports it through the listener on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * startPlay() posts PLAY_EVT_VOD_PLAY_PREPARED; playback then starts by itself with auto play on,
 * else at the next resume(). Starting posts PLAY_EVT_RCV_FIRST_I_FRAME and PLAY_EVT_PLAY_BEGIN, then
 * PLAY_EVT_PLAY_PROGRESS every second (EVT_PLAY_PROGRESS_MS, EVT_PLAY_DURATION_MS) and
 * PLAY_EVT_PLAY_END at 30 s. resume() after the end plays again from the start.
 */
public class TXVodPlayer {

    /** Length of every video, in milliseconds. */
    private static final int DURATION_MS = 30000;

    private static final int IDLE = 0, LOADING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4, ENDED = 5;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener mListener;
    private TXCloudVideoView mPlayerView;
    private TXVodPlayConfig mConfig;
    private boolean mAutoPlay = true;
    private boolean mMute;
    private int mRenderMode;
    private int mRenderRotation;
    private int mState = IDLE;
    private boolean mPlayRequested;
    private int mPositionMs;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mState != PLAYING) {
                return;
            }
            mPositionMs = Math.min(mPositionMs + 1000, DURATION_MS);
            Bundle param = new Bundle();
            param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, mPositionMs);
            param.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, DURATION_MS);
            dispatch(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
            if (mPositionMs >= DURATION_MS) {
                mState = ENDED;
                dispatch(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public TXVodPlayer(Context context) {
        mContext = context;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mPlayerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        mListener = listener;
    }

    public void setConfig(TXVodPlayConfig config) {
        mConfig = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    /** Returns 0, or -1 for an empty url (nothing is played then). */
    public int startPlay(String url) {
        mHandler.removeCallbacksAndMessages(null);
        mPositionMs = 0;
        if (TextUtils.isEmpty(url)) {
            mState = IDLE;
            return -1;
        }
        mState = LOADING;
        mPlayRequested = mAutoPlay;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mState = PREPARED;
                dispatch(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
                if (mPlayRequested) {
                    begin();
                }
            }
        });
        return 0;
    }

    public void pause() {
        if (mState == LOADING) {
            mPlayRequested = false;
        } else if (mState == PLAYING) {
            mState = PAUSED;
            mHandler.removeCallbacks(mTick);
        }
    }

    public void resume() {
        switch (mState) {
            case LOADING:
                mPlayRequested = true;
                break;
            case PREPARED:
                begin();
                break;
            case PAUSED:
                mState = PLAYING;
                mHandler.postDelayed(mTick, 1000);
                break;
            case ENDED:
                mPositionMs = 0;
                begin();
                break;
            default:
                break;
        }
    }

    /** Moves the clock to this second; after the end the player waits paused there. */
    public void seek(int seconds) {
        mPositionMs = Math.max(0, Math.min(seconds * 1000, DURATION_MS));
        if (mState == ENDED) {
            mState = PAUSED;
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        mHandler.removeCallbacksAndMessages(null);
        mState = IDLE;
        mPositionMs = 0;
        return 0;
    }

    public boolean isPlaying() {
        return mState == PLAYING;
    }

    private void begin() {
        mState = PLAYING;
        dispatch(TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME, new Bundle());
        dispatch(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        mHandler.removeCallbacks(mTick);
        mHandler.postDelayed(mTick, 1000);
    }

    /** Delivers the event on the main thread, after the current call returns. */
    private void dispatch(final int event, final Bundle param) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPlayEvent(TXVodPlayer.this, event, param);
                }
            }
        });
    }
}
