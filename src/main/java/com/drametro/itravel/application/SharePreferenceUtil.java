package com.drametro.itravel.application;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, opened by name ("userLogin" holds the session, "loginpwd" the
 * remembered account). Each value has one key, used by both its setter and its getter. String
 * getters return "" when nothing is stored.
 */
public class SharePreferenceUtil {

    private static final String TOKEN = "token";
    private static final String USER_ID = "user_id";
    private static final String IM_USER_ID = "im_user_id";
    private static final String NICKNAME = "nickname";
    private static final String AVATAR = "avatar";
    private static final String FIRST_RUN = "first_run";
    private static final String HAS_EQUIP = "has_equip";
    private static final String USER_NAME = "user_name";
    private static final String PASSWORD = "password";

    private final SharedPreferences sp;

    public SharePreferenceUtil(Context context, String file) {
        sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        return sp.getString(key, "");
    }

    private void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getToken() {
        return get(TOKEN);
    }

    public void setToken(String token) {
        put(TOKEN, token);
    }

    public String getUserId() {
        return get(USER_ID);
    }

    public void setUserId(String userId) {
        put(USER_ID, userId);
    }

    public String getImUserId() {
        return get(IM_USER_ID);
    }

    public void setImUserId(String imUserId) {
        put(IM_USER_ID, imUserId);
    }

    public String getNickname() {
        return get(NICKNAME);
    }

    public void setNickname(String nickname) {
        put(NICKNAME, nickname);
    }

    public String getAvatar() {
        return get(AVATAR);
    }

    public void setAvatar(String avatar) {
        put(AVATAR, avatar);
    }

    /**
     * True until setFirstRun(false) is stored.
     */
    public boolean getFirstRun() {
        return sp.getBoolean(FIRST_RUN, true);
    }

    public void setFirstRun(boolean firstRun) {
        sp.edit().putBoolean(FIRST_RUN, firstRun).apply();
    }

    /**
     * "1" when the user has at least one bound device.
     */
    public void setHashEquip(String hasEquip) {
        put(HAS_EQUIP, hasEquip);
    }

    public String getUserName() {
        return get(USER_NAME);
    }

    public void setUserName(String userName) {
        put(USER_NAME, userName);
    }

    public String getPassword() {
        return get(PASSWORD);
    }

    public void setPassword(String password) {
        put(PASSWORD, password);
    }

    /**
     * Removes every value of this file.
     */
    public void clearSharedPreferences() {
        sp.edit().clear().apply();
    }
}
