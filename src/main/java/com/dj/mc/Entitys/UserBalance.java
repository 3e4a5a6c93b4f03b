/*
 * Wraps the balance reply, whose data holds one double, holdingCoins, which reads 0.0 on a
 * DataBean where it was never set.
 */
package com.dj.mc.Entitys;

public class UserBalance extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private double holdingCoins;

        public double getHoldingCoins() {
            return holdingCoins;
        }

        public void setHoldingCoins(double holdingCoins) {
            this.holdingCoins = holdingCoins;
        }
    }
}
