/*
 * An empty success screen for a purchase or claim: it supplies only the layout and title bar id,
 * and both init hooks do nothing.
 */
package com.dj.mc.activities.mines;

import com.dj.mc.R;
import com.dj.mc.common.AppBaseActivty;

/**
 * 成功购买或者领取
 */

public class PaySucessActivity extends AppBaseActivty {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_sucess;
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

    }
}
