package com.drametro.itravel.im3.domain;

/**
 * A chat partner that is not a contact, known by IM user name, with the nickname and avatar to
 * show for it.
 */
public class RobotUser {

    private final String username;
    private String nick;
    private String avatar;

    public RobotUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
