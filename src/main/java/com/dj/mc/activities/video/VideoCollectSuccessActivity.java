/*
 * Follows a successful collection and offers to pay to pin the collected video. initData reads the
 * video id, then loads fee settings from "/dyy/other/jinyuan". That response sets mMinCost and
 * mAmount, installs input filters and hints on the two cost fields, and shows the rule text.
 * topVideo checks the entered values against those cached numbers before posting
 * "/dyy/video/stick" with the money password. Skipping, pressing back and a successful pin all
 * leave through finishDelay, which toasts and then opens CollectedVideosActivity.
 */
package com.dj.mc.activities.video;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.BaseEntity;
import com.dj.mc.Entitys.VideoFeesEntity;
import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.helper.CashierInputFilter;
import com.dj.mc.helper.ViewHelper;
import com.evrevex.android_core.app.AppCore;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.IFailure;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.orhanobut.logger.Logger;

public class VideoCollectSuccessActivity extends AppBaseActivty {

    /**
     * Intent extra key for the collected video's id, which VideoCollectActivity sets from the
     * collect response.
     */
    public static final String VIDEO_ID = "video_id";

    @BindView(R.id.et_per_cost)
    EditText mEtPerCost;
    @BindView(R.id.et_max_cost_total)
    EditText mEtMaxCostTotal;
    @BindView(R.id.tv_cost_tip)
    TextView mTvCostTip;
    @BindView(R.id.tv_rule_content)
    TextView mTvRuleContent;
    @BindView(R.id.et_money_pwd)
    EditText mEtMoneyPwd;

    private String mVideoId;
    /**
     * -1 marks "fees not loaded yet". topVideo refuses to send a request until a successful fee
     * response replaces both sentinels.
     */
    private float mMinCost = -1;
    private float mAmount = -1;

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mVideoId = getIntent().getStringExtra(VIDEO_ID);
        Logger.e("mVideoId  :  " + mVideoId);
        getVideoCollectFees();
    }

    private void getVideoCollectFees() {
        RestClient.builder().url("/dyy/other/jinyuan")
                .params("access_token", AppPreference.getToken())
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.w(response);
                        VideoFeesEntity entity = JSON.parseObject(response, VideoFeesEntity.class);
                        if (entity.isSuccess()) {
                            VideoFeesEntity.DataBean data = entity.getData();
                            if (data != null) {
                                mTvRuleContent.setText(data.getContent());
                                mMinCost = data.getMin_cost();
                                // The per-click field's filter is built with only the minimum. The
                                // total field's filter also gets the balance. The boolean on each
                                // InputListener chooses which limit message is shown.
                                mEtPerCost.setFilters(new InputFilter[]{new CashierInputFilter(mMinCost, new InputListener(false))});
                                mEtPerCost.setHint(getString(R.string.per_cost_limit_prefix) + mMinCost + getString(R.string.balance));
                                mAmount = data.getAmount();
                                mEtMaxCostTotal.setFilters(new InputFilter[]{new CashierInputFilter(mMinCost, mAmount, new InputListener(true))});
                                mEtMaxCostTotal.setHint(getString(R.string.per_cost_limit_prefix) + mMinCost + getString(R.string.balance) + getString(R.string.cost_limit_range_max));
                                String hint = getString(R.string.video_top_fee_prefix) + data.getCaiji_cost() + getString(R.string.balance) + " ，"
                                        + getString(R.string.current_balance) + data.getAmount();
                                mTvCostTip.setText(hint);
                            } else {
                                ToastUtils.show(R.string.request_failed);
                            }
                        } else {
                            ToastUtils.show(entity.getMessage());
                        }
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String message) {
                // Unlike the other error handlers in this file, this one shows the message passed
                // to the error callback.
                ToastUtils.show(message);
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                ToastUtils.show(R.string.request_failed);
            }
        }).build().post();
    }

    @OnClick({R.id.btn_not_top, R.id.btn_top})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_not_top:
                // Skipping the pin still counts as a finished collection, so this path matches the
                // back button.
                finishDelay(R.string.video_collect_success);
                break;
            case R.id.btn_top:
                topVideo();
                break;
        }
    }

    /**
     * The 500 ms delay lets the toast appear before leaving. It then opens the collected list and
     * closes this screen, once: a second call within the delay opens nothing more.
     */
    private void finishDelay(int messageRes) {
        ToastUtils.show(messageRes);
        AppCore.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                startActivity(CollectedVideosActivity.class);
                finish();
            }
        }, 500);
    }

    private void topVideo() {
        // Catches a missing or failed fee load, since the limits below would otherwise be compared
        // against -1.
        if (mMinCost == -1 || mAmount == -1) {
            ToastUtils.show(R.string.request_failed);
            return;
        }
        String perCost = ViewHelper.getText(mEtPerCost);
        if (TextUtils.isEmpty(perCost)) {
            ToastUtils.show(R.string.per_cost_balance_empty);
            return;
        }
        // The parsed values are used only for the checks. The original text is what gets sent. For
        // example, with min 0.1 and balance 20, a per-click entry of "0.05" is rejected here.
        float perCostValue = Float.parseFloat(perCost);
        if (perCostValue < mMinCost) {
            ToastUtils.show(getString(R.string.balance_limit_prefix) + mMinCost + getString(R.string.balance));
            return;
        }
        String maxCost = ViewHelper.getText(mEtMaxCostTotal);
        if (TextUtils.isEmpty(maxCost)) {
            ToastUtils.show(R.string.max_cost_balance_empty);
            return;
        }
        float maxCostValue = Float.parseFloat(maxCost);
        // The total is first capped by the balance and then floored by the minimum. With min 0.1
        // and balance 20, "25" fails here, "0.05" fails below, and "5" passes.
        if (maxCostValue > mAmount) {
            ToastUtils.show(getString(R.string.balance_limit_max_prefix) + mMinCost + getString(R.string.balance) +
                    getString(R.string.balance_limit_max_suffix));
            return;
        }
        if (maxCostValue < mMinCost) {
            ToastUtils.show(getString(R.string.balance_limit_max_prefix) + mMinCost + getString(R.string.balance) +
                    getString(R.string.balance_limit_max_suffix));
            return;
        }
        String moneyPwd = ViewHelper.getText(mEtMoneyPwd);
        if (TextUtils.isEmpty(moneyPwd)) {
            ToastUtils.show(R.string.toast_pw_input);
            return;
        }
        // click_cost and max_cost are sent as the entered strings, not as the parsed floats.
        RestClient.builder().url("/dyy/video/stick")
                .params("access_token", AppPreference.getToken())
                .params("video_id", mVideoId)
                .params("click_cost", perCost)
                .params("max_cost", maxCost)
                .params("money_password", moneyPwd)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        Logger.w(response);
                        BaseEntity entity = JSON.parseObject(response, BaseEntity.class);
                        if (entity.isSuccess()) {
                            // A successful pin leaves through the same delayed path, but with the
                            // pin-success message.
                            finishDelay(R.string.video_top_success);
                        } else {
                            ToastUtils.show(entity.getMessage());
                        }
                    }
                }).error(new IError() {
            @Override
            public void onError(int code, String message) {
                ToastUtils.show("服务器正在开小差，请稍后重试~");
            }
        }).failure(new IFailure() {
            @Override
            public void onFailure() {
                ToastUtils.show(R.string.request_failed);
            }
        }).build().post();
    }

    /**
     * super is not called, so back also toasts and opens the collected list. The screen closes
     * only when the delayed runnable runs.
     */
    @Override
    public void onBackPressed() {
        finishDelay(R.string.video_collect_success);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_collect_success;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    /**
     * Receives limit callbacks from the cost fields' input filters and turns the reported limit
     * into a toast. mIsMax is true for the total field and false for the per-click field.
     */
    private class InputListener implements CashierInputFilter.OnInputLimitListener {

        private boolean mIsMax;

        public InputListener(boolean isMax) {
            mIsMax = isMax;
        }

        @Override
        public void onInputLimit(boolean isEmpty, float limit) {
            String text;
            if (mIsMax) {
                text = getString(R.string.balance_limit_max_prefix) + limit + getString(R.string.balance)
                        + getString(R.string.balance_limit_max_suffix);
            } else {
                // The text is built from the limit the filter reports. For example, a limit of 0.1
                // gives prefix + "0.1" + the balance unit string.
                text = getString(R.string.balance_limit_prefix) + limit + getString(R.string.balance);
            }
            ToastUtils.show(text);
        }
    }
}
