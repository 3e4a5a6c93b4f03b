/*
 * Account settings hub: it shows the stored phone masked and the bound bank card, and opens the
 * screens for changing the phone, the fund password or the bank card. initData reads the phone
 * from AppPreference and starts the card request. The response fills tvChangeBank with the bank
 * name followed by the card number as masked by hideCardNo.
 */
package com.dj.mc.activities.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dj.mc.Entitys.BankCardMsg;
import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;
import com.evrevex.android_core.net.RestClient;
import com.evrevex.android_core.net.callback.ISuccess;
import com.evrevex.android_core.toast.ToastUtils;
import com.evrevex.android_core.utils.AppPreference;
import com.evrevex.android_core.utils.StringUtils;

public class ChangeSettingActivity extends AppBaseActivty {


    @BindView(R.id.img_change_next)
    ImageView imgChangeNext;
    @BindView(R.id.tv_change_phone)
    TextView tvChangePhone;
    @BindView(R.id.rel_change_phone)
    RelativeLayout relChangePhone;
    @BindView(R.id.rel_change_psw)
    RelativeLayout relChangePsw;
    @BindView(R.id.img_change_next_bank)
    ImageView imgChangeNextBank;
    @BindView(R.id.tv_change_bank)
    TextView tvChangeBank;
    @BindView(R.id.rel_bank)
    RelativeLayout relBank;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_setting;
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
        String phone = AppPreference.getPhone();
        // Same masking as in ChangePhoneActivity: the first three characters, four asterisks, then
        // everything from index 7. The stored phone needs at least 7 characters.
        phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        tvChangePhone.setText(phone);
        getBankCardMsg();
    }


    /**
     * 获取银行卡信息
     */
    private void getBankCardMsg() {
        // A successful response joins the bank name and the masked number with no separator. A
        // rejected one shows the server message and leaves the text as the layout set it.
        RestClient.builder()
                .url("/dyy/user/getbankcard")
                .params("access_token", AppPreference.getToken())
                .loader(this)
                .success(new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        BankCardMsg bankCardMsg = JSON.parseObject(response, BankCardMsg.class);
                        if (bankCardMsg.isSuccess()) {
                            String bank = bankCardMsg.getData().getBank();
                            String card_num = bankCardMsg.getData().getCard_num();
                            tvChangeBank.setText(bank + hideCardNo(card_num));
                        } else {
                            ToastUtils.show(bankCardMsg.getMessage());
                        }
                    }
                })
                .build()
                .post();

    }

    /**
     * 隐藏银行卡号，只显示后四位
     */
    public static String hideCardNo(String cardNo) {
        // An empty value is returned unchanged, without asterisks.
        if (StringUtils.isEmpty(cardNo)) {
            return cardNo;
        }
        int length = cardNo.length();
        StringBuffer returnString = new StringBuffer();
        // Each index before length − 4 becomes '*' and the last four characters are copied, so
        // "12345678" gives "****5678". A value of four characters or fewer comes back unmasked.
        for (int i = 0; i < length; i++) {
            if (i >= 0 && i < length - 4) {
                returnString.append("*");
            } else {
                returnString.append(cardNo.charAt(i));
            }
        }
        return returnString.toString();
    }

    @OnClick({R.id.rel_change_phone, R.id.rel_change_psw, R.id.rel_bank})
    public void onViewClicked(View view) {
        // Each row opens one screen by its class; no data is passed along.
        switch (view.getId()) {
            case R.id.rel_change_phone:
                startActivity(ChangePhoneActivity.class);
                break;
            case R.id.rel_change_psw:
                //修改资金密码
                startActivity(SettingFundPswActivity.class);
                break;
            case R.id.rel_bank:
                startActivity(SettingBankActivity.class);
                break;
        }
    }
}
