/*
 * Payment screen that shows an amount, scanning instructions, a QR image and a running countdown.
 * initView reads the "html" and "amount" intent extras, builds the two styled texts, and starts
 * CreateRCodeAsyncTask on the html text. That task hands its bitmap back through create(Bitmap).
 * initData starts the countdown and posts the "pay_card_complete" event. onDestroy cancels the
 * task if it is still running.
 */
package com.dj.mc.activities.mines;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.helper.CreateRCodeAsyncTask;
import com.dj.mc.views.CountDownView;
import com.evrevex.android_core.message.EventBusHelper;
import com.evrevex.android_core.utils.DimenUtil;
import com.evrevex.android_core.utils.IcreateQrCode;
import com.evrevex.android_core.utils.SpanUtils;

public class WechatPlayActivity extends AppBaseActivty implements IcreateQrCode {
    @BindView(R.id.img_wechat_pay)
    ImageView imgWechatPay;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_effective)
    CountDownView tvEffective;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Overwritten in initView by the "html" extra, which becomes null if the intent has no such
     * extra. This value is what the QR task encodes.
     */
    String html = "";
    double amount = 0.00;

    private CreateRCodeAsyncTask asyncTask;

    private Handler mHandler = new Handler();
    private int mTotalTime = 60 * 60 * 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wechat_pay;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        html = getIntent().getStringExtra("html");
        amount = getIntent().getDoubleExtra("amount", 0.00);
        // The amount is joined as a plain double, so 12.5 shows as "¥ 12.5" and the 0.00 default
        // shows as "¥ 0.0". It is not padded to two decimals.
        tvAmount.setText(new SpanUtils()
                .append("合计金额")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
                .appendSpace(DimenUtil.dip2px(getContext(), 2f))
                .append("¥ " + amount)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_F8E71C))
                .create());

        tvContent.setText(
                new SpanUtils()
                .append("请用别一个手机打开微信扫码支付，或截图到电脑用手机微信扫码支付，")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
                .append("不要保存截图在微信二维码里长按扫码 ")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_F8E71C))
                .append("只有手机摄像头扫码才能成功支付哦！\n\n        支付成功返回上一页即可。")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
                .create()
        );
        // The activity is passed twice, as context and as the IcreateQrCode listener, so the
        // finished image comes back through create(Bitmap) below. The field keeps the task so
        // onDestroy can cancel it.
        asyncTask = new CreateRCodeAsyncTask(html, this, this);
        asyncTask.execute();

    }

    @Override
    protected void initData() {

        // mTotalTime (7200) is passed as the count. The margins and paddings are raw values
        // handed to CountDownView.
        tvEffective.setCountTime(mTotalTime)
                .setHourColonTvMargins(20, 0, 20, 0)
                .setMinuteColonTvMargins(20, 0, 20, 0)
                .setHourTvPadding(10, 5, 10, 5)
                .setMinuteTvPadding(10, 5, 10, 5)
                .setSecondTvPadding(10, 5, 10, 5)
                .startCountDown();

        // Posted every time initData runs, right after the countdown starts, not in response to
        // any payment result seen in this class. Subscribers match on this exact string.
        EventBusHelper.post("pay_card_complete");
    }

    @Override
    public void create(Bitmap bitmap) {
        // Receives the QR bitmap produced by the task and shows it in the payment image view.
        imgWechatPay.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only a task still in RUNNING state is cancelled, with thread interruption allowed. A
        // task that is pending or already finished is left alone, and the field then keeps its
        // reference.
        if (asyncTask != null && !asyncTask.isCancelled()
                && asyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            asyncTask.cancel(true);
            asyncTask = null;
        }
    }
}
