/*
 * Shows a paged list of bonus-log records in a RecyclerView, where the first row is a header row
 * (item kind 1) and each record is appended as a kind-2 row. The value of type picks both the
 * endpoint and the header columns, so setType has to be called before initData runs; initData
 * builds the list, attaches the adapter and loads page 1. Pull-to-refresh resets page to 1 and
 * rebuilds the header, and load-more advances page; both then call getData. getData appends
 * records to the list it shares with the adapter, shows the empty view when only the header is
 * left, steps page back on failure and stops both refresh indicators.
 */
package com.dj.mc.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.BonusLog;
import com.dj.mc.Entitys.PromotionAward;
import com.dj.mc.R;
import com.dj.mc.adapters.PromotionAwardAdapter;
import com.dj.mc.common.AppBaseFragment;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.IFailure;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广奖励
 */
public class PromotionAwardFragment extends AppBaseFragment {
    @BindView(R.id.promotion_recycle)
    RecyclerView promotionRecycle;
    @BindView(R.id.empty_view)
    View emptyView;
    private PromotionAwardAdapter promotionAwardAdapter;
    /**
     * Read in initData and onRefresh; a value other than TUIGUANG or ME leaves url null and the
     * list without a header row.
     */
    private int type;
    public static int TUIGUANG = 0;
    public static int ME = 1;
    private String url;
    /**
     * The adapter is built on this same list, so adding rows and then calling notifyDataSetChanged
     * updates the screen; index 0 holds the header row.
     */
    private List<PromotionAward> promotionAwardList;
    @BindView(R.id.prom_smart)
    SmartRefreshLayout smartRefreshLayout;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void initView() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        promotionRecycle.setLayoutManager(linearLayoutManager);
        // The refresh and load-more listeners use promotionAwardList and promotionAwardAdapter,
        // which are only created in initData.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cut back to the header row before the request is sent, so after a
                // failed refresh only the header remains.
                page = 1;
                promotionAwardList.clear();
                if (type == TUIGUANG) {
                    promotionAwardList.add(new PromotionAward(1, new PromotionAward.TitleHead("注册时间", "用户ID", "开卡数量", "贡献收益", "用户ID")));
                } else if (type == ME) {
                    promotionAwardList.add(new PromotionAward(1, new PromotionAward.TitleHead("注册时间", "用户ID", "", "贡献收益", "用户ID")));
                }
                promotionAwardAdapter.notifyDataSetChanged();
                getData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page number advances before the request is sent and is changed back if the
                // request fails, so the next load-more asks for the same page.
                page++;
                getData();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_promotion_award;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    /**
     * 1-based page sent with each request; load-more raises it, and a failed request steps it
     * back, but only while it is above 1.
     */
    int page = 1;

    /**
     * Chooses the endpoint and header row from type, hands the list to the adapter and loads page
     * 1 right away.
     */
    @Override
    protected void initData() {
        promotionAwardList = new ArrayList<>();
        if (type == TUIGUANG) {
            url = "/dyy/promote/bonusLog";
            promotionAwardList.add(new PromotionAward(1, new PromotionAward.TitleHead("注册时间", "用户ID", "开卡数量", "贡献收益", "用户ID")));
        } else if (type == ME) {
            url = "/dyy/promote/guildBonusLog";
            promotionAwardList.add(new PromotionAward(1, new PromotionAward.TitleHead("注册时间", "用户ID", "", "贡献收益", "用户ID")));
        }
        promotionAwardAdapter = new PromotionAwardAdapter(promotionAwardList, type);
        promotionRecycle.setAdapter(promotionAwardAdapter);
        getData();

    }

    /**
     * Posts the access token, page and a fixed page_size of 10 to url, and on success adds each
     * returned record as a kind-2 row after the rows already there.
     */
    private void getData() {
        RestClient.builder()
                .url(url)
                .params("access_token", AppPreference.getToken())
                .params("page", page)
                .params("page_size", 10)
                .loader(getContext())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BonusLog bonusLog = JSON.parseObject(response, BonusLog.class);
                        if (bonusLog.isSuccess()) {
                            List<BonusLog.DataBean.RecordsBean> records = bonusLog.getData().getRecords();
                            // A null or empty page adds nothing and skips the adapter update; the
                            // empty-view check below still runs.
                            if (records != null && records.size() != 0) {
                                for (int i = 0; i < records.size(); i++) {
                                    BonusLog.DataBean.RecordsBean recordsBean = records.get(i);
                                    promotionAwardList.add(new PromotionAward(2, recordsBean));
                                }
                                if (promotionAwardAdapter != null) {
                                    promotionAwardAdapter.notifyDataSetChanged();
                                }
                            }
                            // A size of 1 means only the header row is present, e.g. page 1
                            // returned no records, so the empty view shows; an empty later page
                            // keeps it hidden because earlier rows remain.
                            if (promotionAwardList.size() == 1) {
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.GONE);
                            }
                            finishRefresh();
                        } else {
                            ToastUtils.show(bonusLog.getMessage());
                            // Undoes the page++ from load-more so the next load-more asks for the
                            // same page again.
                            if (page > 1) {
                                page--;
                            }
                        }
                        // Stops the indicators whether or not the server reported success.
                        finishRefresh();
                    }

                }).error(new IError() {
            // The error and failure callbacks take the same steps: the page rollback and stopping
            // the indicators, with the list left as it was.
            @Override
            public void onError(int code, String msg) {
                if (page > 1) {
                    page--;
                }
                finishRefresh();
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                if (page > 1) {
                    page--;
                }
                finishRefresh();
            }
        }).build().post();
    }

    /**
     * Ends both animations because one request serves both refresh and load-more; the null check
     * covers a callback arriving after unbind has cleared the field.
     */
    private void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadmore();
            smartRefreshLayout.finishRefresh();
        }
    }
}
