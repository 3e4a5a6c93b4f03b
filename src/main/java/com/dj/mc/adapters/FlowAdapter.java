/*
 * Binds gold flow records into item_flow rows: each row shows the record's time and description, a
 * signed amount whose sign, color and opacity depend on the amount type, and a background that
 * alternates by row position.
 */
package com.dj.mc.adapters;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.mc.Entitys.GoldFlowEntity;
import com.dj.mc.R;

import java.util.List;

public class FlowAdapter extends BaseQuickAdapter<GoldFlowEntity.DataBean.RecordsBean, BaseViewHolder> {
    public FlowAdapter(@Nullable List<GoldFlowEntity.DataBean.RecordsBean> data) {
        super(R.layout.item_flow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoldFlowEntity.DataBean.RecordsBean item) {
        helper.
                setText(R.id.tv_add_time, item.getAddTime()).
                setText(R.id.tv_description, item.getDescription())
        ;
        TextView tv_amount = helper.getView(R.id.tv_amount);
        // Amount type 0 is shown as a debit, e.g. amount 50 becomes "-50" in white at 70% opacity;
        // every other type becomes "+50" at full opacity.
        if (item.getAmountType() == 0) {

            tv_amount.setText("-" + item.getAmount());
            tv_amount.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_amount.setAlpha(0.7f);
        } else {
            tv_amount.setText("+" + item.getAmount());
            tv_amount.setTextColor(ContextCompat.getColor(mContext, R.color.color_F8E71C));
            tv_amount.setAlpha(1f);

        }
        // Both branches set the background because rows are recycled; positions 0, 2 and 4 get the
        // translucent drawable, and odd rows have it cleared with resource 0.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.getView(R.id.cl_flow).setBackgroundResource(R.drawable.bg_black_alpha_10);
        } else {
            helper.getView(R.id.cl_flow).setBackgroundResource(0);
        }
    }
}
