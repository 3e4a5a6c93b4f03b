/*
 * Renders one shared row layout for two kinds of record. The type passed in at construction picks
 * the kind: for WithdrawRecordActivity.TIXIAN each item is cast to an OperaRecord record bean, and
 * for BUY to a BuyCardRecord record bean. An item of the wrong class for that type throws
 * ClassCastException. The same status numbers lead to different labels for each kind. After the
 * kind-specific text is set, every row gets a background that alternates by position and a toggle
 * that shows or hides the reason text.
 */
package com.dj.mc.adapters;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.mc.Entitys.BuyCardRecord;
import com.dj.mc.Entitys.OperaRecord;
import com.dj.mc.R;
import com.dj.mc.activities.mines.WithdrawRecordActivity;

import java.util.List;

public class BuyCardRecordAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * Fixed for the adapter's life. For any value other than TIXIAN or BUY, only the shared
     * background and the reason toggle are set on each row.
     */
    private int type;
    /**
     * The status labels read: not passed, passed, pending review, and waiting for payment.
     */
    private String NoPass = "未通过";
    private String Pass = "已通过";
    private String CheckPending = "待审核";
    private String WaitePay = "等待支付";

    public BuyCardRecordAdapter(int type, @Nullable List<Object> data) {
        super(R.layout.withdraw_record_item, data);
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, Object item) {
        // Layout position; used only to choose the even or odd background below.
        int pos = helper.getLayoutPosition();
        // A null item returns early, so a recycled row keeps whatever the previous bind left in
        // its views.
        if (item == null)
            return;
        if (type == WithdrawRecordActivity.TIXIAN) {
            OperaRecord.DataBean.RecordsBean operaRecordBean = (OperaRecord.DataBean.RecordsBean) item;
            helper.getView(R.id.img_withdraw_type).setVisibility(View.GONE);
            helper.getView(R.id.tv_withdraw_discern).setVisibility(View.GONE);
            helper.setText(R.id.tv_withdraw_num, "支付订单ID " + operaRecordBean.getOperaOrderNum());
            String createTime = operaRecordBean.getCreateTime();
            // Sets an empty string so a missing time is not shown as the text "null".
            if (createTime == null) {
                helper.setText(R.id.tv_withdraw_date, "");
            } else {
                helper.setText(R.id.tv_withdraw_date, createTime + "");
            }
            helper.setText(R.id.tv_withdraw_qq, "商户QQ：" + operaRecordBean.getMemberQq());
            int operaType = operaRecordBean.getOperaType();
            // operaType 1 is a merchant transfer to the account holder and 2 is a platform
            // transfer to the user; both show the merchant QQ. Any other value is treated as
            // opening a card and hides the QQ line.
            if (operaType == 1) {
                String transferText = "商家向" + operaRecordBean.getAccountHolder() + "转账";
                helper.setText(R.id.tv_witdraw_detail, transferText + "金额¥" + operaRecordBean.getPayAccount());
                helper.getView(R.id.tv_withdraw_qq).setVisibility(View.VISIBLE);
            } else if (operaType == 2) {
                operaRecordBean.getMemberName();
                helper.setText(R.id.tv_witdraw_detail, "平台向我转账金额¥" + operaRecordBean.getPayAccount());
                helper.getView(R.id.tv_withdraw_qq).setVisibility(View.VISIBLE);
            } else {
                String phone = operaRecordBean.getOpenUserPhone();
                // Masks characters 3 to 6, for example "13812345678" becomes "138****5678". The
                // phone must be at least 7 characters long, or substring throws.
                phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                helper.setText(R.id.tv_witdraw_detail, "给" + phone + "开卡 金元" + operaRecordBean.getOperaAmount());
                helper.getView(R.id.tv_withdraw_qq).setVisibility(View.GONE);
            }


            int status = operaRecordBean.getStatus();
            // For these records 2 means rejected and shows the reason arrow, 0 or 3 means pending,
            // and 1 means passed. Any other code leaves the label and color from the recycled row.
            if (status == 2) {
                helper.getView(R.id.img_show_back_reason).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_witdraw_status, NoPass);
                helper.setTextColor(R.id.tv_witdraw_status, mContext.getResources().getColor(R.color.not_pass_color));
            } else {
                helper.getView(R.id.img_show_back_reason).setVisibility(View.GONE);
                if (status == 0 || status == 3) {
                    helper.setText(R.id.tv_witdraw_status, CheckPending);
                    helper.setTextColor(R.id.tv_witdraw_status, mContext.getResources().getColor(R.color.checkpending_color));
                } else if (status == 1) {
                    helper.setText(R.id.tv_witdraw_status, Pass);
                    helper.setTextColor(R.id.tv_witdraw_status, mContext.getResources().getColor(R.color.pass_color));
                }


            }
        } else if (type == WithdrawRecordActivity.BUY) {
            BuyCardRecord.DataBean.RecordsBean buyCardBean = (BuyCardRecord.DataBean.RecordsBean) item;
            helper.getView(R.id.img_withdraw_type).setVisibility(View.VISIBLE);
            int status = buyCardBean.getStatus();
            // Buy records use different codes: 2 is rejected, 1 is pending, 0 is passed and 3 is
            // waiting for payment. Other codes keep the previous label.
            if (status == 2) {
                helper.getView(R.id.img_show_back_reason).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_witdraw_status, NoPass);
                helper.setTextColor(R.id.tv_witdraw_status, mContext.getResources().getColor(R.color.not_pass_color));
            } else {
                helper.getView(R.id.img_show_back_reason).setVisibility(View.GONE);
                if (status == 1) {
                    helper.setText(R.id.tv_witdraw_status, CheckPending);
                    helper.setTextColor(R.id.tv_witdraw_status, mContext.getResources().getColor(R.color.checkpending_color));
                } else if (status == 0) {
                    helper.setText(R.id.tv_witdraw_status, Pass);
                    helper.setTextColor(R.id.tv_witdraw_status, mContext.getResources().getColor(R.color.pass_color));
                } else if (status == 3) {
                    helper.setText(R.id.tv_witdraw_status, WaitePay);
                    helper.setTextColor(R.id.tv_witdraw_status, mContext.getResources().getColor(R.color.checkpending_color));
                }
            }
            int payChannel = buyCardBean.getPayChannel();
            // Channels 0, 1 and 2 each pick their own icon; any other value keeps the recycled
            // row's icon.
            if (payChannel == 0) {
                helper.setBackgroundRes(R.id.img_withdraw_type, R.drawable.weixin);
            } else if (payChannel == 1) {
                helper.setBackgroundRes(R.id.img_withdraw_type, R.drawable.zhifubao);
            } else if (payChannel == 2) {
                helper.setBackgroundRes(R.id.img_withdraw_type, R.drawable.yinlian);
            }
            helper.setText(R.id.tv_withdraw_num, "支付订单ID " + buyCardBean.getCardOrderNum());
            helper.setText(R.id.tv_withdraw_date, buyCardBean.getCreateTime());
            String payDetail = "";
            String payer = buyCardBean.getPayer();
            String payee = buyCardBean.getRecipient();
            int payType = buyCardBean.getPayType();
            // payType 0 shows the QQ line, 1 shows the code line and then the QQ line as well, and
            // 2 hides both. For any other value payDetail stays empty.
            if (payType == 0) {
                helper.getView(R.id.tv_withdraw_discern).setVisibility(View.GONE);
                helper.setText(R.id.tv_withdraw_qq, "客服QQ：" + buyCardBean.getQq());
                helper.getView(R.id.tv_withdraw_qq).setVisibility(View.VISIBLE);
                payDetail = "第三方支付";
            } else if (payType == 1) {
                helper.getView(R.id.tv_withdraw_discern).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_withdraw_qq).setVisibility(View.GONE);
                helper.setText(R.id.tv_withdraw_discern, "识别码" + buyCardBean.getCode());
                helper.setText(R.id.tv_withdraw_qq, "客服QQ：" + buyCardBean.getQq());
                helper.getView(R.id.tv_withdraw_qq).setVisibility(View.VISIBLE);
                payDetail = payer + "转账给" + payee;
            } else if (payType == 2) {
                helper.getView(R.id.tv_withdraw_discern).setVisibility(View.GONE);
                helper.getView(R.id.tv_withdraw_qq).setVisibility(View.GONE);
                // Text reads as a transfer to the user from the given user ID.
                payDetail = "由用户ID" + buyCardBean.getOpenUserId() + "向我转让";
            }
            int cardNum = buyCardBean.getOpenAmount();
            int activeNum = buyCardBean.getActiveAmount();
            // For example, payType 0 with price 100, cardNum 5 and activeNum 3 gives "第三方支付 金额¥100
            // 开卡5张/激活3张".
            helper.setText(R.id.tv_witdraw_detail, payDetail + " " + "金额¥" + buyCardBean.getPrice() + " 开卡" + cardNum + "张/激活" + activeNum + "张");
        }

        // Positions 0, 2, 4 and so on get the double shape; odd positions get the dan shape.
        if (pos % 2 == 0) {
            helper.getView(R.id.lin_withdraw_record_bg).setBackgroundResource(R.drawable.withdraw_record_item_bg_double_shape);
        } else {
            helper.getView(R.id.lin_withdraw_record_bg).setBackgroundResource(R.drawable.withdraw_record_item_bg_dan_shape);
        }
        // Each bind starts with the reason hidden; each tap shows or hides this row's tv_back_reason.
        helper.getView(R.id.tv_back_reason).setVisibility(View.GONE);
        // Resets the arrow to down so a recycled row does not keep an up arrow from an earlier
        // expand.
        helper.getView(R.id.img_show_back_reason).setBackgroundResource(R.drawable.down_record);
        // A new listener replaces the old one on each bind. It reads its views through helper, so
        // it always acts on the row the holder currently shows.
        helper.getView(R.id.img_show_back_reason).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anything not VISIBLE, including INVISIBLE, counts as collapsed and is expanded.
                if (helper.getView(R.id.tv_back_reason).getVisibility() != View.VISIBLE) {
                    helper.getView(R.id.tv_back_reason).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_show_back_reason).setBackgroundResource(R.drawable.up_record);
                } else {
                    helper.getView(R.id.tv_back_reason).setVisibility(View.GONE);
                    helper.getView(R.id.img_show_back_reason).setBackgroundResource(R.drawable.down_record);
                }

            }
        });
    }
}
