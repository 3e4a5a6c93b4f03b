/*
 * A fragment with empty view and data setup that only gives the base fragment its layout and title
 * bar id, plus a factory method.
 */
package com.dj.mc.fragments;

import com.dj.mc.R;
import com.dj.mc.common.AppBaseFragment;

public class DDFragment extends AppBaseFragment {


    public static DDFragment newInstance() {
        return new DDFragment();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dd;
    }

    @Override
    protected int getTitleBarId() {
        return R.id.tb_title;
    }
}
