/*
 * Holds a reply listing videos under data.records, each with an id, a request url and a cover
 * image, all strings. Readers null-check data and records before iterating.
 */
package com.dj.mc.Entitys;

import java.util.List;

public class H5VIdeoListEntity extends BaseEntity {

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

        /**
         * Every field is a String, so an absent key gives null rather than an empty string.
         * RecordsBean is not Serializable, so the outer object serializes only while data is null.
         */
        public static class RecordsBean {
            private String videoId;
            private String reqUrl;
            private String cover;

            public String getVideoId() {
                return videoId;
            }

            public void setVideoId(String videoId) {
                this.videoId = videoId;
            }

            public String getReqUrl() {
                return reqUrl;
            }

            public void setReqUrl(String reqUrl) {
                this.reqUrl = reqUrl;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }
        }
    }
}
