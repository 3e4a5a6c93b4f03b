/*
 * Shows a payment screen with a QR code. create stores the code, QR image address, amount and name
 * as fragment arguments, and initData reads them back into the views. The amount line is a styled
 * span of a white label, a 2 dp gap, then "¥ " and the amount in color_F8E71C. The QR image is
 * loaded into ivQcode through GlideUtils with mActivity as the context.
 */
package com.dj.mc.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dj.mc.R;
import com.dj.mc.common.AppBaseFragment;
import com.dj.mc.helper.GlideUtils;
import com.evrevex.android_core.utils.DimenUtil;
import com.evrevex.android_core.utils.SpanUtils;

public class WXFragment extends AppBaseFragment {

    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_qcode)
    ImageView ivQcode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * The values go into a Bundle set as arguments, which Android keeps when it recreates the
     * fragment; initData reads getArguments() without a null check, so the fragment has to be made
     * here.
     */
    public static WXFragment create(String code, String qrCode, String money, String name) {

        WXFragment fragment = new WXFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("qrCode", qrCode);
        bundle.putString("money", money);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wx;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        String code = getArguments().getString("code");
        String qrCode = getArguments().getString("qrCode");
        String money = getArguments().getString("money");
        String name = getArguments().getString("name");
        // For money "50" this gives "合计金额" in white, a 2 dp space, then "¥ 50" in color_F8E71C.
        CharSequence appendPrice = new SpanUtils().append("合计金额")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
                .appendSpace(DimenUtil.dip2px(getContext(), 2f)).append("¥ " + money)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_F8E71C))
                .create();
        tvMoney.setText(appendPrice);
        tvCode.setText(code);
        tvName.setText(name);
        // qrCode is handed to GlideUtils.load as the image source for ivQcode.
        GlideUtils.load(mActivity, qrCode, ivQcode);
    }
}
