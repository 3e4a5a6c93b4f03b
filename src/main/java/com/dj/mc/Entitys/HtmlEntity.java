/*
 * Holds a reply whose text sits two levels down, read as getData().getData(). No field here marks
 * which of the two kinds it holds.
 */
package com.dj.mc.Entitys;

/**
 * data.data is an HTML page or a pay url.
 */
public class HtmlEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
