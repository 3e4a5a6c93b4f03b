/*
 * Binds notices into item_notice rows with a converted creation time, the content text and a cover
 * image loaded through GlideUtils.
 */
package com.dj.mc.adapters;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.mc.Entitys.NoticeEmtity;
import com.dj.mc.R;
import com.dj.mc.helper.GlideUtils;
import com.evrevex.android_core.utils.StringUtils;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeEmtity.DataBean.RecordsBean, BaseViewHolder> {
    public NoticeAdapter(@Nullable List<NoticeEmtity.DataBean.RecordsBean> data) {
        super(R.layout.item_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeEmtity.DataBean.RecordsBean item) {
        helper.setText(R.id.tv_time, StringUtils.dateConver(item.getCreatedTime()))
                .setText(R.id.tv_content, item.getContent())
        ;
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        // The cover is loaded from the item's image URL on every bind, with the adapter's mContext
        // passed to GlideUtils.
        GlideUtils.load(mContext, item.getImgUrl(), iv_cover);
    }
}
