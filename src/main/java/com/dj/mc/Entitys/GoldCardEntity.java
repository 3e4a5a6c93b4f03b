/*
 * Holds a reply whose data is the list itself, with no records wrapper as in the other list
 * replies, so callers iterate getData() directly. Each entry is one card with its id, activation
 * and end times, earned amount and activation flag.
 */
package com.dj.mc.Entitys;

import java.util.List;

public class GoldCardEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * isActivated 1 means activated.
     */
    public static class DataBean {
        private String activeTime;
        private String endTime;
        private double earnAmounts;
        private String id;
        /**
         * isActivated is a primitive int, so a missing key reads as 0. The only value named as
         * activated is 1, so a check compares with 1.
         */
        private int isActivated;

        public String getActiveTime() {
            return activeTime;
        }

        public void setActiveTime(String activeTime) {
            this.activeTime = activeTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public double getEarnAmounts() {
            return earnAmounts;
        }

        public void setEarnAmounts(double earnAmounts) {
            this.earnAmounts = earnAmounts;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsActivated() {
            return isActivated;
        }

        public void setIsActivated(int isActivated) {
            this.isActivated = isActivated;
        }
    }
}
