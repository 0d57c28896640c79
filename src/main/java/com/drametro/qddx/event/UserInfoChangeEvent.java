/*
 * Stateless marker class; its type is all it carries.
 */
package com.drametro.qddx.event;

/**
 * DESC:用户信息改变事件
 */

public class UserInfoChangeEvent {

    public UserInfoChangeEvent(){
    }
}
