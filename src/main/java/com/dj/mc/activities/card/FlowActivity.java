/*
 * Shows a paged list of coin flow records with pull-to-refresh and load-more. getGoldFlow fetches
 * one page of 10 and either replaces or extends recordList, depending on mRefresh. onRefresh and
 * onLoadMoreRequested set mPageIndex and mRefresh before each call, and loadFailed stops the
 * spinner and rolls back a failed load-more. recordList is shared with FlowAdapter, so it is
 * changed in place and the adapter is notified afterwards.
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
import com.dj.mc.Entitys.GoldFlowEntity;
import com.dj.mc.R;
import com.dj.mc.adapters.FlowAdapter;
import com.dj.mc.common.AppBaseActivty;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class FlowActivity extends AppBaseActivty implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_gold_flow)
    RecyclerView mRvGoldFlow;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_view)
    RelativeLayout mEmptyView;

    /**
     * One-based page number. It is reset to 1 on refresh, incremented only when mHasMore is true
     * and stepped back when that page fails.
     */
    private int mPageIndex = 1;
    private FlowAdapter mFlowAdapter;
    /**
     * True only after a page of exactly 10 records, false after an empty page. It controls whether
     * onLoadMoreRequested fetches the next page.
     */
    private boolean mHasMore;
    /**
     * Starts true, so the first load from initData replaces the list like a refresh does.
     */
    private boolean mRefresh = true;
    private List<GoldFlowEntity.DataBean.RecordsBean> recordList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_flow;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRvGoldFlow.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds recordList itself, which is why getGoldFlow can append to the list and
        // then notify a range.
        mFlowAdapter = new FlowAdapter(recordList);
        mRvGoldFlow.setAdapter(mFlowAdapter);
        mFlowAdapter.setOnLoadMoreListener(this, mRvGoldFlow);
    }

    @Override
    protected void initData() {
        getGoldFlow(mPageIndex);
    }

    private void getGoldFlow(int pageIndex) {
        // Sends page and pageSize with a loader shown, and routes non-success replies, failures
        // and errors alike to loadFailed.
        RestClient.builder()
                .url("/dj/user/coinLog/v1/amountRecordList")
                .params("page",pageIndex)
                .params("pageSize",10)
                .loader(this)
                .success(response -> {
                    Logger.e("金元流水:"+response);
                    GoldFlowEntity goldFlowEntity = JSON.parseObject(response, GoldFlowEntity.class);
                    if (goldFlowEntity.isSuccess()){
                        mRefreshLayout.setRefreshing(false);
                        List<GoldFlowEntity.DataBean.RecordsBean> records = goldFlowEntity.getData().getRecords();
                        if (StringUtils.isNotNull(records)){
                            mEmptyView.setVisibility(View.GONE);
                            // A refresh replaces the rows through setNewData. A load-more appends
                            // and reports only the inserted range, for example 20 held and 4 new
                            // gives notifyItemRangeInserted(20, 4).
                            if (mRefresh){
                                recordList.clear();
                                recordList.addAll(records);
                                mFlowAdapter.setNewData(recordList);
                            }else {
                                int size = recordList.size();
                                recordList.addAll(records);
                                mFlowAdapter.notifyItemRangeInserted(size,recordList.size()-size);
                                mFlowAdapter.loadMoreComplete();
                            }
                            // A page shorter than 10 ends paging in the adapter. A full page
                            // allows another load-more.
                            if (records.size() < 10){
                                mFlowAdapter.loadMoreEnd();
                            }else {
                                mHasMore = true;
                            }
                        }else {
                            // An empty page ends a load-more. On a refresh, the current rows and
                            // empty view stay as they were.
                            mHasMore = false;
                            if (!mRefresh){
                                mFlowAdapter.loadMoreEnd();
                            }
                        }
                    }else {
                        // Shows the server's own message before rolling back.
                        ToastUtils.show(goldFlowEntity.getMessage());
                        loadFailed();
                    }
                })
                .failure(() -> {
                    ToastUtils.show(R.string.request_failed);
                    loadFailed();
                })
                .error((code, msg) -> {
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
            mFlowAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Moves to the next page and switches to append mode. loadFailed undoes the page step if
        // this request fails.
        if (mHasMore){
            mPageIndex++;
            mRefresh = false;
            getGoldFlow(mPageIndex);
        }else {
            // With no more pages, the true argument tells the adapter to hide the end-of-list
            // footer.
            mFlowAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onRefresh() {
        // Goes back to page 1 in replace mode, so the next success replaces every loaded row.
        mPageIndex = 1;
        mRefresh = true;
        getGoldFlow(mPageIndex);
    }
}
