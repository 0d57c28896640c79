/*
 * Holds four strings for a group member. Only username has a getter, while id, nickName and
 * headURL can be set but not read back through this class.
 */
package com.drametro.itravel.ui.login;

/** A member of a trip group (legacy group API). */
public class AppUserVO {
    private String id;
    private String username;
    private String nickName;
    private String headURL;

    public void setId(String id) { this.id = id; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public void setHeadURL(String headURL) { this.headURL = headURL; }
}
