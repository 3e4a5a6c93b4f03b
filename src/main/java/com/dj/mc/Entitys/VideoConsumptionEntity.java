/*
 * Wraps a list of consumption entries, each a day_time string with a double amount; data is the
 * list itself, null until setData runs.
 */
package com.dj.mc.Entitys;

import java.util.List;

public class VideoConsumptionEntity extends BaseEntity {

    private List<ConsumptionEntity> data;

    public List<ConsumptionEntity> getData() {
        return data;
    }

    public void setData(List<ConsumptionEntity> data) {
        this.data = data;
    }

    public static class ConsumptionEntity {
        /**
         * Stored as text; nothing here parses or orders entries by it.
         */
        private String day_time;
        private double amount;

        public String getDay_time() {
            return day_time;
        }

        public void setDay_time(String day_time) {
            this.day_time = day_time;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }
    }
}
