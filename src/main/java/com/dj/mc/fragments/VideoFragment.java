/*
 * Shows a three-column grid of videos loaded page by page from a URL and user id given as
 * arguments, with swipe-to-refresh and load-more from the adapter. newInstance stores the two
 * strings; initData reads them and loads page 1 with the spinner shown. onRefresh restarts at page
 * 1, and onLoadMoreRequested raises mPage while mHasMore holds. refreshVideos replaces the adapter
 * data on page 1 and appends on later pages; on failure it steps mPage back and marks load-more as
 * failed. Tapping a cell opens PlayActivity with the loaded list and paging state.
 */
package com.dj.mc.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.mc.Constant;
import com.dj.mc.DjApp;
import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.Entitys.VideoRecordEntity;
import com.dj.mc.R;
import com.dj.mc.activities.PlayActivity;
import com.dj.mc.adapters.GridDividerItemDecoration;
import com.dj.mc.adapters.VideoGridAdapter;
import com.dj.mc.common.AppBaseFragment;
import com.dj.mc.helper.GlideScrollListener;
import com.dj.mc.helper.OnClickUtils;
import com.dj.mc.helper.ViewHelper;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.IFailure;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.CollectionUtils;
import com.evrevex.android_core.utils.DimenUtil;
import com.orhanobut.logger.Logger;

import java.util.List;

public class VideoFragment extends AppBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Sent as page_size and also used as the test for more: exactly 15 records means another page
     * may follow, and fewer means the end.
     */
    private static final int PAGE_SIZE = 15;
    private static final int START_INDEX = 1;
    private String mUrl;
    private String mUserId;
    private static final String USER_ID = "user_id";
    private static final String URL = "url";
    /**
     * Page number of the latest request; starts at 1, raised by onLoadMoreRequested, reset by
     * onRefresh and stepped back after a failed later page.
     */
    private int mPage = START_INDEX;
    /**
     * Each VideoFragment has its own adapter, so the published and liked tabs keep their own lists.
     */
    private final VideoGridAdapter mVideoAdapter = new VideoGridAdapter();
    @BindView(R.id.rv_videos)
    RecyclerView mRvVideos;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.view_empty)
    View mEmptyView;

    /**
     * Set from each successful response and read by onLoadMoreRequested to decide whether to send
     * another request.
     */
    private boolean mHasMore;

    /**
     * Builds the arguments that initData reads back under the URL and USER_ID keys.
     */
    public static Bundle getBundle(String userId, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(URL, url);
        bundle.putString(USER_ID, userId);
        return bundle;
    }

    public static VideoFragment newInstance(String userId, String url) {

        VideoFragment videoFragment = new VideoFragment();
        videoFragment.setArguments(getBundle(userId, url));
        return videoFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videos;
    }

    @Override
    protected int getTitleBarId() {
        return -1;
    }

    @Override
    protected void initView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRvVideos.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRvVideos.addOnScrollListener(new GlideScrollListener());
        // Draws 1 dp dividers in color_bg_black between the grid cells.
        mRvVideos.addItemDecoration(new GridDividerItemDecoration(DimenUtil.dip2px(mActivity, 1f),
                ContextCompat.getColor(mActivity, R.color.color_bg_black)));
        mRvVideos.setAdapter(mVideoAdapter);
        mVideoAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        // Without arguments, no URL is set and no request is made, so the list stays empty.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        mUrl = bundle.getString(URL);
        mUserId = bundle.getString(USER_ID);
        refreshVideos(true);
    }

    /**
     * The same request serves the first load, pull-to-refresh and load-more, which differ only in
     * mPage; showLoading only decides whether the spinner is started first.
     */
    private void refreshVideos(boolean showLoading) {
        if (showLoading) {
            ViewHelper.postRefresh(mRefreshLayout, true);
        }
        RestClient.builder()
                .url(mUrl)
                .params("access_token", AppPreference.getToken())
                .params("user_id", mUserId)
                .params("page", mPage + "")
                .params("page_size", PAGE_SIZE + "")
                .loader(mActivity, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.w(response);
                        ViewHelper.postRefresh(mRefreshLayout, false);
                        VideoRecordEntity videoRecordEntity = JSON.parseObject(response, VideoRecordEntity.class);
                        VideoRecordEntity.DataBean data = videoRecordEntity.getData();
                        // Clears the footer's loading state on every response before the result is
                        // checked; the branches below then mark it ended or failed as needed.
                        mVideoAdapter.loadMoreComplete();
                        if (videoRecordEntity.isSuccess()) {
                            // A success flag with no data is shown as a failed request, and the
                            // empty view appears only when this was page 1.
                            if (data == null) {
                                updateEmptyVisibility();
                                ToastUtils.show(R.string.request_failed);
                                return;
                            }

                            List<VideoEntiy> records = data.getRecords();

                            boolean isEmpty = CollectionUtils.isEmpty(records);
                            mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                            // E.g. 15 records gives true; 9 records, or none, gives false.
                            mHasMore = !isEmpty && (records.size() == PAGE_SIZE);
                            if (!isEmpty) {
                                // On page 1 the load-more listener is attached only when a full
                                // page came back, and replaceData drops any rows from before a
                                // refresh.
                                if (mPage == START_INDEX) {
                                    if (mHasMore)
                                        mVideoAdapter.setOnLoadMoreListener(VideoFragment.this, mRvVideos);
                                    mVideoAdapter.replaceData(records);
                                } else {
                                    // Later pages are appended in place and only the new range is
                                    // notified, e.g. 15 rows present plus 15 new gives an insert
                                    // of 15 items at position 15.
                                    int start = mVideoAdapter.getData().size();
                                    mVideoAdapter.getData().addAll(records);
                                    mVideoAdapter.notifyItemRangeInserted(start, records.size());
                                }
                            } else {
                                mVideoAdapter.loadMoreEnd(false);
                            }
                        } else {
                            updateEmptyVisibility();
                            // Undoes the mPage++ from onLoadMoreRequested so the next attempt asks
                            // for the same page; page 1 is never stepped below.
                            if (mPage > START_INDEX)
                                mPage--;
                            mVideoAdapter.loadMoreFail();
                            ToastUtils.show(videoRecordEntity.getMessage());
                        }
                    }
                })
                .error(new IError() {
                    // Error and failure recover the same way as a server-reported failure and
                    // differ only in the toast text.
                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.show(msg);
                        updateEmptyVisibility();
                        ViewHelper.postRefresh(mRefreshLayout, false);
                        if (mPage > START_INDEX)
                            mPage--;
                        mVideoAdapter.loadMoreFail();
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.show(R.string.request_failed);
                        updateEmptyVisibility();
                        ViewHelper.postRefresh(mRefreshLayout, false);
                        if (mPage > START_INDEX)
                            mPage--;
                        mVideoAdapter.loadMoreFail();
                    }
                })
                .build()
                .post();

    }

    /**
     * Only a failure on page 1 leaves nothing to show, so only there is the empty view raised; on
     * later pages the loaded items stay visible.
     */
    private void updateEmptyVisibility() {
        if (mPage == START_INDEX)
            mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        mPage = START_INDEX;
        refreshVideos(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // When no more pages are expected, the footer is ended without sending a request. A page
        // that fails is asked for again by the next call.
        if (!mHasMore) {
            mVideoAdapter.loadMoreEnd(false);
        } else {
            mPage++;
            refreshVideos(false);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.cl_vp) {
            // Returns early when OnClickUtils.isOnDoubleClick reports a repeated tap, so one tap
            // opens one PlayActivity.
            if (OnClickUtils.isOnDoubleClick()) {
                return;
            }
            // Hands the adapter's whole list to PlayActivity through DjApp.bottomList,
            // together with the tapped position, the URL, the user_id and the current page.
            DjApp.bottomList = mVideoAdapter.getData();
            Intent intent = new Intent(getFragmentActivity(), PlayActivity.class);
            intent.putExtra(Constant.TCLIVE_INFO_POSITION, position);
            intent.putExtra(Constant.URL_KEY, mUrl);
            intent.putExtra("user_id", mUserId);
            intent.putExtra(Constant.pageKey, mPage);
            startActivity(intent);

        }
    }
}
