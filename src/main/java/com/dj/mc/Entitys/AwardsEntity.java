/*
 * Wraps an awards response: BaseEntity brings the shared fields and data holds the payload.
 * DataBean keeps share and ok counts, a float bonus, a next_time string, an is_can_add int and a
 * list of WxTaskEntity, each read and written through plain accessors with the same underscored
 * names.
 */
package com.dj.mc.Entitys;

import java.util.List;

public class AwardsEntity extends BaseEntity {

    /**
     * Null until setData runs; getData returns it with no check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int shares;
        private int oks;
        private float bonus;
        private String next_time;
        private int is_can_add;
        private List<WxTaskEntity> list;

        public int getShares() {
            return shares;
        }

        public void setShares(int shares) {
            this.shares = shares;
        }

        public int getOks() {
            return oks;
        }

        public void setOks(int oks) {
            this.oks = oks;
        }

        public float getBonus() {
            return bonus;
        }

        public void setBonus(float bonus) {
            this.bonus = bonus;
        }

        public String getNext_time() {
            return next_time;
        }

        public void setNext_time(String next_time) {
            this.next_time = next_time;
        }

        public int getIs_can_add() {
            return is_can_add;
        }

        public void setIs_can_add(int is_can_add) {
            this.is_can_add = is_can_add;
        }

        /**
         * Returns the stored list itself, or null if setList was never called.
         */
        public List<WxTaskEntity> getList() {
            return list;
        }

        public void setList(List<WxTaskEntity> list) {
            this.list = list;
        }
    }
}
