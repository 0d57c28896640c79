/*
 * Empty marker; only its type says what it signals.
 */
package com.drametro.qddx.event;

/**
 * DESC:订单状态发生变化
 */

public class OrderStateChangedEvent {

    public OrderStateChangedEvent() {
    }
}
