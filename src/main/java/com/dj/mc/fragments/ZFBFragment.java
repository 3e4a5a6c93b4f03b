/*
 * Shows a payment screen: an amount, a code, a name and a QR image. create stores the four strings
 * in the fragment's arguments under fixed keys, and initData reads them back under the same keys
 * and fills the four views bound through ZFBFragment_ViewBinding. Renaming a key in one method but
 * not the other leaves that view empty.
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

public class ZFBFragment extends AppBaseFragment {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.iv_qcode)
    ImageView ivQcode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Build the fragment through this factory: initData calls getArguments() without a null check,
     * so a fragment created with the plain constructor fails there.
     */
    public static ZFBFragment create(String code, String qrCode, String money, String name) {
        ZFBFragment fragment = new ZFBFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("qrCode", qrCode);
        bundle.putString("money", money);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    protected void initData() {
        String code = getArguments().getString("code");
        String qrCode = getArguments().getString("qrCode");
        String money = getArguments().getString("money");
        String name = getArguments().getString("name");
        // The amount line is a single styled string. The label is white, followed by a 2 dp gap
        // converted to pixels, then "¥ " plus money in the second colour; money "12.50" shows as
        // "¥ 12.50".
        tvMoney.setText(new SpanUtils().append("合计金额")
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
                .appendSpace(DimenUtil.dip2px(getContext(), 2.0F))
                .append("¥ " + money)
                .setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_F8E71C))
                .create());
        tvCode.setText(code);
        tvName.setText(name);
        // The QR image is loaded from the qrCode string into ivQcode, using the host activity as
        // the context.
        GlideUtils.load(mActivity, qrCode, ivQcode);
    }



    @Override
    protected void initView() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zfb;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }


}
