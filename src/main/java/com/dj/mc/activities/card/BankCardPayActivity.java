/*
 * Collects the payer's account name and account number, which is typed twice, validates them, then
 * runs two requests in order. The first fetches a form token; the second posts the payment with
 * that token plus purchase figures read from the intent extras. On success the server's PayEntity
 * and the amount are handed to BankCardPayCompleteActivity and this screen finishes. The activity
 * also subscribes to events and finishes when PAY_CARD_COMPLETE arrives. The H5, intent-URI and
 * query-string helpers are private routines for other payment routes.
 */
package com.dj.mc.activities.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.FormTokenEntity;
import com.dj.mc.Entitys.PayEntity;
import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.helper.OnClickUtils;
import com.evrevex.android_core.message.Message;
import com.evrevex.android_core.message.MessageEvent;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.DimenUtil;
import com.evrevex.android_core.utils.SpanUtils;
import com.orhanobut.logger.Logger;

import java.util.WeakHashMap;

public class BankCardPayActivity extends AppBaseActivty {

    @BindView(R.id.et_acct_id2)
    EditText etAcctId2;
    @BindView(R.id.et_acct_id)
    EditText etAcctId;
    @BindView(R.id.et_acct_name)
    EditText etAcctName;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;

    /**
     * These four values come from the intent extras in initData and are sent unchanged by pay;
     * without extras they stay 0, 0, 0.0 and null.
     */
    private int openAmount = 0;
    private int actvieAmount = 0;
    private double amount = 0;
    private String platformId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_pay;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt and getDouble yield 0 when a key is absent, and getString yields null.
            openAmount = bundle.getInt("buyCardNum");
            actvieAmount = bundle.getInt("activateCardNum");
            amount = bundle.getDouble("amount");
            platformId = bundle.getString("platformId");
            mTvAmount.setText(new SpanUtils().append("支付金额")
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
                    .appendSpace(DimenUtil.dip2px(getContext(), 2))
                    .append("¥ " + amount)
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_F8E71C))
                    .create());
        }
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // Ignores a tap that follows another too quickly, so a double tap does not start two token
        // and payment requests.
        if (OnClickUtils.isOnDoubleClick()) return;
        String acctName = etAcctName.getText().toString().trim();
        String acctId = etAcctId.getText().toString().trim();
        String acctId2 = etAcctId2.getText().toString().trim();
        // Checks run in a fixed order, and the first failing one shows its toast and stops: name,
        // first number, its length, second number, its length, then equality. For example, "12345"
        // as the first number fails the length check.
        if (TextUtils.isEmpty(acctName)) {
            ToastUtils.show(R.string.acct_name_not_empty);
            return;
        }
        if (TextUtils.isEmpty(acctId)) {
            ToastUtils.show(R.string.acct_id_not_empty);
            return;
        }
        if (acctId.length() < 6) {
            ToastUtils.show(R.string.acct_id_length);
            return;
        }
        if (TextUtils.isEmpty(acctId2)) {
            ToastUtils.show(R.string.acct_id_not_empty);
            return;
        }
        if (acctId2.length() < 6) {
            ToastUtils.show(R.string.acct_id_length);
            return;
        }
        // Both values were trimmed, so " 123456" and "123456" count as equal.
        if (!acctId.equals(acctId2)) {
            ToastUtils.show(R.string.acct_id_equal);
            return;
        }
        getFormToken(acctName, acctId);
    }

    /**
     * Runs the first step: a GET for a form token, whose data becomes formKey in pay with an empty
     * remark. When the server reports no success, nothing is shown and no payment is sent.
     */
    private void getFormToken(String acctName, String acctId) {
        RestClient.builder()
                .url("/dj/sys/getFormToken")
                .success(s -> {
                    Logger.e("获取表单token："+s);
                    FormTokenEntity entity = JSON.parseObject(s, FormTokenEntity.class);
                    if (entity.isSuccess()) {
                        pay(entity.getData(), acctName, acctId, "");
                    }
                })
                .failure(()->{
                    ToastUtils.show("支付失败");
                })
                .error((code, msg)->{
                    ToastUtils.show(msg);
                })
                .build().get();
    }

    /**
     * Posts the payment with the account details and the stored purchase figures; payType 2 and
     * client "0" are fixed values for every call.
     */
    private void pay(String formKey, String acctName, String acctId, String remark) {
        RestClient.builder()
                .url("/dj//pay/info/payUrl")
                .params("formKey", formKey)
                .params("platformId", platformId)
                .params("openAmount", openAmount)
                .params("actvieAmount", actvieAmount)
                .params("amount", amount)
                .params("payType", 2)
                .params("remark", remark)
                .params("acctId", acctId)
                .params("acctName", acctName)
                .params("client", "0")
                .loader(this)
                .success(s -> {
                    Logger.e("发起支付:"+s);
                    PayEntity entity = JSON.parseObject(s, PayEntity.class);
                    if (entity.isSuccess()) {
                        Bundle bundle = new Bundle();
                        // BankCardPayCompleteActivity reads the "payEntity" and "amount" keys back
                        // in its initView.
                        bundle.putSerializable("payEntity", entity);
                        bundle.putDouble("amount", amount);
                        startActivity(BankCardPayCompleteActivity.class, bundle);
                        // Finishing means the back button from the completion screen does not
                        // return to this filled-in form.
                        finish();
                    } else {
                        ToastUtils.show(entity.getMessage());
                    }
                })
                .failure(()->{
                    ToastUtils.show("支付失败");
                })
                .error((code, msg)->{
                    ToastUtils.show(msg);
                })
                .build().post();
    }

    /**
     * Posts the given parameters to the given url and hands the raw response text to
     * PlayFromH5Activity under the "from" extra; no failure or error callback is set.
     */
    private void payH5(WeakHashMap<String, Object> map, String url) {
        RestClient.builder()
                .url(url)
                .params(map)
                .success(response -> {
                    Logger.e("发起H5支付:" + response);
                    Intent intent = new Intent(BankCardPayActivity.this, PlayFromH5Activity.class);
                    intent.putExtra("from", response);
                    startActivity(intent);
                })
                .build()
                .post();
    }

    /**
     * Parses an intent: URI, marks it browsable and clears any explicit component, so the target
     * is chosen by intent filters; if parsing or starting fails, the stack trace is printed and
     * this screen stays open.
     */
    private void startAlipayActivity(String uri) {
        try {
            Intent intent = Intent.parseUri(uri,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private WeakHashMap<String, Object> formatGETParams(String url) {
        int index = url.indexOf("?");
        if (index == -1) return null;
        String params = url.substring(index + 1);
        if (TextUtils.isEmpty(params)) return null;
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        String[] s = params.split("&");
        for (int i = 0; i < s.length; i++) {
            String[] split = s[i].split("=");
            map.put(split[0], split[1]);
        }
        return map;
    }

    @Override
    public void onEventMainThread(MessageEvent event) {
        super.onEventMainThread(event);
        String msg = event.getMsg();
        // Only PAY_CARD_COMPLETE is acted on here; every other message is left to the superclass
        // handling above.
        switch (msg) {
            case Message.PAY_CARD_COMPLETE:
                finish();
                break;
        }
    }

    /**
     * 是否接受事件，有些界面可选择接受
     */
    @Override
    protected boolean isEventBusSubscribe() {
        // Returning true registers this screen for events, which is how PAY_CARD_COMPLETE reaches
        // onEventMainThread.
        return true;
    }
}
