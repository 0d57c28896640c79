/*
 * No state at all; only the type itself conveys meaning.
 */
package com.drametro.qddx.event;

/**
 * DESC:创建群时候添加设备事件
 */

public class GroupAddEquipEvent {

    public GroupAddEquipEvent() {
    }
}
