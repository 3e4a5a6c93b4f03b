/*
 * Shows the stored user's liked videos in a three-column grid, loaded one page at a time. mRefresh
 * tells getLikeVideos whether a response replaces zanVideoList or is appended to it: onRefresh
 * sets it true with page 1, and onLoadMoreRequested sets it false and raises mPageIndex. Failed
 * loads go through loadFailed. The fragment listens on the event bus between onCreate and
 * onDestroy and reloads from page 1 on a dz_cancel message, as it also does on restart.
 */
package com.dj.mc.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.mc.Constant;
import com.dj.mc.DjApp;
import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.Entitys.ZanVideoEntity;
import com.dj.mc.R;
import com.dj.mc.activities.PlayActivity;
import com.dj.mc.activities.video.VideoCollectActivity;
import com.dj.mc.adapters.ZanVideoAdapter;
import com.dj.mc.common.AppBaseFragment;
import com.dj.mc.helper.OnClickUtils;
import com.evrevex.android_core.message.EventBusHelper;
import com.evrevex.android_core.message.MessageEvent;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：点赞视频
 */
public class DZFragment extends AppBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    RelativeLayout mEmptyView;

    /**
     * Page last requested. It starts at 1, and onRefresh resets it there.
     */
    private int mPageIndex = 1;
    /**
     * True for page-1 loads whose results replace the list, false for load-more pages that are
     * appended.
     */
    private boolean mRefresh = true;
    /**
     * Set true by a page of 10 or more records and false by an empty one. It gates
     * onLoadMoreRequested.
     */
    private boolean mHasMore;
    private ZanVideoAdapter zanVideoAdapter;
    /**
     * The adapter's data, also stored in DjApp.bottomList when a video is clicked.
     */
    private List<VideoEntiy> zanVideoList = new ArrayList<>();

    public static DZFragment newInstance() {
        return new DZFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy, so dz_cancel events reach this fragment between
        // the two.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void initView() {
        zanVideoAdapter = new ZanVideoAdapter(R.layout.item_index_video, zanVideoList);
        GridLayoutManager manager = new GridLayoutManager(getFragmentActivity(), 3);
        recyclerview.setLayoutManager(manager);
        recyclerview.setAdapter(zanVideoAdapter);
        mRefreshLayout.setOnRefreshListener(this);
        zanVideoAdapter.setOnItemClickListener(this);
        zanVideoAdapter.setOnLoadMoreListener(this, recyclerview);
    }

    @Override
    protected void initData() {
        // The first load uses page 1 with mRefresh already true, so the result replaces the list.
        getLikeVideos(mPageIndex);
    }

    /**
     * 获取点赞视频
     */
    private void getLikeVideos(int page){
        // Asks for 15 records per page, but a page counts as the last one when fewer than 10 come
        // back.
        RestClient.builder()
                .url("/dyy/video/likevideos")
                .params("access_token", AppPreference.getToken())
                .params("page", page)
                .params("page_size", 15)
                .params("user_id", AppPreference.getUserId())
                .loader(getContext())
                .success(response -> {
                    Logger.e("我的点赞视频:" + response);
                    ZanVideoEntity zanVideoEntity = JSON.parseObject(response, ZanVideoEntity.class);
                    if (zanVideoEntity.isSuccess()) {
                        mRefreshLayout.setRefreshing(false);
                        List<VideoEntiy> records = zanVideoEntity.getData().getRecords();
                        if (StringUtils.isNotNull(records)) {
                            mEmptyView.setVisibility(View.GONE);
                            // Refresh replaces the list. Load-more appends and notifies only the
                            // inserted range: 15 existing rows plus 12 new ones insert positions
                            // 15 to 26.
                            if (mRefresh) {
                                zanVideoList.clear();
                                zanVideoList.addAll(records);
                                zanVideoAdapter.setNewData(zanVideoList);
                            } else {
                                int oldItemSize = zanVideoList.size();
                                zanVideoList.addAll(records);
                                zanVideoAdapter.notifyItemRangeInserted(oldItemSize, zanVideoList.size() - oldItemSize);
                                zanVideoAdapter.loadMoreComplete();
                            }
                            // Fewer than 10 records closes load-more. 12 records set mHasMore, so
                            // the next scroll to the end asks for another page.
                            if (records.size()<10) {
                                zanVideoAdapter.loadMoreEnd();
                            } else {
                                mHasMore = true;
                            }
                        } else {
                            //清空全部数据
                            if (StringUtils.isNotNull(zanVideoList) && mRefresh){
                                // An empty refresh clears the grid and shows the empty view. An
                                // empty load-more keeps the rows and only ends load-more.
                                zanVideoList.clear();
                                zanVideoAdapter.notifyDataSetChanged();
                                mEmptyView.setVisibility(View.VISIBLE);
                            }
                            mHasMore = false;
                            if (!mRefresh) {
                                zanVideoAdapter.loadMoreEnd();
                            }
                        }
                    } else {
                        // An unsuccessful response shows its message and is then handled like a
                        // network failure.
                        ToastUtils.show(zanVideoEntity.getMessage());
                        loadFailed();
                    }
                    
                })
                .failure(() -> {
                    ToastUtils.show(R.string.request_failed);
                    loadFailed();
                })
                .error((code, message) -> {
                    ToastUtils.show(message);
                    loadFailed();
                })
                .build()
                .post();
    }

    /**
     * Stops the refresh spinner; after a failed load-more, steps the page back so the next one asks
     * for the same page.
     */
    private void loadFailed() {
        mRefreshLayout.setRefreshing(false);
        if (!mRefresh) {
            mPageIndex--;
            zanVideoAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRefresh() {
        // Back to page 1 in replace mode. The old rows are cleared only when the response arrives,
        // so they stay visible meanwhile.
        mPageIndex = 1;
        mRefresh = true;
        getLikeVideos(mPageIndex);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dz;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @OnClick(R.id.tv_cyber)
    public void onViewClicked(View view) {
        startActivity(VideoCollectActivity.class);
    }

    /**
     * Triggered by the adapter at the end of the list. It switches to append mode and requests the
     * next page only when the last page said more may follow.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mHasMore) {
            mPageIndex++;
            mRefresh = false;
            getLikeVideos(mPageIndex);
        } else {
            zanVideoAdapter.loadMoreEnd(true);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A click for which OnClickUtils.isOnDoubleClick() returns true is ignored.
        if (OnClickUtils.isOnDoubleClick()) {
            return;
        }
        Intent intent = new Intent(getFragmentActivity(), PlayActivity.class);
        DjApp.bottomList = zanVideoList;
        // The grid position equals the index in zanVideoList, because this adapter has no leading
        // rows.
        intent.putExtra(Constant.TCLIVE_INFO_POSITION, position);
        intent.putExtra(Constant.URL_KEY, 3);
        // The last requested page is sent along with the list.
        intent.putExtra(Constant.pageKey, mPageIndex);
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list from page 1 when the host restarts.
        onRefresh();
    }

    /**
     * Runs on the main thread. A dz_cancel message reloads the list from page 1, and other
     * messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event){
        String msg = event.getMsg();
        switch (msg){
            case "dz_cancel":
                onRefresh();
                break;
        }
    }
}
