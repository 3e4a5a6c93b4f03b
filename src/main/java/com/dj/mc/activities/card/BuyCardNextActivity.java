/*
 * Lets the user enter how many cards to buy and how many to activate, shows a running total, and
 * hands both counts and the total to a payment screen. The intent's buyType (0 official, 1
 * merchant) chooses the title, the price request parameter, the pricing formula and the payment
 * activity. The two requests in initData fill the shared fields: getCardPrice sets the limits and
 * the face and market-activation prices, and getCardPriceByType sets the sale and activation
 * prices. The text watchers read those fields, so their limits stay 0 until getCardPrice succeeds.
 * The screen closes on the payment-complete event.
 */
package com.dj.mc.activities.card;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.CarPriceByTypeEntity;
import com.dj.mc.Entitys.CarPriceGfEntity;
import com.dj.mc.Entitys.GoldPriceEntity;
import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.dj.title_bar.TitleBar;
import com.evrevex.android_core.message.Message;
import com.evrevex.android_core.message.MessageEvent;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.DimenUtil;
import com.evrevex.android_core.utils.SpanUtils;
import com.evrevex.android_core.utils.StringUtils;
import com.orhanobut.logger.Logger;

public class BuyCardNextActivity extends AppBaseActivty {

	@BindView(R.id.tb_title) TitleBar mTitleBar;
	@BindView(R.id.tv_card_num) TextView tvCardNum;
	@BindView(R.id.tv_can_open) TextView tvCanOpen;
	@BindView(R.id.tv_can_active) TextView tvCanActive;
	@BindView(R.id.et_buy_card_num) EditText etBuyCardNum;
	@BindView(R.id.tv_total_sum) TextView tvTotalSum;
	@BindView(R.id.tv_activate) TextView tvActivate;
	@BindView(R.id.et_activate_card_num) EditText etActivateCardNum;

	@BindView(R.id.btn_next) Button btnNext;
	@BindView(R.id.tv_discount) TextView tvDiscount;
	@BindView(R.id.tv_original) TextView tvOriginal;
	@BindView(R.id.tv_transfer_record) TextView tvTransferRecord;


	/**
	 * mDiscount and mActivate come from getCardPriceByType and price merchant totals; mOriginal
	 * and mActivateMarketPrice come from getCardPrice and price official totals.
	 */
	private double mDiscount;           //售价
	private double mOriginal;           //面值
	private double mActivate;
	private double mActivateMarketPrice;//激活价格
	private double mTotalSum;   //总计金额

	/**
	 * Stays 1 only when the intent has no extras; extras without "buyType" give getInt's default
	 * of 0.
	 */
	private int mBuyType = 1;   //0 官方，1 商家

	private int mCanOpen = 0;       //可购数量
	private int mCanActive = 0;     //待激活数量

	/**
	 * Both watchers share these counts, and each recomputes the total from its own new value and
	 * the other field's last value.
	 */
	private int buyCardNum = 0;     //购买数量
	private int buyActivateNum = 0; //购买激活数量

	@Override protected int getLayoutId() {
		return R.layout.activity_buy_card_next;
	}

	@Override protected int getTitleBarId() {
		return R.id.tb_title;
	}

	@Override protected void initView() {

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mBuyType = bundle.getInt("buyType");
		}
		//按购买类型设置标题
		if (mBuyType == 0) {
			mTitleBar.setTitle(getString(R.string.activation_card_gf));
		} else if (mBuyType == 1) {
			mTitleBar.setTitle(getString(R.string.activation_card));
		}

		etBuyCardNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String buyCardNumStr = s.toString();

				if (!TextUtils.isEmpty(buyCardNumStr)) {
					buyCardNum = Integer.parseInt(buyCardNumStr.trim());

					// setText replaces an over-limit entry with mCanOpen, and that call runs this
					// watcher again at once with the clamped value, which computes and shows the
					// total. This pass therefore returns early. Example: with mCanOpen 5, typing 8
					// turns the field into "5", shows the toast, and the total is computed for 5
					// cards.
					if (buyCardNum > mCanOpen) {
						etBuyCardNum.setText(mCanOpen + "");
						ToastUtils.show("您最多还可以开" + mCanOpen + "张卡");
						return;
					} else {
						if (mBuyType == 1) {
							//商家：激活价 × 激活数量 + 售价 × 购买数量
							mTotalSum = mActivate * buyActivateNum + mDiscount * buyCardNum;
						} else {
							//官方：激活价格 × 激活数量 + 面值 × 购买数量
							mTotalSum = mActivateMarketPrice * buyActivateNum + mOriginal * buyCardNum;
						}
					}
				} else {
					// A cleared field counts as zero cards, so only the activation part remains,
					// e.g. 10 × 2 = 20.
					buyCardNum = 0;
					mTotalSum = mBuyType == 1 ? mActivate * buyActivateNum : mActivateMarketPrice * buyActivateNum;
				}

				// Rounding happens before display, and this rounded value is the amount later
				// passed to payment.
				mTotalSum = StringUtils.formatDouble2(mTotalSum); //保留两位小数
				tvTotalSum.setText(new SpanUtils()
						.append("合计金额")
						.setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
						.appendSpace(DimenUtil.dip2px(getContext(), 2))
						.append("¥ " + mTotalSum)
						.setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_F8E71C))
						.create());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		//激活数量
		etActivateCardNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String buyCardNumStr = s.toString();

				if (!TextUtils.isEmpty(buyCardNumStr)) {
					// This field is parsed without trimming, unlike the purchase field.
					buyActivateNum = Integer.parseInt(buyCardNumStr);

					// The same clamp-and-re-enter pattern as the purchase field applies, here
					// bounded by mCanActive.
					if (buyActivateNum > mCanActive) {
						etActivateCardNum.setText(mCanActive + "");
						ToastUtils.show("您最多只有" + mCanActive + "张待激活卡");
						return;
					} else {
						if (mBuyType == 1) {
							//商家：激活价 × 激活数量 + 售价 × 购买数量
							mTotalSum = mActivate * buyActivateNum + mDiscount * buyCardNum;
						} else {
							//官方：激活价格 × 激活数量 + 面值 × 购买数量
							mTotalSum = mActivateMarketPrice * buyActivateNum + mOriginal * buyCardNum;
						}
					}
				} else {
					buyActivateNum = 0;
					// A cleared activation field leaves only the card part of the total.
					mTotalSum = mBuyType == 1 ? mDiscount * buyCardNum : mOriginal * buyCardNum;
				}

				mTotalSum = StringUtils.formatDouble2(mTotalSum); //保留两位小数
				tvTotalSum.setText(new SpanUtils()
						.append("合计金额")
						.setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
						.appendSpace(DimenUtil.dip2px(getContext(), 2))
						.append("¥ " + mTotalSum)
						.setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_F8E71C))
						.create());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override protected void initData() {
		// Both requests start together without ordering, and each callback writes its own separate
		// fields.
		getCardPrice();
		getCardPriceByType();
	}

	@Override protected boolean isEventBusSubscribe() {
		return true;
	}

	//按购买类型获取卡片价格
	private void getCardPriceByType() {
		RestClient.builder()
				.url("/dj/sys/config/getCardPriceType")
				.params("type", mBuyType)
				.loader(this)
				.success(data -> {
					Logger.e("获取价格价格：" + data);
					// In the official branch, buy_card and activate_price fill mDiscount and
					// mActivate, which feed the labels here. Official totals in the watchers use
					// mOriginal and mActivateMarketPrice from getCardPrice instead.
					if (mBuyType == 0) {
						//官方福利卡激活
						CarPriceGfEntity carPriceGfEntity = JSON.parseObject(data, CarPriceGfEntity.class);
						if (carPriceGfEntity.isSuccess()) {
							mDiscount = carPriceGfEntity.getData().getBuy_card();
							mActivate = carPriceGfEntity.getData().getActivate_price();
						}
					} else if (mBuyType == 1) {
						//商家激活卡
						CarPriceByTypeEntity carPriceByTypeEntity = JSON.parseObject(data, CarPriceByTypeEntity.class);
						if (carPriceByTypeEntity.isSuccess()) {
							mDiscount = carPriceByTypeEntity.getData().getManual_buy_card();   //售价
							mActivate = carPriceByTypeEntity.getData().getManual_activate_price();//激活价格
						}
					}
					// The labels are set even when isSuccess is false, and then they show the
					// previous values, which start at 0.0.
					tvDiscount.setText("售价¥" + mDiscount + "张");
					tvActivate.setText("¥" + mActivate + "张");

				})
				.failure(() -> {
					ToastUtils.show(R.string.request_failed);
				})
				.error((code, msg) -> {
					ToastUtils.show("服务器正在开小差，请稍后重试~");
				})
				.build()
				.get();
	}

	//获取卡片数量、价格
	private void getCardPrice() {
		RestClient.builder()
				.url("/dj/card/v1/getCardPrice")
				.params("access_token", AppPreference.getToken())
				.loader(this)
				.success(data -> {
					Logger.e("获取 激活/可购数量 & 价格：" + data);
					GoldPriceEntity goldPriceEntity = JSON.parseObject(data, GoldPriceEntity.class);
					if (goldPriceEntity.isSuccess()) {
						GoldPriceEntity.GoldPriceData goldPriceData = goldPriceEntity.getData();

						tvCardNum.setText(new SpanUtils()
								.append("目前我有")
								.setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
								.appendSpace(DimenUtil.dip2px(getContext(), 2))
								.append(goldPriceData.getCardNum() + "张抖金卡")
								.setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_F8E71C))
								.create());

						tvCanOpen.setText(new SpanUtils()
								.append("可购数量")
								.setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
								.appendSpace(DimenUtil.dip2px(getContext(), 2))
								.append(goldPriceData.getCanOpen() + "")
								.setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_F8E71C))
								.append("张")
								.setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
								.create());

						tvCanActive.setText(new SpanUtils()
								.append("待激活数量")
								.setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
								.appendSpace(DimenUtil.dip2px(getContext(), 2))
								.append(goldPriceData.getCanActive() + "")
								.setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_F8E71C))
								.append("张")
								.setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
								.create());

						//面值
						mOriginal = goldPriceData.getOriginal();
						//激活价格
						mActivateMarketPrice = goldPriceData.getActivateMarketPrice();

						tvOriginal.setText("面值¥" + mOriginal + "张");

						// Shows whatever mTotalSum currently holds, which is 0.0 if nothing has
						// been typed yet.
						tvTotalSum.setText(new SpanUtils()
								.append("合计金额")
								.setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
								.appendSpace(DimenUtil.dip2px(getContext(), 2))
								.append("¥ " + mTotalSum)
								.setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_F8E71C))
								.create());

						//可购数量
						mCanOpen = goldPriceData.getCanOpen();
						//可激活数量
						mCanActive = goldPriceData.getCanActive();
					}
				})
				.failure(() -> {
					ToastUtils.show(R.string.request_failed);
				})
				.error((code, msg) -> {
					ToastUtils.show("服务器正在开小差，请稍后重试~");
				})
				.build()
				.get();
	}

	@OnClick({ R.id.btn_next, R.id.tv_transfer_record })
	public void onViewClicked(View view) {

		switch (view.getId()) {
			case R.id.btn_next:
				// One of the two counts may be zero, but not both.
				if (buyCardNum == 0 && buyActivateNum == 0) {
					ToastUtils.show("购买数量和激活数量不能同时为0!");
					break;
				}

				Bundle bundle = new Bundle();
				bundle.putInt("buyCardNum", buyCardNum);
				bundle.putInt("activateCardNum", buyActivateNum);
				// The amount is the last rounded total computed by a watcher, not recomputed here.
				bundle.putDouble("amount", mTotalSum);

				// Merchant purchases go straight to PayActivity, and official ones go first to a
				// payment-type chooser.
				if (mBuyType == 1) {
					startActivity(PayActivity.class, bundle);
				} else {
					startActivity(SelecPayTypeActivity.class, bundle);
				}

				break;
		}
	}

	@Override
	public void onEventMainThread(MessageEvent event) {
		super.onEventMainThread(event);
		switch (event.getMsg()) {
			// BuyCardActivity handles the same event, so a completed payment closes both screens.
			case Message.PAY_CARD_COMPLETE://购卡支付完成，关闭页面
				finish();
				break;
		}

	}
}
