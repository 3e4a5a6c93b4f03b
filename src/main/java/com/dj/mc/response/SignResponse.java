/*
 * Holds a reply made of the BaseEntity envelope plus one DataBean with three String values:
 * amount, img_url and content.
 */
package com.dj.mc.response;

import com.dj.mc.Entitys.BaseEntity;

public class SignResponse extends BaseEntity {

    /**
     * Stays null when no data is set. amount is a String, so any sum or comparison on it needs
     * parsing by the caller.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String amount;
        private String img_url;
        private String content;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
