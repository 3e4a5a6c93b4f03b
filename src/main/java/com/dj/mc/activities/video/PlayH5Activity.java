/*
 * Plays a vertically paged feed of short videos passed in through the launching Intent, opening at
 * a given position and fetching further pages from the list endpoint as the user scrolls.
 * VideoPagerLayoutManager reports page changes to onPageSelected and onPageRelease. These point a
 * set of shared view fields at the visible row, keep one TXVodPlayer per adapter position in
 * playerInfoMap, and make the visible one mTXVodPlayer. The start row is the exception: initData
 * sets tagPosition and firstPosition to the same index, so onPageSelected skips it and the
 * adapter's convert starts its player. Every player reports to onPlayEvent, which compares the
 * sender with mTXVodPlayer so that only the visible page reacts. Per-video detail, likes, share
 * counts and a timed task panel come from REST calls, and the download option saves a watermarked
 * copy made with FFmpeg.
 */
package com.dj.mc.activities.video;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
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
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.mc.Constant;
import com.dj.mc.Entitys.BaseEntity;
import com.dj.mc.Entitys.PlayerInfo;
import com.dj.mc.Entitys.ShareEntity;
import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.Entitys.VideoTaskEntity;
import com.dj.mc.R;
import com.dj.mc.activities.account.LoginActivity;
import com.dj.mc.activities.card.MyCardActivity;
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

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Player events, page changes, row child clicks, load-more requests and like-button changes all
 * arrive at this one activity, which keeps the state they share in its fields.
 */
public class PlayH5Activity extends AppBaseActivty implements ITXVodPlayListener,OnViewPagerListener,
        BaseQuickAdapter.OnItemChildClickListener,BaseQuickAdapter.RequestLoadMoreListener,OnLikeListener {

    /**
     * Render view of the visible row; onPageSelected reassigns it, and so does convert for the
     * tagPosition row. instantiatePlayerInfo hands it to a new player as the view to draw into.
     */
    private TXCloudVideoView mTXCloudVideoView;

    private ImageView mIvCover;
    /**
     * Player of the visible page, taken from playerInfoMap; onPlayEvent compares event senders
     * against it by identity, and pause, resume, the phone listener and onDestroy act on it alone.
     */
    private TXVodPlayer mTXVodPlayer;

    private ImageView imgPlay;
    /**
     * Index of the page treated as visible. onPageSelected returns early when the new position
     * equals it, and convert rebinds the shared fields only for the row at this index.
     */
    private int tagPosition =-1;
    /**
     * Start position whose player convert creates once; convert then resets it to -1 so later
     * rebinds of that row do not start it again.
     */
    private int firstPosition = -1;

    LoadingVideoDialog dialog;


    private List<VideoEntiy> mList;
    private PlayAdapter playAdapter;

    int pageSize = 15;// 每页数量
    /**
     * Page of the list request last asked for; it comes from the Intent and is incremented before
     * each load-more request, so a start value of 1 makes the first load-more fetch page 2.
     */
    int pageNo = 1;


    @BindView(R.id.recycler)
    RecyclerView recycler;
    VideoPagerLayoutManager pagerLayoutManager;

    private TextView titleName;
    private LikeButton likeButton; // 点赞
    private TextView tvStartNum;
    private TextView tvShareNum;
    private TextView tvContent;
    private ImageView imgAdd;  // 关注
    private String token;

    /**
     * Current share count from the detail response; shareAdd raises it locally by one after the
     * server accepts a share.
     */
    private int shareNum;
    /**
     * Video id of the visible page, set by convert or onPageSelected and sent by the task, detail,
     * like and share requests.
     */
    private String videoId;
    private int concernState;
    private int likeState;
    /**
     * Publisher user id from the detail response as a number; 0 hides the follow button, and a
     * click on the avatar or follow button then does nothing.
     */
    private int id;
    private TextView tvUserIcon;
    private String userId;
    private String videoUrl;
    String descripe;

    private Like like;

    private ConstraintLayout mClTask;
    private TextView mTvTaskContent;
    private TextView mTvJoin;
    private TextView mTvUserLevel;
    /**
     * True while the task panel has been moved in by AnimationUtils.translate; onPageRelease uses
     * it to know the panel needs moving back out.
     */
    boolean isAnimation;

    /**
     * Platform name handed to JShareInterface.share, or the marker "shareDown" for a plain
     * download, which keeps downLoad and combineWatermark from starting a share.
     */
    String platName;
    /**
     * Code of the chosen share target; the value "2" makes shareVideo cut the title to 30
     * characters and the text to 40.
     */
    String shareType;
    //分享到第三方
    private PlatActionListener mPlatActionListener = new PlatActionListener() {
        // Every callback posts its outcome text to handler, whose handleMessage shows it as a
        // short toast.
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Logger.w("onComplete");
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享成功";
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onError(Platform platform, int i, int errorCode, Throwable e) {
            Logger.w("onError");
            if (handler != null) {
                Message msg = handler.obtainMessage();
                // The error text joins the exception message, or an empty string when there is no
                // exception, with the numeric error code.
                msg.obj = "分享失败:" + (e != null ? e.getMessage() : "") + "---" + errorCode;
                Logger.d("" + msg.obj);
                handler.sendMessage(msg);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Logger.w("onCancel");
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.obj = "分享取消";
                handler.sendMessage(msg);
            }
        }
    };

    /**
     * Path of the paged list endpoint used by requestVideoList; initData sets it.
     */
    private  String url = "";

    private static final int START_INDEX = 1;
    /**
     * Passed to AnimationUtils.translate for the task panel; removeCallbacksAndMessages(null) on
     * it drops whatever that call queued, on page release and on a join click.
     */
    private Handler mHandler = new Handler();

    /**
     * Video ids whose like state changed here, toggled on each successful like request. Liking and
     * then unliking one video puts and then removes its id. onDestroy posts "dz_cancel" only while
     * some id remains, meaning an odd number of changes for that video.
     */
    private Map<String,String> mVideoMap = new HashMap<>();

    /**
     * Player state keyed by adapter position; instantiatePlayerInfo adds an entry, onPageRelease
     * stops and removes it, and findPlayerInfo looks one up by its player.
     */
    Map<Integer, PlayerInfo> playerInfoMap = new HashMap<>();
    /**
     * Lets the nine-second task trigger fire once per page; onPageSelected sets it back to true.
     */
    boolean isAnima = true;

    /**
     * Whether the last list response filled a whole page; onLoadMoreRequested asks for another
     * page only while it is true.
     */
    private boolean mHasMore = true;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_paly;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {

    }
    /**
     * Reads the video list and start position from the Intent, builds the adapter over that list
     * and scrolls to the start. The phone listener is registered before any player exists, and the
     * pager listener is attached after the scroll.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        mList = (List<VideoEntiy>) intent.getSerializableExtra("txlive_info_list");
        // Both fields take the same index: tagPosition makes onPageSelected ignore the start page,
        // and firstPosition makes convert start its player instead. A start index of 3 sets both
        // to 3.
        tagPosition = intent.getIntExtra(Constant.TCLIVE_INFO_POSITION, 0);
        firstPosition = intent.getIntExtra(Constant.TCLIVE_INFO_POSITION, 0);
        pageNo = intent.getIntExtra(Constant.pageKey, 1);
        url = "/dj/news/publicity/v1/listVideo";
        pagerLayoutManager = new VideoPagerLayoutManager(this, OrientationHelper.VERTICAL,false);
        playAdapter = new PlayAdapter(mList);
        recycler.setLayoutManager(pagerLayoutManager);
        recycler.setAdapter(playAdapter);
        recycler.scrollToPosition(tagPosition);
        initPhoneListener();
        pagerLayoutManager.setOnViewPagerListener(this);
        playAdapter.setOnItemChildClickListener(this);
        playAdapter.setOnLoadMoreListener(this,recycler);

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }



    /**
     * Resumes mTXVodPlayer on a play-end event, whichever player sent that event.
     */
    private void restartPlay() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }
    }

    /**
     * Every player built by instantiatePlayerInfo reports here, so each branch either looks up the
     * sender in playerInfoMap or compares it with mTXVodPlayer before touching the visible row.
     */
    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {


            if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
                Logger.i("onPlayEvent, PLAY_EVT_CHANGE_RESOLUTIONr = PLAY_EVT_CHANGE_RESOLUTION");
                // Orientation follows the reported frame size: 1280 by 720 gives landscape
                // rendering, 720 by 1280 gives portrait, and a square frame also falls to
                // portrait.
                int width = bundle.getInt(TXLiveConstants.EVT_PARAM1);
                int height = bundle.getInt(TXLiveConstants.EVT_PARAM2);
                if (width > height) {
                    txVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_LANDSCAPE);
                } else {
                    txVodPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
                }
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                restartPlay();
            } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                Logger.i("onPlayEvent, event I FRAME, player = PLAY_EVT_RCV_FIRST_I_FRAME");
                // The first decoded frame marks the sender's entry as begun; the cover is removed
                // only when the sender is the visible player.
                PlayerInfo playerInfo = findPlayerInfo(txVodPlayer);
                if (playerInfo != null) {
                    playerInfo.isBegin = true;
                }

                if (mTXVodPlayer == txVodPlayer) {
                    Logger.i("onPlayEvent, event I FRAME, player = " + txVodPlayer);
                    mIvCover.setVisibility(View.GONE);

                }
            } else if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                // New players start with auto-play off, so a prepared player stays paused unless
                // it belongs to the visible page, which is resumed here.
                if (mTXVodPlayer == txVodPlayer) {
                    Logger.i("onPlayEvent, event prepared, player = " + txVodPlayer);
                    mTXVodPlayer.resume();
                }
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                // A begin event hides the cover only if that player has already decoded its first
                // frame.
                PlayerInfo playerInfo = findPlayerInfo(txVodPlayer);
                if (playerInfo != null && playerInfo.isBegin) {
                    mIvCover.setVisibility(View.GONE);
                    Logger.i("onPlayEvent, event begin, cover remove");
                }
            } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                // Integer division maps every progress value from 9000 to 9999 ms to 9, for
                // example 9500 / 1000 = 9. Several progress events can land in that second, so
                // isAnima lets only the first one trigger the task panel.
                if (txVodPlayer.isPlaying() && bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS) / 1000 == 9) {

                    Logger.e("播放到第9秒：" + isAnima);
                    if (isAnima) {   // 动画只运行一次
                        isAnima = false;

                        // With a login token, the server's task text is fetched before the panel
                        // slides in; without one, the panel slides in with whatever its row layout
                        // shows.
                        if (StringUtils.hasText(AppPreference.getToken())) {
                            videoTask();
                        } else {  // 未登录时候
                            isAnimation = true;
                            AnimationUtils.translate(mClTask,mHandler,5);
                        }
                    }

                }
            }else {
                // Negative event codes are shown to the user as a toast with the raw code.
                if (event < 0) {

                    if (mTXVodPlayer == txVodPlayer) {
                        Logger.i("onPlayEvent, event prepared, player = " + txVodPlayer);
                        switch (event) {
                            default:
                                break;
                        }
                    }
                    Toast.makeText(PlayH5Activity.this, "event:" + event, Toast.LENGTH_SHORT).show();
                }
            }

    }

    /**
     * 视频任务
     */
    private void videoTask() {
        // Posts the visible video id with the login token. On a success carrying a data object, it
        // fills the visible row's task panel and then slides the panel in. Error and failure are
        // only logged, and the panel is not moved.
        RestClient.builder()
                .url("/dyy/task/video")
                .params("video_id", videoId)
                .params("access_token", AppPreference.getToken())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.e("视频任务返回：" + response);
                        VideoTaskEntity entity = JSON.parseObject(response, VideoTaskEntity.class);
                        if (entity.isSuccess()) {
                            VideoTaskEntity.DataBean data = entity.getData();
                            if (StringUtils.isNotNull(data)) {
                                mTvUserLevel.setVisibility(View.VISIBLE);
                                mTvTaskContent.setText(data.getTask_str());
                                mTvTaskContent.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                                // Level 0 keeps the join button, in a highlight color, next to the
                                // offer line; any other level hides the join button and shows the
                                // level number with the reward line.
                                if (data.getLevel() == 0) {
                                    mTvUserLevel.setText("瓜皮");
                                    mTvJoin.setText("前往开卡");
                                    mTvJoin.setTextColor(ContextCompat.getColor(getContext(), R.color.color_F8E71C));
                                    mTvTaskContent.setText("完成" + data.getTask_str() + "，得" + data.getAmount() + "金元，若开卡奖励至少翻59倍");
                                } else {
                                    mTvJoin.setVisibility(View.GONE);
                                    mTvUserLevel.setText("抖金侠" + data.getLevel() + "级");
                                    mTvTaskContent.setText("完成" + data.getTask_str() + "\n奖励" + data.getAmount() + "金元，次日发放");
                                }

                                isAnimation = true;
                               AnimationUtils.translate(mClTask,mHandler,5);
                            }
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        Logger.i("视频任务返回错误：" + msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        Logger.i("视频任务返回错误F：");
                    }
                })
                .build()
                .post();
    }


    // 根据 TXVodPlayer 查找对应的播放信息
    private PlayerInfo findPlayerInfo(TXVodPlayer player) {
        // Linear scan over the entries; it returns null once a player has no entry, for example
        // after onPageRelease removed its position.
        for (Map.Entry<Integer, PlayerInfo> entry : playerInfoMap.entrySet()) {
            PlayerInfo playerInfo = entry.getValue();
            if (playerInfo.txVodPlayer.equals(player)) {
                return playerInfo;
            }
        }
        return null;
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }
    /**
     * Returns the page being left to its idle look. The cover is shown, the render view and
     * visible player are paused, and the player is rewound to 0. The player stored for the
     * released position is then stopped and dropped from the map, so coming back to that position
     * builds a new player.
     */
    @Override
    public void onPageRelease(boolean isNext, int position) {
        mIvCover.setVisibility(View.VISIBLE);

        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        if (mTXVodPlayer != null) {
            mTXVodPlayer.seek(0);
            mTXVodPlayer.pause();
        }
        PlayerInfo playerInfo = playerInfoMap.get(position);
        if (playerInfo != null) {
            playerInfo.txVodPlayer.stopPlay(true);
        }
        playerInfoMap.remove(position);

        // Cancels anything queued for the task panel. If the panel had been moved in, it jumps
        // left by its own width with zero duration: a panel 600 px wide ends at translationX -600.
        mHandler.removeCallbacksAndMessages(null);
        if (isAnimation) {
            mClTask.animate().translationX(-mClTask.getWidth()).setDuration(0).start();
            isAnimation = false;
        }


    }

    /**
     * Switches the activity to a newly shown page: the shared view fields are pointed at its row,
     * its detail is requested, and its player is fetched or created and made mTXVodPlayer.
     */
    @Override
    public void onPageSelected(int position, boolean isBottom) {
        // Re-armed before the early returns, so even a repeat selection of the same page allows
        // the nine-second trigger again.
        isAnima = true;

        if (isFinishing()) {
            return;
        }
        // Selecting the page that is already current, including the start page, stops here, so its
        // running player is not fetched again.
        if (tagPosition == position) {
            return;
        }

        tagPosition = position;
        // The row must already be laid out for findViewByPosition to return it; every view field
        // below is read from that row and replaces the previous page's.
        View itemView = recycler.getLayoutManager().findViewByPosition(position);
        mTXCloudVideoView = itemView.findViewById(R.id.player_cloud_view);
        mIvCover = itemView.findViewById(R.id.player_iv_cover);
        imgPlay = itemView.findViewById(R.id.img_play);
        likeButton = itemView.findViewById(R.id.star_button);
        like = itemView.findViewById(R.id.love);
        // A single tap toggles pause together with the play icon; a double tap posts a like for
        // the visible video.
        like.setMyLoveClickCallBack(new MyLoveClickCallBack() {
            @Override
            public void oneClick() {
                stopAndPlay(imgPlay);
            }

            @Override
            public void doubleClick() {
                likes(1,likeButton);
            }
        });
        tvStartNum = itemView.findViewById(R.id.tv_start_num);
        tvShareNum = itemView.findViewById(R.id.tv_share);
        titleName = itemView.findViewById(R.id.player_tv_publisher_name);
        tvContent = itemView.findViewById(R.id.tv_content);
        imgAdd = itemView.findViewById(R.id.img_add);
        tvUserIcon = itemView.findViewById(R.id.tv_head_txt);
        likeButton.setOnLikeListener(this);

        mClTask = itemView.findViewById(R.id.cl_task);
        mTvTaskContent = itemView.findViewById(R.id.tv_task_content);
        mTvJoin = itemView.findViewById(R.id.tv_join);
        mTvUserLevel = itemView.findViewById(R.id.tv_user_level);


        // These ids feed the task, like, share and download calls until the next page is selected.
        videoId = mList.get(position).getVideo_id();
        videoUrl = mList.get(position).getVideo_url();
        requestVideoDtail(mList.get(position).getVideo_id());
        mIvCover.setVisibility(View.VISIBLE);

        // The cover image goes up through TCUtils.blurBgPic and the play icon fades out while the
        // player starts; onPlayEvent removes the cover once frames arrive.
        TCUtils.blurBgPic(PlayH5Activity.this, mIvCover,mList.get(position).getImg_url(),R.drawable.bg);
        imgPlay.animate().alpha(0).start();

        // Runs after mTXCloudVideoView has been pointed at this row, because a newly built player
        // is attached to that view.
        PlayerInfo playerInfo = instantiatePlayerInfo(position);
        if (playerInfo != null) {

            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onResume();
            }
            playerInfo.txVodPlayer.resume();
            Logger.e("获取的mTXVodPlayer" + playerInfo.txVodPlayer);
            // This page's player becomes mTXVodPlayer, and the phone listener is then given a weak
            // reference to it, so calls mute the visible page.
            mTXVodPlayer = playerInfo.txVodPlayer;
            ((TXPhoneStateListener) mPhoneListener).mPlayer = new WeakReference<TXVodPlayer>(mTXVodPlayer);
        }
    }

    /**
     * 请求详情参数
     */
    private void requestVideoDtail(String detailVideoId) {

        // Posts the video id with the token. On success it writes counts, title, text, follow
        // state and like state into whatever row the shared view fields point at when the response
        // arrives. Only a success handler is set.
        Logger.e("video_id:"+detailVideoId);
        RestClient.builder()
                .url("/dyy/video/video")
                .params("video_id", detailVideoId)
                .params("access_token", AppPreference.getToken())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        VideoDetailResponse videoDetailResponse = JSON.parseObject(response,VideoDetailResponse.class);
                        if (videoDetailResponse.isSuccess()) {

                            // userId goes to the publisher page as an Intent extra; id below holds
                            // the same user id as a number.
                            userId = videoDetailResponse.getData().getUser_id()+"";

                            String likes = videoDetailResponse.getData().getLikes();

                            tvStartNum.setText(StringUtils.wFormat(likes));

                            shareNum = videoDetailResponse.getData().getShares();
                            tvShareNum.setText(StringUtils.wFormat(shareNum+""));

                            titleName.setText(videoDetailResponse.getData().getTitle()) ;

                            descripe = videoDetailResponse.getData().getContent();  //描述

                            tvContent.setText(videoDetailResponse.getData().getContent());

                            // Only 1 and 0 change the follow button: 1 hides it, 0 shows it, and
                            // any other value leaves it as it was.
                            concernState = videoDetailResponse.getData().getIs_concern();
                            if (concernState == 1) {
                                imgAdd.setVisibility(View.GONE);
                            }else if (concernState == 0) {
                                imgAdd.setVisibility(View.VISIBLE);
                            }

                            // The like button follows the server state the same way: 1 is liked, 0
                            // is not liked, and anything else leaves it unchanged.
                            likeState = videoDetailResponse.getData().getIs_likes();
                            if (likeState == 1) {
                                likeButton.setLiked(true);
                            }else if (likeState == 0) {
                                likeButton.setLiked(false);
                            }

                            id = videoDetailResponse.getData().getUser_id();

                            // A user id of 0 hides the follow button and selects the avatar label
                            // without a nickname; any other id shows the nickname.
                            if (id == 0) {
                                imgAdd.setVisibility(View.GONE);
                                tvUserIcon.setSelected(true);
                            }else {
                                tvUserIcon.setText(videoDetailResponse.getData().getNickname());
                                tvUserIcon.setSelected(false);
                            }

                        }


                    }
                })
                .build()
                .post();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Receives clicks for the child ids registered in convert; ids without a case here are
        // ignored.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_add:
            case R.id.tv_head_txt:
                Logger.e("点击头像");

                // Needs a login token. With a user id of 0 the click does nothing; otherwise the
                // publisher's videos open for the user id of the last detail response.
                token = AppPreference.getToken();
                if (StringUtils.hasText(token)) {
                    if (id == 0) {

                    }else {
                        Intent intent = new Intent(this,PublishedVideosActivity.class);
                        intent.putExtra(PublishedVideosActivity.USER_ID,userId);
                        startActivity(intent);
                    }
                }else {
                    startActivity(LoginActivity.class);
                }

                break;
            case R.id.tv_share:
                token = AppPreference.getToken();
                if (StringUtils.hasText(token)) {
                    showShareDialog();
                }else {
                    startActivity(LoginActivity.class);
                }
                break;
            // Stops the task panel and moves it back, then clears isAnimation so onPageRelease
            // skips it. After that it opens the card screen, or the login screen without a token.
            case R.id.tv_join:
                // 取消执行动画
                mHandler.removeCallbacksAndMessages(null);
                AnimationUtils.translateReset(mClTask);
                isAnimation = false;

                // 去开卡
                if (StringUtils.hasText(AppPreference.getToken())) {
                    startActivity(MyCardActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;

        }
    }

    /**
     * Toggles on the player's own playing state: pausing shows the play icon (alpha 1) and
     * resuming hides it (alpha 0). mTXVodPlayer must already be set.
     */
    private void stopAndPlay(View view) {
        if (mTXVodPlayer.isPlaying()) {
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onPause();
            }

            mTXVodPlayer.pause();
            view.animate().alpha(1).start();
        }else {
            if (mTXCloudVideoView != null) {
                mTXCloudVideoView.onResume();
            }
            mTXVodPlayer.resume();

            view.animate().alpha(0).start();
        }
    }


    /**
     * Each social option sets the platform name and share code, starts the share and reports it to
     * the server at once, without waiting for the share result. The download option only sets the
     * "shareDown" marker and starts the download.
     */
    private void showShareDialog() {

        ShareDialog dialog = new ShareDialog();
        dialog.setShareListener(new ShareDialog.ShareListener() {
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
                platName = "shareDown";
                startDownLoadVideo();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * 分享添加分享量
     */
    private void shareAdd() {
        // Reports a share of the visible video; on a success response the local count goes up by
        // one (9 becomes 10) and is shown formatted.
        RestClient.builder()
                .url("/dyy/video/shares")
                .params("access_token", AppPreference.getToken())
                .params("video_id", videoId)
                .success(json -> {
                    Logger.e("分享返回数据：" + json);
                    BaseEntity baseEntity = JSON.parseObject(json, BaseEntity.class);
                    if (baseEntity.isSuccess()) {  //分享量加1
                        shareNum++;
                        tvShareNum.setText(StringUtils.wFormat(shareNum+""));
                    }
                })
                .build()
                .post();
    }
    private RxPermissions mRxPermissions;

    /**
     * Creates the permission helper once and asks for write access to external storage; a grant
     * starts the download, and a refusal shows a toast.
     */
    private void startDownLoadVideo() {
        if (mRxPermissions == null) {
            mRxPermissions = new RxPermissions(this);
        }
        mRxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            downLoad();
                        } else {
                            // 未获得权限
                            ToastUtils.show(getString(R.string.share_failed));
                        }
                    }
                });
    }

    /**
     * Fetches the share title and text from the config endpoint, then shares the visible video's
     * link through JShareInterface. shareType and platName are read when the response arrives, so
     * they reflect the last choice made.
     */
    final void shareVideo() {


        final ShareParams shareParams = new ShareParams();
        shareParams.setShareType(Platform.SHARE_VIDEO);
        // The link carries the visible video id and the stored guild value; it is built now, so a
        // page change before the response does not alter it.
        final String shareUrl = "https://m.share-site.example#/registerGuide?pid=" + videoId +"&guild_id="+AppPreference.getShareGuild();
        RestClient.builder()
                .url("/dj/sys/config/getConfigVideo")
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        ShareEntity entity = JSON.parseObject(response, ShareEntity.class);
                        // Nothing is shared unless the config response succeeds and carries a data
                        // object.
                        if (entity.isSuccess()) {
                            ShareEntity.DataBean data = entity.getData();
                            if (StringUtils.isNotNull(data)) {

                                String videoSharing = data.getVideoSharing();
                                String videoContent = data.getVideoContent();
                                shareParams.setUrl(shareUrl);
                                // For share code "2", the title keeps its first 30 characters and
                                // the text its first 40; a 45-character title keeps characters 0
                                // to 29. Other codes send both unchanged.
                                if (StringUtils.equals(shareType,"2")) {
                                    if (videoSharing.length() > 30) {
                                        videoSharing = videoSharing.substring(0, 30);
                                    }
                                    if (videoContent.length() > 40) {
                                        videoContent = videoContent.substring(0, 40);
                                    }
                                }
                                shareParams.setTitle(videoSharing);
                                shareParams.setText(videoContent);
                                JShareInterface.share(platName, shareParams, mPlatActionListener);

                            }
                        }

                    }
                })
                .build()
                .get();

    }

    /**
     * Created on the main thread along with the activity, so it runs on the main looper; every
     * message carries a String in obj, shown as a short toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String obj = (String) msg.obj;
            Toast.makeText(PlayH5Activity.this, obj, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Advances pageNo before asking; once a short or empty page has cleared mHasMore, the adapter
     * is told that loading has ended.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mHasMore) {
            pageNo++;
            requestVideoList(false);
        }else {  // 加载更多结束(隐藏加载动画，显示没有更多数据)
            playAdapter.loadMoreEnd(false);
        }
    }

    private void requestVideoList(boolean hasLoader) {


        RestClient.builder()
                .url(url)
                .params("page", pageNo)
                .params("page_size", pageSize)
                .params("access_token", AppPreference.getToken())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Ends the adapter's loading state before parsing, so it is cleared even
                        // when the response reports no success.
                        playAdapter.loadMoreComplete();

                        IndexTopVideoResponse videoListResponse = JSON.parseObject(response, IndexTopVideoResponse.class);
                        if (videoListResponse.isSuccess()) {
                            List<VideoEntiy> data = videoListResponse.getData();

                            boolean isEmpty = CollectionUtils.isEmpty(data);

                            // More pages are assumed only after a full page. With pageSize 15, 15
                            // items keep loading on and 7 items stop it; an empty list stops it
                            // and also ends loading.
                            mHasMore = !isEmpty && data.size() == pageSize;// 判断是否还有更多数据

                            if (!isEmpty) {

                                // Page 1 replaces the adapter data and re-registers load-more when
                                // a full page came back. Later pages are appended and announced
                                // from the old size: 15 existing rows plus 15 new inserts 15 rows
                                // at index 15.
                                if (pageNo == START_INDEX) {  // 第一页
                                    if (mHasMore) { //  是否可以执行加载更多
                                        playAdapter.setOnLoadMoreListener(PlayH5Activity.this,recycler);
                                    }
                                    playAdapter.replaceData(data);
                                }else {
                                    int point = playAdapter.getData().size();
                                    playAdapter.getData().addAll(data);
                                    playAdapter.notifyItemRangeInserted(point,data.size());
                                }
                            }else {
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
     * 点赞
     *
     * @param type 1 点赞，0 取消
     * @param likeButton
     */
    private void likes(int type, LikeButton likeButton) {

        // Posts a like (1) or unlike (0) for the visible video. On success it moves the count
        // stored in the list entry at tagPosition by one, sets the button state and records the
        // change in mVideoMap.
        Logger.e("点赞点赞：" + type);
        Logger.e("视频id:" + videoId);
        RestClient.builder()
                .url("/dyy/video/likes")
                .params("likes", type)
                .params("video_id", videoId)
                .params("access_token", AppPreference.getToken())
                .success(json -> {
                    Logger.e("视频点赞返回数据：" + json);
                    playAdapter.loadMoreComplete();
                    BaseEntity baseEntity = JSON.parseObject(json, BaseEntity.class);
                    if (baseEntity.isSuccess()) {

                        String likes = mList.get(tagPosition).getLikes();
                        Logger.e("asasas获取返回的点赞数量：" + likes);
                        // An empty stored count reads as 0, so a first like shows 1; a stored "12"
                        // becomes 13 on like and 11 on unlike. A non-numeric count makes
                        // Long.valueOf throw NumberFormatException.
                        Long numberLike = StringUtils.hasText(likes)?Long.valueOf(likes) : 0;

                        if (type == 1) {  //点赞加一
                            likeButton.setLiked(true);
                            numberLike = numberLike +1;
                            mList.get(tagPosition).setLikes(numberLike.toString());

                        }else {
                            likeButton.setLiked(false);
                            numberLike = numberLike - 1;
                            mList.get(tagPosition).setLikes(numberLike.toString());


                        }
                        // Toggles the video id in mVideoMap, so onDestroy can tell whether net
                        // like changes remain.
                        if (TextUtils.isEmpty(mVideoMap.get(videoId))) {
                            mVideoMap.put(videoId, tagPosition + "");
                        }else {
                            mVideoMap.remove(videoId);
                        }

                        tvStartNum.setText(StringUtils.wFormat(numberLike.toString()));
                    }
                })
                .error((code, msg) -> ToastUtils.show(msg))
                .failure(() -> ToastUtils.show(R.string.request_failed))
                .build()
                .post();

    }

    /**
     * Called when the like button turns liked; without a login token the login screen opens and no
     * request is sent.
     */
    @Override
    public void liked(LikeButton likeButton) {
        if (StringUtils.hasText(AppPreference.getToken())) {
            likes(1,likeButton); // 1点赞
        }else {
            startActivity(LoginActivity.class);
        }
    }

    /**
     * Counterpart for the button turning unliked; it sends type 0 under the same login rule.
     */
    @Override
    public void unLiked(LikeButton likeButton) {
        if (StringUtils.hasText(AppPreference.getToken())) {
            likes(0,likeButton);    //  0 取消
        }else {
            startActivity(LoginActivity.class);
        }
    }



    /**
     * Binds rows of one item type to the player layout. Each row gets its click ids and cover
     * image, and the visible row also takes over the activity's shared fields.
     */
    class PlayAdapter extends BaseMultiItemQuickAdapter<VideoEntiy, BaseViewHolder> {

        public PlayAdapter(List<VideoEntiy> data) {
            super(data);
            addItemType(VideoAdapter.TYPE_VIDEO_VP, R.layout.item_player);
        }


        @Override
        protected void convert(BaseViewHolder helper, VideoEntiy item) {


            // These child ids are routed to onItemChildClick.
            helper.addOnClickListener(R.id.img_back)
                    .addOnClickListener(R.id.tv_head_txt)
                    .addOnClickListener(R.id.img_add)
                    .addOnClickListener(R.id.tv_collect_num)
                    .addOnClickListener(R.id.tv_share)
                    .addOnClickListener(R.id.img_play)
                    .addOnClickListener(R.id.cl_vp)
                    .addOnClickListener(R.id.tv_join);
            // Every bound row gets its cover image, including rows bound ahead of the visible
            // page.
            TCUtils.blurBgPic(mContext, helper.getView(R.id.player_iv_cover),item.getImg_url(),R.drawable.bg);

            // Only the row of the visible page (tagPosition) points the activity's shared view
            // fields and videoId at itself. A row bound ahead of it while scrolling leaves them on
            // the visible page until onPageSelected picks that row.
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
            Logger.e("具体的视频id:"+videoId);
            // Binding the visible row requests its detail, so a rebind fills its labels again.
            requestVideoDtail(item.getVideo_id());
            videoUrl = item.getVideo_url();

            likeButton.setOnLikeListener(PlayH5Activity.this);
            like = helper.getView(R.id.love);
            like.setMyLoveClickCallBack(new MyLoveClickCallBack() {
                @Override
                public void oneClick() {
                    stopAndPlay(imgPlay);
                }

                @Override
                public void doubleClick() {
                    likes(1,likeButton);
                }
            });



            int position = helper.getAdapterPosition();

            // Runs once for the start row: onPageSelected returns early for it, so its player is
            // built and resumed here. The task panel views, otherwise bound only in
            // onPageSelected, are also taken from this row.
            if (firstPosition == position) {
                firstPosition = -1;
                PlayerInfo playerInfo = instantiatePlayerInfo(position);
                mTXCloudVideoView.onResume();
                playerInfo.txVodPlayer.resume();
                mTXVodPlayer = playerInfo.txVodPlayer;
                ((TXPhoneStateListener) mPhoneListener).mPlayer = new WeakReference<TXVodPlayer>(mTXVodPlayer);

                mClTask = helper.getView(R.id.cl_task);
                mTvTaskContent = helper.getView(R.id.tv_task_content);
                mTvJoin = helper.getView(R.id.tv_join);
                mTvUserLevel = helper.getView(R.id.tv_user_level);
            }

        }
    }


    // 实例化 PlayerInfo
    private PlayerInfo instantiatePlayerInfo(int pos) {
        // Returns the existing entry for a position or builds a new one. A new player is attached
        // to mTXCloudVideoView as it stands at call time, so callers must point that field at the
        // right row first.
        if (!playerInfoMap.containsKey(pos)) {
            PlayerInfo info = new PlayerInfo();
            // 新建 player
            TXVodPlayer txPlayer = new TXVodPlayer(PlayH5Activity.this);
            txPlayer.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
            txPlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);

            txPlayer.setVodListener(PlayH5Activity.this);
            TXVodPlayConfig config = new TXVodPlayConfig();
            // The cache goes to a "djcache" folder under the external storage directory and holds
            // at most 5 items.
            String path = Environment.getExternalStorageDirectory().getPath();
            path += "/djcache";
            config.setCacheFolderPath(path);
            config.setMaxCacheItems(5);

            txPlayer.setConfig(config);
            // Auto-play is off, so startPlay only loads the URL; onPlayEvent resumes the player on
            // its prepared event when it is the visible one.
            txPlayer.setAutoPlay(false);

            info.playURL = mList.get(pos).getVideo_url();
            info.txVodPlayer = txPlayer;


            info.reviewstatus = 1;
            info.pos = pos;
            info.playerView = mTXCloudVideoView;

            info.txVodPlayer.setPlayerView(mTXCloudVideoView);
            info.txVodPlayer.startPlay(info.playURL);
            playerInfoMap.put(pos, info);

            return info;
        } else {
            return playerInfoMap.get(pos);
        }
    }



    private PhoneStateListener mPhoneListener = null;
    /**
     * Creates the listener once and registers it for call-state changes with the telephony
     * service; onDestroy unregisters it.
     */
    private void initPhoneListener() {
        // 设置电话监听器 (no player exists yet: each started page hands it its player)
        if (mPhoneListener == null) {
            mPhoneListener = new TXPhoneStateListener(mTXVodPlayer);
        }
        TelephonyManager tm = (TelephonyManager) getApplicationContext()
                .getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Mutes the referenced player while a call rings or is active and unmutes it when the line
     * goes idle. The weak reference lets the player be released, and a cleared reference makes
     * every case do nothing.
     */
    static class TXPhoneStateListener extends PhoneStateListener {


        /**
         * Replaced by the activity on each page switch, so muting follows the visible player.
         */
        WeakReference<TXVodPlayer> mPlayer;

        public TXPhoneStateListener(TXVodPlayer player) {
            mPlayer = new WeakReference<TXVodPlayer> (player);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            TXVodPlayer player = mPlayer.get();
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: //Device call state: No activity.
                    if (player != null) {
                        player.setMute(false);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING: //Device call state: Ringing. A new call arrived and is ringing or waiting. In the latter case, another call is already active.
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK: //Device call state: Off-hook. At least one call exists that is dialing, active, or on hold, and no calls are ringing or waiting.
                    if (player != null) {
                        player.setMute(true);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Shows the play icon and pauses the render view and visible player when the activity leaves
     * the foreground; imgPlay must have been bound by then.
     */
    @Override
    protected void onPause() {
        super.onPause();
        imgPlay.animate().alpha(1).start();
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onPause();
        }
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Posts the event only when mVideoMap shows that some like change remains.
        if (!mVideoMap.isEmpty()) {
            EventBusHelper.post("dz_cancel");
        }

        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
            mTXCloudVideoView = null;
        }
        // Stops only mTXVodPlayer, then drops the reference.
        stopPlay(true);
        mTXVodPlayer = null;

        // LISTEN_NONE ends call-state callbacks for this listener before the field is cleared.
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
    }

    /**
     * clearLastImg goes straight to the player's stopPlay; onDestroy passes true.
     */
    protected void stopPlay(boolean clearLastImg) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(clearLastImg);
        }
    }

    @Override
    public void onInitComplete() {
    }

    /**
     * Shows a non-cancelable loading dialog, then looks for a file named from videoUrl in a
     * "DouJin" folder of external storage. An existing file only closes the dialog. Otherwise the
     * video is downloaded, the watermark images are prepared and combineWatermark finishes the
     * job.
     */
    private void downLoad() {

        dialog = new LoadingVideoDialog();
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "");
        // 判断本地是否有存储

        File file1 = new File(Environment.getExternalStorageDirectory(), "DouJin");
        File file2 = new File(file1, DownloadUtil.getNameFromUrl(videoUrl));
        if (file2.exists()) {
            runOnUiThread(() -> {
                dialog.dismiss();
                if (!StringUtils.equals(platName, "shareDown")) {
                    shareVideo();
                }

            });
        } else {

            // A success hands the downloaded file's path to the watermark steps; a failure only
            // closes the dialog and shows a toast.
            DownloadUtil.get().download(videoUrl, "DouJin", new DownloadUtil.DownloadListener() {
                @Override
                public void onDownloadSuccess(final String path) {

                    String markPath = FileUtil.WATERMARK_DIR + "textMark.png";

                    // Renders the invitation text (the user's id, the invitation code) into a PNG.
                    // The combine step then uses it along with the GIF copied from assets.
                    WatermarkBitmapFactory.writeImage(markPath,
                            new String[]{String.format(getResources().getString(R.string.invitation_code), AppPreference.getUserId())});
                //拷贝gif到目录
                    FileUtil.writeAssetsToSD("watermark.gif", FileUtil.WATERMARK_DIR);
                    combineWatermark(markPath, path);  //添加水印
                }

                @Override
                public void onDownloading(int progress) {
                }

                @Override
                public void onDownloadFailed() {
                    // Posted through runOnUiThread so the dialog and toast are handled on the main
                    // thread, whatever thread calls the listener.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            ToastUtils.show("下载视频失败~");
                        }
                    });
                }
            });
        }
    }

    /**
     * Writes the result to a fixed watermark.mp4 in the watermark folder with an empty music path.
     * autoFitWatermarkSize must run first, because it sets the WatermarkConfig values, including
     * the duration passed to makeVideo.
     */
    private void combineWatermark(String textWater, String path) {
        String dst = FileUtil.WATERMARK_DIR + "watermark.mp4";
        autoFitWatermarkSize(path);
        String watermarkPath = FileUtil.WATERMARK_DIR + "watermark.gif";
        String musicPath = "";  //背景音乐

        FFmpegKit.execute(FFmpegCommand.makeVideo(textWater, watermarkPath, musicPath, path,
                dst, WatermarkConfig.sVideoDuration), new FFmpegKit.KitInterface() {
            @Override
            public void onStart() {
                Logger.d("FFmpegLog", "FFmpeg 命令行开始执行了...");
            }

            @Override
            public void onProgress(int progress) {
                Logger.d("FFmpegLog", "FFmpeg 命令行执行进度..." + progress);
            }

            @Override
            public void onEnd(int result) {
                Log.d("FFmpegLog", "FFmpeg 命令行执行完成...");
                // On success (result 0) the source is deleted, then the watermarked output is
                // renamed into its path; on a failure the download stays. The saved file keeps the
                // downloaded name, and later calls to downLoad find it and skip the download.
                if (result == 0) {
                    FileUtil.deleteFile(path);      //删除源视频
                    FileUtil.fileRename(dst, path);//加水印后的视频改用源视频的路径
                }
                // The media scan runs after every outcome: on the watermarked file after success,
                // or on the plain download after a failure.
                FileUtil.refreshDCIM(path);
                Logger.e("下载完成：" + path);

                // The dialog is closed on the main thread once FFmpeg finishes.
                runOnUiThread(() -> {
                    dialog.dismiss();
                    if (!StringUtils.equals(platName, "shareDown")) {
                        shareVideo();
                    }

                });
            }
        });
    }

    /**
     * Reads the video's size and duration into WatermarkConfig and derives the overlay sizes from
     * its width. For a 720-pixel-wide video the image watermark is 324 by 64 (0.45 × 720, then 324
     * / 5), the text top margin is 79, and the text watermark is 160 by 56.
     */
    private void autoFitWatermarkSize(String desFile) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(desFile);

        //自适应水印图大小，计算视频宽高
        WatermarkConfig.sVideoWidth = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));// 视频宽度
        WatermarkConfig.sVideoHeight = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));// 视频高度
        // Duration is stored in whole seconds, so 15500 ms becomes 15. extractMetadata gives null
        // for a missing key, which Integer.valueOf rejects with NumberFormatException.
        WatermarkConfig.sVideoDuration = Integer.valueOf(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;// 视频时长
        WatermarkConfig.sWatermarkWidth = (int) (WatermarkConfig.sVideoWidth * 0.45);
        WatermarkConfig.sWatermarkHeight = WatermarkConfig.sWatermarkWidth / 5;
        WatermarkConfig.sTextWatermarkMTopMargin = WatermarkConfig.sWatermarkHeight + 15;
        // The text watermark size picks a tier by width: 720 and up, 544 to 719, and below 544. A
        // 540-wide video gets the smallest tier, 90 by 32.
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
