/*
 * Wraps withdrawal settings: BaseEntity fields plus a DataBean of six doubles (rmb, limit,
 * withdrw_member, withdrw_of, cost_member, cost_of) and the member's name and int id. Each
 * accessor stores or returns its field unchanged, so nothing here computes one value from another.
 */
package com.dj.mc.Entitys;

public class WithdrawConfig extends BaseEntity {

    private DataBean data;

    /**
     * Null until setData runs; getData does no check.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Withdrawal settings plus the current member.
     */
    public static class DataBean {
        /**
         * rmb : 1.2
         * limit : 1.1
         * withdrw_member : 1.3
         * withdrw_of : 2.1
         */

        private double rmb;
        /**
         * A double like rmb, so fractional amounts such as the 1.1 in the sample are kept.
         */
        private double limit;
        private double withdrw_member;
        private double withdrw_of;

        public double getCost_member() {
            return cost_member;
        }

        public void setCost_member(double cost_member) {
            this.cost_member = cost_member;
        }

        public double getCost_of() {
            return cost_of;
        }

        public void setCost_of(double cost_of) {
            this.cost_of = cost_of;
        }

        /**
         * Declared after their accessors, which Java allows; like the other doubles they read 0.0
         * until set.
         */
        private double cost_member;
        private double cost_of;

        /**
         *  当前的会员信息
         */
        private String memberName;
        /**
         * Reads 0 until set, while memberName reads null.
         */
        private int memberId;

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public int getMemberId() {
            return memberId;
        }

        public void setMemberId(int memberId) {
            this.memberId = memberId;
        }

        public double getRmb() {
            return rmb;
        }

        public void setRmb(double rmb) {
            this.rmb = rmb;
        }

        public double getLimit() {
            return limit;
        }

        public void setLimit(double limit) {
            this.limit = limit;
        }

        public double getWithdrw_member() {
            return withdrw_member;
        }

        public void setWithdrw_member(double withdrw_member) {
            this.withdrw_member = withdrw_member;
        }

        public double getWithdrw_of() {
            return withdrw_of;
        }

        public void setWithdrw_of(double withdrw_of) {
            this.withdrw_of = withdrw_of;
        }
    }
}
