/*
 * Carries card price data as BaseEntity plus one GoldPriceData. The nested bean holds a cardNum
 * count, four double prices and the canOpen and canActive ints, each behind a getter and setter
 * that store and return the value unchanged.
 */
package com.dj.mc.Entitys;

/**
 * Price data for cards. The sample below shows whole numbers, but original, activate, discount and
 * activateMarketPrice are doubles, so fractional prices are kept.
 */
public class GoldPriceEntity extends BaseEntity {

    /**
     * data : {"canOpen":1,"canActive":1,"activate":1,"discount":1,"activateMarketPrice":1,"cardNum":1,"original":1}
     */

    private GoldPriceData data;

    /**
     * Null until setData runs, so a call such as getData().getCardNum() needs a null check first.
     */
    public GoldPriceData getData() {
        return data;
    }

    public void setData(GoldPriceData data) {
        this.data = data;
    }

    public static class GoldPriceData {
        /**
         * An int, so a fractional count cannot be held; it reads 0 until set.
         */
        private int cardNum;
        private double original;
        /**
         * canOpen and canActive are ints rather than booleans; this class gives no meaning to 0, 1
         * or any other value and passes them through as stored.
         */
        private int canOpen;
        private double activate;
        private double discount;
        private double activateMarketPrice;
        private int canActive;

        public int getCardNum() {
            return cardNum;
        }

        public void setCardNum(int cardNum) {
            this.cardNum = cardNum;
        }

        public double getOriginal() {
            return original;
        }

        public void setOriginal(double original) {
            this.original = original;
        }

        public int getCanOpen() {
            return canOpen;
        }

        public void setCanOpen(int canOpen) {
            this.canOpen = canOpen;
        }

        public double getActivate() {
            return activate;
        }

        public void setActivate(double activate) {
            this.activate = activate;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public double getActivateMarketPrice() {
            return activateMarketPrice;
        }

        public void setActivateMarketPrice(double activateMarketPrice) {
            this.activateMarketPrice = activateMarketPrice;
        }

        public int getCanActive() {
            return canActive;
        }

        public void setCanActive(int canActive) {
            this.canActive = canActive;
        }
    }
}
