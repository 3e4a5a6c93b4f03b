/*
 * Holds a reply carrying one video address, read as getData().getVideo_url(). data stays null when
 * the reply has none, so check isSuccess() first.
 */
package com.dj.mc.Entitys;

public class OpenVideoEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String video_url;

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }
}
