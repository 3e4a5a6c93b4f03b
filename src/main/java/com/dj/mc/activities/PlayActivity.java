/*
 * A full-screen vertical video pager. A RecyclerView with a paging layout manager shows one video
 * per page from a shared list. It creates one TXVodPlayer for each visited position, keeps it in
 * playerInfoMap under that position, and stops it when the page leaves. Selecting a page, or the
 * first bind of the entry row, points a set of activity fields at that page's views; the detail
 * request, likes, shares, the coin ring and the task banner all write into those fields. Player
 * events hide the cover, loop the video and fill a coin ring; at nine seconds of play the screen
 * asks the server for a viewing task and slides in a banner. Paging keeps calling the list path
 * chosen from the launching intent, and sharing, downloading with an FFmpeg watermark, and muting
 * the player during phone calls hang off the same current-page fields.
 */
package com.dj.mc.activities;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.mc.Constant;
import com.dj.mc.DjApp;
import com.dj.mc.Entitys.BaseEntity;
import com.dj.mc.Entitys.PlayerInfo;
import com.dj.mc.Entitys.ShareEntity;
import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.Entitys.VideoTaskEntity;
import com.dj.mc.R;
import com.dj.mc.activities.account.LoginActivity;
import com.dj.mc.activities.card.MyCardActivity;
import com.dj.mc.activities.h5.CourseActivity;
import com.dj.mc.activities.video.PublishedVideosActivity;
import com.dj.mc.adapters.VideoAdapter;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.dialogs.LoadingVideoDialog;
import com.dj.mc.dialogs.ShareDialog;
import com.dj.mc.helper.DownloadUtil;
import com.dj.mc.helper.FFmpegKit;
import com.dj.mc.helper.TCUtils;
import com.dj.mc.helper.VideoPagerLayoutManager;
import com.dj.mc.helper.watermark.WatermarkConfig;
import com.dj.mc.helper.watermark.util.FFmpegCommand;
import com.dj.mc.helper.watermark.util.WatermarkBitmapFactory;
import com.dj.mc.interfaces.MyLoveClickCallBack;
import com.dj.mc.interfaces.OnViewPagerListener;
import com.dj.mc.response.IndexTopVideoResponse;
import com.dj.mc.response.VideoDetailResponse;
import com.dj.mc.views.GlodRoundProgressView;
import com.dj.mc.views.Like;
import com.dj.mc.views.like.LikeButton;
import com.dj.mc.views.like.OnLikeListener;
import com.evrevex.android_core.message.EventBusHelper;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.IFailure;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AnimationUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.CollectionUtils;
import com.evrevex.android_core.utils.FileUtil;
import com.evrevex.android_core.utils.StringUtils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @说明 播放界面
 */
public class PlayActivity extends AppBaseActivty implements ITXVodPlayListener, OnViewPagerListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, OnLikeListener {
    /**
     * The pager, with one full-screen video page per adapter position; onPageSelected reads the
     * laid-out view at a position to rebind the shared view fields.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    //上下滚动管理器
    VideoPagerLayoutManager pagerLayoutManager;


    //当前进入播放的视频列表
    private List<VideoEntiy> mList = new ArrayList<>();
    //当前播放位置
    private int tagPosition = -1;
    //第一次进入播放的视频位置
    private int firstPosition = -1;
    //当前页 从1开始
    private static final int START_INDEX = 1;

    //准备的appsource列表
    private PlayAdapter playAdapter;
    /**
     * Page requested next by requestVideoList; onLoadMoreRequested increments it before each
     * request, so a list entered on page 3 fetches page 4 first.
     */
    int pageNo = 1;
    /**
     * Page size sent to the server; a reply with exactly this many items is taken to mean another
     * page may follow.
     */
    int pageSize = 15;
    //视频地址
    private String videoUrl;
    //视频id
    private String videoId;
    //列表路径
    private String url = "";
    //初始路径类型 1首页上拉
    private int urlType;
    //A VideoFragment grid's user_id, sent with its path
    private String listUserId;
    //控件区域
    private TXCloudVideoView mTXCloudVideoView;
    /**
     * These view fields all point at the page currently on screen; onPageSelected and the
     * adapter's convert reassign them, and replies that arrive later write into whichever page
     * they point at by then.
     */
    private ImageView mIvCover;
    private ImageView imgPlay;
    private LikeButton likeButton;
    private TextView tvStartNum;
    private TextView tvShareNum;
    private TextView tvContent;
    /**
     * Player of the page on screen, also stored in playerInfoMap under its position; play and
     * pause toggling, the progress handling and the phone listener act on it.
     */
    private TXVodPlayer mTXVodPlayer;
    private ImageView imgAdd;
    private TextView tvUserIcon;
    private GlodRoundProgressView glodProgressView;
    //handler
    private Handler mHandler = new Handler();
    /**
     * Video ids whose like state was toggled in this session, mapped to their list position; a
     * second toggle of the same id removes the entry, and a non-empty map at destroy posts an
     * event bus message.
     */
    private Map<String, String> mVideoMap = new HashMap<>();
    /**
     * Publisher id from the detail reply as an int; 0 hides the follow button and stops the
     * publisher page from opening.
     */
    private int id;
    /**
     * The same publisher id as a string, passed to PublishedVideosActivity.
     */
    private String userId;
    /**
     * Share count shown for the current video; shareAdd raises it by one after the server records
     * a share.
     */
    private int shareNum;

    /**
     * Set by the share dialog to "0" through "3" before shareVideo runs; only "2" makes shareVideo
     * trim the title and text.
     */
    String shareType;
    /**
     * One PlayerInfo for each adapter position that has a live player; instantiatePlayerInfo adds
     * entries and onPageRelease stops and removes them.
     */
    Map<Integer, PlayerInfo> playerInfoMap = new HashMap<>();
    /**
     * Bound to the publisher-name view, but requestVideoDtail fills it with the video title.
     */
    private TextView titleName;
    //来电监听
    private PhoneStateListener mPhoneListener = null;
    /**
     * Created on the first download request and reused after that.
     */
    private RxPermissions mRxPermissions;
    /**
     * Loading dialog kept up for the whole download and watermark run; it is dismissed when the
     * download fails or when FFmpeg ends.
     */
    LoadingVideoDialog dialog;
    String descripe;
    private Like like;
    /**
     * Platform name passed to JShareInterface.share; the download option sets "shareDown" and does
     * not call shareVideo.
     */
    String platName;
    /**
     * Like count as text, taken from the detail reply and then from each successful like; likes()
     * parses it with Long.valueOf, so it has to be empty or hold digits only.
     */
    private String likeStr;
    /**
     * 1 hides the follow button and 0 shows it; any other value leaves the button as it was.
     */
    private int concernState;//关注状态
    /**
     * 1 marks the like button liked and 0 unliked; any other value leaves the button unchanged.
     */
    private int likeState;//点赞状态
    //视频任务
    private ConstraintLayout mClTask;
    private TextView mTvTaskContent;
    /**
     * Set when the task banner slides in; onPageRelease checks it to snap the banner back, and the
     * join click clears it.
     */
    boolean isAnimation;//是否正在播放动画
    private TextView mTvJoin;
    private TextView mTvUserLevel;
    /**
     * From the detail reply; only 1 lets the coin ring follow play progress, and any other value
     * holds the ring at 0 and shows the completed message on tap.
     */
    private int canAddTask;//是否能做任务标示

    @Override
    protected void initView() {
    }

    /**
     * Reads the shared list, the entry position and the list source from the intent, then builds
     * the pager and scrolls to the entry position. The first page's player is started later, when
     * the adapter binds that row.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The list comes from the application-wide DjApp.bottomList, so this screen and the screen
        // that filled that list share the same instance.
        WeakReference<List<VideoEntiy>> reference = new WeakReference<>(DjApp.bottomList);
        mList = reference.get();
        // tagPosition and firstPosition both start at the entry position: convert binds the shared
        // fields only for the row equal to tagPosition, and starts a player only for the row equal
        // to firstPosition.
        tagPosition = intent.getIntExtra(Constant.TCLIVE_INFO_POSITION, 0);
        firstPosition = intent.getIntExtra(Constant.TCLIVE_INFO_POSITION, 0);
        // Type 1 keeps page 1, and types 2 to 4 resume from "pageKey". A VideoFragment grid hands its
        // own path as a String, with its user_id, and resumes from "pageKey" too.
        urlType = intent.getIntExtra(Constant.URL_KEY, -1);
        if (urlType == 1) {
            url = "/dyy/video/homepageup";
        } else if (urlType == 2) {
            pageNo = intent.getIntExtra(Constant.pageKey, 1);
            url = "/dyy/video/homepagedown";
        } else if (urlType == 3) {
            pageNo = intent.getIntExtra(Constant.pageKey, 1);
            url = "/dyy/video/likevideos";
        }else if (urlType == 4) {
            pageNo = intent.getIntExtra(Constant.pageKey, 1);
            url = "/dj/news/publicity/v1/listVideo";
        } else if (intent.getStringExtra(Constant.URL_KEY) != null) {
            pageNo = intent.getIntExtra(Constant.pageKey, 1);
            url = intent.getStringExtra(Constant.URL_KEY);
            // Only this branch sets listUserId; for the other sources it stays null and is still
            // sent as the user_id parameter.
            listUserId = intent.getStringExtra("user_id");
        }
        pagerLayoutManager = new VideoPagerLayoutManager(this, OrientationHelper.VERTICAL, false);

        // The adapter is built on mList, so rows appended through getData() are read back by index
        // in onPageSelected, likes and instantiatePlayerInfo.
        playAdapter = new PlayAdapter(mList);
        recycler.setLayoutManager(pagerLayoutManager);
        recycler.setAdapter(playAdapter);
        // tagPosition already equals the entry position when this row binds, so convert sets it up
        // and a later selection of the same page is skipped.
        recycler.scrollToPosition(tagPosition);
        initPhoneListener();

        pagerLayoutManager.setOnViewPagerListener(this);
        playAdapter.setOnItemChildClickListener(this);
        // Passing the recycler lets the adapter call onLoadMoreRequested as the list nears its
        // end.
        playAdapter.setOnLoadMoreListener(this, recycler);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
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
     * Called on the end-of-play event so the video loops; before any page has a player it does
     * nothing.
     */
    private void restartPlay() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }
    }

    /**
     * Receives events from every player this activity created, so branches that touch shared views
     * first compare the player with mTXVodPlayer. A resolution change returns early; otherwise the
     * end-of-play check runs, followed by at most one of the else-if branches.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {

        // A frame wider than tall is rotated 270 degrees so landscape video fills the portrait
        // screen. The early return skips all other handling.
        if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
            Logger.i("onPlayEvent, PLAY_EVT_CHANGE_RESOLUTIONr = PLAY_EVT_CHANGE_RESOLUTION");
            // EVT_PARAM1 and EVT_PARAM2 carry the frame width and height; for example 1280 by 720
            // selects landscape rendering and 720 by 1280 portrait.
            int width = param.getInt(TXLiveConstants.EVT_PARAM1);
            int height = param.getInt(TXLiveConstants.EVT_PARAM2);
            if (width > height) {
                player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
            } else {
                player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            }
            return;
        }
        if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            //播放结束时恢复播放
            restartPlay();
        }
        if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
            Logger.i("onPlayEvent, event I FRAME, player = PLAY_EVT_RCV_FIRST_I_FRAME");
            // The flag lets the play-begin event hide the cover only once a frame exists. The cover
            // is hidden here only for the player on screen.
            PlayerInfo info = findPlayerInfo(player);
            if (info != null) {
                info.isBegin = true;
            }
            if (mTXVodPlayer == player) {
                Logger.i("onPlayEvent, event I FRAME, player = " + player);
                mIvCover.setVisibility(View.GONE);
            }

        } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
            //prepare to play file
            if (mTXVodPlayer == player) {
                Logger.i("onPlayEvent, event prepared, player = " + player);
                // Players are created with auto-play off, so for the page on screen this resume
                // starts playback; a player prepared for a page no longer on screen is not resumed
                // here.
                mTXVodPlayer.resume();
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            //播放开始
            PlayerInfo info = findPlayerInfo(player);
            if (info != null) {
                if (info.isBegin) {
                    mIvCover.setVisibility(View.GONE);
                    imgPlay.animate().alpha(0f).start();
                    Logger.i("onPlayEvent, event begin, cover remove");
                }
            }

        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {

           // Only events from a playing player count, so a paused player changes neither the ring
           // nor the nine-second check.
           if (player.isPlaying()) {
                //当前播放进度（毫秒）
               int totalTime = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS);
                // Milliseconds floored to whole seconds: 9,999 ms gives 9.
                final int playSecond = totalTime / 1000;//向下取整
                // Each second adds 11 to a ring measured from 0 to 100: 5 s gives 55, 9 s gives
                // 99, and 10 s gives 110, which clamps to 100.
                float progress = 11 * playSecond;
                progress = progress < 0 ? 0 : progress;
                progress = progress > 100 ? 100 : progress;
                // isAnima is true from page selection until the nine-second check fires, so the
                // ring only moves during that window.
                if (isAnima) {
                    Logger.e("progress 金币进度条设置：" + progress);
                    //progress 看完xs显示多少 金币
                    if (canAddTask == 1) {
                        //表示可用 增加数值
                        glodProgressView.updateProgress(progress);
                    } else {
                        glodProgressView.updateProgress(0);
                    }
                }
               //点击金币提示框
                glodProgressView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //表示可用 增加数值
                        if (canAddTask == 1) {
                            //看够9s 显示正确视频完成任务
                            if (playSecond < 9) {
                                ToastUtils.show("浏览10s可获得奖励");
                            } else {
                                ToastUtils.show("本条或本日10条任务视频已完成");
                            }
                        } else {
                            ToastUtils.show("本条或本日10条任务视频已完成");
                        }

                    }
                });
                //视频播放到第9秒的时候
                if (playSecond == 9) {
                    // Several progress events can fall inside second 9; clearing isAnima on the
                    // first one makes the task request or the banner happen once per page.
                    Logger.e("播放到第9秒：" + isAnima);
                    if (isAnima) {
                        isAnima = false;
                        // A logged-in user gets the server's task text before the banner slides
                        // in; without a token the banner slides in without its text being updated.
                        if (StringUtils.hasText(AppPreference.getToken())) {
                            //请求视频任务
                            videoTask();
                        } else {

                            isAnimation = true;
                            AnimationUtils.translate(mClTask, mHandler, 5);
                        }
                    }
                }
            }

        } else if (event < 0) {
            if (mTXVodPlayer == player) {
                Logger.i("onPlayEvent, event prepared, player = " + player);

                switch (event) {
                    default:
                        break;
                }
            }
            // Any negative event code shows a toast with that code, whichever player raised it.
            Toast.makeText(PlayActivity.this, "event:" + event, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }


    @Override
    public void onInitComplete() {
    }
    /**
     * Posts the current videoId with the token. On a success reply with data it fills the banner's
     * label, text and join button according to the user's level, then slides the banner in. Errors
     * and failures are only logged and do not show the banner.
     */
    private void videoTask() {
        Logger.e("网络请求任务：" + videoId);
        RestClient.builder()
                .url("/dyy/task/video")
                .params("video_id", videoId)
                .params("access_token", AppPreference.getToken())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.e("视频任务返回：" + response);
                        VideoTaskEntity videoTaskEntity = JSON.parseObject(response, VideoTaskEntity.class);
                        if (videoTaskEntity.isSuccess()) {
                            VideoTaskEntity.DataBean dataBean = videoTaskEntity.getData();
                            if (StringUtils.isNotNull(dataBean)) {
                                mTvUserLevel.setVisibility(View.VISIBLE);
                                mTvTaskContent.setText(dataBean.getTask_str());
                                mTvTaskContent.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                                    // Level 0 shows the join button that leads to the card screen
                                    // and names the reward in the task text; any other level hides
                                    // the join button and shows the level in the label.
                                    if (dataBean.getLevel() == 0) {
                                        mTvUserLevel.setText("瓜皮");
                                        mTvJoin.setText("前往开卡");
                                        mTvJoin.setTextColor(ContextCompat.getColor(getContext(),R.color.color_F8E71C));
                                        mTvTaskContent.setText("完成" + dataBean.getTask_str() + "，得" + dataBean.getAmount() + "金元，若开卡奖励翻数百倍");
                                     } else {
                                        mTvJoin.setVisibility(View.GONE);
                                        mTvUserLevel.setText("抖金侠" + dataBean.getLevel() + "级");
                                        mTvTaskContent.setText("完成" + dataBean.getTask_str() + "\n奖励" + dataBean.getAmount() + "金元，次日发放");
                                    }

                                    // Marks the banner as shown so that leaving the page snaps it
                                    // back off screen.
                                    isAnimation = true;
                                    AnimationUtils.translate(mClTask, mHandler, 5);
                            }
                        }
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String msg) {
                Logger.i("视频任务返回错误："+msg);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                Logger.i("视频任务返回错误F：");
            }
        })

                .build().post();
    }

    /**
     * 根据播放器查找对应的播放信息
     *
     * @param player
     * @return
     */
    private PlayerInfo findPlayerInfo(TXVodPlayer player) {
        // A linear search of the per-position map by player; it returns null once the player's
        // page has been released, for example when an event arrives after a swipe.
        PlayerInfo playerInfo = null;
        Set<Map.Entry<Integer, PlayerInfo>> set = playerInfoMap.entrySet();
        Iterator<Map.Entry<Integer, PlayerInfo>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, PlayerInfo> next = iterator.next();
            PlayerInfo info = next.getValue();
            TXVodPlayer txVodPlayer = info.txVodPlayer;
            // equals is called on the stored player, which instantiatePlayerInfo always sets
            // before storing the entry.
            if (txVodPlayer.equals(player)) {
                playerInfo = info;
                break;
            }
        }
        return playerInfo;
    }

    /**
     * 释放的时候的回调
     */
    @Override
    public void onPageRelease(boolean isNext, int position) {
        // Runs for the page leaving the screen. The cover, view, player and play icon calls act on
        // whichever page the shared fields point at when this runs.
        mIvCover.setVisibility(View.VISIBLE);

        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        if (mTXVodPlayer != null) {
            mTXVodPlayer.seek(0);
            mTXVodPlayer.pause();
        }
        imgPlay.animate().alpha(0f).start();

        // The released position's player is stopped with its last frame cleared and dropped from
        // the map, so returning to that page builds a new player and starts the video from the
        // beginning.
        PlayerInfo playerInfo = playerInfoMap.get(position);
        if (playerInfo != null) {
            playerInfo.txVodPlayer.stopPlay(true);
        }
        playerInfoMap.remove(position);

        //清除未处理的消息
        mHandler.removeCallbacksAndMessages(null);
        //播放间隔动画重置
        if (isAnimation) {
            // A zero-duration move of the banner's full width to the left hides it at once, ready
            // for the next page.
            mClTask.animate().translationX(-mClTask.getWidth()).setDuration(0).start();
            isAnimation = false;
        }
    }

    /**
     * Set on every page selection and cleared by the nine-second check; it gates the ring updates
     * and the single task request for each page.
     */
    boolean isAnima = true;

    @Override
    public void onPageSelected(int position, boolean isNext) {
        // 确定初始化播放
        isAnima = true;
        // A selection that arrives while the activity is finishing is ignored, so no player or
        // detail request starts.
        if (isFinishing()) {
            return;
        }
        // Reselecting the page already on screen does nothing; this also keeps the entry page,
        // which convert already set up, from being set up twice.
        if (tagPosition != position) {
            tagPosition = position;
            // The selected position is expected to be laid out; its view supplies every shared
            // field below.
            View itemView = recycler.getLayoutManager().findViewByPosition(position);
            mTXCloudVideoView = itemView.findViewById(R.id.player_cloud_view);
            mIvCover = itemView.findViewById(R.id.player_iv_cover);
            imgPlay = itemView.findViewById(R.id.img_play);
            likeButton = itemView.findViewById(R.id.star_button);
            tvStartNum = itemView.findViewById(R.id.tv_start_num);
            tvShareNum = itemView.findViewById(R.id.tv_share);
            titleName = itemView.findViewById(R.id.player_tv_publisher_name);
            tvContent = itemView.findViewById(R.id.tv_content);
            imgAdd = itemView.findViewById(R.id.img_add);
            tvUserIcon = itemView.findViewById(R.id.tv_head_txt);

            like = itemView.findViewById(R.id.love);

            likeButton.setOnLikeListener(this);
            // A single tap toggles play and pause. A double tap sends a like directly, without the
            // login check that liked() applies.
            like.setMyLoveClickCallBack(new MyLoveClickCallBack() {
                @Override
                public void oneClick() {
                    stopAndPlay(imgPlay);
                }

                @Override
                public void doubleClick() {
                    likes(1, likeButton);
                }
            });

            glodProgressView = itemView.findViewById(R.id.glod_progress);

            //任务引导
            mClTask = itemView.findViewById(R.id.cl_task);
            mTvTaskContent = itemView.findViewById(R.id.tv_task_content);
            mTvJoin = itemView.findViewById(R.id.tv_join);
            mTvUserLevel = itemView.findViewById(R.id.tv_user_level);

            // videoId and videoUrl follow the selected page; shares, likes, the task request and
            // the download all read them.
            videoId = mList.get(position).getVideo_id();
            videoUrl = mList.get(position).getVideo_url();
            requestVideoDtail(mList.get(position).getVideo_id());
            mIvCover.setVisibility(View.VISIBLE);
            // The blurred cover stays visible until the first-frame or play-begin event hides it.
            TCUtils.blurBgPic(this, mIvCover, mList.get(position).getImg_url(), R.drawable.bg);
            imgPlay.animate().alpha(0f).start();

            // Reuses this position's player if one is still in the map, otherwise creates one
            // bound to the mTXCloudVideoView assigned above; that view has to be assigned first
            // because the new player renders into it.
            PlayerInfo playerInfo = instantiatePlayerInfo(position);
            if (playerInfo != null) {
                if (mTXCloudVideoView != null) {
                    mTXCloudVideoView.onResume();
                }
                // Resuming here and on the prepared event both target this player, since it was
                // created with auto-play off.
                playerInfo.txVodPlayer.resume();
                mTXVodPlayer = playerInfo.txVodPlayer;
                ((TXPhoneStateListener) mPhoneListener).mPlayer = new WeakReference<TXVodPlayer>(mTXVodPlayer);
            }

        }
    }

    /**
     * Fetches the video's detail and writes the counts, title, text, coin ring state, follow state
     * and like state into the shared fields. Replies are not tied to the page that asked, so they
     * land in whichever page the fields point at when they arrive.
     */
    private void requestVideoDtail(String video_id) {
            RestClient.builder()
                    .url("/dyy/video/video")
                    .params("video_id", video_id)
                    .params("access_token", AppPreference.getToken())
                    .success(response -> {
                        Logger.e("播放页面获取视频详情：" + response);
                        VideoDetailResponse videoDetailResponse = JSON.parseObject(response,VideoDetailResponse.class);
                        if (videoDetailResponse.isSuccess()){
                            // userId here and id below both come from getUser_id; the string goes
                            // into the publisher page intent, and the int decides whether that
                            // page can open.
                            userId = videoDetailResponse.getData().getUser_id()+"";
                            likeStr = videoDetailResponse.getData().getLikes();
                            tvStartNum.setText(StringUtils.wFormat(likeStr));
                            shareNum = videoDetailResponse.getData().getShares();
                            tvShareNum.setText(StringUtils.wFormat(shareNum + ""));
                            titleName.setText(videoDetailResponse.getData().getTitle());
                            descripe = videoDetailResponse.getData().getContent();
                            tvContent.setText(videoDetailResponse.getData().getContent());
                            // canAddTask is checked on every progress event to decide whether the
                            // ring fills.
                            canAddTask = videoDetailResponse.getData().getIs_can_add_task();
                            // 0 shows the inactive coin and 1 the active coin with a listener for
                            // the ring nearing full; any other value leaves the ring view
                            // untouched.
                            if (videoDetailResponse.getData().getIs_can_add_task() == 0){
                                Logger.e("task不可做任务");
                                glodProgressView.setVisibility(View.VISIBLE);
                                Bitmap coinBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.jb_un_sele);
                                glodProgressView.setImageBitmap(coinBitmap);
                                glodProgressView.setImageScale(0.8f);
                            }else if (videoDetailResponse.getData().getIs_can_add_task()==1){
                                Logger.e("task可做任务");
                                glodProgressView.setVisibility(View.VISIBLE);
                                Bitmap coinBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.jb_sele);
                                glodProgressView.setImageBitmap(coinBitmap);
                                glodProgressView.setImageScale(0.8f);
                                glodProgressView.setIRoundProgressListener(new GlodRoundProgressView.IRoundProgressListener() {
                                    @Override
                                    public void progress(float progress, float tatalProgress) {
                                        Logger.e("progress 进度监听："+progress+"总的进度："+tatalProgress);
                                        //任务完成
                                        if(progress>=98) {
                                            //换金币图片 金币停转
                                            Bitmap coinBitmap = BitmapFactory.decodeResource(PlayActivity.this.getResources(), R.drawable.jb_un_sele);
                                            // At 98 or more the ring counts as done, so the
                                            // inactive coin replaces the active one and progress
                                            // drops back to 0. At 11 per second the ring reaches
                                            // 99 at second 9.
                                            glodProgressView.setImageBitmap(coinBitmap);
                                            glodProgressView.setImageScale(0.8f);
                                            glodProgressView.updateProgress(0f);
                                        }
                                    }
                                });
                            }

                            concernState= videoDetailResponse.getData().getIs_concern();
                            if (concernState == 1){
                                imgAdd.setVisibility(View.GONE);
                            }else if (concernState == 0){
                                imgAdd.setVisibility(View.VISIBLE);
                            }

                            likeState = videoDetailResponse.getData().getIs_likes();
                            if (likeState == 1){
                                likeButton.setLiked(true);
                            }else if (likeState == 0){
                                likeButton.setLiked(false);
                            }
                            id = videoDetailResponse.getData().getUser_id();
                            // A publisher id of 0 hides the follow button and marks the name view
                            // selected instead of showing a nickname.
                            if (id == 0){
                                imgAdd.setVisibility(View.GONE);
                                tvUserIcon.setSelected(true);
                            }else {
                                tvUserIcon.setText(videoDetailResponse.getData().getNickname());
                                tvUserIcon.setSelected(false);
                            }


                        }
                    })
                    .build()
                    .post();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks registered in convert arrive here by view id; registered ids that are not
        // listed here fall to the default and do nothing.
        switch (view.getId()) {
            case R.id.tv_index:
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_share:
                // The token is read again on each click; sharing requires one, and without it the
                // login screen opens.
                token = AppPreference.getToken();
                if (StringUtils.hasText(token)) {
                    showShareDialog();
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            //点击头像加号
            case R.id.img_add:
            case R.id.tv_head_txt:
                token = AppPreference.getToken();
                if (StringUtils.hasText(token)) {
                    // Returning inside the switch ends the handler, so for publisher id 0 no
                    // screen opens.
                    if(id == 0){
                        return;
                    }
                    Intent intent = new Intent(this, PublishedVideosActivity.class);
                    intent.putExtra(PublishedVideosActivity.USER_ID,userId);
                    startActivity(intent);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_course:
                startActivity(CourseActivity.class);
                break;
                //点击任务条跳转到开卡
            case R.id.tv_join:
                //清除未处理的消息
                mHandler.removeCallbacksAndMessages(null);
                //动画停止
                AnimationUtils.translateReset(mClTask);
                // The pending handler work is cleared and the banner reset before navigating, so
                // no slide runs while the user is away.
                isAnimation = false;
                if (StringUtils.hasText(AppPreference.getToken())) {
                    startActivity(MyCardActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_member:
                startActivity(MyCardActivity.class);
                break;
            default:
                break;
        }
    }

    private void stopAndPlay(View view) {
        // Toggles the on-screen player, fading the play icon in on pause and out on resume;
        // mTXVodPlayer must already be set, which happens once a page starts its player.
        if (mTXVodPlayer.isPlaying()) {
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onPause();
            }

            mTXVodPlayer.pause();
            view.animate().alpha(1f).start();

        } else {
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onResume();
            }
            mTXVodPlayer.resume();
            view.animate().alpha(0f).start();
        }
    }

    /**
     * The last token read by a click handler; only those handlers use it.
     */
    private String token;

    private void showShareDialog() {
        // Each share choice sets the platform name and share type before calling shareVideo, which
        // reads them when its async reply arrives; shareAdd records the share on the server at
        // once, without waiting for the share result.
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.setShareListener(new ShareDialog.ShareListener() {
            @Override
            public void shareWeixin() {
                shareType = "0";
                platName = "Wechat";
                shareVideo();
                shareAdd();

            }

            @Override
            public void shareFriends() {
                platName = "WechatMoments";
                shareType = "1";
                shareVideo();
                shareAdd();
            }

            @Override
            public void shareQQ() {
                platName = "QQ";
                shareType = "2";
                shareVideo();
                shareAdd();
            }

            @Override
            public void shareSina() {
                platName = "SinaWeibo";
                shareType = "3";
                shareVideo();
                shareAdd();
            }

            @Override
            public void shareDown() {
                // The download choice keeps shareType from any earlier choice and does not record
                // a share.
                platName = "shareDown";
                startDownLoadVideo();
            }
        });
        shareDialog.show(getSupportFragmentManager(), "");

    }

    /**
     * 分享接口
     */
    private void shareAdd() {
        // Only a success reply raises the local count, by one, and the new count is shown through
        // StringUtils.wFormat.
        RestClient.builder()
                .url("/dyy/video/shares")
                .params("access_token", AppPreference.getToken())
                .params("video_id", videoId)
                .success(response -> {
                    BaseEntity baseEntity = JSON.parseObject(response, BaseEntity.class);
                    if (baseEntity.isSuccess()) {
                        shareNum++;
                        tvShareNum.setText(StringUtils.wFormat(shareNum + ""));
                    }
                })
                .build()
                .post();
    }

    /**
     * 是否还有更多数据
     */
    private boolean mHasMore = true;

    @Override
    public void onLoadMoreRequested() {
        // List source 4 never pages further, and the adapter's load-more state is left as it is.
        if(urlType != 4){
            // mHasMore starts true, so the first load-more after entry always sends a request;
            // pageNo rises before the request is sent.
            if (mHasMore) {
                pageNo++;
                requestVideoList(false);
            } else {
                playAdapter.loadMoreEnd(false);
            }
        }
    }

    private void requestVideoList(boolean isRefresh) {
        RestClient.builder()
                .url(url)
                .params("page", pageNo)
                .params("page_size", pageSize)
                .params("access_token", AppPreference.getToken())
                .params("user_id", listUserId)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        playAdapter.loadMoreComplete();
                        JSONObject reply = JSON.parseObject(response);
                        // A grid's path answers with its page as data.records.
                        if (reply.get("data") instanceof JSONObject) {
                            reply.put("data", reply.getJSONObject("data").get("records"));
                        }
                        // Other paths answer with data as a list already, so both reply shapes
                        // convert to the same response type.
                        IndexTopVideoResponse topVideoResponse = reply.toJavaObject(IndexTopVideoResponse.class);
                        if (topVideoResponse.isSuccess()) {
                            List<VideoEntiy> list = topVideoResponse.getData();
                            boolean isEmpty = CollectionUtils.isEmpty(list);
                            // A full page means more may follow: with pageSize 15, a page of 15
                            // items keeps paging, while 14 or 0 stops it.
                            mHasMore = isEmpty ? false : list.size() == pageSize;
                            if (!isEmpty) {
                                // Taken only when the requested page is 1: replaceData swaps in
                                // the new items, and the load-more listener is attached again when
                                // more pages exist.
                                if (pageNo == START_INDEX) {
                                    if (mHasMore) {
                                        playAdapter.setOnLoadMoreListener(PlayActivity.this, recycler);
                                    }
                                    playAdapter.replaceData(list);
                                } else {
                                    // Appending and notifying only the inserted range keeps
                                    // existing positions unchanged, so the page on screen,
                                    // tagPosition and the playerInfoMap keys stay valid.
                                    int preIndex = playAdapter.getData().size();
                                    playAdapter.getData().addAll(list);
                                    playAdapter.notifyItemRangeInserted(preIndex, list.size());
                                }

                            } else {
                                // An empty page ends the load-more footer at once; a short
                                // non-empty page ends it on the next request through mHasMore.
                                playAdapter.loadMoreEnd(false);
                            }

                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.show(R.string.request_failed);
                        playAdapter.loadMoreComplete();
                    }
                })
                .build()
                .post();
    }

    /**
     * flag 1 sends a like and 0 removes it. On success it sets the button, moves the count by one
     * from likeStr, writes the count into the list entry at tagPosition and records the toggle in
     * mVideoMap.
     */
    private void likes(int flag, LikeButton likeButton) {
        RestClient.builder()
                .url("/dyy/video/likes")
                .params("likes", flag)
                .params("video_id", videoId)
                .params("access_token", AppPreference.getToken())
                .success(response -> {
                    playAdapter.loadMoreComplete();
                    BaseEntity baseEntity = JSON.parseObject(response, BaseEntity.class);
                    if (baseEntity.isSuccess()) {
                        Logger.e("likeStr==>>" + likeStr);
                        // Count is parsed from the last count shown (detail response or last like),
                        // and an empty value counts as 0. The result is written back to the list
                        // entry at tagPosition so the item shows it when rebound.
                        Long like = 0L;
                        if (StringUtils.hasText(likeStr)) {
                            // Example: likeStr "12" with flag 1 gives 13, which is stored in the
                            // list entry and back into likeStr, so a further unlike works from 13.
                            like = Long.valueOf(likeStr);
                        }
                        if (flag == 1) {
                            likeButton.setLiked(true);
                            like++;
                            mList.get(tagPosition).setLikes(like.toString());
                        } else {
                            likeButton.setLiked(false);
                            like--;
                            mList.get(tagPosition).setLikes(like.toString());
                        }
                        // The first successful toggle of a video stores its position and the next
                        // removes it, so an even number of toggles leaves no entry.
                        if (TextUtils.isEmpty(mVideoMap.get(videoId))) {
                            mVideoMap.put(videoId, tagPosition + "");
                        } else {
                            mVideoMap.remove(videoId);
                        }

                        likeStr = like.toString();
                        tvStartNum.setText(StringUtils.wFormat(like.toString()));
                    }
                })
                .error((code, msg) -> ToastUtils.show(msg))
                .failure(() -> {
                    ToastUtils.show(R.string.request_failed);
                })
                .build()
                .post();
    }

    /**
     * Called by the like button when pressed into the liked state; a logged-out user is sent to
     * login and no request goes out.
     */
    @Override
    public void liked(LikeButton button) {
        if (StringUtils.hasText(AppPreference.getToken())) {
            likes(1, button);
        } else {
            startActivity(LoginActivity.class);
        }
    }

    @Override
    public void unLiked(LikeButton button) {
        if (StringUtils.hasText(AppPreference.getToken())) {
            likes(0, button);
        } else {
            startActivity(LoginActivity.class);
        }

    }

    /**
     * Adapter over the shared list with a single item type. convert binds every row's cover and,
     * only for the row at tagPosition, points the activity's view fields at that row and may start
     * its player.
     */
    class PlayAdapter extends BaseMultiItemQuickAdapter<VideoEntiy, BaseViewHolder> {
        //试用于 已经获取了视频地址列表的 适配器
        public PlayAdapter(List<VideoEntiy> data) {
            super(data);
            // Only video items have a layout registered.
            addItemType(VideoAdapter.TYPE_VIDEO_VP, R.layout.item_player);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoEntiy item) {

            //注册子控件点击事件
            helper.addOnClickListener(R.id.img_back)
                    .addOnClickListener(R.id.tv_head_txt)
                    .addOnClickListener(R.id.img_add)
                    .addOnClickListener(R.id.tv_collect_num)
                    .addOnClickListener(R.id.tv_share)
                    //点击的是playImage
                    .addOnClickListener(R.id.img_play)
                    .addOnClickListener(R.id.cl_vp)
                    .addOnClickListener(R.id.tv_join)
                    .addOnClickListener(R.id.tv_index)
                    .addOnClickListener(R.id.tv_member)
                    .addOnClickListener(R.id.tv_course)
                    .addOnClickListener(R.id.glod_progress);

            // These fields are shared with onPageSelected and belong to the page on screen, so only
            // its row (tagPosition) points them at itself; a row bound ahead of it while scrolling
            // gets just its cover until onPageSelected picks it. The detail request below writes
            // into the views current when it returns.
            TCUtils.blurBgPic(mContext, helper.getView(R.id.player_iv_cover), item.getImg_url(), R.drawable.bg);
            // For the entry row this equals tagPosition as set in initData, so the entry page is
            // set up here while onPageSelected skips it.
            if (helper.getAdapterPosition() != tagPosition) {
                return;
            }
            mIvCover = helper.getView(R.id.player_iv_cover);
            mTXCloudVideoView = helper.getView(R.id.player_cloud_view);
            imgPlay = helper.getView(R.id.img_play);
            likeButton = helper.getView(R.id.star_button);
            tvStartNum = helper.getView(R.id.tv_start_num);
            tvShareNum = helper.getView(R.id.tv_share);
            titleName = helper.getView(R.id.player_tv_publisher_name);
            tvContent = helper.getView(R.id.tv_content);
            imgAdd = helper.getView(R.id.img_add);
            tvUserIcon = helper.getView(R.id.tv_head_txt);
            videoId = item.getVideo_id();
            // The detail request receives the id as an argument, so its request does not depend on
            // later changes to videoId.
            requestVideoDtail(item.getVideo_id());
            videoUrl = item.getVideo_url();
            likeButton.setOnLikeListener(PlayActivity.this);
            like = helper.getView(R.id.love);
            like.setMyLoveClickCallBack(new MyLoveClickCallBack() {
                @Override
                public void oneClick() {
                    stopAndPlay(imgPlay);
                }

                @Override
                public void doubleClick() {
                    likes(1, likeButton);
                }
            });

            glodProgressView = helper.getView(R.id.glod_progress);

            int position = helper.getAdapterPosition();

            // firstPosition is cleared after the first match, so only the entry page starts its
            // player from here; a later rebind of that row only rebinds the fields.
            if (firstPosition == position) {
                firstPosition = -1;
                PlayerInfo playerInfo = instantiatePlayerInfo(position);
                if (playerInfo != null) {
                    // mTXCloudVideoView was just set from this row, so the new player renders into
                    // this row's view.
                    mTXCloudVideoView.onResume();
                    playerInfo.txVodPlayer.resume();
                    mTXVodPlayer = playerInfo.txVodPlayer;
                    ((TXPhoneStateListener) mPhoneListener).mPlayer = new WeakReference<TXVodPlayer>(mTXVodPlayer);
                    // The banner views are set here only for the entry page; onPageSelected sets
                    // them for every other page.
                    mClTask = helper.getView(R.id.cl_task);
                    mTvTaskContent = helper.getView(R.id.tv_task_content);
                    mTvJoin = helper.getView(R.id.tv_join);
                    mTvUserLevel = helper.getView(R.id.tv_user_level);
                }
            }

        }

    }

    /**
     * 每次滑动时，单独管理每个view，key为position
     *
     * @param position
     */
    private PlayerInfo instantiatePlayerInfo(int position) {
        // One player per position, created on the first call for that position and reused until
        // onPageRelease removes it.
        if (!playerInfoMap.containsKey(position)) {
            //创建
            PlayerInfo playerInfo = new PlayerInfo();
            //播放器实例对象

            TXVodPlayer liveVodPlayer = new TXVodPlayer(this);
            // Rendering starts in portrait; the resolution-change event switches to landscape for
            // frames wider than tall.
            liveVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            liveVodPlayer.setRenderMode(0);
            //设置回调
            liveVodPlayer.setVodListener(this);
            TXVodPlayConfig config = new TXVodPlayConfig();
            //视频缓存
            config.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/djcache");
            // At most 5 videos are cached in the folder under external storage set just above.
            config.setMaxCacheItems(5);
            liveVodPlayer.setConfig(config);
            // With auto-play off, startPlay below only loads the video, and a resume from the
            // caller or the prepared event starts it.
            liveVodPlayer.setAutoPlay(false);
            String playURL = mList.get(position).getVideo_url();
            // The player binds to mTXCloudVideoView as it is at call time, so callers assign the
            // page's view field first.
            liveVodPlayer.setPlayerView(mTXCloudVideoView);

            playerInfo.playURL = playURL;
            playerInfo.txVodPlayer = liveVodPlayer;
            playerInfo.reviewstatus = 1;
            //当前播放位置
            playerInfo.pos = position;
            //播放控件
            playerInfo.playerView = mTXCloudVideoView;
            //开始播放
            playerInfo.txVodPlayer.startPlay(playerInfo.playURL);
            //存储
            playerInfoMap.put(position, playerInfo);
        }
        return playerInfoMap.get(position);
    }

    /**
     * 电话接听回调
     */
    static class TXPhoneStateListener extends PhoneStateListener {
        /**
         * Replaced with a new reference whenever a page's player starts; while it is empty or
         * collected, call-state changes do nothing.
         */
        WeakReference<TXVodPlayer> mPlayer;

        public TXPhoneStateListener(TXVodPlayer player) {
            mPlayer = new WeakReference<TXVodPlayer>(player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            TXVodPlayer player = mPlayer.get();
            // Ringing and off-hook mute the player and idle unmutes it; the player is muted, not
            // paused.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE://空闲
                    if (player != null) {
                        player.setMute(false);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING://响铃
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:// 摘机
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
            }
        }
    }

    private void initPhoneListener() {
        // Registered once per activity. onDestroy unregisters it with LISTEN_NONE and clears it.
        // No player exists yet: each started page hands it its player.
        if (mPhoneListener == null) {
            mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
        }
        TelephonyManager tm = (TelephonyManager) this.getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen shows the play icon and pauses both the view and the player of the
        // current page.
        if (imgPlay != null) {
            imgPlay.animate().alpha(1f).start();
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onPause();
            }
        }
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // "dz_cancel" is posted on the event bus when at least one video's like state was left
        // toggled in this session.
        if (!mVideoMap.isEmpty()) {
            EventBusHelper.post("dz_cancel");
        }
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }

        // The view is destroyed first, then the on-screen player is stopped and its field cleared.
        stopPlay(true);
        mTXVodPlayer = null;

        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) this.getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
    }

    /**
     * clearLastState is passed straight to the player's stopPlay.
     */
    protected void stopPlay(boolean clearLastState) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(clearLastState);
        }
    }

    //申请存储权限后下载视频
    private void startDownLoadVideo() {
        // A single RxPermissions instance per activity, created on first use.
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        mRxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A granted storage permission starts the download; a denial shows the
                        // share-failed message.
                        if (aBoolean) {
                            downLoad();
                        } else {
                            ToastUtils.show(getString(R.string.share_failed));
                        }
                    }
                });
    }

    /**
     * Shows a non-cancelable loading dialog and downloads videoUrl into the "DouJin" folder. On
     * success it writes the watermark images and runs FFmpeg; the dialog is dismissed on failure
     * or when FFmpeg ends.
     */
    private void downLoad() {
        dialog = new LoadingVideoDialog();
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "");
        DownloadUtil.get().download(videoUrl, "DouJin", new DownloadUtil.DownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                // The text watermark image carries the user's invitation code (the user id). It is
                // written, and the gif asset copied, before the two are combined with the
                // downloaded video.
                String filePath = FileUtil.WATERMARK_DIR + "textMark.png";
                WatermarkBitmapFactory.writeImage(filePath, new String[]{String.format(getResources().getString(R.string.invitation_code), AppPreference.getUserId())});
                FileUtil.writeAssetsToSD("watermark.gif", FileUtil.WATERMARK_DIR);
                // The text image path and the downloaded file path go to combineWatermark, which
                // reads the file's metadata before building the FFmpeg command.
                combineWatermark(filePath, path);
            }

            @Override
            public void onDownloadFailed() {
                // Dismissing the dialog and showing the toast are posted to the UI thread, since
                // they touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        ToastUtils.show("下载视频失败~");
                    }
                });

            }

            @Override
            public void onDownloading(int progress) {

            }
        });

    }

    /**
     * Builds a video share whose link carries the user's id and guild, fetches the title and text
     * from the config path, and shares through JShareInterface; platName and shareType are read
     * when the reply arrives.
     */
    private void shareVideo() {
        final ShareParams shareParams = new ShareParams();
        shareParams.setShareType(Platform.SHARE_VIDEO);

        // The link is built before the request, from the ids stored in preferences at that moment.
        String shareUrl = "https://m.share-host.example#/registerGuide?pid=" +
                AppPreference.getUserId() + "&guild_id=" + AppPreference.getShareGuild();
        RestClient.builder()
                .url("/dj/sys/config/getConfigVideo")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ShareEntity shareEntity = JSON.parseObject(response, ShareEntity.class);
                        if (shareEntity.isSuccess()) {
                            ShareEntity.DataBean data = shareEntity.getData();
                            if (StringUtils.isNotNull(data)) {
                                String shareTitle = data.getVideoSharing();
                                String contentTxt = data.getVideoContent();
                                shareParams.setUrl(shareUrl);
                                // For type "2" the title is cut to its first 30 characters and the
                                // text to 40; a 35-character title keeps 30.
                                if (StringUtils.equals(shareType, "2")) {

                                    if (shareTitle.length() > 30) {
                                        shareTitle = shareTitle.substring(0, 30);
                                    }
                                    if (contentTxt.length() > 40) {
                                        contentTxt = contentTxt.substring(0, 40);
                                    }
                                }
                                shareParams.setTitle(shareTitle);
                                shareParams.setText(contentTxt);
                                // The result arrives in mPlatActionListener, which passes a
                                // message to handler for a toast.
                                JShareInterface.share(platName, shareParams, mPlatActionListener);
                            }

                        }
                    }
                })
                .build()
                .get();

    }

    /**
     * Each share callback posts one string message to handler, and handleMessage turns it into a
     * toast.
     */
    private PlatActionListener mPlatActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            Logger.w("onComplete");
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享成功";
                handler.sendMessage(message);
            }
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            Logger.w("onError");
            if (handler != null) {
                Message message = handler.obtainMessage();

                // The failure text joins the error message, empty when there is none, with the
                // code; a null error and code 3 give "分享失败:---3".
                message.obj = new StringBuilder("分享失败:").append(error != null ? error.getMessage() : "").append("---").append(errorCode).toString();
                Logger.d(message.obj + "");
                handler.sendMessage(message);
            }
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Logger.w("onCancel");
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = "分享取消";
                handler.sendMessage(message);
            }
        }
    };
    /**
     * Created during activity construction, so it is bound to that thread's looper, and messages
     * from share callbacks are handled there and can show a toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String message = (String) msg.obj;
            Toast.makeText(PlayActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Sizes the watermark from the source video into WatermarkConfig statics, then runs FFmpeg
     * into a fixed watermark.mp4 in the watermark folder. The duration passed to the command is
     * set by autoFitWatermarkSize, so that call has to come first.
     */
    private void combineWatermark(String filePath, String nowVideoPath) {
        autoFitWatermarkSize(nowVideoPath);

        String newPath = FileUtil.WATERMARK_DIR + "watermark.mp4";
        String imageFlag = "";

        FFmpegKit.execute(FFmpegCommand.makeVideo(filePath, FileUtil.WATERMARK_DIR + "watermark.gif", imageFlag, nowVideoPath, newPath, WatermarkConfig.sVideoDuration), new FFmpegKit.KitInterface() {
            @Override
            public void onStart() {
                Logger.d("FFmpegLog", "FFmpeg 命令行开始执行了...");
            }

            @Override
            public void onProgress(int progress) {
                Logger.d("FFmpegLog", "FFmpeg 命令行执行进度..." + progress);
            }

            // On success (result 0) it deletes the download and renames the watermarked file onto
            // its path, so the saved file keeps the original name; on a failure the download stays.
            // Either way it refreshes the gallery.
            @Override
            public void onEnd(int result) {
                Log.d("FFmpegLog", "FFmpeg 命令行执行完成...");
                if (result == 0) {
                    //删除原视频
                    FileUtil.deleteFile(nowVideoPath);
                    //改名
                    FileUtil.fileRename(newPath, nowVideoPath);
                }
                //刷新文件
                FileUtil.refreshDCIM(nowVideoPath);
                Logger.e("下载完成：" + nowVideoPath);
                PlayActivity.this.runOnUiThread(() -> dialog.dismiss());
            }
        });
    }

    /**
     * Reads width, height and duration from the file and writes them, with the derived watermark
     * sizes, into WatermarkConfig statics read by the command builder; a missing metadata value
     * makes Integer.valueOf throw.
     */
    private void autoFitWatermarkSize(String sourcePath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(sourcePath);

        //获取视频宽高和时长
        WatermarkConfig.sVideoWidth = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        WatermarkConfig.sVideoHeight = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        // Duration metadata is in milliseconds and is floored to seconds: 15,480 gives 15.
        WatermarkConfig.sVideoDuration = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;

        // The image watermark is 45% of the video width and a fifth of that high: width 720 gives
        // 324 by 64, and the text watermark's top margin is 64 + 15 = 79.
        WatermarkConfig.sWatermarkWidth = (int) (WatermarkConfig.sVideoWidth * 0.45);
        WatermarkConfig.sWatermarkHeight = WatermarkConfig.sWatermarkWidth / 5;
        WatermarkConfig.sTextWatermarkMTopMargin = WatermarkConfig.sWatermarkHeight + 15;

        // The text watermark size steps with width: 720 or more gives 160 by 56, 544 to 719 gives
        // 120 by 42, and anything narrower 90 by 32.
        if (WatermarkConfig.sVideoWidth >= 720) {
            WatermarkConfig.sTextWatermarkWidth = 160;
            WatermarkConfig.sTextWatermarkHeight = 56;
        } else if (WatermarkConfig.sVideoWidth >= 544) {
            WatermarkConfig.sTextWatermarkWidth = 120;
            WatermarkConfig.sTextWatermarkHeight = 42;
        } else {
            WatermarkConfig.sTextWatermarkWidth = 90;
            WatermarkConfig.sTextWatermarkHeight = 32;
        }

    }
}
