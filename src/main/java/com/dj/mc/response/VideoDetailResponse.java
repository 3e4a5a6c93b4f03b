/*
 * Holds a video detail reply: the BaseEntity envelope plus one DataBean with user_id, nickname,
 * title, content, likes, shares and three is_ flags. The bean only stores the values it is given.
 */
package com.dj.mc.response;

import com.dj.mc.Entitys.BaseEntity;

public class VideoDetailResponse extends BaseEntity {

    /**
     * Stays null when no data is set, so callers check it before reading any field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int user_id;
        /**
         * likes is a String but shares is an int. Passing shares straight to TextView.setText
         * would pick the resource-id overload, so it must be turned into text first.
         */
        private String likes;
        private int shares;
        private String title;
        private String content;
        /**
         * is_can_add_task, is_concern and is_likes are ints, not booleans. An unset value reads as
         * 0, and nothing here limits them to 0 or 1.
         */
        private int is_can_add_task;
        private int is_concern;
        private int is_likes;
        private String nickname;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getLikes() {
            return likes;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public int getShares() {
            return shares;
        }

        public void setShares(int shares) {
            this.shares = shares;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getIs_can_add_task() {
            return is_can_add_task;
        }

        public void setIs_can_add_task(int is_can_add_task) {
            this.is_can_add_task = is_can_add_task;
        }

        public int getIs_concern() {
            return is_concern;
        }

        public void setIs_concern(int is_concern) {
            this.is_concern = is_concern;
        }

        public int getIs_likes() {
            return is_likes;
        }

        public void setIs_likes(int is_likes) {
            this.is_likes = is_likes;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
