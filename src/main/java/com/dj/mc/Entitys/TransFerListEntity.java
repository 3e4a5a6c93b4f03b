/*
 * Models a reply whose data holds a list of transfer records, each with a creation time as text,
 * the receiving user's phone and an amount. There are plain accessors only, so records stays null
 * when nothing sets it.
 */
package com.dj.mc.Entitys;

import java.util.List;

public class TransFerListEntity extends BaseEntity {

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
            private String createTime;
            private String toUserPhone;
            /**
             * A double, so summing many amounts can gather binary rounding error, e.g. 0.1 + 0.2
             * gives 0.30000000000000004; format before display.
             */
            private double amount;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getToUserPhone() {
                return toUserPhone;
            }

            public void setToUserPhone(String toUserPhone) {
                this.toUserPhone = toUserPhone;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }
        }
    }
}
