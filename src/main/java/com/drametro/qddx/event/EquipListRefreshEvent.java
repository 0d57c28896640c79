/*
 * Carries nothing; its class alone identifies what it signals.
 */
package com.drametro.qddx.event;

/**
 * DESC:设备列表刷新事件
 */

public class EquipListRefreshEvent {

    public EquipListRefreshEvent() {
    }
}
