/*
 * Wraps a promotion-award summary: BaseEntity fields plus a DataBean holding four int counts and
 * four float values. The counts are open_card_peoples, open_card_nums, active_card_nums and
 * guild_open_card_peoples; the floats are open_card_bonus, coefficient, friend_circle_bonus and
 * guild_bonus. Every accessor stores or returns its field as is, with no derived values.
 */
package com.dj.mc.Entitys;

public class ProAwardIndex extends BaseEntity {

    /**
     * data : {"open_card_peoples":1,"open_card_nums":1,"active_card_nums":1,"guild_open_card_peoples":1,"open_card_bonus":1,"coefficient":1,"friend_circle_bonus":1,"guild_bonus":1}
     */

    private DataBean data;

    /**
     * Null until setData runs; getData returns the field with no check.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Int counts, so a fractional value cannot be kept here; each reads 0 until set.
         */
        private int open_card_peoples;
        private int open_card_nums;
        private int active_card_nums;
        private int guild_open_card_peoples;
        /**
         * Floats even though the sample above shows 1, so a value such as 12.5 keeps its fraction;
         * a float holds about seven significant digits.
         */
        private float open_card_bonus;
        /**
         * Nothing in this class combines coefficient with the bonus fields.
         */
        private float coefficient;
        private float friend_circle_bonus;
        private float guild_bonus;

        public int getOpen_card_peoples() {
            return open_card_peoples;
        }

        public void setOpen_card_peoples(int open_card_peoples) {
            this.open_card_peoples = open_card_peoples;
        }

        public int getOpen_card_nums() {
            return open_card_nums;
        }

        public void setOpen_card_nums(int open_card_nums) {
            this.open_card_nums = open_card_nums;
        }

        public int getActive_card_nums() {
            return active_card_nums;
        }

        public void setActive_card_nums(int active_card_nums) {
            this.active_card_nums = active_card_nums;
        }

        public int getGuild_open_card_peoples() {
            return guild_open_card_peoples;
        }

        public void setGuild_open_card_peoples(int guild_open_card_peoples) {
            this.guild_open_card_peoples = guild_open_card_peoples;
        }

        public float getOpen_card_bonus() {
            return open_card_bonus;
        }

        public void setOpen_card_bonus(float open_card_bonus) {
            this.open_card_bonus = open_card_bonus;
        }

        public float getCoefficient() {
            return coefficient;
        }

        public void setCoefficient(float coefficient) {
            this.coefficient = coefficient;
        }

        public float getFriend_circle_bonus() {
            return friend_circle_bonus;
        }

        public void setFriend_circle_bonus(float friend_circle_bonus) {
            this.friend_circle_bonus = friend_circle_bonus;
        }

        public float getGuild_bonus() {
            return guild_bonus;
        }

        public void setGuild_bonus(float guild_bonus) {
            this.guild_bonus = guild_bonus;
        }
    }
}
