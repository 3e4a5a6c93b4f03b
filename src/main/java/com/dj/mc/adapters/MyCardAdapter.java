/*
 * Binds the user's gold cards into item_my_card rows showing the open date, earnings and card ID.
 * Depending on whether the card is activated, it switches between an activate button on a violet
 * card and a next-activation date on a yellow card.
 */
package com.dj.mc.adapters;

import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.mc.Entitys.GoldCardEntity;
import com.dj.mc.R;
import com.evrevex.android_core.utils.StringUtils;

import java.util.List;

public class MyCardAdapter extends BaseQuickAdapter<GoldCardEntity.DataBean, BaseViewHolder> {
    public MyCardAdapter(@Nullable List<GoldCardEntity.DataBean> data) {
        super(R.layout.item_my_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldCardEntity.DataBean item) {
        // The activate button is registered for child clicks on every row, but it only receives
        // taps while visible, which is the not-yet-activated case.
        helper.setText(R.id.tv_active_time, "开卡日期 " + StringUtils.dateConver(item.getActiveTime()))
                .setText(R.id.tv_earn_amounts, "" + item.getEarnAmounts())
                .setText(R.id.tv_card_id, "抖金卡ID: " + item.getId())
                .addOnClickListener(R.id.tv_activate)
        ;
        ConstraintLayout ctlCard = helper.getView(R.id.cl_my_card);

        // Only isActivated == 1 counts as activated; every other value takes the else branch,
        // which resets both views and the background because rows are recycled.
        if (item.getIsActivated() == 1) {
            TextView tvActivate = helper.getView(R.id.tv_activate);
            tvActivate.setVisibility(View.GONE);
            TextView textView = helper.getView(R.id.tv_activated);
            textView.setVisibility(View.VISIBLE);
            textView.setText(String.format("下次激活日 %s", StringUtils.dateConver(item.getEndTime())));
            ctlCard.setBackgroundResource(R.drawable.bg_my_card_yellow);
        } else {
            helper.getView(R.id.tv_activate).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_activated).setVisibility(View.GONE);
            ctlCard.setBackgroundResource(R.drawable.bg_my_card_violet);
        }


    }
}
