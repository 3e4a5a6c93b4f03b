package com.dj.mc.Entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TopVideoListEntity implements MultiItemEntity {

    private List<VideoEntiy> topList;

    @Override
    public int getItemType() {
        return 0x3E8;
    }
}
