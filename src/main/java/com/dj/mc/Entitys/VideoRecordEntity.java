package com.dj.mc.Entitys;

import java.util.List;

public class VideoRecordEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<VideoEntiy> records;

        public List<VideoEntiy> getRecords() {
            return records;
        }

        public void setRecords(List<VideoEntiy> records) {
            this.records = records;
        }
    }
}
