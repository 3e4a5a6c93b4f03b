/*
 * Models a user profile reply. Inside data sit an id, a level, a nickname, a fan count, a
 * received-likes count and the is_concern value. Field and accessor names keep the reply's
 * spelling, underscores and odd capitals included.
 */
package com.dj.mc.Entitys;

public class UserCenterEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private int level;
        private String nickname;
        private int fans_count;
        /**
         * The mixed case carries into the accessors, so the getter is getGetlikes_Count.
         */
        private int getlikes_Count;
        /**
         * An int flag, not a boolean; it defaults to 0 and this class sets no meaning for its
         * values.
         */
        private int is_concern;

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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getFans_count() {
            return fans_count;
        }

        public void setFans_count(int fans_count) {
            this.fans_count = fans_count;
        }

        public int getGetlikes_Count() {
            return getlikes_Count;
        }

        public void setGetlikes_Count(int getlikes_Count) {
            this.getlikes_Count = getlikes_Count;
        }

        public int getIs_concern() {
            return is_concern;
        }

        public void setIs_concern(int is_concern) {
            this.is_concern = is_concern;
        }
    }
}
