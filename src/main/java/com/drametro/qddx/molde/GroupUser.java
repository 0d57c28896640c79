/*
 * Holds one group member's head picture and IM user name as Strings, set and read through plain
 * accessors; a key missing from the answer leaves its field null.
 */
package com.drametro.qddx.molde;

/** A member of groupcontrol/app_list_group_members (parsed by fastjson). */
public class GroupUser {
    private String headpic;
    private String im_user_name;

    public String getHeadpic() { return headpic; }
    public void setHeadpic(String headpic) { this.headpic = headpic; }
    public String getIm_user_name() { return im_user_name; }
    public void setIm_user_name(String im_user_name) { this.im_user_name = im_user_name; }
}
