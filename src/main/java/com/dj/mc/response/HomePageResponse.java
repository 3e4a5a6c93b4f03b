/*
 * Response model whose data holds two video lists, up and down, on top of what BaseEntity carries;
 * it has only getters and setters, with no logic.
 */
package com.dj.mc.response;

import com.dj.mc.Entitys.BaseEntity;
import com.dj.mc.Entitys.VideoEntiy;

import java.util.List;

public class HomePageResponse extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested payload for data; either list stays null until its setter is called, so callers
     * should check before iterating.
     */
    public static class DataBean {
        private List<VideoEntiy> down;
        private List<VideoEntiy> up;

        public List<VideoEntiy> getDown() {
            return down;
        }

        public void setDown(List<VideoEntiy> down) {
            this.down = down;
        }

        public List<VideoEntiy> getUp() {
            return up;
        }

        public void setUp(List<VideoEntiy> up) {
            this.up = up;
        }
    }


}
