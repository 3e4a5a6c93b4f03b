/*
 * Runs a two-step payment screen for buying or activating cards. It first fetches the payee's
 * details for the buy and activate counts passed in the intent, and fills a pager with WeChat,
 * Alipay and bank-card pages. One button moves the screen from choosing a method to entering the
 * payer's name and amount. A second press checks that input, then fetches a form token and posts
 * the order with it. The selected page sets payModel, which picks the hints, the error messages
 * and the payModel value sent with the order. On success it posts PAY_CARD_COMPLETE, opens the
 * purchase record list and closes.
 */
package com.dj.mc.activities.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.BaseEntity;
import com.dj.mc.Entitys.FormTokenEntity;
import com.dj.mc.Entitys.MemberInfo;
import com.dj.mc.Entitys.TipEntity;
import com.dj.mc.R;
import com.dj.mc.activities.mines.WithdrawRecordActivity;
import com.dj.mc.adapters.PayFragmentPagerAdapter;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.fragments.UnionPayFragment;
import com.dj.mc.fragments.WXFragment;
import com.dj.mc.fragments.ZFBFragment;
import com.evrevex.android_core.message.EventBusHelper;
import com.evrevex.android_core.message.Message;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.ui.ExtendedViewPager;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 支付页面
 *
 */
public class PayActivity extends AppBaseActivty implements ViewPager.OnPageChangeListener {

    @BindView(R.id.but_transferred)
    Button butTransferred;
    @BindView(R.id.tv_we_chat)
    TextView tvWeChat;
    @BindView(R.id.tv_ali_pay)
    TextView tvAliPay;
    @BindView(R.id.tv_union_pay)
    TextView tvUnionPay;
    @BindView(R.id.vp_pay)
    ExtendedViewPager vpPay;
    @BindView(R.id.et_card_name)
    EditText etCardName;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.cl_information)
    ConstraintLayout clInformation;
    @BindView(R.id.cl_pay_type)
    ConstraintLayout clPayType;

    /**
     * This same list instance is handed to the adapter in initView, so getMemberInfo changes its
     * contents instead of replacing it.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private PayFragmentPagerAdapter adapter;
    /**
     * Stays null until the member-info request succeeds; onViewClicked refuses to place an order
     * while it is null.
     */
    private MemberInfo.DataBean mMerberInfo;
    private int mType = 1;//1选择支付方式界面,2填写转账信息界面
    /**
     * Defaults to 0, as does activateNum, when the intent has no extras; both counts are sent with
     * the member-info request and again with the order.
     */
    private int buyNum = 0;
    private int activateNum = 0;
    /**
     * Starts at 0 to match the first page. Only onPageSelected changes it, so it follows the pager
     * rather than the tab clicks directly.
     */
    private int payModel = 0;//付款方式 0是微信 1是支付宝 2是银联

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // getExtras() returns null when the activity is started without extras; the counts then
        // stay at 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            buyNum = bundle.getInt("buyCardNum");
            activateNum = bundle.getInt("activateCardNum");
        }
        // The pager starts empty; its three pages appear only after getMemberInfo succeeds.
        adapter = new PayFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        vpPay.setAdapter(adapter);
        vpPay.addOnPageChangeListener(this);
    }

    @Override
    protected void initData() {
        //获取接口返回的信息
        getMemberInfo();
        // The two requests are independent; the tip only fills tvTip and does not affect ordering.
        getTip();
    }

    /**
     * Requests the tip text at index 5 and shows it only when the response reports success; a
     * transport error shows the returned message as a toast.
     */
    private void getTip() {
        RestClient.builder()
                .url("/dj/sys/config/getTip")
                .params("index", 5)
                .loader(this)
                .success((response) -> {
                    Logger.e("向商家购物/激活都金卡页面温馨提示：" + response);
                    TipEntity entity = JSON.parseObject(response, TipEntity.class);
                    if (entity.isSuccess()) {
                        tvTip.setText(entity.getData());
                    }
                }).error((code, msg) -> {
            ToastUtils.show(msg);
        }).build().get();
    }

    /**
     * 获取支付信息
     */
    private void getMemberInfo() {
        // On success, builds the pages in a fixed order: 0 WeChat, 1 Alipay, 2 bank card. The tab
        // clicks in onViewClicked and the cases in onPageSelected rely on these indices. A
        // response without the success flag leaves the pager empty and mMerberInfo null.
        RestClient.builder()
                .url("/dj/card/v1/getMemberInfo")
                .params("buyNum", buyNum)
                .params("activateNum", activateNum)
                .loader(this)
                .success((response) -> {
                    MemberInfo memberInfo = JSON.parseObject(response, MemberInfo.class);
                    if (memberInfo.isSuccess()) {
                        mMerberInfo = memberInfo.getData();
                        List<Fragment> lists = new ArrayList<>();
                        // Each page receives the same payment code and amount; the amount is
                        // turned into text by string concatenation.
                        lists.add(WXFragment.create(mMerberInfo.getCode(),
                                mMerberInfo.getWechat().getQrCode(),
                                "" + mMerberInfo.getPayAmount(),
                                mMerberInfo.getWechat().getAccountHolder()));

                        lists.add(ZFBFragment.create(mMerberInfo.getCode(),
                                mMerberInfo.getAlipay().getQrCode(),
                                "" + mMerberInfo.getPayAmount(),
                                mMerberInfo.getAlipay().getAccountHolder()));

                        lists.add(UnionPayFragment.create(mMerberInfo.getCode(),
                                "" + mMerberInfo.getPayAmount(),
                                mMerberInfo.getBank().getAccountHolder(),
                                mMerberInfo.getBank().getBank(),
                                mMerberInfo.getBank().getBankBranch(),
                                mMerberInfo.getBank().getCardNum()));
                        // Clearing and refilling keeps the adapter's list reference valid;
                        // notifyDataSetChanged must follow so the pager rebuilds its pages.
                        mFragmentList.clear();
                        mFragmentList.addAll(lists);
                        adapter.notifyDataSetChanged();
                        vpPay.setCurrentItem(0);
                        // Shows the same code the pages were given, so the user can quote it with
                        // the transfer.
                        tvCode.setText(mMerberInfo.getCode());
                    }
                })
                .failure(() -> {
                    ToastUtils.show("支付失败");
                })
                .error((code, msg) -> {
                    ToastUtils.show(msg);
                }).build()
                .get();
    }

    /**
     * One handler serves the confirm button and the three method tabs; the tabs only move the
     * pager.
     */
    @OnClick({R.id.but_transferred, R.id.tv_we_chat, R.id.tv_ali_pay, R.id.tv_union_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.but_transferred://完成支付
                // First press (mType 1) swaps the method panel for the information panel. The
                // payer-name hint is chosen from payModel at that moment.
                if (mType == 1) {
                    clInformation.setVisibility(View.VISIBLE);
                    clPayType.setVisibility(View.GONE);
                    mType = 2;
                    if (payModel == 0) {
                        etCardName.setHint("请填写您转账的微信昵称，并确保无误。");
                    } else if (payModel == 1) {
                        etCardName.setHint("请填写您转账的支付宝昵称，并确保无误。");
                    } else if (payModel == 2) {
                        etCardName.setHint("请填写您的持卡人姓名，并确保无误。");
                    }
                    // After this the button's next press takes the else branch, which validates
                    // the input and places the order.
                    butTransferred.setText("信息无误，完成支付");
                } else {

                    // An empty amount or a lone point is refused here. The trimmed text is parsed
                    // to BigDecimal later, in getFormToken.
                    String money = etMoney.getText().toString().trim();
                    // For example "0.5" and ".5" pass this check, while an empty field or "."
                    // shows the amount toast and stops.
                    if (TextUtils.isEmpty(money) || ".".equals(money)) {
                        ToastUtils.show("请输入正确的金额");
                        return;
                    }

                    // The toast text follows payModel; for example payModel 2 asks for the
                    // cardholder's name.
                    if (TextUtils.isEmpty(etCardName.getText().toString())) {
                        if (payModel == 0) {
                            ToastUtils.show("请输入正确微信昵称");
                        } else if (payModel == 1) {
                            ToastUtils.show("请输入支付宝昵称");
                        } else if (payModel == 2) {
                            ToastUtils.show("请输入持卡人姓名");
                        }
                        return;
                    }
                    // Without the payee's info (its request failed) no order can be placed.
                    if (mMerberInfo == null) {
                        ToastUtils.show("支付失败");
                        return;
                    }
                    // Ordering runs as two requests in sequence: getFormToken first, then
                    // placeAnOrder from its success callback.
                    getFormToken();//下订单
                }
                return;
            // Only the pager page changes here; the resulting onPageSelected call updates payModel
            // and the tab backgrounds.
            case R.id.tv_we_chat://微信支付
                vpPay.setCurrentItem(0);
                return;
            case R.id.tv_ali_pay://支付宝支付
                vpPay.setCurrentItem(1);
                return;
            case R.id.tv_union_pay://银行卡支付
                vpPay.setCurrentItem(2);
                return;
        }
    }

    /**
     * 下订单
     */
    private void placeAnOrder(String formToken, int memberId, String code, String userName, BigDecimal amount, int type) {
        // Posts the order with the form token as formKey, together with the counts, the payee's
        // memberId and code, the payer's name, the amount and the payment method. A response
        // without the success flag shows the server's message and keeps the screen open.
        RestClient.builder()
                .url("/dj/card/v1/placeAnOrder")
                .params("formKey", formToken)
                .params("buyNum", buyNum)
                .params("activateNum", activateNum)
                .params("memberId", memberId)
                .params("code", code)
                .params("userName", userName)
                .params("amount", amount)
                .params("payModel", type)
                .loader(this)
                .success((response) -> {
                    Logger.e("提交订单/完成支付：" + response);
                    BaseEntity entity = JSON.parseObject(response, BaseEntity.class);
                    if (entity.isSuccess()) {
                        // Other screens can react to this event once the purchase is recorded.
                        EventBusHelper.post(Message.PAY_CARD_COMPLETE);
                        Intent intent = new Intent();
                        intent.setClass(PayActivity.this, WithdrawRecordActivity.class);
                        intent.putExtra("type", WithdrawRecordActivity.BUY);//用来表明是购卡订单还是我的金卡订单
                        EventBusHelper.post(Message.PAY_CARD_COMPLETE);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.show(entity.getMessage());
                    }
                })
                .failure(() -> {
                    ToastUtils.show("支付失败");
                })
                .error((code1, msg) -> {
                    ToastUtils.show(msg);
                }).build()
                .post();
    }

    /**
     * 获取表单token
     */
    private void getFormToken() {
        // Fetches a form token and, on success, places the order straight away. The name and
        // amount are read from the fields when the response arrives, not when the button was
        // pressed. A response without the success flag does nothing.
        RestClient.builder()
                .url("/dj/sys/getFormToken")
                .loader(this)
                .success((response) -> {
                    Logger.e("获取表单token：" + response);
                    FormTokenEntity entity = JSON.parseObject(response, FormTokenEntity.class);
                    if (entity.isSuccess()) {
                        // mMerberInfo is non-null here because onViewClicked checks it before
                        // calling getFormToken.
                        placeAnOrder(entity.getData(),
                                mMerberInfo.getMemberId(),
                                mMerberInfo.getCode(),
                                etCardName.getText().toString().trim(),
                                new BigDecimal(etMoney.getText().toString().trim()),
                                payModel);
                    }
                })
                .failure(() -> {
                    ToastUtils.show("支付失败");
                })
                .error((code1, msg) -> {
                    ToastUtils.show(msg);
                }).build()
                .get();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps payModel and the highlighted tab in step with the page; positions 0 to 2 match the
        // page order built in getMemberInfo, and any other position changes nothing.
        switch (position) {
            case 0:
                payModel = 0;
                tvWeChat.setBackgroundResource(R.drawable.bg_pay_select_on);
                tvAliPay.setBackgroundResource(R.drawable.bg_pay_select_off);
                tvUnionPay.setBackgroundResource(R.drawable.bg_pay_select_off);
                break;
            case 1:
                payModel = 1;
                tvWeChat.setBackgroundResource(R.drawable.bg_pay_select_off);
                tvAliPay.setBackgroundResource(R.drawable.bg_pay_select_on);
                tvUnionPay.setBackgroundResource(R.drawable.bg_pay_select_off);
                break;
            case 2:
                payModel = 2;
                tvWeChat.setBackgroundResource(R.drawable.bg_pay_select_off);
                tvAliPay.setBackgroundResource(R.drawable.bg_pay_select_off);
                tvUnionPay.setBackgroundResource(R.drawable.bg_pay_select_on);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
