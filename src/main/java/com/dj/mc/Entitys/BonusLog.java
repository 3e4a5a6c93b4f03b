/*
 * Holds a reply listing bonus records under data.records. Each record pairs a bonus amount with a
 * registration time, a mobile number and an open_cards count. Callers go getData().getRecords()
 * and must allow either step to be null.
 */
package com.dj.mc.Entitys;

import java.util.List;

public class BonusLog extends BaseEntity {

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
         * reg_time and mobile stay plain strings as sent. bonus and open_cards are primitives, so
         * a key missing from a record reads as 0.0 and 0 rather than null.
         */
        public static class RecordsBean {
            private double bonus;
            private String reg_time;
            private String mobile;
            private int open_cards;

            public double getBonus() {
                return bonus;
            }

            public void setBonus(double bonus) {
                this.bonus = bonus;
            }

            public String getReg_time() {
                return reg_time;
            }

            public void setReg_time(String reg_time) {
                this.reg_time = reg_time;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getOpen_cards() {
                return open_cards;
            }

            public void setOpen_cards(int open_cards) {
                this.open_cards = open_cards;
            }
        }
    }
}
