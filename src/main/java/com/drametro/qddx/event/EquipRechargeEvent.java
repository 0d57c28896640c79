/*
 * Field-free marker; receivers distinguish it solely through its type.
 */
package com.drametro.qddx.event;

/**
 * DESC:设备充电
 */

public class EquipRechargeEvent {

    public EquipRechargeEvent() {
    }
}
