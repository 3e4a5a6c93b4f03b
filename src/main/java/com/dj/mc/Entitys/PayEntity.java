/*
 * Holds a reply whose payee bank details sit three levels deep. getData() gives DataBeanX, its
 * getData() gives DataBean, and that holds bank name, branch, account number and payee name. Each
 * level may be null, so reads check every step.
 */
package com.dj.mc.Entitys;

import java.io.Serializable;

/**
 * Passed in a Bundle, so the nested classes are Serializable too.
 */
public class PayEntity extends BaseEntity {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Serialization works only because every class in the chain is Serializable. A new nested
     * field whose class is not Serializable would make writing the object fail with
     * NotSerializableException.
     */
    public static class DataBeanX implements Serializable {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean implements Serializable {
            private String payeeBankName;
            private String branchName;
            private String payeeAcctNo;
            private String payeeName;

            public String getPayeeBankName() {
                return payeeBankName;
            }

            public void setPayeeBankName(String payeeBankName) {
                this.payeeBankName = payeeBankName;
            }

            public String getBranchName() {
                return branchName;
            }

            public void setBranchName(String branchName) {
                this.branchName = branchName;
            }

            public String getPayeeAcctNo() {
                return payeeAcctNo;
            }

            public void setPayeeAcctNo(String payeeAcctNo) {
                this.payeeAcctNo = payeeAcctNo;
            }

            public String getPayeeName() {
                return payeeName;
            }

            public void setPayeeName(String payeeName) {
                this.payeeName = payeeName;
            }
        }
    }
}
