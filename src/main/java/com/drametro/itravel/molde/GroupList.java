/*
 * Holds one group's hx_group_id and group_name as plain string fields with a getter and setter
 * each, so a parser can fill them and callers can read them.
 */
package com.drametro.itravel.molde;

/** A group chat of groupcontrol/app_list_user_groups (parsed by fastjson). */
public class GroupList {
    private String hx_group_id;
    private String group_name;

    public String getHx_group_id() { return hx_group_id; }
    public void setHx_group_id(String hx_group_id) { this.hx_group_id = hx_group_id; }
    public String getGroup_name() { return group_name; }
    public void setGroup_name(String group_name) { this.group_name = group_name; }
}
