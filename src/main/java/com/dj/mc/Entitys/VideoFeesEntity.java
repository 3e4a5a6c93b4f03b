/*
 * Models a fee reply: data holds caiji_cost as a double, amount and min_cost as floats, and a
 * content string.
 */
package com.dj.mc.Entitys;

public class VideoFeesEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This one is a double while the other two amounts are float. Mixing them widens the
         * float, e.g. 0.1f becomes 0.10000000149011612, so compare with a tolerance.
         */
        private double caiji_cost;
        private float amount;
        private float min_cost;
        private String content;

        public double getCaiji_cost() {
            return caiji_cost;
        }

        public void setCaiji_cost(double caiji_cost) {
            this.caiji_cost = caiji_cost;
        }

        public float getAmount() {
            return amount;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public float getMin_cost() {
            return min_cost;
        }

        public void setMin_cost(float min_cost) {
            this.min_cost = min_cost;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
