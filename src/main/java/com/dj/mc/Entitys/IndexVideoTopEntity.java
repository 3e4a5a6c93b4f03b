package com.dj.mc.Entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dj.mc.adapters.IndexAdapter;

import java.util.List;

public class IndexVideoTopEntity implements MultiItemEntity {

    private List<VideoEntiy> videoEntiyList;

    public List<VideoEntiy> getVideoEntiyList() {
        return videoEntiyList;
    }

    public void setVideoEntiyList(List<VideoEntiy> videoEntiyList) {
        this.videoEntiyList = videoEntiyList;
    }

    /**
     * Returns TYPE_VIDEO_TOP, the same type as TopVideoListEntity, so one adapter layout serves
     * both.
     */
    @Override
    public int getItemType() {
        return IndexAdapter.TYPE_VIDEO_TOP;
    }
}
