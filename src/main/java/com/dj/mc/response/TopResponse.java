/*
 * Holds a reply made of the BaseEntity envelope plus one DataBean with amount, expire_card_nums,
 * level and statusX.
 */
package com.dj.mc.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.dj.mc.Entitys.BaseEntity;

public class TopResponse extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * statusX reads the key "status".
     */
    public static class DataBean {
        /**
         * amount is a String, while expire_card_nums, level and statusX are ints that read as 0
         * when the reply leaves them out.
         */
        private String amount;
        private int expire_card_nums;
        private int level;
        /**
         * The fastjson annotation, not the field name, sets the JSON key. statusX and its
         * accessors can be renamed without affecting parsing, but changing the annotation's name
         * changes which key is read.
         */
        @JSONField(name = "status")
        private int statusX;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getExpire_card_nums() {
            return expire_card_nums;
        }

        public void setExpire_card_nums(int expire_card_nums) {
            this.expire_card_nums = expire_card_nums;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getStatusX() {
            return statusX;
        }

        public void setStatusX(int statusX) {
            this.statusX = statusX;
        }
    }
}
