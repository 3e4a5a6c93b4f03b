/*
 * Wraps the reply to a collect request: data holds one value, the video id, kept as a string
 * rather than a number.
 */
package com.dj.mc.Entitys;

public class VideoCollectEntity extends BaseEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private String video_id;

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }
    }
}
