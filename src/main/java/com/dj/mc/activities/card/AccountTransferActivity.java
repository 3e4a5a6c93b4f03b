/*
 * Shows the transferred amount passed in the launching intent, above a paged list of transfer
 * records fetched from the server, with pull-to-refresh and load-more. Three fields share the
 * paging state: mPageIndex, mRefresh and mHasMore. onRefresh resets to page 1 in replace mode.
 * onLoadMoreRequested advances the page in append mode. The success callback of transferList reads
 * the mode to decide whether to replace or append, and loadFailed rolls the page back after a
 * failed append. initView must wire the adapter and listeners before initData issues the first
 * request for page 1.
 */
package com.dj.mc.activities.card;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.mc.Entitys.TransFerListEntity;
import com.dj.mc.R;
import com.dj.mc.adapters.TransAdapter;
import com.dj.mc.common.AppBaseActivty;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.DimenUtil;
import com.evrevex.android_core.utils.SpanUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class AccountTransferActivity extends AppBaseActivty implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.btn_back_center)
    Button btnBackCenter;
    @BindView(R.id.rv_transfer)
    RecyclerView mRvTransferRecord;
    @BindView(R.id.textView13)
    TextView textView13;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * One-based page number sent to the server; it is raised before a load-more request and
     * lowered again by loadFailed if that request fails.
     */
    private int mPageIndex = 1;
    private TransAdapter mTransAdapter;
    /**
     * True makes the next response replace the whole list, and false appends to it; it starts true
     * so the first load from initData replaces.
     */
    private boolean mRefresh = true;
    /**
     * Set true when a response holds a full page of 10 records and set false when the server
     * reports no success; onLoadMoreRequested checks it before asking for another page.
     */
    private boolean mHasMore;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter is then
     * notified, so the adapter and the field stay the same list.
     */
    private List<TransFerListEntity.DataBean.RecordsBean> mTransList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfer_success;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getDouble yields 0.0 when the "amount" key is absent.
            double amount = bundle.getDouble("amount");
            tvAmount.setText(new SpanUtils().append("划转金额")
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
                    .appendSpace(DimenUtil.dip2px(getContext(), 2))
                    .append(" "+amount+" 金元")
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_F8E71C))
                    .create());
        }
        mRvTransferRecord.setLayoutManager(new LinearLayoutManager(this));
        mTransAdapter = new TransAdapter(mTransList);
        mRvTransferRecord.setAdapter(mTransAdapter);
        // Ties the load-more trigger to this RecyclerView, so scrolling to the end calls
        // onLoadMoreRequested.
        mTransAdapter.setOnLoadMoreListener(this, mRvTransferRecord);
        mRefreshLayout.setOnRefreshListener(this);
        btnBackCenter.setOnClickListener((v)->{
            finish();
        });
    }

    @Override
    protected void initData() {
        transferList(mPageIndex);
    }

    /**
     * Issues a GET for one page of 10 records; the success, failure and error callbacks all stop
     * the refresh spinner and update the paging state.
     */
    private void transferList(int page) {
        RestClient.builder()
                .url("/dj/userAccount/transfer/transferList")
                .params("page", page)
                .params("pageSize", 10)
                .loader(this)
                .success(s -> {
                    Logger.e("转账列表："+s);
                    TransFerListEntity entity = JSON.parseObject(s, TransFerListEntity.class);
                    if (entity.isSuccess()) {
                        mRefreshLayout.setRefreshing(false);
                        List<TransFerListEntity.DataBean.RecordsBean> records = entity.getData().getRecords();
                        tvEmpty.setVisibility(View.GONE);
                        mRvTransferRecord.setVisibility(View.VISIBLE);
                        // Refresh mode discards old rows; append mode keeps them and notifies only
                        // the new range, so existing rows are not rebound.
                        if (mRefresh) {
                            mTransList.clear();
                            mTransList.addAll(records);
                            mTransAdapter.setNewData(mTransList);
                        } else {
                            // With 10 rows shown and 10 new records, count is 10 and rows 10 to 19
                            // are reported as inserted (range start 10, length 10).
                            int count = mTransList.size();
                            mTransList.addAll(records);
                            mTransAdapter.notifyItemRangeInserted(count, mTransList.size() - count);
                            mTransAdapter.loadMoreComplete();
                        }
                        // A short page is taken as the last one: for example 7 records end
                        // load-more at once, while exactly 10 records allow another request.
                        if (records.size() < 10) {
                            mTransAdapter.loadMoreEnd();
                        } else {
                            mHasMore = true;
                        }
                    } else {
                        mRefreshLayout.setRefreshing(false);
                        mHasMore = false;
                        // Only a load-more has an end footer to close; a failed refresh just stops
                        // the spinner.
                        if (!mRefresh) {
                            mTransAdapter.loadMoreEnd();
                        }
                    }
                })
                .failure(()->{
                    ToastUtils.show("获取失败");
                    loadFailed();
                })
                .error((code, msg)->{
                    ToastUtils.show(msg);
                    loadFailed();
                }).build().get();
    }

    /** The spinner stops; a load-more that failed steps back, so the next one asks for the same page. */
    private void loadFailed() {
        mRefreshLayout.setRefreshing(false);
        if (!mRefresh) {
            // For example, if a request for page 3 fails, the index drops back to 2, and the next
            // load-more raises it to 3 again.
            mPageIndex--;
            mTransAdapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Without more pages no request is sent, and the footer is ended at once.
        if (mHasMore) {
            mPageIndex++;
            mRefresh = false;
            transferList(mPageIndex);
        } else {
            mTransAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 in replace mode lets the reply overwrite all rows loaded so far.
        mPageIndex = 1;
        mRefresh = true;
        transferList(mPageIndex);
    }
}
