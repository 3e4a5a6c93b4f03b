/*
 * Shows a paged list of task entries under a summary header, with two buttons: one opens a web
 * page carrying the user's invite code, the other opens WxMomentsTaskActivity when the server
 * allows it. refreshInternal is the only loader. On page START_INDEX it clears the adapter, puts
 * an AwardDetailsEntity header at position 0 and starts getTips, while later pages append to the
 * list. mPage, mHasMore and mIsCanAdd are shared by the response handler and by the load-more,
 * refresh and click callbacks. Swipe refresh and the "wx_task_submit" bus event both go back to
 * the first page through refreshAtStartIndex.
 */
package com.dj.mc.activities.mines;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dj.mc.Entitys.AwardDetailsEntity;
import com.dj.mc.Entitys.AwardsEntity;
import com.dj.mc.Entitys.TipEntity;
import com.dj.mc.Entitys.WxTaskEntity;
import com.dj.mc.R;
import com.dj.mc.activities.h5.WebViewActivity;
import com.dj.mc.adapters.WxAwardsAdapter;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.fragments.FXFragment;
import com.dj.mc.helper.ViewHelper;
import com.evrevex.android_core.message.MessageEvent;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.IFailure;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.CollectionUtils;

import java.util.List;

public class WxMomentAwardsActivity extends AppBaseActivty implements BaseQuickAdapter.OnItemChildClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Pages are numbered from 1, and a response is handled as the first page (header rebuild,
     * empty state, button visibility) only while mPage equals this.
     */
    private static final int START_INDEX = 1;
    /**
     * A page that returns exactly this many items is taken to mean more may follow.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_awards)
    RecyclerView mRvAwards;
    @BindView(R.id.btn_download)
    Button mBtnDownload;
    @BindView(R.id.btn_upload)
    Button mBtnUpload;
    @BindView(R.id.view_bottom)
    View mViewBottom;
    private LinearLayoutManager mLayoutManager;
    private WxAwardsAdapter mAwardsAdapter;
    /**
     * Upload gate from the last response that carried data; it stays 0 before any response, which
     * blocks upload.
     */
    private int mIsCanAdd;
    private boolean mHasMore;
    private int mPage = START_INDEX;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_moment_awards;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        mRefreshLayout.setOnRefreshListener(this);
        mLayoutManager = new LinearLayoutManager(this);
        mRvAwards.setLayoutManager(mLayoutManager);
        RecyclerView.ItemAnimator itemAnimator = mRvAwards.getItemAnimator();
        if (itemAnimator != null) {
            // Sets how long change animations last, which applies to notifyItemChanged redraws
            // such as the tip update on the header.
            itemAnimator.setChangeDuration(300L);
        }
        mAwardsAdapter = new WxAwardsAdapter();
        mAwardsAdapter.setOnItemChildClickListener(this);
        mRvAwards.setAdapter(mAwardsAdapter);
    }

    @OnClick({R.id.btn_download, R.id.btn_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_download:
                downloadPhotos();
                break;
            case R.id.btn_upload:
                int strResId = -1;
                // 0 and 2 each show their own toast; any other value, 1 included, opens the task
                // screen.
                if (mIsCanAdd == 0) {
                    strResId = R.string.wx_task_time_non_arrival;
                } else if (2 == mIsCanAdd) {
                    strResId = R.string.wx_task_time_done;
                }
                if (strResId != -1) {
                    ToastUtils.show(strResId);
                } else {
                    startActivity(WxMomentsTaskActivity.class);
                }
                break;
        }
    }

    private void downloadPhotos() {
        // The stored user id is sent as the invite code, next to the stored share guild id.
        String inviteCode = AppPreference.getUserId();
        String guildId = AppPreference.getShareGuild();
        String url = "https://m.promo.example/#/promote?inviteCode=" + inviteCode + "&guild_id=" + guildId;
        WebViewActivity.start(this, FXFragment.class, url);
    }

    @Override
    protected void initData() {
        refreshInternal(true);
    }

    private void refreshInternal(final boolean checkRefresh) {
        // Callers other than the swipe pass true so the indicator is turned on here; a swipe has
        // already shown it.
        if (checkRefresh) {
            ViewHelper.postRefresh(mRefreshLayout, true);
        }
        RestClient.builder()
                .url("/dyy/task/getFriendShare")
                .params("page", mPage)
                .params("page_size", DEFAULT_PAGE_SIZE)
                .params("access_token", AppPreference.getToken())
                .loader(this, null)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        ViewHelper.postRefresh(mRefreshLayout, false);
                        AwardsEntity entity = JSON.parseObject(response, AwardsEntity.class);
                        // Runs before the success check, so the load-more spinner ends whether or
                        // not the body reports success.
                        mAwardsAdapter.loadMoreComplete();
                        if (entity.isSuccess()) {
                            AwardsEntity.DataBean data = entity.getData();
                            if (data != null) {
                                mIsCanAdd = data.getIs_can_add();
                                updateButton();
                                List<WxTaskEntity> list = data.getList();
                                boolean listEmpty = CollectionUtils.isEmpty(list);
                                // Example: a page of 10 items sets mHasMore, while a page of 7
                                // clears it, so the next load-more request calls loadMoreEnd
                                // instead of fetching.
                                mHasMore = !listEmpty && list.size() == DEFAULT_PAGE_SIZE;
                                if (mPage == START_INDEX) {
                                    // The load-more listener is attached only when the first page
                                    // is full, so a short first page never triggers load-more.
                                    if (mHasMore) {
                                        mAwardsAdapter.setOnLoadMoreListener(WxMomentAwardsActivity.this, mRvAwards);
                                    }
                                    // Old rows are cleared and redrawn before the header is added,
                                    // so a refresh does not mix old pages with new ones.
                                    mAwardsAdapter.getData().clear();
                                    mAwardsAdapter.notifyDataSetChanged();
                                    mAwardsAdapter.getData().add(new AwardDetailsEntity(data.getBonus(), data.getShares(), data.getOks(),
                                            data.getNext_time(), data.getIs_can_add()));
                                    getTips();
                                }
                                if (listEmpty) {
                                    mAwardsAdapter.loadMoreEnd(false);
                                    mAwardsAdapter.notifyEmpty(true);
                                } else {
                                    mAwardsAdapter.notifyEmpty(false);
                                    // Insert ranges start after the header: a first page of 10
                                    // gives oldLength 1 and positions 1 to 10, and the second page
                                    // then inserts at 11 to 20.
                                    int oldLength = mAwardsAdapter.getData().size();
                                    mAwardsAdapter.getData().addAll(list);
                                    mAwardsAdapter.notifyItemRangeInserted(oldLength, list.size());
                                }
                            } else {
                                updateEmptyVisibility();
                                ToastUtils.show(R.string.request_failed);
                                // A missing data body on a later page steps mPage back, so the
                                // next load-more asks for the same page again.
                                if (mPage > START_INDEX) {
                                    mPage--;
                                }
                            }
                        } else {
                            ToastUtils.show(R.string.request_failed);
                            updateEmptyVisibility();
                            if (mPage > START_INDEX) {
                                mPage--;
                            }
                        }
                        // The buttons become visible once a first-page response is handled here,
                        // whether or not it succeeded; the error and failure callbacks below do
                        // not show them.
                        if (mPage == START_INDEX) {
                            mBtnDownload.setVisibility(View.VISIBLE);
                            mBtnUpload.setVisibility(View.VISIBLE);
                            mViewBottom.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        // The server-error path and the transport failure below do the same work:
                        // show the empty state on page 1, end the indicator, mark load-more as
                        // failed and step a later page back.
                        ToastUtils.show("服务器正在开小差，请稍后重试~");
                        updateEmptyVisibility();
                        ViewHelper.postRefresh(mRefreshLayout, false);
                        mAwardsAdapter.loadMoreFail();
                        if (mPage > START_INDEX) {
                            mPage--;
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        ToastUtils.show(R.string.request_failed);
                        updateEmptyVisibility();
                        ViewHelper.postRefresh(mRefreshLayout, false);
                        mAwardsAdapter.loadMoreFail();
                        if (mPage > START_INDEX) {
                            mPage--;
                        }
                    }
                })
                .build()
                .post();
    }

    private void getTips() {
        RestClient.builder()
                .url("/dj/sys/config/getTip")
                .params("index", 7)
                .loader(this)
                .success(response -> {
                    TipEntity entity = JSON.parseObject(response, TipEntity.class);
                    if (entity.isSuccess()) {
                        refreshTips(entity);
                    }
                })
                .error((code, msg) -> ToastUtils.show(msg))
                .build()
                .get();
    }

    private void refreshTips(TipEntity tipEntity) {
        List<MultiItemEntity> data = mAwardsAdapter.getData();
        // If the list has been emptied, or position 0 is not the header when the tips arrive, they
        // are dropped.
        if (!CollectionUtils.isEmpty(data)) {
            MultiItemEntity itemEntity = data.get(0);
            if (itemEntity instanceof AwardDetailsEntity) {
                ((AwardDetailsEntity) itemEntity).setTips(tipEntity.getData());
                mAwardsAdapter.notifyItemChanged(0);
            }
        }
    }

    private void updateButton() {
        // Only 1 gets the active background and text colour; every other value looks inactive,
        // though values other than 0 and 2 still open the task screen when tapped.
        boolean canAdd = 1 == mIsCanAdd;
        mBtnUpload.setBackgroundResource(canAdd ? R.drawable.shape_solid_9013fe_radius_22 : R.drawable.shape_solid_gray_radius_22);
        mBtnUpload.setTextColor(ContextCompat.getColor(this, canAdd ? R.color.color_ff00f0 : R.color.white));
    }

    private void updateEmptyVisibility() {
        // The empty state is shown only for the first page, so a failed later page keeps the rows
        // already loaded.
        if (mPage == START_INDEX) {
            mAwardsAdapter.notifyEmpty(true);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on a row's constraint_task child change the expanded row; that row is then
        // scrolled to the top with zero offset.
        if (view.getId() == R.id.constraint_task) {
            mAwardsAdapter.setExpandPosition(position);
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onRefresh() {
        // Any later pages already loaded are thrown away when the first-page response rebuilds the
        // list.
        refreshAtStartIndex(false);
    }

    @Override
    public void onLoadMoreRequested() {
        if (mHasMore) {
            // The page advances before the request, so the response handler treats it as an
            // append. A failed page steps it back, so the next load-more asks for it again.
            mPage += 1;
            refreshInternal(false);
        } else {
            mAwardsAdapter.loadMoreEnd(false);
        }
    }

    @Override
    protected boolean isEventBusSubscribe() {
        return true;
    }

    @Override
    public void onEventMainThread(MessageEvent event) {
        super.onEventMainThread(event);
        switch (event.getMsg()) {
            case "wx_task_submit":
                // A submitted task reloads from page 1, so is_can_add, the upload button's look
                // and the header are fetched again.
                refreshAtStartIndex(true);
                break;
        }
    }

    private void refreshAtStartIndex(final boolean checkRefresh) {
        // Resetting here makes the response handler's mPage == START_INDEX checks true, which
        // triggers the clear, the header rebuild and the tip request.
        mPage = START_INDEX;
        refreshInternal(checkRefresh);
    }
}
