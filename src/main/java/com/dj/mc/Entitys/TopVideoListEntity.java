/*
 * List item that always reports IndexAdapter.TYPE_VIDEO_TOP, the same view type
 * IndexVideoTopEntity returns.
 */
package com.dj.mc.Entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dj.mc.adapters.IndexAdapter;

import java.util.List;

public class TopVideoListEntity implements MultiItemEntity {

    private List<VideoEntiy> topList;

    @Override
    public int getItemType() {
        return IndexAdapter.TYPE_VIDEO_TOP;
    }
}
