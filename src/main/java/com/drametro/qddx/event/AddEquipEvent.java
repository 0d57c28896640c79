/*
 * Empty marker with no fields; only its type carries meaning.
 */
package com.drametro.qddx.event;

/**
 * DESC:添加设备事件
 */

public class AddEquipEvent {

    public AddEquipEvent(){
    }
}
