/*
 * Binds each cost log entry to the item_consumption row, showing its day and amount in white. The
 * no-argument constructor starts with no data, and VideoConsumptionActivity later fills it with
 * replaceData.
 */
package com.dj.mc.adapters;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.mc.Entitys.VideoConsumptionEntity;
import com.dj.mc.R;

import java.util.List;

public class ConsumptionAdapter extends BaseQuickAdapter<VideoConsumptionEntity.ConsumptionEntity,BaseViewHolder> {

    public ConsumptionAdapter() {
        this(null);
    }

    public ConsumptionAdapter(@Nullable List<VideoConsumptionEntity.ConsumptionEntity> data) {
        super(R.layout.item_consumption, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoConsumptionEntity.ConsumptionEntity item) {
        // Resolved on every bind and applied to all three text views, including tv_type, which
        // gets no text here.
        int color = ContextCompat.getColor(mContext, R.color.white);
        // String concatenation turns the amount into text, whatever its numeric type.
        helper.setTextColor(R.id.tv_time, color)
            .setTextColor(R.id.tv_type, color)
            .setTextColor(R.id.tv_consumption, color)
            .setText(R.id.tv_time, item.getDay_time())
            .setText(R.id.tv_consumption, "" + item.getAmount());
    }
}
