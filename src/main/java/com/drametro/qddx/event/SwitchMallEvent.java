/*
 * No data inside; the class itself is the only signal.
 */
package com.drametro.qddx.event;

/**
 * DESC:商城切换事件
 */

public class SwitchMallEvent {

    public SwitchMallEvent() {
    }
}
