/*
 * Carries the logged-in user's id, im_user_id, nickname, portrait_file and token as strings behind
 * getters only. The class itself declares no setter or constructor that fills them.
 */
package com.drametro.itravel.molde;

/** The logged-in user, data of login_register/register/login. */
public class User {
    private String id;
    private String im_user_id;
    private String nickname;
    private String portrait_file;
    private String token;

    public String getId() { return id; }
    public String getIm_user_id() { return im_user_id; }
    public String getNickname() { return nickname; }
    public String getPortrait_file() { return portrait_file; }
    public String getToken() { return token; }
}
