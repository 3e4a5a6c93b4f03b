/*
 * Holds one reply under data: a code, an amount to pay, a numeric member id and three payee
 * sub-objects. wechat and alipay share the WechatBean type, while bank has its own BankBean. Any
 * of the three may be null when the reply leaves it out, so callers check each before use.
 */
package com.dj.mc.Entitys;

/**
 * The merchant that takes the payment, with its three ways to be paid.
 */
public class MemberInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String code;
        /**
         * payAmount is a double and memberId an int, so absent keys read as 0.0 and 0 rather than
         * null.
         */
        private double payAmount;
        private int memberId;
        private WechatBean wechat;
        /**
         * alipay is typed WechatBean, so a change to that class also changes the Alipay payee.
         */
        private WechatBean alipay;
        private BankBean bank;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public WechatBean getWechat() {
            return wechat;
        }

        public void setWechat(WechatBean wechat) {
            this.wechat = wechat;
        }

        public WechatBean getAlipay() {
            return alipay;
        }

        public void setAlipay(WechatBean alipay) {
            this.alipay = alipay;
        }

        public BankBean getBank() {
            return bank;
        }

        public void setBank(BankBean bank) {
            this.bank = bank;
        }
    }

    /** A QR payee: WeChat or Alipay. */
    public static class WechatBean {
        /**
         * qrCode and accountHolder are strings taken as sent, so either can be null when the reply
         * omits it.
         */
        private String qrCode;
        private String accountHolder;

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getAccountHolder() {
            return accountHolder;
        }

        public void setAccountHolder(String accountHolder) {
            this.accountHolder = accountHolder;
        }
    }

    /**
     * BankBean and WechatBean are nested in MemberInfo, not in DataBean, so outside code names
     * them MemberInfo.BankBean and MemberInfo.WechatBean. BankBean uses camelCase names such as
     * cardNum, unlike card_num in BankCardMsg.
     */
    public static class BankBean {
        private String accountHolder;
        private String bank;
        private String bankBranch;
        private String cardNum;

        public String getAccountHolder() {
            return accountHolder;
        }

        public void setAccountHolder(String accountHolder) {
            this.accountHolder = accountHolder;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getBankBranch() {
            return bankBranch;
        }

        public void setBankBranch(String bankBranch) {
            this.bankBranch = bankBranch;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }
    }
}
