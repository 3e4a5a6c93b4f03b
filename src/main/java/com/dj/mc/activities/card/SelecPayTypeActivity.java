/*
 * Lets the user choose how to pay for bought and activated cards and starts that payment. initView
 * takes the card counts and amount from the intent extras, and initData shows a tip from the
 * server. Tapping Alipay or bank fetches the platform for that type. Bank payment continues in
 * BankCardPayActivity. The Alipay path fetches a form token, requests a payment string and routes
 * it to PayH5WebActivity, to WechatPlayActivity, or to a follow-up request through payH5. The
 * screen finishes once an external payment app is launched or when PAY_CARD_COMPLETE arrives on
 * the event bus.
 */
package com.dj.mc.activities.card;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.ByTypeEntity;
import com.dj.mc.Entitys.FormTokenEntity;
import com.dj.mc.Entitys.H5Entity;
import com.dj.mc.Entitys.HtmlEntity;
import com.dj.mc.Entitys.TipEntity;
import com.dj.mc.R;
import com.dj.mc.activities.mines.WechatPlayActivity;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.helper.OnClickUtils;
import com.evrevex.android_core.message.Message;
import com.evrevex.android_core.message.MessageEvent;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.IError;
import com.evrevex.android_core.net.callback.IFailure;
import com.evrevex.android_core.toast.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class SelecPayTypeActivity extends AppBaseActivty {
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    /**
     * These fields stay 0 when the extras are missing. They are passed unchanged to the bank
     * screen or to the payment request.
     */
    private int buyNum = 0;
    private int activateNum = 0;
    private double mAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sele_pay_type;
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            buyNum = bundle.getInt("buyCardNum");
            activateNum = bundle.getInt("activateCardNum");
            mAmount = bundle.getDouble("amount");
        }
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initData() {
        getTip();
    }

    //选择支付类型(1,支付宝，2,银行卡支付)
    private void formByType(final int type) {
        // Only type 2 goes to the bank screen, and any other type goes through the form-token
        // request. If isSuccess() is false the flow stops with no message. Request failures toast
        // a fixed text, and server errors toast the server's message.
        RestClient.builder()
                .url("/dj/pay/platform/getPayPlatformByType")
                .params("type", type)
                .success(response -> {
                    ByTypeEntity entity = JSON.parseObject(response, ByTypeEntity.class);
                    if (entity.isSuccess()) {
                        ByTypeEntity.DataBean dataBean = entity.getData();
                        if (type == 2)
                            goBankPay(dataBean.getId());
                        else
                            getFormToken(dataBean.getId(), type);
                    }
                })
                .failure(() -> ToastUtils.show("支付失败"))
                .error((code, msg) -> ToastUtils.show(msg))
                .build()
                .get();
    }

    //银行卡支付
    private void goBankPay(String id) {
        // The bank screen gets the same counts and amount this screen received, plus the platform
        // id.
        Bundle bundle = new Bundle();
        bundle.putInt("buyCardNum", buyNum);
        bundle.putInt("activateCardNum", activateNum);
        bundle.putDouble("amount", mAmount);
        bundle.putString("platformId", id);
        startActivity(BankCardPayActivity.class, bundle);
    }

    private void getTip() {
        // Only a successful response replaces mTvTip's text. An error shows the server message
        // instead.
        RestClient.builder()
                .url("/dj/sys/config/getTip")
                .params("index", 0)
                .loader(this)
                .success(response -> {
                    Logger.e("支付方式提示：" + response);
                    TipEntity entity = JSON.parseObject(response, TipEntity.class);
                    if (entity.isSuccess()) {
                        mTvTip.setText(entity.getData());
                    }
                })
                .error((code, msg) -> ToastUtils.show(msg))
                .build()
                .get();
    }

    //得到表单token
    private void getFormToken(String platformId, int payType) {
        // A new token is fetched for each attempt and passed to pay as formKey with an empty
        // remark. Nothing further happens if isSuccess() is false.
        RestClient.builder()
                .url("/dj/sys/getFormToken")
                .success(response -> {
                    Logger.e("获取表单token：" + response);
                    FormTokenEntity entity = JSON.parseObject(response, FormTokenEntity.class);
                    if (entity.isSuccess()) {
                        pay(entity.getData(), platformId, payType, "");
                    }
                })
                .failure(() -> ToastUtils.show("支付失败"))
                .error((code, msg) -> ToastUtils.show(msg))
                .build()
                .get();
    }

    //发起支付
    private void pay(String formKey, String platformId, int payType, String remark) {
        // openAmount carries buyNum, actvieAmount carries activateNum, and client is always "0".
        // Errors and failures are only logged, so the user sees no message here.
        RestClient.builder()
                .url("/dj//pay/info/payUrl")
                .loader(this)
                .params("formKey", formKey)
                .params("platformId", platformId)
                .params("openAmount", buyNum)
                .params("actvieAmount", activateNum)
                .params("amount", mAmount)
                .params("payType", payType)//(1,支付宝)
                .params("remark", remark)
                .params("client", "0")
                .success(response -> {
                    Logger.e("发起支付:" + response);
                    HtmlEntity entity = JSON.parseObject(response, HtmlEntity.class);
                    if (entity.isSuccess()) {
                        String html = entity.getData().getData();
                        // The checks run in order and stop at the first match. For example, a
                        // string containing both "alipay.com" and "weixin" goes to
                        // PayH5WebActivity as type 0.
                        if (html.contains("alipay.com") || html.contains("glpays")) { //aliPay
                            Intent intent = new Intent(this, PayH5WebActivity.class);
                            intent.putExtra("type", 0);
                            intent.putExtra("html", html);
                            startActivity(intent);
                        } else if (html.contains("http://www.single-pay.com")) {
                            // Text before the first '?' becomes the request address, and the query
                            // becomes the parameter map. With no '?', the whole string is the
                            // address and the map is empty.
                            String url = html.contains("?") ? html.substring(0, html.indexOf("?")) : html;//截取?前面的
                            HashMap<String, Object> params = formatGETParams(html);//参数
                            payH5(params, url);//跳转支付宝
                        } else if (html.contains("weixin")) {//微信支付
                            Intent intent = new Intent(this, WechatPlayActivity.class);
                            intent.putExtra("html", html);
                            intent.putExtra("amount", mAmount);
                            startActivity(intent);
                        } else {
                            // Any string that matches none of the checks is split and posted the
                            // same way as the branch above.
                            String url = html.contains("?") ? html.substring(0, html.indexOf("?")) : html;//截取?前面的
                            HashMap<String, Object> params = formatGETParams(html);//参数
                            payH5(params, url);//跳转支付宝
                        }
                    }
                })
                .error(new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        Logger.e("发起支付:" + code + msg);
                    }
                })
                .failure(new IFailure() {
                    @Override
                    public void onFailure() {
                        Logger.e("发起支付:onFailure");
                    }
                })
                .build()
                .post();
    }

    //跳转解析json h5支付
    private void payH5(HashMap<String, Object> params, String url) {
        //创建请求
        RestClient.builder()
                .url(url)
                .params(params)
                .success(response -> {
                    Logger.e("发起H5支付:" + response);
                    // A body starting with '{' is read as JSON, and its pay_url goes to
                    // startAlipayActivity. Any other body, HTML or null, is shown by
                    // PayH5WebActivity as type 1.
                    if(response != null && response.startsWith("{")){
                        H5Entity h5Entity = JSON.parseObject(response, H5Entity.class);
                        startAlipayActivity(h5Entity.getPay_url());
                        return;
                    }
                    Intent intent = new Intent(this, PayH5WebActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("html", response);
                    startActivity(intent);
                }).build().post();

    }

    /**
     * Each option first asks OnClickUtils.isOnDoubleClick and ignores the tap on a double click.
     * The WeChat option only shows an upgrade notice.
     */
    @OnClick({R.id.cl_wechat_pay, R.id.cl_ali_pay, R.id.cl_union_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_wechat_pay:
                if (OnClickUtils.isOnDoubleClick()) return;
                ToastUtils.show("此功能正在升级中。。。");
                break;
            case R.id.cl_ali_pay:
                if (OnClickUtils.isOnDoubleClick()) return;
                formByType(1);
                break;
            case R.id.cl_union_pay:
                if (OnClickUtils.isOnDoubleClick()) return;
                formByType(2);//(2,银行卡，）
                break;
        }
    }

    /**
     * GET格式化参数
     */
    private HashMap<String, Object> formatGETParams(String html) {
        // Splits the text after the first '?' on '&', then splits each pair on '='. Example:
        // "p?a=1&b=&c" gives {a=1, b="", c=""}, because split drops the trailing empty piece of
        // "b=". Values are not URL-decoded, a later duplicate key overwrites an earlier one, and
        // for "k=x=y" only "x" is kept.
        int index = html.indexOf("?");
        if (index != -1) {
            String param = html.substring(index + 1);
            if (TextUtils.isEmpty(param)) {
                return new HashMap<>();
            }
            HashMap<String, Object> params = new HashMap<>();
            String[] array = param.split("&");
            for (int i = 0; i < array.length; i++) {
                String[] kv = array[i].split("=");
                // 空值参数（如 "key="）按空字符串处理
                params.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            return params;
        }
        return new HashMap<>();
    }

    private void startAlipayActivity(String url) {
        Intent intent;
        try {
            // URI_INTENT_SCHEME turns an intent: URI into a full Intent. Adding BROWSABLE and
            // clearing the component and selector make the system choose the target from action,
            // data and categories alone. On success the screen finishes. Any exception, such as a
            // malformed URI or no matching app, only toasts a payment failure.
            intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("支付失败");
        }
    }

    @Override
    public void onEventMainThread(MessageEvent event) {
        super.onEventMainThread(event);
        String msg = event.getMsg();
        // PlayFromH5Activity posts PAY_CARD_COMPLETE when the payment page signals completion.
        // Finishing here removes this screen from the back stack as well.
        switch (msg) {
            case Message.PAY_CARD_COMPLETE:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected boolean isEventBusSubscribe() {
        return true;
    }
}
