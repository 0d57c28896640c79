/*
 * Field-free signal; nothing but the type tells it apart.
 */
package com.drametro.qddx.event;

/**
 * DESC:登录成功事件
 */

public class LoginEvent {

    public LoginEvent(){
    }
}
