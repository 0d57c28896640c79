/*
 * Carries no payload; receivers identify it only by its class.
 */
package com.drametro.qddx.event;

/**
 * 激光推送
 */

public class JPushMessageEvent {
    public JPushMessageEvent(){
    }
}
