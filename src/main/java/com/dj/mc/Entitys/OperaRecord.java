/*
 * Holds a reply listing operation orders under data.records. Each record gives an order number and
 * time, memberName and memberQq, the account holder, an operation type, two amounts, the opened
 * user's phone and a status. Readers go getData().getRecords() and null-check each step.
 */
package com.dj.mc.Entitys;

import java.util.List;

public class OperaRecord extends BaseEntity {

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
         * status: 0 and 3 pending, 1 passed, 2 rejected. operaType: 1 merchant transfer, 2 platform transfer, other opening a card.
         */
        public static class RecordsBean {
            /**
             * operaOrderNum, createTime and openUserPhone stay strings as sent, so order numbers
             * and phones keep leading zeros and compare with equals.
             */
            private String operaOrderNum;
            private String createTime;
            private String memberQq;
            /**
             * operaType is an int code. Values other than 1 and 2, including the default 0 when
             * the key is missing, fall under opening a card.
             */
            private int operaType;
            private String accountHolder;
            /**
             * payAccount and operaAmount are doubles, so both read as 0.0 when absent.
             */
            private double payAccount;
            private String memberName;
            private String openUserPhone;
            private double operaAmount;
            /**
             * Two codes mean pending, so a pending test checks status == 0 || status == 3; testing
             * 0 alone misses a status of 3. A missing key defaults to 0 and so reads as pending.
             */
            private int status;

            public String getOperaOrderNum() {
                return operaOrderNum;
            }

            public void setOperaOrderNum(String operaOrderNum) {
                this.operaOrderNum = operaOrderNum;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getMemberQq() {
                return memberQq;
            }

            public void setMemberQq(String memberQq) {
                this.memberQq = memberQq;
            }

            public int getOperaType() {
                return operaType;
            }

            public void setOperaType(int operaType) {
                this.operaType = operaType;
            }

            public String getAccountHolder() {
                return accountHolder;
            }

            public void setAccountHolder(String accountHolder) {
                this.accountHolder = accountHolder;
            }

            public double getPayAccount() {
                return payAccount;
            }

            public void setPayAccount(double payAccount) {
                this.payAccount = payAccount;
            }

            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public String getOpenUserPhone() {
                return openUserPhone;
            }

            public void setOpenUserPhone(String openUserPhone) {
                this.openUserPhone = openUserPhone;
            }

            public double getOperaAmount() {
                return operaAmount;
            }

            public void setOperaAmount(double operaAmount) {
                this.operaAmount = operaAmount;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
