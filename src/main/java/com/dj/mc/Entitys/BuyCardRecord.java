/*
 * Holds a reply listing card purchase orders under data.records. Each record carries the order
 * number and time, payer and recipient, payment channel and type, contact fields, the opened and
 * activated amounts and a price. Readers go getData().getRecords() and null-check each step, since
 * data and records stay null when absent.
 */
package com.dj.mc.Entitys;

import java.util.List;

public class BuyCardRecord extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * status: 0 passed, 1 pending, 2 rejected, 3 waiting for payment. payChannel: 0 WeChat, 1 Alipay, 2 UnionPay. payType: 0 third party, 1 transfer, 2 transferred to me.
         */
        public static class RecordsBean {
            /**
             * status, payChannel and payType are int codes, not enums. Each defaults to 0 when its
             * key is missing, which reads as passed, WeChat and third party respectively. A switch
             * over them needs a default branch for values outside the listed ones, such as a
             * status of 4.
             */
            private int status;
            private int payChannel;
            /**
             * cardOrderNum, openUserId, qq and code are strings as sent, so numeric-looking values
             * keep leading zeros and are compared with equals, not ==.
             */
            private String cardOrderNum;
            private String createTime;
            private String payer;
            private String recipient;
            private int payType;
            private String qq;
            private String code;
            private String openUserId;
            /**
             * openAmount and activeAmount are ints and price a double. A product such as 3 * 9.5
             * promotes to double and gives 28.5. Storing that back into an int field needs an
             * explicit cast, which drops the fraction and gives 28.
             */
            private int openAmount;
            private int activeAmount;
            private double price;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getPayChannel() {
                return payChannel;
            }

            public void setPayChannel(int payChannel) {
                this.payChannel = payChannel;
            }

            public String getCardOrderNum() {
                return cardOrderNum;
            }

            public void setCardOrderNum(String cardOrderNum) {
                this.cardOrderNum = cardOrderNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getPayer() {
                return payer;
            }

            public void setPayer(String payer) {
                this.payer = payer;
            }

            public String getRecipient() {
                return recipient;
            }

            public void setRecipient(String recipient) {
                this.recipient = recipient;
            }

            public int getPayType() {
                return payType;
            }

            public void setPayType(int payType) {
                this.payType = payType;
            }

            public String getQq() {
                return qq;
            }

            public void setQq(String qq) {
                this.qq = qq;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getOpenUserId() {
                return openUserId;
            }

            public void setOpenUserId(String openUserId) {
                this.openUserId = openUserId;
            }

            public int getOpenAmount() {
                return openAmount;
            }

            public void setOpenAmount(int openAmount) {
                this.openAmount = openAmount;
            }

            public int getActiveAmount() {
                return activeAmount;
            }

            public void setActiveAmount(int activeAmount) {
                this.activeAmount = activeAmount;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }
        }
    }
}
