/*
 * Holds a reply with two prices under data, manual_buy_card and manual_activate_price. These are
 * the manual counterparts of the buy_card and activate_price fields in CarPriceGfEntity.
 */
package com.dj.mc.Entitys;

public class CarPriceByTypeEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both are primitive doubles, so a missing key reads as 0.0, not null.
         */
        private double manual_buy_card;
        private double manual_activate_price;

        public double getManual_buy_card() {
            return manual_buy_card;
        }

        public void setManual_buy_card(double manual_buy_card) {
            this.manual_buy_card = manual_buy_card;
        }

        public double getManual_activate_price() {
            return manual_activate_price;
        }

        public void setManual_activate_price(double manual_activate_price) {
            this.manual_activate_price = manual_activate_price;
        }
    }
}
