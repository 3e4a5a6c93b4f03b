/*
 * Presents the two card-purchase entries, merchant and official, plus a link to the purchase
 * records. When data is initialised it asks the server whether member opening is available; a
 * successful "false" answer greys out and disables the merchant entry. Either entry opens
 * BuyCardNextActivity with a buyType of 1 (merchant) or 0 (official). The page closes itself when
 * a card-payment-complete event arrives.
 */
package com.dj.mc.activities.card;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.OpenMemberCanUseEntity;
import com.dj.mc.R;
import com.dj.mc.activities.mines.WithdrawRecordActivity;
import com.dj.mc.common.AppBaseActivty;
import com.evrevex.android_core.message.Message;
import com.evrevex.android_core.message.MessageEvent;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.toast.ToastUtils;

public class BuyCardActivity extends AppBaseActivty {


	@BindView(R.id.tv_go_to_merchant) TextView tvGoToMerchant;
	@BindView(R.id.cl_go_to_merchant) ConstraintLayout clGoToMerchant;

	@Override protected int getLayoutId() {
		return R.layout.activity_buy_card;
	}

	@Override protected int getTitleBarId() {
		return R.id.tb_title;
	}

	@Override protected void initView() {

	}

	@Override protected void initData() {
		getOpenMemberCanUse();
	}

	/**
	 * Opts this activity in to event delivery through the base class; onEventMainThread below
	 * relies on it to see PAY_CARD_COMPLETE.
	 */
	@Override protected boolean isEventBusSubscribe() {
		return true;
	}

	@Override
	public void onEventMainThread(MessageEvent event) {
		super.onEventMainThread(event);
		switch (event.getMsg()) {
			case Message.PAY_CARD_COMPLETE://购卡支付完成，关闭页面
				finish();
				break;
		}

	}

	/**
	 * The text and its container share one case per entry, so a tap anywhere on the row behaves
	 * the same. The buyType values 1 and 0 must match how BuyCardNextActivity reads mBuyType. The
	 * record link sends WithdrawRecordActivity.BUY as "type" on a plain Intent rather than through
	 * the bundle.
	 */
	@OnClick({ R.id.tv_go_to_merchant, R.id.cl_go_to_merchant, R.id.tv_go_to_official, R.id.cl_go_to_official, R.id.tv_to_record })
	public void onViewClicked(View view) {
		Bundle bundle = new Bundle();
		switch (view.getId()) {
			case R.id.tv_to_record:
				Intent intent = new Intent();
				intent.setClass(this, WithdrawRecordActivity.class);
				intent.putExtra("type", WithdrawRecordActivity.BUY);
				startActivity(intent);
				break;
			case R.id.tv_go_to_merchant:
			case R.id.cl_go_to_merchant:
				bundle.putInt("buyType", 1);
				startActivity(BuyCardNextActivity.class, bundle);
				break;
			case R.id.tv_go_to_official:
			case R.id.cl_go_to_official:
				bundle.putInt("buyType", 0);
				startActivity(BuyCardNextActivity.class, bundle);
				break;

		}
	}

	/* 查询是否可开通会员，不可用时禁用商家入口 */
	private void getOpenMemberCanUse() {
		RestClient.builder()
				.url("/dj/user/memberInfo/getOpenMemberCanUse")
				.loader(this)
				.success(data -> {
					OpenMemberCanUseEntity openMemberCanUseEntity = JSON.parseObject(data, OpenMemberCanUseEntity.class);
					// Only a successful response whose data is false disables the entry; a failed
					// flag or a true value leaves it usable. Both the text and the layout are
					// disabled because each has its own click route into onViewClicked.
					if (openMemberCanUseEntity.isSuccess() && !openMemberCanUseEntity.getData()) {
						tvGoToMerchant.setTextColor(ContextCompat.getColor(BuyCardActivity.this, R.color.color_808080));
						tvGoToMerchant.setText("升级中，近期开放");
						tvGoToMerchant.setEnabled(false);
						clGoToMerchant.setEnabled(false);
					}
				})
				.failure(() -> {
					ToastUtils.show(R.string.request_failed);
				})
				.error((code, msg) -> {
					// Server-side errors show the server's message, while a transport failure
					// above shows a fixed string.
					ToastUtils.show(msg);
				})
				.build()
				.get();
	}
}
