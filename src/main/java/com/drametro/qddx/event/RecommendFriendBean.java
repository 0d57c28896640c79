/*
 * A read-only record of a recommended user's nickname, portrait file and creation time, with
 * getters only.
 */
package com.drametro.qddx.event;

/** A user I recommended (web/user_distribution/list_bind_user). */
public class RecommendFriendBean {
    private String nickname;
    private String portrait_file;
    private String create_time;

    public String getNickname() { return nickname; }
    public String getPortrait_file() { return portrait_file; }
    public String getCreate_time() { return create_time; }
}
