/*
 * Binds VideoEntiy items to the item_player layout, registering five child views for clicks and
 * loading a blurred cover image; the item's other fields are not bound here.
 */
package com.dj.mc.adapters;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.mc.Entitys.PlayerInfo;
import com.dj.mc.Entitys.VideoEntiy;
import com.dj.mc.R;
import com.dj.mc.helper.TCUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class VideoRecyAdapter extends BaseMultiItemQuickAdapter<VideoEntiy, BaseViewHolder> {

    ArrayList<PlayerInfo> playerInfoList = new ArrayList<>();

    public VideoRecyAdapter(List<VideoEntiy> data) {
        super(data);
        // VideoEntiy's type, mapped here to item_player rather than VideoAdapter's layout.
        addItemType(VideoAdapter.TYPE_VIDEO_VP, R.layout.item_player);

    }

    @Override
    protected void convert(BaseViewHolder helper, VideoEntiy item) {
        // All five clicks go to the adapter's child-click listener, which must tell them apart by
        // view id.
        helper.addOnClickListener(R.id.img_back)
                .addOnClickListener(R.id.img_add)
                .addOnClickListener(R.id.tv_collect_num)
                .addOnClickListener(R.id.tv_share)
                .addOnClickListener(R.id.img_play);

        ImageView imageView = helper.getView(R.id.player_iv_cover);
        // The blurred picture is built from img_url, with bg as the fallback drawable.
        TCUtils.blurBgPic(mContext,imageView,item.getImg_url(),R.drawable.bg);

        Logger.e("生成数据：");

    }
}
