/*
 * Validates the form, then sends a transfer in two requests. transfer checks the input,
 * getFormToken fetches a one-time form key, and only a successful key response leads to
 * dealTransfer, which posts the transfer. The record list is loaded by transferList, which reads
 * three shared fields: mPageIndex, mRefresh and mHasMore. onRefresh and onLoadMoreRequested set
 * these fields before each request, and loadFailed rolls them back on any failure. The balance
 * request runs on its own and changes only the balance label.
 */
package com.dj.mc.activities.card;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.mc.Entitys.BaseEntity;
import com.dj.mc.Entitys.FormTokenEntity;
import com.dj.mc.Entitys.TransFerListEntity;
import com.dj.mc.Entitys.UserBalance;
import com.dj.mc.R;
import com.dj.mc.activities.account.SettingFundPswActivity;
import com.dj.mc.adapters.TransAdapter;
import com.dj.mc.common.AppBaseActivty;
import com.dj.title_bar.TitleBar;
import com.evrevex.android_core.base.BaseDialog;
import com.evrevex.android_core.base.BaseDialogFragment;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.DimenUtil;
import com.evrevex.android_core.utils.RegexUtils;
import com.evrevex.android_core.utils.SpanUtils;
import com.evrevex.android_core.utils.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认转账
 *
 * Screen for sending coins to another user by phone number. It also shows the balance and a
 * paged list of past transfers with pull to refresh.
 */
public class ConfirmTransferActivity extends AppBaseActivty implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.constraintLayout6)
    ConstraintLayout constraintLayout6;
    @BindView(R.id.et_fund_psw)
    EditText etFundPsw;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.constraintLayout5)
    ConstraintLayout constraintLayout5;
    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;
    @BindView(R.id.btn_sure)
    Button butConfirmTransfer;
    @BindView(R.id.rv_transfer_record)
    RecyclerView mRvTransferRecord;
    @BindView(R.id.tv_holding_coins)
    TextView tvHoldingCoins;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * One-based page number. It is reset to 1 on refresh, incremented only when mHasMore is true
     * and stepped back when that page fails.
     */
    private int mPageIndex = 1;
    private TransAdapter mTransAdapter;
    /**
     * Set true once a page arrives with a full 10 records and false when a page comes back empty.
     * onLoadMoreRequested reads it to decide whether to fetch the next page.
     */
    private boolean mHasMore;
    /**
     * True for the first load and for pull-to-refresh, false for load-more. transferList uses it
     * to choose between replacing the list and appending to it, and loadFailed uses it to decide
     * whether to roll back the page.
     */
    private boolean mRefresh = true;
    /**
     * The same list instance is handed to the adapter. Later code mutates it in place and then
     * notifies the adapter, instead of giving the adapter a new list.
     */
    private List<TransFerListEntity.DataBean.RecordsBean> mTransList = new ArrayList<>();

    public TitleBar getTbTitle() {
        return tbTitle;
    }

    @Override
    protected void initView() {
        mRefreshLayout.setOnRefreshListener(this);
        mRvTransferRecord.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built over mTransList, so anything transferList adds to that list shows
        // up after a notify call.
        mTransAdapter = new TransAdapter(mTransList);
        mRvTransferRecord.setAdapter(mTransAdapter);
        // Scrolling near the end of mRvTransferRecord makes the adapter call onLoadMoreRequested.
        mTransAdapter.setOnLoadMoreListener(this, mRvTransferRecord);
    }

    /**
     * The first record page and the balance are requested independently, and their responses may
     * arrive in either order.
     */
    @Override
    protected void initData() {
        //获取转账列表
        transferList(mPageIndex);
        //获取余额信息
        getUserBalance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_transfer;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @OnClick({R.id.btn_sure, R.id.textView47})
    public void onViewClicked(View view) {
        // Only btn_sure starts an action. A click on textView47 reaches this method but matches no
        // branch.
        if (view.getId() == R.id.btn_sure) {
            transfer();
        }
    }

    /**
     * 校验输入并转账
     */
    private void transfer() {
        // Trimming means input made only of spaces counts as empty in the checks below.
        String phone = etPhoneNum.getText().toString().trim();
        String amount = etAmount.getText().toString().trim();
        String fundPsw = etFundPsw.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.toast_input_phone);
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.show(R.string.toast_no_phone_num);
            return;
        }
        // Compares against the phone number stored in AppPreference, so a user cannot send a
        // transfer to their own number.
        if (phone.equals(AppPreference.getPhone())) {
            ToastUtils.show(R.string.can_not_transfer_to_self);
            return;
        }
        // A lone "." is rejected here because Double.parseDouble(".") would throw.
        if (TextUtils.isEmpty(amount) || ".".equals(amount)) {
            ToastUtils.show(R.string.toast_input_amount);
            return;
        }
        double transAmount = Double.parseDouble(amount);
        // Example: "99.5" parses to 99.5 and stops here, while "100" parses to 100.0 and passes.
        if (transAmount < 100) {
            ToastUtils.show("最小100金元起转");
            return;
        }
        if (TextUtils.isEmpty(fundPsw)) {
            ToastUtils.show(R.string.toast_pw_input);
            return;
        }
        //判断是否设置资金密码
        if (AppPreference.getPayState() == 0) {
            // A pay state of 0 sends the user to set a fund password first, and no request is
            // made. The btn_set button opens SettingFundPswActivity.
            new BaseDialogFragment.Builder<>(this)
                    .setContentView(R.layout.dialog_to_set_pw)
                    .setAnimStyle(BaseDialog.AnimStyle.IOS)
                    .setText(R.id.tv_content,"此操作前需设定资金密码")
                    .setText(R.id.btn_set,"前往设定")
                    .setOnClickListener(R.id.btn_set, (dialog, v) -> {
                        dialog.dismiss();
                        startActivity(SettingFundPswActivity.class);
                    })
                    .setOnClickListener(R.id.img_close, (dialog, v) -> {
                        dialog.dismiss();
                    })
                    .show();
            return;
        }
        //转账
        getFormToken(phone, transAmount, 0, fundPsw);
    }

    /**
     * 获取表单token
     */
    private void getFormToken(String phone, double amount, double fee, String fundPsw) {
        // Runs first because the form key it returns is sent as formKey by dealTransfer. If
        // isSuccess is false, no transfer is attempted and no message is shown.
        RestClient.builder()
                .url("/dj/sys/getFormToken")
                .success(response -> {
                    Logger.e("获取表单token："+response);
                    FormTokenEntity formTokenEntity = JSON.parseObject(response, FormTokenEntity.class);
                    if (formTokenEntity.isSuccess()){
                        dealTransfer(phone, amount, fee, fundPsw, formTokenEntity.getData());
                    }
                })
                .failure(() -> ToastUtils.show("支付失败"))
                .error((code, msg) -> ToastUtils.show(msg))
                .build()
                .get();
    }

    /**
     * 确认划转
     */
    private void dealTransfer(String phone, double amount, double fee, String fundPsw, String formKey) {
        // Posts the recipient phone, amount, fee (always 0 from transfer), the fund password as
        // code and the form key, with a loader shown during the call.
        RestClient.builder()
                .url("/dj/userAccount/transfer/dealTransfer")
                .params("toUserPhone",phone)
                .params("amount",amount)
                .params("fee",fee)
                .params("code",fundPsw)
                .params("formKey",formKey)
                .loader(this)
                .success(response -> {
                    Logger.e("确认划转："+response);
                    BaseEntity baseEntity = JSON.parseObject(response, BaseEntity.class);
                    if (baseEntity.isSuccess()){
                        //跳转到转账结果页
                        Bundle bundle = new Bundle();
                        // The result screen gets the amount under the key "amount". finish closes
                        // this screen, so pressing back skips the filled-in form.
                        bundle.putDouble("amount", amount);
                        startActivity(AccountTransferActivity.class,bundle);
                        finish();
                    }else{
                        ToastUtils.show(baseEntity.getMessage());
                    }
                })
                .failure(()-> ToastUtils.show("转账失败"))
                .error((code, msg) -> ToastUtils.show(msg))
                .build()
                .post();
    }

    /**
     * 转账记录
     * @param pageIndex 页码
     */
    private void transferList(int pageIndex) {
        // Requests pages of 10. The page number comes from the caller, and how the result is
        // merged depends on mRefresh.
        RestClient.builder()
                .url("/dj/userAccount/transfer/transferList")
                .params("page", pageIndex)
                .params("pageSize", 10)
                .loader(this)
                .success(response -> {
                    Logger.e("转账列表："+response);
                    TransFerListEntity transFerListEntity = JSON.parseObject(response, TransFerListEntity.class);
                    if (transFerListEntity.isSuccess()){
                        // The refresh spinner stops only on a successful response. The failure
                        // paths stop it through loadFailed.
                        mRefreshLayout.setRefreshing(false);
                        List<TransFerListEntity.DataBean.RecordsBean> records = transFerListEntity.getData().getRecords();
                        // Records that pass StringUtils.isNotNull show the list and hide the empty
                        // text. Other results leave the current list and empty text as they are.
                        if (StringUtils.isNotNull(records)){
                            tvEmpty.setVisibility(View.GONE);
                            mRvTransferRecord.setVisibility(View.VISIBLE);
                            // A refresh replaces the whole list through setNewData. A load-more
                            // appends the records and notifies only the new range.
                            if (mRefresh){
                                mTransList.clear();
                                mTransList.addAll(records);
                                mTransAdapter.setNewData(mTransList);
                            }else {
                                int size = mTransList.size();
                                mTransList.addAll(records);
                                // Example: 10 records held and 7 arriving gives size 10 and a
                                // count of 17 - 10 = 7, so rows 10 to 16 are inserted.
                                mTransAdapter.notifyItemRangeInserted(size,mTransList.size()-size);
                                mTransAdapter.loadMoreComplete();

                            }
                            // A page shorter than 10 is taken to be the last one, and the adapter
                            // stops asking for more. A full page lets the next load-more go ahead.
                            if (records.size() < 10){
                                mTransAdapter.loadMoreEnd();
                            }else {
                                mHasMore = true;
                            }

                        }else {
                            mHasMore = false;
                            // On a load-more, an empty page ends paging. On a refresh, only
                            // mHasMore changes.
                            if (!mRefresh){
                                mTransAdapter.loadMoreEnd();
                            }
                        }

                    } else {
                        // A non-success reply is handled like a network failure, so the page
                        // number rolls back on a load-more.
                        loadFailed();
                    }
                })
                .failure(() -> {
                    ToastUtils.show("获取失败");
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
            mTransAdapter.loadMoreFail();
        }
    }

    /**
     * 获取用户余额
     */
    private void getUserBalance() {
        // The coinType parameter is fixed at 1 for this screen. The label shows a white caption, a
        // 2dp gap and the amount in color_F8E71C.
        RestClient.builder()
                .url("/dj/userAccount/userCoins/getBalance")
                .params("coinType", 1)
                .loader(this)
                .success(response -> {
                    Logger.e("获取用户余额："+response);
                    UserBalance userBalance = JSON.parseObject(response, UserBalance.class);
                    if (userBalance.isSuccess()){
                        double holdingCoins = userBalance.getData().getHoldingCoins();
                        // String concatenation prints the double in Java's default form, for
                        // example 250.0 shows as " 250.0".
                        tvHoldingCoins.setText(new SpanUtils().append("金元余额").setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
                                .appendSpace(DimenUtil.dip2px(getContext(),2))
                                .append(" "+holdingCoins).setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_F8E71C))
                                .create());
                    }else {
                        // A non-success reply shows a balance of "0" instead of leaving the label
                        // empty.
                        tvHoldingCoins.setText(new SpanUtils().append("金元余额").setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
                                .appendSpace(DimenUtil.dip2px(getContext(),2))
                                .append("0").setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_F8E71C))
                                .create());
                    }
                })
                .failure(()-> ToastUtils.show(R.string.request_failed))
                .error((code, msg) -> ToastUtils.show(msg))
                .build()
                .get();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pages forward only after a full page has arrived. mRefresh is set to false so that
        // transferList appends the new records.
        if (mHasMore){
            mPageIndex++;
            mRefresh = false;
            transferList(mPageIndex);
        }else {
            // Passing true asks the adapter to hide its end-of-list footer, not show it.
            mTransAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onRefresh() {
        // Example: after pages 1 to 3 have loaded, a pull requests page 1 again and replaces all
        // 30 rows with the new result.
        mPageIndex = 1;
        mRefresh = true;
        transferList(mPageIndex);
    }
}
