/*
 * Holds a reply made of the shared BaseEntity envelope plus one DataBean that carries snow_id and
 * file_path as Strings.
 */
package com.dj.mc.response;

import com.dj.mc.Entitys.BaseEntity;

/**
 * file_path is relative to the image host.
 */
public class ImgCodeResponse extends BaseEntity {

    /**
     * Stays null until set, for example when the reply has no data object, so callers check it
     * before reading file_path.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String snow_id;
        private String file_path;

        public String getSnow_id() {
            return snow_id;
        }

        public void setSnow_id(String snow_id) {
            this.snow_id = snow_id;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }
    }
}
