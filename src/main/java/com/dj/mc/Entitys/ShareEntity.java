/*
 * Wraps a reply whose data part carries two strings, videoSharing and videoContent, beside the
 * envelope fields from BaseEntity. Accessors only, with no checks, so data stays null until set.
 */
package com.dj.mc.Entitys;

public class ShareEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String videoSharing;
        private String videoContent;

        public String getVideoSharing() {
            return videoSharing;
        }

        public void setVideoSharing(String videoSharing) {
            this.videoSharing = videoSharing;
        }

        public String getVideoContent() {
            return videoContent;
        }

        public void setVideoContent(String videoContent) {
            this.videoContent = videoContent;
        }
    }
}
