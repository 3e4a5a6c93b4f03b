/*
 * Binds transfer records into item_trans rows: the creation time formatted through
 * StringUtils.dateFormat, the recipient phone passed through StringUtils.encryptPhone, and the
 * amount as text.
 */
package com.dj.mc.adapters;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.mc.Entitys.TransFerListEntity;
import com.dj.mc.R;
import com.evrevex.android_core.utils.StringUtils;

import java.util.List;

public class TransAdapter extends BaseQuickAdapter<TransFerListEntity.DataBean.RecordsBean, BaseViewHolder> {
    public TransAdapter(@Nullable List<TransFerListEntity.DataBean.RecordsBean> data) {
        super(R.layout.item_trans, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransFerListEntity.DataBean.RecordsBean item) {
        helper.setText(R.id.tv_create_time, StringUtils.dateFormat(item.getCreateTime()))
                .setText(R.id.tv_user_phone, StringUtils.encryptPhone(item.getToUserPhone()))
                .setText(R.id.tv_amount, item.getAmount() + "")
        ;
    }
}
