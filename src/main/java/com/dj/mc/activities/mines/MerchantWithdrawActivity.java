/*
 * A withdrawal screen that moves a coin balance to a bank card, in one of two modes taken from the
 * launching Intent. initData starts five independent requests: tip text, balance, withdraw config,
 * bank card and form token. Each callback fills fields whenever it lands, with no ordering between
 * them. The amount watcher reads balance, limit, the mode's rate pair and the cash ratio from
 * those fields to preview the two charges and the cash amount. The confirm button runs checkPsw,
 * which validates the amount and either asks for the fund password and calls withdraw, or prompts
 * the user to set one first.
 */
package com.dj.mc.activities.mines;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.BankCardMsg;
import com.dj.mc.Entitys.FormToken;
import com.dj.mc.Entitys.TipEntity;
import com.dj.mc.Entitys.UserBalance;
import com.dj.mc.Entitys.WithDraw;
import com.dj.mc.Entitys.WithdrawConfig;
import com.dj.mc.R;
import com.dj.mc.activities.account.SettingFundPswActivity;
import com.dj.mc.common.AppBaseActivty;
import com.dj.mc.dialogs.InputDialog;
import com.dj.title_bar.TitleBar;
import com.evrevex.android_core.base.BaseDialog;
import com.evrevex.android_core.base.BaseDialogFragment;
import com.evrevex.android_core.message.EventBusHelper;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.StringUtils;

import java.text.ParseException;

/**
 * descripiton:商家提现页面
 */
public class MerchantWithdrawActivity extends AppBaseActivty {
    @BindView(R.id.tv_witdraw_num)
    TextView tvWitdrawNum;
    @BindView(R.id.edt_witdraw_num)
    EditText edtWitdrawNum;
    @BindView(R.id.tv_rmb_num)
    TextView tvRmbNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_bank_card_num)
    TextView tvBankCardNum;
    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.tv_title_title)
    TextView tvTitleTitle;
    @BindView(R.id.lin_business_names)
    LinearLayout linBusinessNames;
    @BindView(R.id.btn_sure_witdraw)
    Button btnSureWitdraw;
    @BindView(R.id.tv_show_record)
    TextView tvShowRecord;
    @BindView(R.id.tv_jinyuan)
    TextView tvJinyuan;
    @BindView(R.id.tv_shouxu)
    TextView tvShouxu;
    @BindView(R.id.tv_bili)
    TextView tvBili;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_branch)
    TextView tvBankBranch;
    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_tip)
    TextView tvTip;


    /**
     * Intent extra key read in initView; callers put Business or Platform under it to pick the
     * mode.
     */
    public static String WithdrawType = "WithdrawType";

    //1-代表商家提现，2-代表官方提现
    public static int Business = 1;
    public static int Platform = 2;
    /**
     * Mode for this screen. It decides which rate pair the config callback keeps, which pair the
     * watcher multiplies by, whether the business-name row or the record link is shown, and is
     * sent as withdrawType.
     */
    private int type = Business;
    /**
     * Coin balance from getUserBalance, the upper bound for the amount in both the watcher and
     * checkPsw. It stays 0 until that request succeeds, so every positive amount is refused before
     * then.
     */
    private double holdingCoins;
    /**
     * Form token from formSumit, sent as formKey by withdraw; it stays null if that request has
     * not succeeded.
     */
    private String fromToken;
    /**
     * Minimum withdrawal amount from the config; it is 0 until the config arrives, so no amount is
     * below it before then.
     */
    private double limit;
    /**
     * Cash per coin from the config, shown as "1:rmb" and multiplied into the net amount.
     */
    private double rmb;
    private String memberId;

    /**
     * Rate pairs from the config. Only the pair matching type is filled, and the other stays 0
     * because the watcher never reads it.
     */
    private double withdraw_member;
    private double cost_member;
    private double withdrw_of;
    private double cost_of;

    //提现需要银行卡信息
    private String accountHolder;
    /**
     * Bank card details from getBankCardMsg, all passed unchanged to withdraw; null until that
     * request succeeds.
     */
    private String bank;
    private String bankBranch;
    private String cardNum;
    private String city;
    private String province;
    /**
     * Last computed charges, kept as fields so the cash formula after the if/else can use
     * whichever branch set them.
     */
    double serviceChargeOne;
    double serviceChargeTwo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_witdraw;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {

        // Defaults to Business when the extra is absent.
        type = getIntent().getIntExtra(WithdrawType, Business);
        if (type == Business) {//商家提现
            linBusinessNames.setVisibility(View.VISIBLE);
            tvShowRecord.setVisibility(View.GONE);
            setTitle("商家提现");
        } else {//官方提现
            linBusinessNames.setVisibility(View.GONE);
            tvShowRecord.setVisibility(View.VISIBLE);
            setTitle("官方提现");
        }

        // Both charge labels start at zero before any amount is typed.
        tvShouxu.setText(getString(R.string.str_fee) + 0.0);
        tvJinyuan.setText(getString(R.string.str_gold_num) + 0.0);

        edtWitdrawNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Empty text, or a decimal point alone, resets the labels to zero instead of parsing.
                if (s != null && !s.toString().isEmpty() && !".".equals(s.toString())) {
                    Double withDrawNum = Double.valueOf(s.toString());
                    // An out-of-range amount returns before any label is touched, so the labels
                    // keep the values from the last valid amount.
                    if (withDrawNum < limit) {
                        ToastUtils.show(String.format(getString(R.string.with_draw_num), limit + ""));
                        return;
                    } else if (withDrawNum > holdingCoins) {
                        ToastUtils.show("提现金元不能超过金元余额");
                        return;
                    }

                    // Each charge is the amount times a rate; for example an amount of 100 with
                    // rates 0.05 and 0.1 gives charges 5 and 10.
                    if (type == Business) {
                        try {
                            serviceChargeOne = withDrawNum * withdraw_member;
                            serviceChargeTwo = withDrawNum * cost_member;

                            // Business mode passes each charge through parse then format of
                            // StringUtils.numberFormat(). A parse failure is only printed, and the
                            // label keeps its old text.
                            tvShouxu.setText(getString(R.string.str_fee) + StringUtils.numberFormat().format(StringUtils.numberFormat().parse(String.valueOf(serviceChargeOne)).doubleValue()));
                            tvJinyuan.setText(getString(R.string.str_gold_num) + StringUtils.numberFormat().format(StringUtils.numberFormat().parse(String.valueOf(serviceChargeTwo)).doubleValue()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {

                        try {
                            serviceChargeOne = withDrawNum * withdrw_of;
                            serviceChargeTwo = withDrawNum * cost_of;

                            // Platform mode only parses, so the label shows the parsed double's
                            // default text, not the formatted form.
                            tvShouxu.setText(getString(R.string.str_fee) + StringUtils.numberFormat().parse(String.valueOf(serviceChargeOne)).doubleValue());
                            tvJinyuan.setText(getString(R.string.str_gold_num) + StringUtils.numberFormat().parse(String.valueOf(serviceChargeTwo)).doubleValue());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                    // Cash is what remains after both charges, times the ratio: continuing the
                    // example with rmb 0.9, (100 - 5 - 10) * 0.9 = 76.5.
                    double withDrawRmb = (withDrawNum - serviceChargeOne - serviceChargeTwo) * rmb;
                    try {
                        // withdraw later parses this label back into payAmount, so the value shown
                        // here is the value submitted.
                        tvRmbNum.setText(StringUtils.numberFormat().format(StringUtils.numberFormat().parse(String.valueOf(withDrawRmb)).doubleValue()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Cleared input resets all three labels, so a stale preview is not left
                    // behind.
                    tvRmbNum.setText("0.00");
                    tvShouxu.setText(getString(R.string.str_fee) + 0.0);
                    tvJinyuan.setText(getString(R.string.str_gold_num) + 0.0);
                }
            }

        });

    }

    @Override
    protected void initData() {

        // These calls only start requests. None waits for another, and callbacks can land in any
        // order.
        getTip();

        getUserBalance();

        getWithdrawConfig();

        getBankCardMsg();

        formSumit();


    }


    /**
     * 提现配置信息
     */
    private void getWithdrawConfig() {
        // Stores the limit, cash ratio, member id and the rate pair for the current type. It also
        // sets the amount hint with the same minimum message used by the toasts. A response that
        // is not successful only shows its message, and the fields keep their defaults.
        RestClient.builder()
                .url("/dj/sys/config/getWithdrawConfig")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        WithdrawConfig withdrawConfig = JSON.parseObject(response, WithdrawConfig.class);
                        if (withdrawConfig.isSuccess()) {
                            WithdrawConfig.DataBean info = withdrawConfig.getData();
                            if (type == Business) {
                                withdraw_member = info.getWithdrw_member();
                                cost_member = info.getCost_member();
                                tvShopName.setText(info.getMemberName());
                            } else {
                                withdrw_of = info.getWithdrw_of();
                                cost_of = info.getCost_of();
                                tvShopName.setText(info.getMemberName());
                            }

                            limit = info.getLimit();
                            // The limit is turned into text by concatenation, so the hint shows
                            // the double's default text, such as 100.0.
                            String minLimit = String.format(getString(R.string.with_draw_num), limit + "");
                            edtWitdrawNum.setHint(minLimit);

                            rmb = info.getRmb();
                            tvBili.setText("1:" + rmb);

                            memberId = String.valueOf(info.getMemberId());

                        } else {
                            ToastUtils.show(withdrawConfig.getMessage());
                        }

                    }
                })
                .build()
                .get();
    }

    /**
     * 获取用户余额
     */
    private void getUserBalance() {
        // Fetches the coin balance. Success stores it in holdingCoins for the range checks and
        // shows it formatted in the balance label. Failure only shows the message.
        RestClient.builder()
                .url("/dj/userAccount/userCoins/getBalance")
                .params("coinType", 1)//金元
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        UserBalance userBalance = JSON.parseObject(response, UserBalance.class);
                        if (userBalance.isSuccess()) {
                            holdingCoins = userBalance.getData().getHoldingCoins();

                            try {
                                tvWitdrawNum.setText(StringUtils.numberFormat().format(StringUtils.numberFormat().parse(String.valueOf(holdingCoins)).doubleValue()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.show(userBalance.getMessage());
                        }
                    }
                })
                .build()
                .get();


    }

    /**
     * 银行卡信息
     */
    private void getBankCardMsg() {
        // Posts the stored access token and, on success, copies the card fields that withdraw
        // submits and fills the card labels. Failure leaves those fields null.
        RestClient.builder()
                .url("/dyy/user/getbankcard")
                .params("access_token", AppPreference.getToken())
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BankCardMsg bankCardMsg = JSON.parseObject(response, BankCardMsg.class);

                        if (bankCardMsg.isSuccess()) {

                            accountHolder = bankCardMsg.getData().getAccount_holder();
                            bank = bankCardMsg.getData().getBank();
                            bankBranch = bankCardMsg.getData().getBank_branch();
                            cardNum = bankCardMsg.getData().getCard_num();
                            city = bankCardMsg.getData().getCity();
                            province = bankCardMsg.getData().getProvince();

                            tvBankName.setText(getString(R.string.str_bank) + bank);
                            tvCity.setText(getString(R.string.str_bank_city) + city);
                            tvProvince.setText(getString(R.string.str_bank_province) + province);
                            tvBankBranch.setText(getString(R.string.str_bank_sub) + bankCardMsg.getData().getBank_branch());
                            tvBankCardNum.setText(getString(R.string.str_bank_card_num) + cardNum);
                            tvName.setText(getString(R.string.str_name) + accountHolder);


                        } else {
                            ToastUtils.show(bankCardMsg.getMessage());
                        }
                    }
                })
                .build()
                .post();

    }


    /**
     * 获取提现所需要的 表单Token
     */
    private void formSumit() {
        // Requests a form token, passing the withdrawal endpoint path as the nonce, and stores it
        // for withdraw's formKey.
        RestClient.builder()
                .url("/dj/sys/getFormToken")
                .params("nonce", "/dj/userAccount/withdraw/dealWithDraw")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        FormToken formToken = JSON.parseObject(response, FormToken.class);
                        if (formToken.isSuccess()) {
                            fromToken = formToken.getData();
                        } else {
                            ToastUtils.show(formToken.getMessage());
                        }
                    }
                })
                .build()
                .get();
    }

    /**
     * 开始提现
     *
     * @param paypsw 资金密码
     */
    private void withdraw(String paypsw) {

        // The amount is read again from the input at submit time rather than taken from the last
        // watcher run.
        String withDrawNum = edtWitdrawNum.getText().toString();
        if (withDrawNum == null || withDrawNum.isEmpty()) {
            ToastUtils.show(getString(R.string.with_draw_num));
            return;
        }
        // payAmount comes from the displayed cash label, not from a fresh calculation, and
        // operaAmount from the typed text.
        double payAmount = Double.valueOf(tvRmbNum.getText().toString());
        double operaAmount = Double.valueOf(withDrawNum);

        // Posts the amounts, cash ratio, mode, bank card fields, member id, form token and the
        // entered password as code.
        RestClient.builder()
                .url("/dj/userAccount/withdraw/dealWithDraw")
                .params("formKey", fromToken)
                .params("withdrawType", type)
                .params("operaAmount", operaAmount)
                .params("payAmount", payAmount)
                .params("rate", rmb)
                .params("accountHolder", accountHolder)
                .params("bank", bank)
                .params("bankBranch", bankBranch)
                .params("bankProvince", province)
                .params("bankCity", city)
                .params("cardNum", cardNum)
                .params("memberId", memberId)
                .params("code", paypsw)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        WithDraw withDraw = JSON.parseObject(response, WithDraw.class);
                        if (withDraw.isSuccess()) {
                            // Success opens the record list, posts the "open_ok" event and closes
                            // this screen. Failure only shows the server message and stays here.
                            Intent intent = new Intent(getContext(), WithdrawRecordActivity.class);
                            intent.putExtra("type", WithdrawRecordActivity.TIXIAN);
                            startActivity(intent);
                            EventBusHelper.post("open_ok");
                            finish();
                        } else {
                            ToastUtils.show(withDraw.getMessage());
                        }
                    }
                })
                .build()
                .post();


    }


    /**
     * Click target for the confirm button and the record link, wired by the view binding class.
     */
    @OnClick({R.id.btn_sure_witdraw, R.id.tv_show_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_witdraw:

                checkPsw();

                break;
            case R.id.tv_show_record:
                // Opens the same record list that a successful withdrawal opens.
                Intent intent = new Intent(MerchantWithdrawActivity.this, WithdrawRecordActivity.class);
                intent.putExtra("type", WithdrawRecordActivity.TIXIAN);
                startActivity(intent);
                break;
        }

    }

    /**
     * 检查密码设置以及输入
     */
    private void checkPsw() {
        // Validates the typed amount, then branches on the stored pay-password state.
        String amount = edtWitdrawNum.getText().toString();

        // An empty amount (or a decimal point alone) and one below limit get the same message with
        // the minimum filled in. One above the balance is refused as the amount watcher refuses it.
        if (StringUtils.isEmpty(amount) || ".".equals(amount)) {
            ToastUtils.show(String.format(getString(R.string.with_draw_num), limit + ""));
            return;
        } else if (Double.valueOf(amount) < limit) {
            ToastUtils.show(String.format(getString(R.string.with_draw_num), limit + ""));
            return;
        } else if (Double.valueOf(amount) > holdingCoins) {
            ToastUtils.show("提现金元不能超过金元余额");
            return;
        }


        // State 1 asks for the password and state 0 offers to set one; any other value falls
        // through with no dialog.
        if (AppPreference.getPayState() == 1) {
            //已设置资金密码
            new InputDialog.Builder(MerchantWithdrawActivity.this)
                    .setTitle("请输入资金密码")
                    .setHint("请输入资金密码")
                    .setConfirm("确定")
                    .setListener(new InputDialog.OnListener() {
                        @Override
                        public void onConfirm(Dialog dialog, String content) {

                            // An empty password shows a toast and sends no request; only non-empty
                            // text reaches withdraw.
                            if (content == null || content.isEmpty()) {
                                ToastUtils.show("请输入密码");
                            } else {
                                withdraw(content);
                            }
                        }
                    })
                    .show();

        } else if (AppPreference.getPayState() == 0) {
            //未设置
            new BaseDialogFragment.Builder<BaseDialogFragment.Builder>(MerchantWithdrawActivity.this)
                    .setContentView(R.layout.dialog_to_set_pw)
                    .setAnimStyle(BaseDialog.AnimStyle.IOS)
                    .setText(R.id.tv_content, "此操作前需设定资金密码")
                    .setText(R.id.btn_set, "前往设定")
                    .setOnClickListener(R.id.btn_set, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            // Starts the password settings screen; this prompt is not dismissed by
                            // this click.
                            startActivity(SettingFundPswActivity.class);
                        }
                    })
                    .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }


    /**
     * 获取提示文字
     */
    private void getTip() {
        // Fetches the tip text for index 4 into the tip label. A response that is not successful
        // leaves the label as it was. This is the one request here with an error callback, which
        // toasts the error message.
        RestClient.builder()
                .url("/dj/sys/config/getTip")
                .params("index", 4)
                .loader(this)
                .success(s -> {
                    TipEntity tipEntity = JSON.parseObject(s, TipEntity.class);
                    if (tipEntity.isSuccess()) {
                        tvTip.setText(tipEntity.getData());

                    }
                })
                .error((code, msg) -> ToastUtils.show(msg))
                .build()
                .get();

    }
}
