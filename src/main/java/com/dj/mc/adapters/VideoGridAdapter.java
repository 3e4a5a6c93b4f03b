/*
 * Binds each VideoEntiy into one grid cell layout: the like count, a status-dependent marker, the
 * cover image and a click hook on the cell.
 */
package com.dj.mc.adapters;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.R;
import com.dj.mc.helper.GlideUtils;
import com.evrevex.android_core.utils.StringUtils;

import java.util.List;

public class VideoGridAdapter extends BaseQuickAdapter<VideoEntiy, BaseViewHolder> {

    public VideoGridAdapter() {
        this(null);
    }

    public VideoGridAdapter(@Nullable List<VideoEntiy> data) {
        super(R.layout.item_grid_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoEntiy item) {
        // iv_top is shown only when status is 1, and the like count is turned into a String before
        // it is formatted.
        helper.setGone(R.id.iv_top,item.getStatus() == 1)
                .setText(R.id.tv_liked, StringUtils.wFormat(item.getLikes()+""));
        // Clicks on cl_vp go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.cl_vp);

        ImageView imageView = helper.getView(R.id.iv_cover);
        GlideUtils.load(mContext, item.getImg_url(), imageView, R.drawable.bg);
    }
}
