/*
 * Represents one row of a promotion-award list that mixes header rows and record rows. One
 * constructor stores a TitleHead, the other a BonusLog.DataBean.RecordsBean, leaving the other
 * field null; getItemType returns whatever type the caller passed. TITLE_HEAD and CONTENT are the
 * two type values defined here.
 */
package com.dj.mc.Entitys;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PromotionAward implements MultiItemEntity {

    /**
     * Set only by a constructor and has no setter, so an instance keeps its type for life.
     */
    private int itemType;


    public final static int TITLE_HEAD = 1;
    public final static int CONTENT = 2;


    private TitleHead head;

    private BonusLog.DataBean.RecordsBean award;

    /**
     * Nothing checks that itemType matches the payload; passing CONTENT here and TITLE_HEAD with a
     * head keeps getHead and getAward consistent with the type.
     */
    public PromotionAward(int itemType, BonusLog.DataBean.RecordsBean award) {
        this.itemType = itemType;
        this.award = award;
    }

    /**
     * Leaves award null, so getAward returns null for header rows.
     */
    public PromotionAward(int itemType, TitleHead head) {
        this.itemType = itemType;
        this.head = head;
    }

    public BonusLog.DataBean.RecordsBean getAward() {
        return award;
    }

    public void setAward(BonusLog.DataBean.RecordsBean award) {
        this.award = award;
    }

    public TitleHead getHead() {
        return head;
    }

    public void setHead(TitleHead head) {
        this.head = head;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Header data kept entirely as strings, so numbers and times in it arrive already formatted;
     * nothing here parses them.
     */
    public static class TitleHead {
        private String registrationTime;
        private String userId;
        private String cardNumber;
        private String contribute;
        private String mobile;

        public TitleHead(String registrationTime, String userId, String cardNumber, String contribute, String mobile) {
            this.registrationTime = registrationTime;
            this.userId = userId;
            this.cardNumber = cardNumber;
            this.contribute = contribute;
            this.mobile = mobile;
        }

        public String getRegistrationTime() {
            return registrationTime;
        }

        public void setRegistrationTime(String registrationTime) {
            this.registrationTime = registrationTime;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public String getContribute() {
            return contribute;
        }

        public void setContribute(String contribute) {
            this.contribute = contribute;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
