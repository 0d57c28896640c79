/*
 * Has no fields or data; receivers can tell it only by type.
 */
package com.drametro.qddx.event;

/**
 * DESC:收货地址改变事件
 */

public class AddressChangedEvent {

    public AddressChangedEvent() {
    }
}
