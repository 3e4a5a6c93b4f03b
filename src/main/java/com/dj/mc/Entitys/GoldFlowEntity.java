/*
 * Holds a reply listing account movements under data.records. Each movement has a time, a
 * description, a direction code and an amount. Readers go getData().getRecords() and must
 * null-check both steps.
 */
package com.dj.mc.Entitys;

import java.util.List;

public class GoldFlowEntity extends BaseEntity {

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
         * amountType 0 is a debit, any other value a credit.
         */
        public static class RecordsBean {
            private String addTime;
            private String description;
            /**
             * amountType is a primitive int, so a record missing that key reads as 0 and counts as
             * a debit. Values 1 and 2 both count as credits, so tests compare against 0 rather
             * than 1. amount is a double and reads 0.0 when absent.
             */
            private int amountType;
            private double amount;

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getAmountType() {
                return amountType;
            }

            public void setAmountType(int amountType) {
                this.amountType = amountType;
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
