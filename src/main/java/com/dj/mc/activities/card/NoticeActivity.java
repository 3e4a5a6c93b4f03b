/*
 * Lists announcements page by page, ten per request, with pull-to-refresh and load-more on scroll.
 * mPageIndex, mRefresh and mHasMore are shared between the two triggers and getNotice's callbacks.
 * onRefresh resets to page 1 and replaces the list, while onLoadMoreRequested advances a page and
 * appends. Failures go through loadFailed.
 */
package com.dj.mc.activities.card;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.mc.Entitys.NoticeEmtity;
import com.dj.mc.R;
import com.dj.mc.adapters.NoticeAdapter;
import com.dj.mc.common.AppBaseActivty;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends AppBaseActivty implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_notice)
    RecyclerView mRvNotice;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    RelativeLayout mEmptyView;

    private NoticeAdapter mNoticeAdapter;

    /**
     * The page last asked for, starting at 1.
     */
    private int mPageIndex = 1;
    /**
     * True while the pending request is a refresh, which replaces recordList; false for a
     * load-more, which appends.
     */
    private boolean mRefresh = true;
    /**
     * Set true once a page comes back full; onLoadMoreRequested checks it before fetching another
     * page.
     */
    private boolean mHasMore;

    private List<NoticeEmtity.DataBean.RecordsBean> recordList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notice;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        mRefreshLayout.setOnRefreshListener(this);

        mRvNotice.setLayoutManager(new LinearLayoutManager(this));
        mNoticeAdapter = new NoticeAdapter(recordList);
        mRvNotice.setAdapter(mNoticeAdapter);
        // Passing the RecyclerView lets the adapter trigger onLoadMoreRequested as the list
        // scrolls near its end.
        mNoticeAdapter.setOnLoadMoreListener(this, mRvNotice);
    }

    @Override
    protected void initData() {
        getNotice(mPageIndex);
    }

    private void getNotice(int page) {
        RestClient.builder()
                .url("/dj/news/announce/v1/anncList")
                .params("page", page)
                .params("pageSize", 10)
                .success((String s) -> {
                    Logger.e("公告:" + s);
                    NoticeEmtity emtity = JSON.parseObject(s, NoticeEmtity.class);
                    if (emtity.isSuccess()) {
                        mRefreshLayout.setRefreshing(false);
                        List<NoticeEmtity.DataBean.RecordsBean> list = emtity.getData().getRecords();
                        if (StringUtils.isNotNull(list)) {
                            mEmptyView.setVisibility(View.GONE);
                            // A refresh clears recordList and hands it back to the adapter,
                            // replacing whatever pages were shown.
                            if (mRefresh) {
                                recordList.clear();
                                recordList.addAll(list);
                                mNoticeAdapter.setNewData(recordList);
                            } else {
                                // Appends and notifies only the new range: with 10 items shown and
                                // 10 more arriving, it inserts a range of 10 at position 10.
                                int size = recordList.size();
                                recordList.addAll(list);
                                mNoticeAdapter.notifyItemRangeInserted(size, recordList.size() - size);
                                mNoticeAdapter.loadMoreComplete();
                            }
                            // A page shorter than the page size of 10 marks the end, so with 7
                            // records the footer shows no more data.
                            if (list.size() < 10) {
                                mNoticeAdapter.loadMoreEnd();
                            } else {
                                mHasMore = true;
                            }
                        } else {
                            // An empty page ends loading on a load-more; on a refresh nothing on
                            // screen changes here.
                            mHasMore = false;
                            if (!mRefresh) {
                                mNoticeAdapter.loadMoreEnd();
                            }
                        }
                    } else {
                        loadFailed();
                    }
                })
                .failure(() -> {
                    ToastUtils.show(R.string.request_failed);
                    loadFailed();
                })
                .error((int code, String msg) -> {
                    ToastUtils.show(msg);
                    loadFailed();
                })
                .build()
                .get();
    }

    /** The spinner stops; a load-more that failed steps back, so the next one asks for the same page. */
    private void loadFailed() {
        mRefreshLayout.setRefreshing(false);
        if (!mRefresh) {
            mPageIndex--;
            mNoticeAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (mHasMore) {
            mPageIndex++;
            mRefresh = false;
            getNotice(mPageIndex);
        } else {
            // Without mHasMore no request is sent; passing true to loadMoreEnd hides the
            // end-of-list footer.
            mNoticeAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        mRefresh = true;
        // Resetting the page before the request means a refresh always starts from the first page,
        // even after several load-more steps.
        getNotice(mPageIndex);
    }
}
