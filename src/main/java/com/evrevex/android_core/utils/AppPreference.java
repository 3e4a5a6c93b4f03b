/*
 * Reads and writes the signed-in user's token, phone, user id, guild ids, pay state and per-phone
 * pop-card counts in one private SharedPreferences file. Every call fetches the file through
 * AppCore's application context, so that context must be ready first. Writes go through apply,
 * which updates memory at once and saves to disk in the background.
 */
package com.evrevex.android_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrevex.android_core.app.AppCore;

/**
 * The signed-in user's values in SharedPreferences. Missing strings read "", missing numbers 0.
 */
public final class AppPreference {

    /**
     * Renaming this file, or any key below, leaves values saved under the old name unread.
     */
    private static final String NAME = "core_preference";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_GUILD = "guild";
    private static final String KEY_SHARE_GUILD = "share_guild";
    private static final String KEY_PAY_STATE = "pay_state";
    /**
     * Only a prefix: the phone number is appended, so each phone keeps its own count.
     */
    private static final String KEY_POP_CARD_TIMES = "pop_card_times_";

    private static SharedPreferences getPreferences() {
        return AppCore.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    private static void putString(String key, Object value) {
        // Null is stored as an empty string, which reads back the same as a missing key; other
        // values go through String.valueOf, so Integer 42 is stored as "42".
        getPreferences().edit().putString(key, value == null ? "" : String.valueOf(value)).apply();
    }

    private static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }

    public static String getToken() {
        return getString(KEY_TOKEN);
    }

    public static void addToken(String token) {
        putString(KEY_TOKEN, token);
    }

    /**
     * Removes the key, so getToken then reads an empty string.
     */
    public static void clearToken() {
        remove(KEY_TOKEN);
    }

    public static String getPhone() {
        return getString(KEY_PHONE);
    }

    public static void savePhone(String phone) {
        putString(KEY_PHONE, phone);
    }

    public static void clearPhone() {
        remove(KEY_PHONE);
    }

    public static String getUserId() {
        return getString(KEY_USER_ID);
    }

    public static void saveUserId(String userId) {
        putString(KEY_USER_ID, userId);
    }

    public static void clearUserId() {
        remove(KEY_USER_ID);
    }

    /**
     * Stored as text, whatever type the bean gives.
     */
    public static void saveGuild(Object guildId) {
        putString(KEY_GUILD, guildId);
    }

    public static void clearGuild() {
        remove(KEY_GUILD);
    }

    public static String getShareGuild() {
        return getString(KEY_SHARE_GUILD);
    }

    /**
     * Stored as text, whatever type the bean gives.
     */
    public static void saveShareGuild(Object shareGuildId) {
        putString(KEY_SHARE_GUILD, shareGuildId);
    }

    public static void clearShareGuild() {
        remove(KEY_SHARE_GUILD);
    }

    /**
     * 1: a fund password is set; 0: none yet (2 after logout).
     */
    public static int getPayState() {
        return getPreferences().getInt(KEY_PAY_STATE, 0);
    }

    public static void savePayPassWordState(int state) {
        getPreferences().edit().putInt(KEY_PAY_STATE, state).apply();
    }

    public static int getPopCardTimes(String phone) {
        // Phone 13812345678 reads key pop_card_times_13812345678; a phone never saved reads 0.
        return getPreferences().getInt(KEY_POP_CARD_TIMES + phone, 0);
    }

    public static void savePopCardTimes(String phone, int times) {
        getPreferences().edit().putInt(KEY_POP_CARD_TIMES + phone, times).apply();
    }
}
