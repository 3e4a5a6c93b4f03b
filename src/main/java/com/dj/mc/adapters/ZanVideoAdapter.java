/*
 * Binds VideoEntiy items into a caller-supplied layout that must contain tv_collect_num, iv_video
 * and iv_top, filling in the formatted like count, the cover image and a status marker.
 */
package com.dj.mc.adapters;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.R;
import com.dj.mc.helper.GlideUtils;
import com.evrevex.android_core.utils.StringUtils;

import java.util.List;

public class ZanVideoAdapter extends BaseQuickAdapter<VideoEntiy, BaseViewHolder> {

    public ZanVideoAdapter(int layoutResId, @Nullable List<VideoEntiy> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoEntiy item) {
        helper.setText(R.id.tv_collect_num, StringUtils.wFormat(item.getLikes() + ""));
        ImageView imageView = helper.getView(R.id.iv_video);
        GlideUtils.load(mContext, item.getImg_url(), imageView);

        ImageView iv_top = helper.getView(R.id.iv_top);
        // Status 0 hides iv_top and any other value shows it, unlike VideoGridAdapter, which shows
        // it only for status 1.
        if (0 == item.getStatus()) {
            iv_top.setVisibility(View.GONE);
        } else {
            iv_top.setVisibility(View.VISIBLE);
        }
    }
}
