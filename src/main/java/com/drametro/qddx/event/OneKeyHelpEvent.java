/*
 * Carries one string type code, given at construction and read or replaced through getEventExt and
 * setEventExt.
 */
package com.drametro.qddx.event;

/**
 * 一键帮助
 */

public class OneKeyHelpEvent {
    private String type;    // 1 用户发起的订单  2 应答客发起的帮助客

    public OneKeyHelpEvent(String event_code){
        this.type = event_code;
    }
    public String getEventExt() {
        return type;
    }

    public void setEventExt(String eventExt) {
        this.type = eventExt;
    }
}
