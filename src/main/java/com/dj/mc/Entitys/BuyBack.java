/*
 * Holds a reply describing a buy-back: a count, an amount and two ratios, all under data.
 */
package com.dj.mc.Entitys;

public class BuyBack extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The two ratios are fractions, e.g. 0.05.
     */
    public static class DataBean {
        /**
         * nums and amount are primitives, so absent keys read as 0 and 0.0. A ratio of 0.05
         * already means five percent, so it is multiplied directly, not divided by 100 again: 0.05
         * times 200 gives 10.
         */
        private int nums;
        private double amount;
        private double repoFeeRatio;
        private double repoPriceRatio;

        public int getNums() {
            return nums;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getRepoFeeRatio() {
            return repoFeeRatio;
        }

        public void setRepoFeeRatio(double repoFeeRatio) {
            this.repoFeeRatio = repoFeeRatio;
        }

        public double getRepoPriceRatio() {
            return repoPriceRatio;
        }

        public void setRepoPriceRatio(double repoPriceRatio) {
            this.repoPriceRatio = repoPriceRatio;
        }
    }
}
