/*
 * Paged list screen that shows either withdrawal records or card-purchase records, chosen by the
 * "type" intent extra. Both request methods share one page counter and one list that is handed to
 * the adapter. A successful response clears the list for page 1 or appends to it for later pages,
 * then notifies the adapter. A failure steps the page counter back. Every callback ends in
 * finishRefresh, which stops both the refresh and the load-more indicators. initData sends the
 * first request before building the RecyclerView, so a response may arrive before the adapter
 * exists.
 */
package com.dj.mc.activities.mines;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.BuyCardRecord;
import com.dj.mc.Entitys.OperaRecord;
import com.dj.mc.R;
import com.dj.mc.adapters.BuyCardRecordAdapter;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.views.EmptyRecyclerView;
import com.dj.title_bar.TitleBar;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordActivity extends AppBaseActivty {
    /**
     * Values for the "type" extra. Any other value leaves the title unset and makes the initial
     * load, refresh and load-more fetch nothing, although load-more still increments the page.
     */
    public static int TIXIAN = 0;
    public static int BUY = 1;
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.record_recycle)
    EmptyRecyclerView recordRecycle;
    @BindView(R.id.withdraw_smart)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.empty_view)
    View emptyView;
    private int type = TIXIAN;
    /**
     * The single list instance given to the adapter. It holds whichever record bean type matches
     * type, and it is mutated in place, never replaced.
     */
    private List<Object> withdrawRecordList = new ArrayList<Object>();

    private BuyCardRecordAdapter buyCardRecordAdapter;
    /**
     * 1-based page number sent to the server. It is reset on pull-to-refresh and incremented on
     * load-more, and stepped back when that later page fails, so the next load-more asks for it
     * again.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", TIXIAN);
        if (type == TIXIAN) {
            tbTitle.setTitle(getString(R.string.withdraw_record_string));
        } else if (type == BUY) {
            tbTitle.setTitle(getString(R.string.buy_card_record));
        }

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the success handler clear the list, so a refresh replaces
                // the content instead of appending to it.
                page = 1;
                if (type == TIXIAN) {
                    getOperaRecord();
                } else if (type == BUY) {
                    buyCardRecord();
                }
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request is sent. The failure paths undo this step.
                page += 1;
                if (type == TIXIAN) {
                    getOperaRecord();
                } else if (type == BUY) {
                    buyCardRecord();
                }
            }
        });
    }

    @Override
    protected void initData() {

        if (type == TIXIAN) {
            getOperaRecord();
        } else if (type == BUY) {
            buyCardRecord();
        }

        // Runs after the first request has been sent. The callbacks' adapter null check covers a
        // response that arrives first, and because the adapter shares the list, those records
        // still appear once it is set.
        initRecycle();
    }

    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordRecycle.setLayoutManager(layoutManager);
        // Takes the type and the shared list itself, so records added to withdrawRecordList are
        // what notifyDataSetChanged makes visible.
        buyCardRecordAdapter = new BuyCardRecordAdapter(type, withdrawRecordList);
        recordRecycle.setAdapter(buyCardRecordAdapter);
        recordRecycle.setEmptyView(emptyView);
    }

    /**
     * Requests one page of 10 card-purchase records with the stored access token. The outcome goes
     * through the same page and list handling as getOperaRecord.
     */
    private void buyCardRecord() {
        RestClient.builder()
                .url("/dj/card/cardRecord/v1/buyCardRecord")
                .params("access_token", AppPreference.getToken())
                .params("page", page)
                .params("pageSize", 10)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BuyCardRecord buyCardRecord = JSON.parseObject(response, BuyCardRecord.class);
                        if (buyCardRecord.isSuccess()) {
                            List<BuyCardRecord.DataBean.RecordsBean> records = buyCardRecord.getData().getRecords();
                            // Page 1 replaces the list and later pages append to it. For example,
                            // page 3 adds records 21 to 30 after the 20 already shown.
                            if (page == 1) {
                                withdrawRecordList.clear();
                            }
                            withdrawRecordList.addAll(records);

                            if (buyCardRecordAdapter != null) {
                                buyCardRecordAdapter.notifyDataSetChanged();
                            }

                        } else {
                            ToastUtils.show(buyCardRecord.getMessage());
                            // Rolls back a failed load-more. If load-more moved page from 2 to 3
                            // and the server reports failure, page returns to 2, so the next
                            // load-more asks for 3 again. Page 1 is never decremented below 1.
                            if (page > 1) {
                                page--;
                            }
                        }
                        // Called on both the success and the failure branches so the indicators
                        // never stay spinning.
                        finishRefresh();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh();
                    }
                })
                .build()
                .get();
    }

    private void getOperaRecord() {
        // Same paging flow as buyCardRecord, but this request sends only page and pageSize, with
        // no access_token parameter.
        RestClient.builder()
                .url("/dj/userAccount/withdraw/getOperaRecord")
                .params("page", page)
                .params("pageSize", 10)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        // Logs the raw response body before it is parsed.
                        Logger.e("SSS提现记录：" + response);

                        OperaRecord operaRecord = JSON.parseObject(response, OperaRecord.class);
                        if (operaRecord.isSuccess()) {
                            List<OperaRecord.DataBean.RecordsBean> records = operaRecord.getData().getRecords();

                            if (page == 1) {
                                withdrawRecordList.clear();
                            }

                            withdrawRecordList.addAll(records);

                            if (buyCardRecordAdapter != null) {
                                buyCardRecordAdapter.notifyDataSetChanged();
                            }

                        } else {
                            ToastUtils.show(operaRecord.getMessage());
                            if (page > 1) {
                                page--;
                            }
                        }
                        finishRefresh();
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        if (page > 1) {
                            page--;
                        }
                        finishRefresh();
                    }
                })
                .build()
                .get();
    }

    /**
     * Stops both indicators because either a refresh or a load-more may be the one in progress.
     * The null check skips this when the views have been unbound before a late callback.
     */
    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadmore();
            smartRefreshLayout.finishRefresh();
        }
    }
}
