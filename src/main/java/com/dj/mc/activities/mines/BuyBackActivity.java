/*
 * Shows how many cards can be bought back, their amount and the price and fee ratios, then submits
 * the buyback in two steps. initData fetches the eligible cards. The button calls confirmBuy,
 * which first gets a form token for the recycling endpoint and only in its success callback calls
 * buy, which posts that token. A server failure at any step shows the server's message as a toast.
 * On success the activity shows a toast and finishes.
 */
package com.dj.mc.activities.mines;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.BuyBack;
import com.dj.mc.Entitys.FormToken;
import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.dj.title_bar.TitleBar;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;

/**
 * 抖金卡回购界面
 */
public class BuyBackActivity extends AppBaseActivty {

  @BindView(R.id.tb_title)
  TitleBar tbTitle;
  @BindView(R.id.tv_buy_back_number)
  TextView tvBuyBackNumber;
  @BindView(R.id.tv_buy_back_money)
  TextView tvBuyBackMoney;
  @BindView(R.id.btn_register)
  Button btnRegister;
  @BindView(R.id.tv_tips)
  TextView tvTips;

  @Override protected int getLayoutId() {
    return R.layout.activity_buy_back;
  }

  @Override protected int getTitleBarId() {
    return R.id.tb_title;
  }

  @Override protected void initView() {

  }

  @Override protected void initData() {
    // The response is parsed into BuyBack; its success flag decides between rendering the data and
    // showing the server message.
    RestClient.builder()
        .url("/dj/card/repo/v1/eligibleCard")
        .loader(this)
        .success(new ISuccess() {
          @Override public void onSuccess(String response) {
            BuyBack buyBack = JSON.parseObject(response, BuyBack.class);
            if (buyBack.isSuccess()) {
              setDataView(buyBack.getData());
            } else {
              ToastUtils.show(buyBack.getMessage());
            }
          }
        })
        .build()
        .get();

  }

  @OnClick(R.id.btn_register) public void onViewClicked() {
    confirmBuy();
  }

  /**
   * Ratios arrive as fractions. For example, repoPriceRatio 0.9 becomes 90.0, and floor keeps
   * 90.0, so the tip reads "90.0%". Math.floor returns a double, so the ".0" always stays in the
   * text.
   */
  private void setDataView(BuyBack.DataBean data) {
    int nums = data.getNums();
    double amount = data.getAmount();
    // movePointRight scales the decimal the server sent, so 0.29 is 29 and not 28.999999999999996.
    double feeRatio = BigDecimal.valueOf(data.getRepoFeeRatio()).movePointRight(2).doubleValue();
    double priceRatio = BigDecimal.valueOf(data.getRepoPriceRatio()).movePointRight(2).doubleValue();
    // Concatenation passes a String; setText(int) would treat nums as a string resource id
    // instead.
    tvBuyBackNumber.setText("" + nums);
    tvBuyBackMoney.setText(amount + "");
    tvTips.setText(getContext().getString(R.string.buy_back_tips, (Math.floor(priceRatio) + "%"),
        Math.floor(feeRatio) + "%"));
  }

  /**
   * The nonce names the recycling URL the token is issued for. buy is only reached from this
   * callback, so the post is never sent without a token.
   */
  private void confirmBuy() {
    //首先需要获取提交表单的密钥
    RestClient.builder()
        .url("/dj/sys/getFormToken")
        .params("nonce", "/dj/card/repo/v1/recycling")
        .loader(this)
        .success(new ISuccess() {
          @Override public void onSuccess(String response) {
            Logger.e("抖金卡回购返回表单：" + response);
            FormToken formToken = JSON.parseObject(response, FormToken.class);
            if (formToken.isSuccess()) {
              buy(formToken.getData());
            } else {
              ToastUtils.show(formToken.getMessage());
            }
          }
        })
        .build()
        .get();
  }

  /**
   * The token travels as formKey. Only a successful reply closes the screen; otherwise the user
   * stays on it and can press the button again.
   */
  private void buy(String token) {
    RestClient.builder()
        .url("/dj/card/repo/v1/recycling")
        .params("formKey",token)
        .loader(this)
        .success(new ISuccess() {
          @Override public void onSuccess(String response) {
            Logger.e("抖金卡回购返回结果：" + response);
            // Reuses FormToken for the reply because only its success flag and message are read
            // here.
            FormToken formToken = JSON.parseObject(response, FormToken.class);
            if (formToken.isSuccess()){
              ToastUtils.show(R.string.buy_back_success);
              finish();
            }else {
              ToastUtils.show(formToken.getMessage());
            }
          }
        })
        .build()
        .post();
  }
}
