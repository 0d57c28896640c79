/*
 * Carries one record as seventeen String fields with getters and setters and no logic, including
 * two coordinates kept as text.
 */
package com.drametro.qddx.bean;

/**
 * Shares its leading fields with HelpMeBean, including responder_id, but lacks
 * user_system_userpoint, devicename, address_detail and a sharing flag, and adds end_time,
 * longitude and latitude. It is not Parcelable.
 */
public class OneKeyHelpResponderBean {

    private String id;
    private String help_id;
    private String responder_id;
    private String respond_time;
    /**
     * end_time is a separate String beside respond_time, and nothing here checks any order between
     * the two.
     */
    private String end_time;
    private String respond_type;
    private String system_userpoint;
    private String is_commend;
    private String content;
    private String give_userpoint;
    private String nickname;
    private String im_user_id;
    private String respond_num;
    private String total_userpoint_num;
    private String portrait_file;
    /**
     * Coordinates stay Strings, so any numeric use needs parsing by the caller, which must also
     * allow for null before a setter has run.
     */
    private String longitude;
    private String latitude;

    /**
     * The coordinate accessors come first, out of field order; like the rest, they read and write
     * the fields directly.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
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

    public String getResponder_id() {
        return responder_id;
    }

    public void setResponder_id(String responder_id) {
        this.responder_id = responder_id;
    }

    public String getRespond_time() {
        return respond_time;
    }

    public void setRespond_time(String respond_time) {
        this.respond_time = respond_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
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


}
