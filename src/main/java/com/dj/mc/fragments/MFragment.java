/*
 * Shows the signed-in user's profile screen: it posts the stored access token to the user-center
 * endpoint and fills the bound views with nickname, id, level badge, team code, counts, balance,
 * service text and two colored summary lines. The request runs from initData, pull-to-refresh,
 * onRestart and onResume (when the fragment is visible), and its success, failure and error
 * callbacks each stop the refresh spinner. A successful response also stores teleCardStatus and
 * masterCardPicUrl, which the master-card overlay, the overlay's tap handler and the send-card
 * click read later. Taps on the bound rows go through one switch to other screens, a toast or a
 * logout dialog, and a back press first closes the overlay if it is showing.
 */
package com.dj.mc.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.R;
import com.dj.mc.activities.account.ChangeSettingActivity;
import com.dj.mc.activities.account.LoginActivity;
import com.dj.mc.activities.card.BuyCardActivity;
import com.dj.mc.activities.card.ConfirmTransferActivity;
import com.dj.mc.activities.card.FlowActivity;
import com.dj.mc.activities.card.MyCardActivity;
import com.dj.mc.activities.card.NoticeActivity;
import com.dj.mc.activities.h5.WebViewActivity;
import com.dj.mc.activities.mines.AddressActivity;
import com.dj.mc.activities.mines.BuyBackActivity;
import com.dj.mc.activities.mines.PromotionAwardActivity;
import com.dj.mc.activities.mines.WithdrawTypeActivity;
import com.dj.mc.activities.mines.WxMomentAwardsActivity;
import com.dj.mc.activities.video.CollectedVideosActivity;
import com.dj.mc.common.AppBaseFragment;
import com.dj.mc.dialogs.MessageDialog;
import com.dj.mc.response.PersonCenterResponse;
import com.dj.mc.views.MasterCardView;
import com.dj.title_bar.OnTitleBarListener;
import com.dj.title_bar.TitleBar;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.IFailure;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.SpanUtils;
import com.evrevex.android_core.utils.StringUtils;
import com.orhanobut.logger.Logger;

/**
 * 我的
 */
public class MFragment extends AppBaseFragment implements OnTitleBarListener,
        SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.tb_title)
    TitleBar tbTitle;


    @BindView(R.id.tv_head_txt)
    TextView tvHeadTxt;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_level_title)
    TextView tvLevelTitle;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_team_code_title)
    TextView tvTeamCodeTitle;
    @BindView(R.id.tv_team_code)
    TextView tvTeamCode;
    @BindView(R.id.tv_title_browse)
    TextView tvTitleBrowse;
    @BindView(R.id.tv_browse)
    TextView tvBrowse;
    @BindView(R.id.tv_title_zan)
    TextView tvTitleZan;
    @BindView(R.id.tv_zan_num)
    TextView tvZanNum;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_register_earning)
    TextView tvRegisterEarning;
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.tv_active)
    TextView tvActive;
    @BindView(R.id.cl_card)
    ConstraintLayout clCard;
    @BindView(R.id.ll_promotion_date)
    ConstraintLayout llPromotionDate;
    @BindView(R.id.tv_public_num)
    TextView tvPublicNum;
    @BindView(R.id.tv_dd_record)
    TextView tvDdRecord;

    @BindView(R.id.tv_safety)
    TextView tvSafety;
    @BindView(R.id.ll_safety)
    LinearLayout llSafety;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_promotion_date)
    TextView tvPromotionDate;

    @BindView(R.id.ll_send_card)
    LinearLayout llSendCard;
    @BindView(R.id.iv_friend_share)
    ImageView ivFriend;
    @BindView(R.id.master_card)
    MasterCardView mMasterCardView;
    /**
     * Last telecom card status from a successful response; stays 0 until then. A value of 0 hides
     * the send-card row and sends overlay taps to BuyCardActivity, 2 suppresses the overlay, and
     * any other value opens the web page.
     */
    private int teleCardStatus;
    /**
     * Starts empty and is replaced on each successful response before it is handed to the card
     * view.
     */
    private String masterCardPicUrl = "";


    /**
     * Takes no arguments and sets no bundle; all data is loaded later by requestCenterInfo.
     */
    public static MFragment newInstance() {
        return new MFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    /**
     * Wires the title bar, whose right button opens NoticeActivity, and the swipe gesture, which
     * calls onRefresh.
     */
    @Override
    protected void initView() {
        tbTitle.setOnTitleBarListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * First load of the profile data.
     */
    @Override
    protected void initData() {
        requestCenterInfo();

    }


    /**
     * Reads the token at call time, so a request made after logging in again sends the current
     * value; the loader is tied to the host activity.
     */
    private void requestCenterInfo() {
        String token = AppPreference.getToken();
        RestClient.builder()
                .url("/dyy/user/center")
                .params("access_token", token)
                .loader(getFragmentActivity())
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.e("个人中心返回数据：" + response);
                        // Stopped before the success check so the spinner also stops when the
                        // server reports failure.
                        refreshLayout.setRefreshing(false);
                        PersonCenterResponse bean = JSON.parseObject(response, PersonCenterResponse.class);
                        // When the response is not a success, every view keeps its previous
                        // content and the overlay logic is skipped.
                        if (bean.isSuccess()) {
                            PersonCenterResponse.DataBean dataBean = bean.getData();
                            tvHeadTxt.setText(dataBean.getNickname());
                            tvId.setText(getString(R.string.str_id, dataBean.getId()));
                            // Level 0 shows only the title text and hides the badge; otherwise the
                            // badge reads "v" plus the level, shrinking with digit count: 7 gives
                            // "v7" at 10sp, 42 gives 9sp, 150 gives 8sp.
                            if (dataBean.getLevel() == 0) {
                                tvLevelTitle.setText("瓜皮");
                                tvLevel.setVisibility(View.GONE);
                            } else {
                                tvLevelTitle.setText("抖金侠");
                                tvLevel.setVisibility(View.VISIBLE);
                                tvLevel.setText("v" + dataBean.getLevel());
                                if (dataBean.getLevel() < 10) {
                                    tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                                } else if (dataBean.getLevel() < 100) {
                                    tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                                } else {
                                    tvLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                                }
                            }
                            // A guild id of exactly "0" is replaced by a fixed prompt; any other
                            // value is shown as it is.
                            if (StringUtils.equals("0", dataBean.getGuild_id())) {
                                tvTeamCode.setText("推荐100人开卡获得");
                            } else {
                                tvTeamCode.setText(dataBean.getGuild_id());
                            }
                            tvBrowse.setText(dataBean.getFans_count());
                            tvZanNum.setText(dataBean.getGetlikes_Count());
                            tvBalance.setText(dataBean.getGold());

                            // Alternates white text with color_F8E71C for the two counts; for
                            // example 3 cards with 1 expired reads "持有抖金卡3张，1张已过期" with 3 and 1
                            // highlighted.
                            SpannableStringBuilder builder = new SpanUtils()
                                    .append("持有抖金卡")
                                    .setForegroundColor(getResources().getColor(R.color.text_white))
                                    .append(dataBean.getCard_count() + "")
                                    .setForegroundColor(getResources().getColor(R.color.color_F8E71C))
                                    .append("张，")
                                    .setForegroundColor(getResources().getColor(R.color.text_white))
                                    .append(dataBean.getNot_active_card_count() + "")
                                    .setForegroundColor(getResources().getColor(R.color.color_F8E71C))
                                    .append("张已过期")
                                    .create();
                            tvCard.setText(builder);

                            // The next-time string from the server is the highlighted middle
                            // segment between two white segments.
                            SpannableStringBuilder builder1 = new SpanUtils()
                                    .append("微信朋友圈有奖推广，")
                                    .setForegroundColor(getResources().getColor(R.color.text_white))
                                    .append(dataBean.getNext_time_str())
                                    .setForegroundColor(getResources().getColor(R.color.color_F8E71C))
                                    .append("可进行")
                                    .setForegroundColor(getResources().getColor(R.color.text_white))
                                    .create();
                            tvPromotionDate.setText(builder1);
                            // Set to selected on every successful response, whatever the data
                            // says.
                            ivFriend.setSelected(true);
                            tvService.setText(dataBean.getCustomer_service());
                            // The send-card row is hidden only for status 0; any other status
                            // shows it.
                            if (dataBean.getTelecom_card_status() == 0) {
                                llSendCard.setVisibility(View.GONE);
                            } else {
                                llSendCard.setVisibility(View.VISIBLE);
                            }
                            // Both values are stored before showMasterCardIfNeeded runs, because
                            // that method and the overlay's tap handler read teleCardStatus.
                            teleCardStatus = dataBean.getTelecom_card_status();
                            masterCardPicUrl = dataBean.getTelecom_card_dailog_url();
                            // The picture URL is given to the card view before the view may be
                            // made visible.
                            mMasterCardView.setMasterCardPicUrl(masterCardPicUrl, getFragmentActivity());
                            showMasterCardIfNeeded();
                        }
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        // On failure or error only the spinner stops; the views keep the data from
                        // the last success.
                        refreshLayout.setRefreshing(false);
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        refreshLayout.setRefreshing(false);
                    }
                })
                .build()
                .post();
    }

    /**
     * Runs after each successful response, so refreshes and resumes may show the overlay again.
     * The counter is kept per stored phone number and caps showings at two: a count of 0 is saved
     * as 1 and the overlay shows, 1 becomes 2 and it shows, 2 shows nothing.
     */
    private void showMasterCardIfNeeded() {
        // 状态为 2 时不弹出卡片
        if (2 == teleCardStatus) {
            return;
        }
        // 每个手机号最多弹出两次
        final int times = AppPreference.getPopCardTimes(AppPreference.getPhone());
        // The count is raised whenever it is below 2, even when the overlay is already visible and
        // nothing new is shown.
        if (times < 2) {
            AppPreference.savePopCardTimes(AppPreference.getPhone(), times + 1);
            if (mMasterCardView.getVisibility() == View.GONE) {
                mMasterCardView.setVisible(true);
                // The listener reads teleCardStatus at tap time, so a refresh between showing and
                // tapping changes where the tap goes.
                mMasterCardView.setOnCreateCardListener(v -> {
                    if (teleCardStatus == 0) {
                        startActivity(BuyCardActivity.class);
                    } else {
                        // MasterCardFragment watches this page's navigation and opens
                        // AddressActivity when a URL carrying "click=1" is loaded.
                        WebViewActivity.start(mActivity, MasterCardFragment.class,
                                "https://m.cardapp.example/#/kingCard");
                    }
                });
            }
        }
    }


    /**
     * Every listed id is wired to this method by MFragment_ViewBinding through a debouncing
     * listener; an id missing from both lists never reaches here.
     */
    @OnClick({R.id.ll_withdraw, R.id.btn_record, R.id.btn_transfer, R.id.ll_register_earning, R.id.cl_card,
            R.id.ll_promotion_date, R.id.ll_public_num, R.id.ll_dd_record, R.id.ll_safety, R.id.ll_return,
            R.id.btn_log_out, R.id.ll_send_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_card:
                startActivity(MyCardActivity.class);
                break;
            case R.id.ll_register_earning:
                startActivity(PromotionAwardActivity.class);
                break;
            case R.id.ll_promotion_date:
                startActivity(WxMomentAwardsActivity.class);
                break;
            case R.id.ll_public_num:
                startActivity(CollectedVideosActivity.class);
                break;
            case R.id.ll_dd_record:
                // This row only shows a toast and opens nothing.
                ToastUtils.show("此功能暂时未开放！");
                break;
            case R.id.ll_return:
                startActivity(BuyBackActivity.class);
                break;
            case R.id.ll_safety:
                startActivity(ChangeSettingActivity.class);
                break;
            case R.id.btn_log_out:
                // Cancel just closes the dialog; only confirm ends the session.
                new MessageDialog.Builder(getFragmentActivity())
                        .setTitle("退出登录？")
                        .setMessage("我是内容")
                        // 确定按钮文本
                        .setConfirm("确定")
                        .setCancel("取消")
                        .setListener(new MessageDialog.OnListener() {

                            @Override
                            public void onConfirm(Dialog dialog) {
                                // The token, phone, user id and both guild values are cleared and
                                // the pay-password state set to 2 before LoginActivity starts and
                                // the host finishes.
                                AppPreference.clearToken();
                                AppPreference.savePayPassWordState(2);
                                AppPreference.clearPhone();
                                AppPreference.clearUserId();
                                AppPreference.clearGuild();
                                AppPreference.clearShareGuild();
                                startActivity(LoginActivity.class);
                                finish();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })
                        .show();
                break;
            case R.id.ll_send_card:
                // Passes the last stored status, which is 0 if no response has succeeded yet.
                Intent intent = new Intent(getFragmentActivity(), AddressActivity.class);
                intent.putExtra("teleCardStatus", teleCardStatus);
                startActivity(intent);
                break;
            case R.id.ll_withdraw:
                startActivity(WithdrawTypeActivity.class);
                break;
            case R.id.btn_record:
                startActivity(FlowActivity.class);
                break;
            case R.id.btn_transfer:
                startActivity(ConfirmTransferActivity.class);
                break;
            default:
        }
    }

    @Override
    public void onLeftClick(View view) {

    }

    /**
     * The right title-bar button opens the notice list; the left and title clicks do nothing.
     */
    @Override
    public void onRightClick(View view) {
        startActivity(NoticeActivity.class);
    }

    @Override
    public void onTitleClick(View view) {

    }


    /**
     * Reissues the request; the spinner is stopped by whichever callback fires.
     */
    @Override
    public void onRefresh() {
        requestCenterInfo();
    }

    /**
     * Reloads when the host comes back from being stopped, so edits made on other screens appear.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        requestCenterInfo();
    }

    /**
     * Reloads only when isFragmentVisible() returns true, so this screen does not fetch while
     * another one is on view.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isFragmentVisible()) {
            requestCenterInfo();
        }
    }

    /**
     * Returns true only when the press closed the overlay.
     */
    @Override
    public boolean onBackPressed() {
        return hideMasterCard();
    }

    /**
     * Hides the overlay if visible and reports whether it did; when the overlay is gone it returns
     * false and changes nothing.
     */
    private boolean hideMasterCard() {
        if (mMasterCardView.getVisibility() == View.VISIBLE) {
            mMasterCardView.setVisible(false);
            return true;
        } else {
            return false;
        }
    }
}
