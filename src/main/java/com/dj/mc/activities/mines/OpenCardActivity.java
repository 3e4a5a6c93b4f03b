/*
 * Lets the user open and activate cards for another registered phone number, paid from their own
 * balance. On start it fetches the balance and the conversion ratio. Typing a valid mobile number
 * fetches how many cards that number can open and activate, along with the unit prices. Each edit
 * of either count reprices through sum, which stores payAmount and operaAmount in fields. Pressing
 * confirm copies the inputs into fields and starts a chain of requests: a phone existence check,
 * then a form token, then the open-card post that sends those fields. On success it opens the
 * withdraw record screen, posts an "open_ok" event and closes.
 */
package com.dj.mc.activities.mines;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.FormToken;
import com.dj.mc.Entitys.OpenCard;
import com.dj.mc.Entitys.UserBalance;
import com.dj.mc.Entitys.UserCardsCanBuy;
import com.dj.mc.Entitys.UserExistByPhone;
import com.dj.mc.Entitys.WithdrawConfig;
import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.dj.title_bar.TitleBar;
import com.evrevex.android_core.base.BaseDialog;
import com.evrevex.android_core.base.BaseDialogFragment;
import com.evrevex.android_core.message.EventBusHelper;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.StringUtils;
import com.orhanobut.logger.Logger;

import java.text.ParseException;

/**
 * 个人进行开卡
 */

public class OpenCardActivity extends AppBaseActivty {


    @BindView(R.id.tb_title)
    TitleBar tbTitle;
    @BindView(R.id.tv_open_balance)
    TextView tvOpenBalance;
    @BindView(R.id.tv_open_card_number)
    TextView tvOpenCardNumber;
    @BindView(R.id.tv_cost_jinyuan)
    TextView tvCostJinyuan;
    @BindView(R.id.tv_bili)
    TextView tvBili;
    @BindView(R.id.btn_open_confirm)
    Button btnOpenConfirm;
    @BindView(R.id.edt_open_phone)
    EditText edtOpenPhone;
    @BindView(R.id.edt_open_card)
    EditText edtOpenCard;
    @BindView(R.id.edt_active_card)
    EditText edtActiveCard;
    @BindView(R.id.edt_code_psw)
    EditText edtCodePsw;


    /**
     * canActive and canOpen hold the limits from the last successful lookup for the typed phone.
     * They start at 0 and only drive the warning toasts in the two count watchers.
     */
    private int canActive;
    private int canOpen;
    // 开卡激活比例
    private double proportion;

    // 费用
    double payAmount;
    // 折合币
    double operaAmount;


    // 开卡金额
    private double openPrice;
    // 激活金额
    private double activatePrice;

    /**
     * phone, openCard, active and psw are set by onViewClicked and read by openCard only after two
     * more requests finish, so they hold the inputs as they were at the last confirm press.
     */
    String phone;
    int openCard;
    int active;
    String psw;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_card;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }

    @Override
    protected void initView() {
        // Shows 0 and 0 until a lookup for a valid number succeeds.
        tvOpenCardNumber.setText(getContext().getString(R.string.can_open_and_active, "0", "0"));

        edtOpenPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves text passing the mobile check sends a new lookup. Any
                // other text resets only the displayed limits to 0 and 0; canOpen, canActive and
                // the unit prices keep their last values.
                String phone = s.toString().trim();
                if (StringUtils.isMobileNO(phone)) {
                    getUserCardsCanBuy(phone);
                } else {
                    tvOpenCardNumber.setText(getContext().getString(R.string.can_open_and_active, "0", "0"));
                }
            }
        });
    }

    @Override
    protected void initData() {

        // These two requests are independent. getWithdrawConfig sets proportion, which sum divides
        // by, so totals computed before it returns are 0 until it prices them again.
        getWithdrawConfig();
        getUserBalance();

        // Both count watchers read both fields on every edit, so changing either one reprices the
        // total with the other field's current value, and an empty field counts as 0.
        edtOpenCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int openNum = 0;
                int activeNum = 0;
                if (null != s && !s.toString().isEmpty()) {
                    openNum = Integer.valueOf(s.toString().trim());
                }

                String activeStr = edtActiveCard.getText().toString().trim();
                if (null != activeStr && !activeStr.isEmpty()) {
                    activeNum = Integer.valueOf(activeStr);
                }

                // Going over the limit only shows a toast; sum still runs with the typed count.
                if (openNum > canOpen) {
                    ToastUtils.show("超过了最大开卡数量");
                }

                sum(openNum, activeNum);
            }
        });

        edtActiveCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int openNum = 0;
                int activeNum = 0;
                if (null != s && !s.toString().isEmpty()) {
                    activeNum = Integer.valueOf(s.toString().trim());
                }
                String openNumStr = edtOpenCard.getText().toString();
                if (null != openNumStr && !openNumStr.isEmpty()) {
                    openNum = Integer.valueOf(openNumStr);
                }

                if (activeNum > canActive) {
                    ToastUtils.show("超过了最大激活数量");
                }
                sum(openNum, activeNum);
            }
        });

        // Masks the fund password as it is typed.
        edtCodePsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }


    /**
     * Checks run in order: fund password set, phone not empty, at least one count given, password
     * not empty. The first failure shows a toast and stops. An empty count becomes 0, so open "3"
     * with active "" sends openCard 3 and active 0.
     */
    @OnClick(R.id.btn_open_confirm)
    public void onViewClicked() {

        // Without a fund password initCheck shows a dialog, and nothing is checked or sent.
        initCheck();
        if (AppPreference.getPayState() == 0) {
            return;
        }

        phone = edtOpenPhone.getText().toString().trim();
        String openNum = edtOpenCard.getText().toString().trim();
        String activeNum = edtActiveCard.getText().toString().trim();

        psw = edtCodePsw.getText().toString().trim();

        if (StringUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }

        if (StringUtils.isEmpty(openNum) && StringUtils.isEmpty(activeNum)) {
            ToastUtils.show("请输入开卡数量");
            return;
        }

        if (StringUtils.isEmpty(psw)) {
            ToastUtils.show("请输入数量资金密码");
            return;
        }

        if (StringUtils.isEmpty(openNum)) {
            openCard = 0;
        } else {
            openCard = Integer.valueOf(openNum);
        }

        if (StringUtils.isEmpty(activeNum)) {
            active = 0;
        } else {
            active = Integer.valueOf(activeNum);
        }


        // Only starts the request chain; the amounts sent later are whatever sum last stored, not
        // recomputed here.
        getUserExistByPhone(phone);
    }

    /**
     * 弹框设置密码
     */
    private void initCheck() {
        // Shown again on every confirm press while the pay state stays 0; the close icon dismisses
        // it.
        if (AppPreference.getPayState() == 0) {
            new BaseDialogFragment.Builder<>(OpenCardActivity.this)
                    .setContentView(R.layout.dialog_to_set_pw)
                    .setAnimStyle(BaseDialog.AnimStyle.IOS)
                    .setText(R.id.tv_content, "此操作前需设定资金密码")
                    .setText(R.id.btn_set, "前往设定")
                    .setOnClickListener(R.id.btn_set, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            ToastUtils.show("进行个人操作！！");
                        }
                    })
                    .setOnClickListener(R.id.img_close, new BaseDialog.OnClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * 获取余额
     */
    private void getUserBalance() {
        // Fetches the holding of coin type 1 for the balance line. On a failed response the server
        // message is toasted and the balance text is left as it was.
        RestClient.builder()
                .url("/dj/userAccount/userCoins/getBalance")
                .params("coinType", 1)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        UserBalance bean = JSON.parseObject(response, UserBalance.class);
                        if (bean.isSuccess()) {
                            // The cast drops any fraction, e.g. 12.9 becomes 12, before the shared
                            // number format is applied; a ParseException leaves the old text.
                            int holdingCoins = (int) bean.getData().getHoldingCoins();
                            try {
                                tvOpenBalance.setText(StringUtils.numberFormat().format(StringUtils.numberFormat().parse(String.valueOf(holdingCoins)).doubleValue()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.show(bean.getMessage());
                        }
                    }
                })
                .build()
                .get();
    }


    /**
     * 查看可以开卡数量
     */

    private void getUserCardsCanBuy(String phone) {
        // Looks up how many cards the typed phone can still open and activate, and the unit
        // prices. Each successful answer overwrites the fields, so when several lookups are in
        // flight the last one to answer wins.
        RestClient.builder()
                .url("/dj/card/v1/getUserCardsCanBuy")
                .params("type", 2)
                .params("param", phone)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        UserCardsCanBuy bean = JSON.parseObject(response, UserCardsCanBuy.class);
                        if (bean.isSuccess()) {
                            canActive = bean.getData().getCanActive();
                            canOpen = bean.getData().getCanOpen();

                            tvOpenCardNumber.setText(getContext().getString(R.string.can_open_and_active, canOpen + "", canActive + ""));

                            // These are the unit prices used by sum. They stay 0 until a lookup
                            // succeeds, so the counts already entered are priced again here.
                            openPrice = bean.getData().getOpenPrice();
                            activatePrice = bean.getData().getActivatePrice();
                            sumTypedCounts();

                        } else {
                            ToastUtils.show(bean.getMessage());
                        }
                    }
                })
                .build()
                .get();
    }

    /**
     * 获取提现比例从而得出开卡比例
     */
    private void getWithdrawConfig() {
        // The ratio comes from the rmb value of the withdraw configuration. On a failed response
        // the message is toasted and proportion stays 0, so the converted cost stays 0.
        RestClient.builder()
                .url("/dj/sys/config/getWithdrawConfig")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        WithdrawConfig bean = JSON.parseObject(response, WithdrawConfig.class);
                        if (bean.isSuccess()) {
                            double rmb = bean.getData().getRmb();
                            tvBili.setText("1:" + rmb);

                            // proportion is the divisor in sum. It is shown to the user as "1:"
                            // followed by the rmb value. The counts already entered are priced again.
                            proportion = rmb;
                            sumTypedCounts();
                        } else {
                            ToastUtils.show(bean.getMessage());
                        }
                    }
                })
                .build()
                .get();
    }

    /**
     * 检查手机号是否已注册，存在则提交开卡
     */
    private void getUserExistByPhone(String phone) {
        // Only a successful response whose data flag is true moves on to the form token; a false
        // flag toasts that the number does not exist.
        RestClient.builder()
                .url("/dj/user/users/getUserExistByPhone")
                .params("phone", phone)
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        UserExistByPhone bean = JSON.parseObject(response, UserExistByPhone.class);
                        if (bean.isSuccess()) {
                            if (bean.isData()) {
                                formSumit();
                            } else {
                                ToastUtils.show("该手机号不存在");
                            }


                        } else {
                            ToastUtils.show(bean.getMessage());
                        }
                    }
                })
                .build()
                .get();
    }

    /**
     * Last step of the chain: posts the stored inputs, the token from formSumit and the amounts
     * from the last sum call. payAmount goes as a raw double, while operaAmount is passed through
     * formatDouble2.
     */
    private void openCard(String token) {
        RestClient.builder()
                .url("/dj/userAccount/withdraw/dealOpenCard")
                .params("code", psw)
                .params("openPhoneUser", phone)
                .params("openNum", openCard)
                .params("activeNum", active)
                .params("formKey", token)
                .params("payAmount", payAmount)
                .params("operaAmount", StringUtils.formatDouble2(operaAmount))
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {

                        Logger.e("给好友你开卡：" + response);
                        OpenCard bean = JSON.parseObject(response, OpenCard.class);
                        if (bean.isSuccess()) {
                            // Opens the withdraw record list on its TIXIAN tab, notifies listeners
                            // with "open_ok", then finishes, so going back does not return to this
                            // form.
                            Intent intent = new Intent();
                            intent.setClass(OpenCardActivity.this, WithdrawRecordActivity.class);
                            intent.putExtra("type", WithdrawRecordActivity.TIXIAN);
                            startActivity(intent);
                            EventBusHelper.post("open_ok");
                            finish();
                        } else {
                            ToastUtils.show("" + bean.getMessage());
                        }
                    }
                })
                .build()
                .post();
    }

    /**
     * 1:获取token
     */

    private void formSumit() {
        // Requests a form token, sending the open-card path as the nonce, and passes the token
        // straight to openCard. Any failure shows a generic failure toast.
        RestClient.builder()
                .url("/dj/sys/getFormToken")
                .params("nonce", "/dj/userAccount/withdraw/dealOpenCard")
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        FormToken bean = JSON.parseObject(response, FormToken.class);

                        if (bean.isSuccess()) {
                            openCard(bean.getData());
                        } else {
                            ToastUtils.show("失败");
                        }
                    }
                })
                .build()
                .get();
    }


    /** Prices the counts already typed, once a unit price or the ratio has arrived. */
    private void sumTypedCounts() {
        // Uses the same parsing as the watchers: empty text means 0, otherwise the trimmed text is
        // parsed as an integer.
        String openNum = edtOpenCard.getText().toString().trim(), activeNum = edtActiveCard.getText().toString().trim();
        sum(openNum.isEmpty() ? 0 : Integer.valueOf(openNum), activeNum.isEmpty() ? 0 : Integer.valueOf(activeNum));
    }

    /**
     * 计算费用
     *
     * @param openNum   开卡数量
     * @param activeNum 激活数量
     */
    private void sum(int openNum, int activeNum) {
        // E.g. 2 cards at openPrice 100 plus 3 activations at activatePrice 50 give 350. With
        // proportion 7 the converted amount is 50, and payAmount keeps 350.
        double jinli = openNum * openPrice + activeNum * activatePrice;
        // 开卡激活折合币; 0 while the ratio is not known (no config yet, or it failed)
        operaAmount = proportion == 0 ? 0 : jinli / proportion;


        // 激活开卡金粒
        payAmount = jinli;

        try {
            // Only the converted amount is shown. Its text round-trips through the shared number
            // format, and a parse failure leaves the previous text.
            tvCostJinyuan.setText(StringUtils.numberFormat().format(StringUtils.numberFormat().parse(String.valueOf(operaAmount)).doubleValue()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


}
