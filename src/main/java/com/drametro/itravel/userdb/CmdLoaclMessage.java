package com.drametro.itravel.userdb;

/**
 * A CMD notice kept on this device (cupboard entity): its action (type), who sent it, when it
 * arrived, whether it was read, and the user it belongs to.
 */
public class CmdLoaclMessage {
    public Long _id;
    public String type;
    public String msg_from;
    public String time;
    public boolean isCkeck;
    public String user_id;
}
