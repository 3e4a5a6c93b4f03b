/*
 * Response model carrying one list of video entities in data, on top of BaseEntity.
 */
package com.dj.mc.response;

import com.dj.mc.Entitys.BaseEntity;
import com.dj.mc.Entitys.VideoEntiy;

import java.util.List;

public  class IndexTopVideoResponse extends BaseEntity {

    /**
     * Null until setData is called, since there is no default empty list.
     */
    private List<VideoEntiy> data;

    public List<VideoEntiy> getData() {
        return data;
    }

    public void setData(List<VideoEntiy> data) {
        this.data = data;
    }

   
}
