/*
 * Wraps a reply on whether cards can be opened or activated and at what price: BaseEntity fields
 * plus a DataBean with canOpen and canActive ints and openPrice and activatePrice doubles.
 */
package com.dj.mc.Entitys;

public class UserCardsCanBuy extends BaseEntity {

    /**
     * data : {"canOpen":1,"canActive":1,"openPrice":1,"activatePrice":1}
     */

    private DataBean data;

    /**
     * Null until setData runs.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int canOpen;
        private int canActive;
        /**
         * Doubles although the sample shows 1, so fractional prices are kept; the ints above pass
         * through with no meaning applied.
         */
        private double openPrice;
        private double activatePrice;

        public int getCanOpen() {
            return canOpen;
        }

        public void setCanOpen(int canOpen) {
            this.canOpen = canOpen;
        }

        public int getCanActive() {
            return canActive;
        }

        public void setCanActive(int canActive) {
            this.canActive = canActive;
        }

        public double getOpenPrice() {
            return openPrice;
        }

        public void setOpenPrice(double openPrice) {
            this.openPrice = openPrice;
        }

        public double getActivatePrice() {
            return activatePrice;
        }

        public void setActivatePrice(double activatePrice) {
            this.activatePrice = activatePrice;
        }
    }
}
