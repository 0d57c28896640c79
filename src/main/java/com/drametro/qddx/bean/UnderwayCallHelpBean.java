/*
 * Holds, for a call for help on the in-progress screen, whether the user and the responder asked
 * for help and the ID of each one's helper.
 */
package com.drametro.qddx.bean;

/**
 * 进行中页面呼叫救援
 */

public class UnderwayCallHelpBean {

    /**
     * The flag fields hold the strings "1" or "0", not booleans, and are stored unchecked.
     */
    private String is_user_help;   //用户救援 1是 0不是
    private String user_help_id;       //用户救援客
    private String is_responder_help;    //应答客救援1是 0不是
    private String responder_helper_id;    //应答客救援客

    public String getIs_user_help() {
        return is_user_help;
    }

    public void setIs_user_help(String is_user_help) {
        this.is_user_help = is_user_help;
    }

    public String getUser_help_id() {
        return user_help_id;
    }

    public void setUser_help_id(String user_help_id) {
        this.user_help_id = user_help_id;
    }

    public String getIs_responder_help() {
        return is_responder_help;
    }

    public void setIs_responder_help(String is_responder_help) {
        this.is_responder_help = is_responder_help;
    }

    public String getResponder_helper_id() {
        return responder_helper_id;
    }

    public void setResponder_helper_id(String responder_helper_id) {
        this.responder_helper_id = responder_helper_id;
    }
}
