/*
 * Holds a reply with two prices under data, buy_card and activate_price. CarPriceByTypeEntity has
 * the same shape with manual_ prefixed names.
 */
package com.dj.mc.Entitys;

public class CarPriceGfEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both are primitive doubles, so an absent key reads as 0.0, which cannot be told apart
         * from a real price of zero.
         */
        private double buy_card;
        private double activate_price;

        public double getBuy_card() {
            return buy_card;
        }

        public void setBuy_card(double buy_card) {
            this.buy_card = buy_card;
        }

        public double getActivate_price() {
            return activate_price;
        }

        public void setActivate_price(double activate_price) {
            this.activate_price = activate_price;
        }
    }
}
