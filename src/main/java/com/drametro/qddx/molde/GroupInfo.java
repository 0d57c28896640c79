/*
 * Holds a group's description, type, creation time and owner as read from the server's answer,
 * filled through setters and read through getters. Each field is a String or the nested owner
 * object, and stays null when the answer lacks its key.
 */
package com.drametro.qddx.molde;

/** Data of groupcontrol/app_get_group_detail (parsed by fastjson). */
public class GroupInfo {
    private String group_desc;
    private String group_type;
    private String create_time;
    private OwnerInfo ownerInfo;

    public String getGroup_desc() { return group_desc; }
    public void setGroup_desc(String group_desc) { this.group_desc = group_desc; }
    public String getGroup_type() { return group_type; }
    public void setGroup_type(String group_type) { this.group_type = group_type; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
    public OwnerInfo getOwnerInfo() { return ownerInfo; }
    public void setOwnerInfo(OwnerInfo ownerInfo) { this.ownerInfo = ownerInfo; }

    /**
     * Owner's head picture and nickname, nested in a group. Being static, it can be built on its
     * own without a GroupInfo instance.
     */
    public static class OwnerInfo {
        private String headpic;
        private String nick_name;

        public String getHeadpic() { return headpic; }
        public void setHeadpic(String headpic) { this.headpic = headpic; }
        public String getNick_name() { return nick_name; }
        public void setNick_name(String nick_name) { this.nick_name = nick_name; }
    }
}
