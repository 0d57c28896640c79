/*
 * Has no fields; receivers tell it apart by type alone.
 */
package com.drametro.qddx.event;

/**
 * DESC:我的共享列表刷新事件
 */

public class ShareEquipListRefreshEvent {

    public ShareEquipListRefreshEvent() {
    }
}
