/*
 * Empty marker class; nothing but its type is passed along.
 */
package com.drametro.qddx.event;

/**
 * 帮助我列表
 */

public class HelpMeListRefreshEvent {

    public HelpMeListRefreshEvent(){
    }
}
