/*
 * Carries one record as eighteen String fields with paired getters and setters and no other
 * behavior; each field stays null until it is set.
 */
package com.drametro.qddx.bean;

/**
 * Mirrors HelpMeBean field for field except for two: user_id stands where that class has
 * responder_id, and is_responder_shared stands where it has is_user_shared. Code that fills or
 * reads one class cannot be pointed at the other without changing those accessors. Like
 * HelpMeBean, this class is not Parcelable.
 */
public class MineHelpBean {

    private String id;
    private String help_id;
    private String user_id;
    private String respond_time;
    private String respond_type;
    private String system_userpoint;
    /**
     * user_system_userpoint, system_userpoint and give_userpoint are independent Strings; nothing
     * here derives one from another or checks that they hold numbers.
     */
    private String user_system_userpoint;
    private String is_commend;
    private String content;
    private String give_userpoint;
    private String nickname;
    private String im_user_id;
    /**
     * respond_num and total_userpoint_num are text as well, so any sum or comparison needs parsing
     * first by the caller, which must allow for null.
     */
    private String respond_num;
    private String total_userpoint_num;
    private String portrait_file;
    private String devicename;
    private String address_detail;
    /**
     * A String like the other flag fields, not a boolean, so any check on it compares text.
     */
    private String is_responder_shared;

    public String getUser_system_userpoint() {
        return user_system_userpoint;
    }

    public void setUser_system_userpoint(String user_system_userpoint) {
        this.user_system_userpoint = user_system_userpoint;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHelp_id() {
        return help_id;
    }

    public void setHelp_id(String help_id) {
        this.help_id = help_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRespond_time() {
        return respond_time;
    }

    public void setRespond_time(String respond_time) {
        this.respond_time = respond_time;
    }

    public String getRespond_type() {
        return respond_type;
    }

    public void setRespond_type(String respond_type) {
        this.respond_type = respond_type;
    }

    public String getSystem_userpoint() {
        return system_userpoint;
    }

    public void setSystem_userpoint(String system_userpoint) {
        this.system_userpoint = system_userpoint;
    }

    public String getIs_commend() {
        return is_commend;
    }

    public void setIs_commend(String is_commend) {
        this.is_commend = is_commend;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGive_userpoint() {
        return give_userpoint;
    }

    public void setGive_userpoint(String give_userpoint) {
        this.give_userpoint = give_userpoint;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIm_user_id() {
        return im_user_id;
    }

    public void setIm_user_id(String im_user_id) {
        this.im_user_id = im_user_id;
    }

    public String getRespond_num() {
        return respond_num;
    }

    public void setRespond_num(String respond_num) {
        this.respond_num = respond_num;
    }

    public String getTotal_userpoint_num() {
        return total_userpoint_num;
    }

    public void setTotal_userpoint_num(String total_userpoint_num) {
        this.total_userpoint_num = total_userpoint_num;
    }

    public String getPortrait_file() {
        return portrait_file;
    }

    public void setPortrait_file(String portrait_file) {
        this.portrait_file = portrait_file;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getIs_responder_shared() {
        return is_responder_shared;
    }

    public void setIs_responder_shared(String is_responder_shared) {
        this.is_responder_shared = is_responder_shared;
    }
}
