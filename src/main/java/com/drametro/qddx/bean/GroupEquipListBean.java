package com.drametro.qddx.bean;

/** A device row of tutelage/group_location/list_my_device_groups; in_group is "0" when it has no group. */
public class GroupEquipListBean {
    private String nickname;
    private String in_group;
    private String group_name;
    private String device_id;
    private String group_id;

    public String getNickname() { return nickname; }
    public String getIn_group() { return in_group; }
    public String getGroup_name() { return group_name; }
    public String getDevice_id() { return device_id; }
    public String getGroup_id() { return group_id; }
}
