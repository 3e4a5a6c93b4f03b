/*
 * Holds a reply listing notices under data.records, each with a creation time, text content and an
 * image url. Readers go getData().getRecords() with a null check at each step.
 */
package com.dj.mc.Entitys;

import java.util.List;

public class NoticeEmtity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public static class RecordsBean {
            /**
             * createdTime is a string as sent, not parsed, so sorting on it compares text, not
             * times. imgUrl, like the other fields, is null when its key is absent.
             */
            private String createdTime;
            private String content;
            private String imgUrl;

            public String getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }
    }
}
