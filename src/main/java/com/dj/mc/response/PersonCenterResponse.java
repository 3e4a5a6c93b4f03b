/*
 * Holds a personal center reply: the BaseEntity envelope plus one DataBean with nickname, id,
 * level and guild_id, the counters fans_count, getlikes_Count and gold, the two card counts,
 * next_time_str, customer_service and the telecom_card fields. The getters and setters only pass
 * values through and never check or convert them.
 */
package com.dj.mc.response;

import com.dj.mc.Entitys.BaseEntity;

public class PersonCenterResponse extends BaseEntity {

    /**
     * Stays null when no data is set, so callers check it before calling any getter of the bean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * fans_count, getlikes_Count and gold go straight into setText, so they are Strings.
     */
    public static class DataBean {
        private String nickname;
        /**
         * The int fields id, level, card_count, not_active_card_count and telecom_card_status read
         * as 0 when unset, which looks the same as a real 0. The String fields read as null.
         */
        private int id;
        private int level;
        private String guild_id;
        private String fans_count;
        /**
         * The odd case is kept in the accessor names as well, as getGetlikes_Count and
         * setGetlikes_Count. Renaming the field or either accessor changes the name the bean
         * exposes.
         */
        private String getlikes_Count;
        private String gold;
        private int card_count;
        private int not_active_card_count;
        private String next_time_str;
        private String customer_service;
        private int telecom_card_status;
        /**
         * The spelling dailog is repeated in the field and in both accessors. The bean does not
         * check that the value is a valid url.
         */
        private String telecom_card_dailog_url;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getGuild_id() {
            return guild_id;
        }

        public void setGuild_id(String guild_id) {
            this.guild_id = guild_id;
        }

        public String getFans_count() {
            return fans_count;
        }

        public void setFans_count(String fans_count) {
            this.fans_count = fans_count;
        }

        public String getGetlikes_Count() {
            return getlikes_Count;
        }

        public void setGetlikes_Count(String getlikes_Count) {
            this.getlikes_Count = getlikes_Count;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public int getCard_count() {
            return card_count;
        }

        public void setCard_count(int card_count) {
            this.card_count = card_count;
        }

        public int getNot_active_card_count() {
            return not_active_card_count;
        }

        public void setNot_active_card_count(int not_active_card_count) {
            this.not_active_card_count = not_active_card_count;
        }

        public String getNext_time_str() {
            return next_time_str;
        }

        public void setNext_time_str(String next_time_str) {
            this.next_time_str = next_time_str;
        }

        public String getCustomer_service() {
            return customer_service;
        }

        public void setCustomer_service(String customer_service) {
            this.customer_service = customer_service;
        }

        public int getTelecom_card_status() {
            return telecom_card_status;
        }

        public void setTelecom_card_status(int telecom_card_status) {
            this.telecom_card_status = telecom_card_status;
        }

        public String getTelecom_card_dailog_url() {
            return telecom_card_dailog_url;
        }

        public void setTelecom_card_dailog_url(String telecom_card_dailog_url) {
            this.telecom_card_dailog_url = telecom_card_dailog_url;
        }
    }
}
