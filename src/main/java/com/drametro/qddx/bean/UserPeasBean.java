/*
 * Holds a user's ID and the account's remaining bean count, both as strings, so the count must be
 * parsed before any arithmetic.
 */
package com.drametro.qddx.bean;

/**
 * 用户豆豆
 */

public class UserPeasBean {

    private String id;
    private String userpoint_num; // 账户剩余豆数
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserpoint_num() {
        return userpoint_num;
    }

    public void setUserpoint_num(String userpoint_num) {
        this.userpoint_num = userpoint_num;
    }

}
