/*
 * Holds one article row of the safety list, all as text. It has the author avatar, the cover
 * picture and the update time, along with the fields of the home page's article entry.
 */
package com.drametro.qddx.bean;

/** An article row of the community safety page. */
public class CommunitySafeBean {
    private String id;
    private String nickname;
    private String title;
    private String like_count;
    private String click_count;
    private String portrait_file;
    private String pic;
    private String update_time;

    public String getId() { return id; }
    public String getNickname() { return nickname; }
    public String getTitle() { return title; }
    public String getLike_count() { return like_count; }
    public String getClick_count() { return click_count; }
    public String getPortrait_file() { return portrait_file; }
    public String getPic() { return pic; }
    public String getUpdate_time() { return update_time; }
}
