/*
 * Shows a vertical full-screen pager of videos from a list passed in the intent, building a fresh
 * Tencent VOD player for each page that gets selected. initView sets up the RecyclerView with
 * VideoPagerLayoutManager at the starting position, then registers the pager, phone-call and click
 * listeners. The pager callbacks drive playback: selecting a page loads its video into a new
 * player, resumes it and makes it mTXVodPlayer; releasing a page rewinds and pauses the current
 * player and stops the released one. mTXVodPlayer and the cover, play-icon and like views taken
 * from the selected page are shared state that the click handlers, lifecycle methods, phone
 * listener and onPlayEvent all act on.
 */
package com.dj.mc.activities;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.mc.Constant;
import com.dj.mc.Entitys.PlayerInfo;
import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.R;
import com.dj.mc.adapters.VideoRecyAdapter;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.helper.OnClickUtils;
import com.dj.mc.helper.VideoPagerLayoutManager;
import com.dj.mc.interfaces.OnViewPagerListener;
import com.dj.mc.views.like.LikeButton;
import com.dj.mc.views.like.OnLikeListener;
import com.orhanobut.logger.Logger;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放视频
 */
public class PlayVideoAcitivity extends AppBaseActivty implements ITXVodPlayListener {


    /**
     * Each adapter position indexes this list; onPageSelected reads the video URL of the page from
     * it.
     */
    private List<VideoEntiy> mList;
    private TXCloudVideoView mTXCloudVideoView;
    //封面图片
    private ImageView mIvCover;
    /**
     * Last selected page; starting at -1 means the first selection always builds a player, and
     * reselecting the same page does nothing.
     */
    private int tagPosition=-1;
    private int mCurrentPosition=0;

    /**
     * Starting page from the intent, 0 when absent; used both for the initial scroll and for the
     * first onPageSelected.
     */
    private int mInitTCLiveInfoPosition;
    //播放器
    private TXVodPlayer mTXVodPlayer;

    //播放暂停回显示
    private ImageView imgPlay;

    //点赞
    private LikeButton likeButton;

    /**
     * Searched by both findPlayerInfo lookups, which match either by pos or by player identity.
     */
    ArrayList<PlayerInfo> playerInfoList = new ArrayList<PlayerInfo>();
    /**
     * Keyed by adapter position; holds the PlayerInfo of the selected page and is emptied on every
     * page release.
     */
    Map<Integer,PlayerInfo> playerInfoMap = new HashMap<>();
    /**
     * Set once in initPhoneListener and cast back to TXPhoneStateListener whenever the current
     * player changes.
     */
    private PhoneStateListener mPhoneListener = null;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    VideoRecyAdapter adapter;
    /**
     * Child clicks and whole-item clicks share one rule: when isOnDoubleClick reports true, the
     * like button is set if not already liked and playback is left alone; otherwise the current
     * player toggles between pause and resume.
     */
    private void itemClickListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_add:
                        Logger.e("点击添加关注");
                        break;
                    case R.id.img_back:
                        Logger.e("点击返回");
                        finish();
                        break;
                    case R.id.img_play:
                        // For the play icon itself, the icon that was clicked is the view that
                        // fades.
                        if(OnClickUtils.isOnDoubleClick()){
                            if(!likeButton.isLiked()){
                                likeButton.setLiked(true);
                            }
                            return;
                        }

                        if(mTXVodPlayer.isPlaying()){
                            if (mTXCloudVideoView != null) {
                                mTXCloudVideoView.onPause();
                            }
                            mTXVodPlayer.pause();
                            // Alpha 1 shows the play icon while paused; alpha 0 hides it once
                            // playback resumes.
                            view.animate().alpha(1.0f).start();
                        }else{
                            if (mTXCloudVideoView != null) {
                                mTXCloudVideoView.onResume();
                            }
                            mTXVodPlayer.resume();
                            view.animate().alpha(0.0f).start();
                        }
                        break;
                    case R.id.tv_share:
                        Logger.e("点击分享");
                        break;
                }
            }
        });

        // A tap anywhere on the page fades imgPlay, the icon of the selected page, not the clicked
        // view.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.e("点击整个View");
                if(OnClickUtils.isOnDoubleClick()){
                    if(!likeButton.isLiked()){
                        likeButton.setLiked(true);
                    }
                    return;
                }
                if(mTXVodPlayer.isPlaying()){
                    if (mTXCloudVideoView != null) {
                        mTXCloudVideoView.onPause();
                    }
                    mTXVodPlayer.pause();
                    imgPlay.animate().alpha(1.0f).start();
                }else{
                    if (mTXCloudVideoView != null) {
                        mTXCloudVideoView.onResume();
                    }
                    mTXVodPlayer.resume();
                    imgPlay.animate().alpha(0.0f).start();
                }
            }
        });
    }

    //手机中断监听
    static class TXPhoneStateListener extends PhoneStateListener {
        /**
         * Holds the player weakly so this listener does not keep it reachable; onPageSelected
         * replaces the reference with each new current player.
         */
        WeakReference<TXVodPlayer> mPlayer;
        public TXPhoneStateListener(TXVodPlayer player) {
            mPlayer = new WeakReference<TXVodPlayer>(player);
        }
        @Override
        public void	onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // player is null before any page is selected or after the player has been collected,
            // so each branch checks it.
            TXVodPlayer player = mPlayer.get();
            switch (state) {
                // Idle unmutes; ringing and an active call both mute.
                case TelephonyManager.CALL_STATE_IDLE:       //空闲状态
                    if (null != player){
                        player.setMute(false);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:    //来电
                    if (null != player){
                        player.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:    //接通
                    if (null != player){
                        player.setMute(true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initPhoneListener() {
        // The listener is created once; onDestroy unregisters the same instance with LISTEN_NONE.
        // No player exists yet: each page selection hands it the new player.
        if (mPhoneListener == null) {
            mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
        }
        TelephonyManager tm = (TelephonyManager) this.getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Created in initDataList; initListener needs it, so initDataList must run first.
     */
    VideoPagerLayoutManager pagerLayoutManager;
    @Override
    protected void initView() {
        // Order matters: initDataList creates the layout manager and adapter that initListener and
        // itemClickListener dereference.
        initDataList();
        initListener();
        initPhoneListener();
        itemClickListener();

        //初始化后短暂等待
        try {
            // Blocks the thread running initView for 500 ms after setup.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        pagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // The first layout selects the starting page, which starts its player.
                onPageSelected(mInitTCLiveInfoPosition, false);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e("TAG", "KK释放位置:" + position + " 下一页:" + isNext);
                if (mTXCloudVideoView != null) {
                    mTXCloudVideoView.onPause();
                }
                if (mTXVodPlayer != null) {
                    Logger.e("kkkk暂停"+position+"是否是下滑"+isNext);
                    // Seeking to 0 before pausing leaves the player at the start of its video.
                    mTXVodPlayer.seek(0);
                    mTXVodPlayer.pause();
                }
                PlayerInfo info = playerInfoMap.get(position);
                if (info != null) {
                    info.txVodPlayer.stopPlay(true);

                }

                // Example: select 0 puts {0} in the map, release 0 stops it and leaves {}, select
                // 1 gives {1}; so the map never holds more than one entry.
                playerInfoMap.clear();
            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                Log.e("TAG", "KK选择位置:" + position + " 下一页:" + isNext);
                // No player is built once the activity is finishing.
                if (isFinishing())
                    return;

                // A repeat selection of the same position, such as onInitComplete followed by a
                // layout pass, does not create a second player.
                if (tagPosition != position) {
                    tagPosition = position;
                    // The item view must already be laid out; its views become the current cover,
                    // play icon and like button.
                    View itemView = recycler.getLayoutManager().findViewByPosition(position);
                    mTXCloudVideoView = itemView.findViewById(R.id.player_cloud_view);
                    mIvCover = itemView.findViewById(R.id.player_iv_cover);
                    imgPlay = itemView.findViewById(R.id.img_play);

                    likeButton = itemView.findViewById(R.id.star_button);
                    likeButton.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {

                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {

                        }
                    });

                    // The play icon is hidden because playback is about to start.
                    imgPlay.animate().alpha(0.0f).start();
                    PlayerInfo playerInfo = new PlayerInfo();
                    // A new player is built on each selection, and each one reports to this
                    // activity, so onPlayEvent compares the sender with mTXVodPlayer.
                    TXVodPlayer vodPlayer = new TXVodPlayer(PlayVideoAcitivity.this);
                    vodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
                    vodPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                    vodPlayer.setVodListener(PlayVideoAcitivity.this);

                    TXVodPlayConfig config = new TXVodPlayConfig();
                    config.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath()+"/djcache");
                    // Shares the djcache folder with the launch player but keeps at most 5 items.
                    config.setMaxCacheItems(5);
                    vodPlayer.setConfig(config);
                    // With autoplay off, startPlay only loads the video; playback begins through
                    // the resume below and through the prepared event for the current player.
                    vodPlayer.setAutoPlay(false);
                    playerInfo.playURL = mList.get(position).getVideo_url();
                    playerInfo.txVodPlayer = vodPlayer;
                    playerInfo.reviewstatus = 1;
                    playerInfo.playerView = mTXCloudVideoView;
                    playerInfo.txVodPlayer.setPlayerView(mTXCloudVideoView);
                    // Loads the page's URL into the player bound to the page's view.
                    playerInfo.txVodPlayer.startPlay(playerInfo.playURL);

                    playerInfoMap.put(position,playerInfo);

                    Logger.e("集合大小：" + playerInfoList.size());
                    Logger.e("查找添加到集合添加到集合的位置" + position);
                    if (mTXCloudVideoView != null) {
                        mTXCloudVideoView.onResume();
                    }
                    Logger.e("kkkk播放播放"+position+"是否滑到底部"+isNext);
                    playerInfo.txVodPlayer.resume();
                    // From here this player is the one that clicks, onPause, onDestroy,
                    // restartPlay and the prepared-event check act on; the phone listener is
                    // pointed at it next.
                    mTXVodPlayer = playerInfo.txVodPlayer;
                    ((TXPhoneStateListener) mPhoneListener).mPlayer = new WeakReference<TXVodPlayer>(mTXVodPlayer);
                }
            }
        });

    }


    /**
     * Linear scan of playerInfoList returning the first entry whose pos equals the argument, or
     * null.
     */
    public PlayerInfo findPlayerInfo(int pos) {
        for (int i = 0; i < playerInfoList.size(); i++) {
            PlayerInfo info = playerInfoList.get(i);
            if (info.pos == pos) {
                return info;
            }
        }
        return null;
    }

    /**
     * Called when any player reports play end; it resumes mTXVodPlayer, whichever page that
     * belongs to.
     */
    private void restartPlay() {
        //播放视频播放
        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paly;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    /**
     * Only the current player and view are paused; other players are already stopped by page
     * release.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown runs view first, then the current player with its last frame cleared, then the
        // phone listener is unregistered with LISTEN_NONE.
        super.onDestroy();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }

        stopPlay(true);

        mTXVodPlayer = null;

        // 销毁Phone Listener
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) this.getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
    }

    /**
     * Does nothing when no page has been selected yet.
     */
    protected void stopPlay(boolean clearLastFrame) {
        if (null != mTXVodPlayer) {
            mTXVodPlayer.stopPlay(clearLastFrame);
        }
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {

        // 分辨率改变
        if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
            // Example: 1280 by 720 gives landscape rotation; 720 by 1280, or a square 720 by 720,
            // gives portrait, since width must be strictly greater.
            int width = param.getInt(TXLiveConstants.EVT_PARAM1);
            int height = param.getInt(TXLiveConstants.EVT_PARAM2);
            if (width > height) {
                player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
            }else {
                player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            }
        }
        // 播放结束
        else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // On play end the current player is resumed through restartPlay.
            restartPlay();
        // 收到首帧
        }else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            // isBegin is marked on a matching entry, but the cover is hidden only for the current
            // player.
            PlayerInfo info = findPlayerInfo(player);
            if (info != null) {
                info.isBegin = true;
            }

            // Identity comparison, since events arrive from every player this activity created.
            if (mTXVodPlayer == player) {
                Logger.i("onPlayEvent, event I FRAME, player = " + player);
                mIvCover.setVisibility(View.GONE);
            }
        }
        // 播放器准备完成
        else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            if (mTXVodPlayer == player) {
                Logger.i("onPlayEvent, event prepared, player = " + player);
                // Autoplay is off, so this resume starts the current player once its video is
                // ready.
                mTXVodPlayer.resume();
            }
        }
        // 开始播放
        else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            PlayerInfo info = findPlayerInfo(player);
            // The cover is removed at play begin only if that player already reported its first
            // frame.
            if (info != null && info.isBegin) {
                mIvCover.setVisibility(View.GONE);
                Logger.i("onPlayEvent, event begin, cover remove");
            }
        }
        else if (event < 0) {

            if (mTXVodPlayer == player) {
                Logger.i("onPlayEvent, event prepared, player = " + player);
                switch (event) {
                    default:
                        break;
                }
            }

            // The toast appears for a negative event from any player, not just the current one.
            Toast.makeText(this, "event:" + event, Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Same scan as the position lookup, but matching the player by reference.
     */
    public PlayerInfo findPlayerInfo(TXVodPlayer player) {
        for (int i = 0; i < playerInfoList.size(); i++) {
            PlayerInfo info = playerInfoList.get(i);
            if (info.txVodPlayer == player) {
                return info;
            }
        }
        return null;
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {


    }


    /**
     * Reads the video list from the serializable extra txlive_info_list and the starting position
     * from Constant.TCLIVE_INFO_POSITION, then builds the pager.
     */
    private void initDataList() {
        Intent intent = getIntent();
        mList = (List<VideoEntiy>) intent.getSerializableExtra("txlive_info_list");
        mInitTCLiveInfoPosition = intent.getIntExtra(Constant.TCLIVE_INFO_POSITION,0);
        Logger.e("mCurrentPosition==:>"+mCurrentPosition);
        // Vertical layout, not reversed, so the next video is below the current one.
        pagerLayoutManager = new VideoPagerLayoutManager(this,OrientationHelper.VERTICAL,false);
        adapter = new VideoRecyAdapter(mList);
        recycler.setLayoutManager(pagerLayoutManager);
        recycler.setAdapter(adapter);
        // Scrolling here only positions the list; the player for this page is started later by
        // onInitComplete.
        recycler.scrollToPosition(mInitTCLiveInfoPosition);
    }

}
