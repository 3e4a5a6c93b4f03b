/*
 * Shows bank-transfer details for a payment. create stores the code, amount, account holder, bank,
 * branch and card number as fragment arguments, and initData reads each one back into its own
 * TextView. The amount line is a styled span: a white label, a 2 dp gap, then "¥ " and the amount
 * in the color_F8E71C color. initData reads getArguments() without a null check, so the fragment
 * has to be made through create.
 */
package com.dj.mc.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;

import com.dj.mc.R;
import com.dj.mc.common.AppBaseFragment;
import com.evrevex.android_core.utils.DimenUtil;
import com.evrevex.android_core.utils.SpanUtils;

public class UnionPayFragment extends AppBaseFragment {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.tv_account_holder)
    TextView tvAccountHolder;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_bank_branch)
    TextView tvBankBranch;
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * The values go into a Bundle set as arguments, which Android keeps when it recreates the
     * fragment, so initData can still read them.
     */
    public static UnionPayFragment create(String code, String money, String accountHolder,
                                          String bank, String bankBranch, String cardNum) {
        UnionPayFragment fragment = new UnionPayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("money", money);
        bundle.putString("accountHolder", accountHolder);
        bundle.putString("bank", bank);
        bundle.putString("bankBranch", bankBranch);
        bundle.putString("cardNum", cardNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_union_pay;
    }

    /**
     * Nothing to set up here; all view work happens in initData once the arguments are read.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        String code = getArguments().getString("code");
        String accountHolder = getArguments().getString("accountHolder");
        String money = getArguments().getString("money");
        String bank = getArguments().getString("bank");
        String bankBranch = getArguments().getString("bankBranch");
        String cardNum = getArguments().getString("cardNum");
        // For money "100" this gives "合计金额" in white, a 2 dp space, then "¥ 100" in color_F8E71C.
        CharSequence appendPrice = new SpanUtils().append("合计金额")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
                .appendSpace(DimenUtil.dip2px(getContext(), 2f)).append("¥ " + money)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_F8E71C))
                .create();
        tvMoney.setText(appendPrice);
        tvCode.setText(code);
        tvAccountHolder.setText(accountHolder);
        tvBank.setText(bank);
        tvBankBranch.setText(bankBranch);
        tvCardNum.setText(cardNum);
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }
}
