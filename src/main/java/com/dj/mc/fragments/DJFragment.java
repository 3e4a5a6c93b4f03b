/*
 * Builds a home grid from a chain of requests: a header row, a block of top videos, a title row,
 * then pages of selection videos, all appended in that order to list, which IndexAdapter shows.
 * initData and onRefresh start the chain. A signed-in user's header comes from the card prompt
 * request, while without a token a placeholder header with status 10000 is added locally. Each
 * step starts the next only on success, and a failure in the chain ends it and hides the loading
 * dialog. Load-more pages through selection videos with mPage and mHasMore. initActive fetches the
 * banner image on its own on data load, resume and restart.
 */
package com.dj.mc.fragments;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dj.mc.Constant;
import com.dj.mc.DjApp;
import com.dj.mc.Entitys.ActiveEntity;
import com.dj.mc.Entitys.IndexTitleEntity;
import com.dj.mc.Entitys.IndexVideoTopEntity;
import com.dj.mc.Entitys.TopTitleEntity;
import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.R;
import com.dj.mc.activities.PlayActivity;
import com.dj.mc.activities.account.LoginActivity;
import com.dj.mc.activities.card.MyCardActivity;
import com.dj.mc.activities.h5.CourseActivity;
import com.dj.mc.activities.h5.WebViewActivity;
import com.dj.mc.activities.video.VideoCollectActivity;
import com.dj.mc.adapters.IndexAdapter;
import com.dj.mc.adapters.VideoAdapter;
import com.dj.mc.common.AppBaseFragment;
import com.dj.mc.helper.GlideUtils;
import com.dj.mc.helper.OnClickUtils;
import com.dj.mc.helper.ViewHelper;
import com.dj.mc.response.IndexTopVideoResponse;
import com.dj.mc.response.SelectionResponse;
import com.dj.mc.response.TopResponse;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.IFailure;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.net.loader.AppLoader;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.CollectionUtils;
import com.evrevex.android_core.utils.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 *  描述： 首页
 */
public class DJFragment extends AppBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Filled in by DJFragment_ViewBinding from the layout and set back to null by its unbind.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_cyber)
    TextView tvCyber;
    Unbinder unbinder;
    @BindView(R.id.iv_iPhone)
    ImageView ivIpone;

    /**
     * Page size sent with both video requests. It is also the count a selection page must reach
     * before another page is assumed: 15 items set mHasMore, 14 do not.
     */
    private static final int DEFAULT_PAGE_SIZE = 15;
    /**
     * First page number. The top-video request always asks for this page, and refresh resets mPage
     * to it.
     */
    private static final int START_INDEX = 1;
    private boolean mHasMore;
    /**
     * Selection page last requested. Load-more raises it, and a failed load-more lowers it again.
     */
    private int mPage = START_INDEX;
    private IndexAdapter adapter;
    /**
     * Grid rows in order: header at index 0, top-video block at 1, title row at 2, and selection
     * videos from 3 on.
     */
    private List<MultiItemEntity> list;
    /**
     * Selection videos only, without the three leading rows. Stored in DjApp.bottomList before
     * PlayActivity is started.
     */
    ArrayList<VideoEntiy> bottomList = new ArrayList<>();

    public static DJFragment newInstance() {
        return new DJFragment();
    }

    @Override
    protected void initView() {
        // Rows appended by the request chain reach the adapter through setNewData(list) in
        // requestSelection.
        adapter = new IndexAdapter(list);
        GridLayoutManager manager = new GridLayoutManager(getFragmentActivity(), 3);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {

            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Video items take one of the three grid columns. Every other type
                // fills the whole row.
                switch (recyclerview.getAdapter().getItemViewType(position)) {
                    case VideoAdapter.TYPE_VIDEO_VP:
                        return 1;
                    default:
                        return gridLayoutManager.getSpanCount();
                }
            }
        });
        recyclerview.setLayoutManager(manager);
        // Ties load-more to this RecyclerView, so reaching the end of the list calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerview);
        recyclerview.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // Clicks on header buttons and on video cells go to onItemChildClick.
        adapter.setOnItemChildClickListener(this);
    }


    @Override
    protected void initData() {
        // Creates the row list on first load only. onRefresh clears the existing list instead of
        // replacing it.
        if (list == null) {
            list = new ArrayList<>();
        }
        // The banner request runs alongside the chain below and is not waited for.
        initActive();
        final String token = AppPreference.getToken();
        // Dismissed by requestSelection's success or by a failure path, including initActive's.
        AppLoader.showLoading(getFragmentActivity());
        // Without a token the header row is built locally with zero values and status 10000, which
        // the tv_right click maps to LoginActivity. With a token, initTopData fetches the header
        // first.
        if (!StringUtils.hasText(token)) {
            TopTitleEntity t = new TopTitleEntity();
            t.setAmount("");
            t.setExpire_card_nums(0);
            t.setLevel(0);
            t.setStatus(10000);
            list.add(t);
            requestVideo(true);
        } else {
            initTopData();
        }

    }

    /**
     * Banner image and target page, set by initActive's success. activeUrl is what the banner
     * click opens.
     */
    private String activePicUrl;
    private String activeUrl;

    /**
     * Fetches the banner icon. Status 1 shows ivIpone with the image, and any other status hides
     * it. Its error and failure paths also stop the loading dialog shared with the main chain.
     */
    private void initActive() {
        RestClient
                .builder()
                .url("/dyy/other/rankicon")
                .params("access_token", AppPreference.getToken())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ActiveEntity activeEntity = JSON.parseObject(response, ActiveEntity.class);
                        if (activeEntity.isSuccess()){
                            activePicUrl = activeEntity.getData().getUrl();
                            // The target path from the response is appended to the fixed host to
                            // form the full page URL.
                            activeUrl = "https://m.videoapp.example" + activeEntity.getData().getTourl();
                            if (activeEntity.getData().getStatus() == 1) {
                                ivIpone.setVisibility(View.VISIBLE);
                                GlideUtils.load(getFragmentActivity(),activePicUrl,ivIpone);
                            } else {
                                ivIpone.setVisibility(View.GONE);
                            }
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        tokenPast(code);
                        ToastUtils.show("服务器正在开小差，请稍后重试~");
                        AppLoader.stopLoading();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.show("服务器正在开小差，请稍后重试~");
                        AppLoader.stopLoading();
                    }
                })
                .build()
                .post();
    }


    /**
     * Fetches the signed-in user's card summary and turns it into the header row at index 0, then
     * continues with requestVideo(true).
     */
    private void initTopData() {
        RestClient
                .builder()
                .url("/dyy/card/prompt")
                .params("access_token",AppPreference.getToken())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        TopResponse topResponse = JSON.parseObject(response, TopResponse.class);
                        // If this response is unsuccessful the chain stops here, no videos are
                        // requested, and the loading dialog and the refresh spinner are stopped.
                        if (topResponse.isSuccess()) {
                            TopResponse.DataBean data = topResponse.getData();
                            TopTitleEntity topTitleEntity = new TopTitleEntity();
                            topTitleEntity.setAmount(data.getAmount());
                            topTitleEntity.setExpire_card_nums(data.getExpire_card_nums());
                            topTitleEntity.setLevel(data.getLevel());
                            // This status later decides where the tv_right and tv_middle buttons
                            // lead.
                            topTitleEntity.setStatus(data.getStatusX());
                            list.add(topTitleEntity);
                            requestVideo(true);
                        } else {
                            AppLoader.stopLoading();
                            ViewHelper.postRefresh(refreshLayout, false);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        tokenPast(code);
                        ToastUtils.show("服务器正在开小差，请稍后重试~");
                        AppLoader.stopLoading();
                        ViewHelper.postRefresh(refreshLayout, false);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.show("服务器正在开小差，请稍后重试~");
                        AppLoader.stopLoading();
                        ViewHelper.postRefresh(refreshLayout, false);
                    }
                })
                .build()
                .post();
    }

    /**
     * 获取首页视频
     *
     */
    private void requestVideo(final boolean refresh) {
        // The spinner started here is stopped by requestSelection, which is always called with
        // true from this method, or by the unsuccessful and error paths below.
        if (refresh) {
            ViewHelper.postRefresh(refreshLayout, true);
        }
        // Always asks for page START_INDEX, because mPage belongs to the selection list only. On
        // success it adds the top-video block and then the title row, so selection videos start at
        // index 3.
        RestClient.builder()
                .url("/dyy/video/homepageup")
                .params("page", START_INDEX)
                .params("page_size", DEFAULT_PAGE_SIZE)
                .params("access_token", AppPreference.getToken())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        IndexTopVideoResponse videoresponse = JSON.parseObject(response, IndexTopVideoResponse.class);
                        if (videoresponse.isSuccess()) {
                            IndexVideoTopEntity topEntity = new IndexVideoTopEntity();
                            topEntity.setVideoEntiyList(videoresponse.getData());
                            list.add(topEntity);
                            list.add(new IndexTitleEntity());
                            // Passing true makes requestSelection stop the spinner this method
                            // started.
                            requestSelection(true);
                        } else {
                            AppLoader.stopLoading();
                            if (refresh) {
                                ViewHelper.postRefresh(refreshLayout, false);
                            }
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show("服务器正在开小差，请稍后重试~");
                        AppLoader.stopLoading();
                        if (refresh) {
                            ViewHelper.postRefresh(refreshLayout, false);
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.show("服务器正在开小差，请稍后重试~");
                        AppLoader.stopLoading();
                        if (refresh) {
                            ViewHelper.postRefresh(refreshLayout, false);
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * 获取精选视频
     *
     */
    private void requestSelection(final boolean refresh) {

        // Loads selection videos at page mPage and appends them to both list and bottomList.
        // refresh says whether this call owns the refresh spinner.
        RestClient.builder()
                .url("/dyy/video/homepagedown")
                .params("page", mPage)
                .params("page_size", DEFAULT_PAGE_SIZE)
                .params("access_token", AppPreference.getToken())
                .loader(getFragmentActivity())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // The loader and the spinner are cleared before parsing, so they end even
                        // when the response is unsuccessful.
                        AppLoader.stopLoading();
                        if (refresh) {
                            ViewHelper.postRefresh(refreshLayout, false);
                        }
                        SelectionResponse selectionResponse = JSON.parseObject(response, SelectionResponse.class);
                        if (selectionResponse.isSuccess()) {
                            List<VideoEntiy> data = selectionResponse.getData();
                            // mHasMore is true only for a full page: 15 items mean another page
                            // may exist, while 7 items or none mean this was the last.
                            final boolean isEmpty = CollectionUtils.isEmpty(data);
                            //判断是否有下一页
                            mHasMore = !isEmpty && (data.size() == DEFAULT_PAGE_SIZE);
                            // Rows are appended, then setNewData(list) hands the whole list to the
                            // adapter again, on first load and on each load-more alike.
                            if (StringUtils.isNotNull(data)) {
                                list.addAll(data);
                                bottomList.addAll(data);
                                adapter.setNewData(list);
                            } else {
                                // With no data the rows are shown as they are, and mHasMore is
                                // cleared so later load-more requests only end.
                                adapter.setNewData(list);
                                mHasMore = false;
                                adapter.loadMoreEnd(false);
                            }

                        } else if (!refresh) {
                            // An unsuccessful load-more undoes the mPage++ from
                            // onLoadMoreRequested, so the next attempt asks for the same page. For
                            // example, page 2 raised to 3 and failing goes back to 2.
                            mPage--;
                            adapter.loadMoreFail();
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show("服务器正在开小差，请稍后重试~");
                        AppLoader.stopLoading();
                        // Only the call that owns the spinner stops it. A load-more failure
                        // instead rolls the page back and marks the footer as failed.
                        if (refresh) {
                            ViewHelper.postRefresh(refreshLayout, false);
                        } else {
                            mPage--;
                            adapter.loadMoreFail();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.show("服务器正在开小差，请稍后重试~");
                        AppLoader.stopLoading();
                        if (refresh) {
                            ViewHelper.postRefresh(refreshLayout, false);
                        } else {
                            mPage--;
                            adapter.loadMoreFail();
                        }
                    }
                })
                .build()
                .post();
    }

    @Override
    public void onRefresh() {
        // Rebuilds the page: page back to 1 with no next page known, both lists emptied and the
        // grid told, then the same header, top video and selection chain that initData runs.
        AppLoader.showLoading(getFragmentActivity());
        mPage = START_INDEX;
        mHasMore = false;
        // notifyDataSetChanged right after clearing keeps the grid from showing rows that no
        // longer exist while the chain reloads.
        if (StringUtils.isNotNull(list)) {
            list.clear();
            bottomList.clear();
            adapter.notifyDataSetChanged();
        }

        final String token = AppPreference.getToken();
        // Same header choice as initData. The banner is not reloaded here.
        if (!StringUtils.hasText(token)){
            TopTitleEntity t = new TopTitleEntity();
            t.setAmount("");
            t.setExpire_card_nums(0);
            t.setLevel(0);
            t.setStatus(10000);
            list.add(t);
            requestVideo(true);
        } else {
            initTopData();
        }

    }

    /**
     * tv_cyber opens the video collection when a token is stored and login otherwise. The banner
     * opens activeUrl from the last successful initActive.
     */
    @OnClick({R.id.tv_cyber, R.id.iv_iPhone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cyber:
                if (StringUtils.hasText(AppPreference.getToken())) {
                    startActivity(VideoCollectActivity.class);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.iv_iPhone:
                WebViewActivity.start(getFragmentActivity(), GiveIponeFragment.class, activeUrl);
                break;
        }
    }

    /**
     * Called by the adapter at the end of the list. With mHasMore, the next page is requested with
     * refresh false so the spinner is left alone. Without it, the footer shows the end.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mHasMore) {
            mPage++;
            requestSelection(false);
        } else {
            adapter.loadMoreEnd(false);
        }
    }

    /**
     * position is used directly as an index into list, matching the row order built by the request
     * chain.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_right:
                // The cast takes the clicked row to be the header. Status 0 or 1 opens
                // MyCardActivity and 2 opens CourseActivity. Anything else, such as the signed-out
                // placeholder's 10000, opens LoginActivity.
                TopTitleEntity topTitleEntity = (TopTitleEntity) list.get(position);
                if (StringUtils.isNotNull(topTitleEntity)) {
                    if (topTitleEntity.getStatus() == 0) {
                        startActivity(MyCardActivity.class);
                    } else if (topTitleEntity.getStatus() == 1) {
                        startActivity(MyCardActivity.class);
                    } else if (topTitleEntity.getStatus() == 2) {
                        startActivity(CourseActivity.class);
                    } else {
                        startActivity(LoginActivity.class);
                    }
                }
                break;
            case R.id.tv_middle:
                TopTitleEntity topTitleEntity2 = (TopTitleEntity) list.get(position);
                // Signed in, the course page opens only for status 0. Signed out, it always opens.
                if (StringUtils.hasText(AppPreference.getToken())) {
                    if (topTitleEntity2.getStatus() == 0) {
                        startActivity(CourseActivity.class);
                    }
                } else {
                    startActivity(CourseActivity.class);
                }
                break;
            case R.id.super_video:
                Logger.e("具体位置：" + position);
                // A click for which OnClickUtils.isOnDoubleClick() returns true is dropped before
                // anything starts.
                if (OnClickUtils.isOnDoubleClick()) {
                    return;
                }
                DjApp.bottomList = bottomList;
                Intent intent = new Intent(getFragmentActivity(), PlayActivity.class);
                // Subtracting the three leading rows turns the grid position into an index in
                // bottomList: position 3 is the first selection video, index 0.
                intent.putExtra(Constant.TCLIVE_INFO_POSITION, position - 3);
                intent.putExtra(Constant.URL_KEY, 2);
                // The current selection page is sent along with the list.
                intent.putExtra(Constant.pageKey, mPage);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dj;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    /**
     * Reloads the banner whenever the fragment resumes while visible. onRestart does the same
     * without the visibility check.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFragmentVisible()) {
            initActive();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initActive();
    }
}
