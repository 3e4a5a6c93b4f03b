/*
 * Holds the password login reply: the BaseEntity envelope plus one DataBean with the account id,
 * access_token, is_set_money_password, mobile and the two guild ids. TokenLoginResponse extends
 * this class, so any field added here also appears in the token login reply.
 */
package com.dj.mc.response;

import com.dj.mc.Entitys.BaseEntity;

public class LoginPwResponse extends BaseEntity {

    /**
     * Stays null when no data is set, so callers check it before reading access_token or the other
     * fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * id and is_set_money_password are ints, so a missing value reads as 0 and cannot be told
         * apart from a real 0. The String fields read as null instead.
         */
        private int id;
        private String access_token;
        private int is_set_money_password;
        private String mobile;
        private String guild_id;
        private String share_guild_id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public int getIs_set_money_password() {
            return is_set_money_password;
        }

        public void setIs_set_money_password(int is_set_money_password) {
            this.is_set_money_password = is_set_money_password;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getGuild_id() {
            return guild_id;
        }

        public void setGuild_id(String guild_id) {
            this.guild_id = guild_id;
        }

        public String getShare_guild_id() {
            return share_guild_id;
        }

        public void setShare_guild_id(String share_guild_id) {
            this.share_guild_id = share_guild_id;
        }
    }
}
