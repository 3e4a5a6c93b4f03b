/*
 * Binds VideoEntiy items of the single registered view type to item_top_vp, filling only the like
 * count.
 */
package com.dj.mc.adapters;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.R;

import java.util.List;

public class VideoAdapter extends BaseMultiItemQuickAdapter<VideoEntiy, BaseViewHolder> {

    /**
     * VideoRecyAdapter registers this same value with item_player, so items of this type are shown
     * by both adapters.
     */
    public static final int TYPE_VIDEO_VP = 888;


    public VideoAdapter(List<VideoEntiy> data) {
        super(data);
        // Only TYPE_VIDEO_VP has a layout here, and convert binds just the like count for it.
        addItemType(TYPE_VIDEO_VP, R.layout.item_top_vp);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoEntiy item) {
        switch (helper.getItemViewType()) {
            case TYPE_VIDEO_VP:
                helper.setText(R.id.tv_collect_num,item.getLikes());
                break;
        }



    }


}
