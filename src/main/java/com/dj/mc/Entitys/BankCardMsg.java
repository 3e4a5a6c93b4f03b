/*
 * Holds a reply whose data describes one bank card: bank, card number, holder, branch, city and
 * province, all strings. Status and message come from BaseEntity, so data is read only after
 * isSuccess().
 */
package com.dj.mc.Entitys;

public class BankCardMsg extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The strings keep whatever format the reply sends, so card_num is neither checked nor masked
     * here. DataBean is not Serializable, so the outer object serializes only while data is null.
     */
    public static class DataBean {
        private String bank;
        private String card_num;
        private String account_holder;
        private String bank_branch;
        private String city;
        private String province;

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getCard_num() {
            return card_num;
        }

        public void setCard_num(String card_num) {
            this.card_num = card_num;
        }

        public String getAccount_holder() {
            return account_holder;
        }

        public void setAccount_holder(String account_holder) {
            this.account_holder = account_holder;
        }

        public String getBank_branch() {
            return bank_branch;
        }

        public void setBank_branch(String bank_branch) {
            this.bank_branch = bank_branch;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
