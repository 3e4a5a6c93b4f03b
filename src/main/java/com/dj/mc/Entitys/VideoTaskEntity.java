/*
 * Models a video task reply: data holds a task description string, an int level and a double
 * amount, with plain accessors.
 */
package com.dj.mc.Entitys;

public class VideoTaskEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String task_str;
        private int level;
        /**
         * A double, so plain string conversion can switch to exponent form for large values, e.g.
         * 10000000.0 prints as 1.0E7.
         */
        private double amount;

        public String getTask_str() {
            return task_str;
        }

        public void setTask_str(String task_str) {
            this.task_str = task_str;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
