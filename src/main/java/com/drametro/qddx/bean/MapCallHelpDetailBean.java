/*
 * Holds the map detail of one call for help: where the caller is, who they are and which device
 * called, the address, the time, reason and status of the call, the pictures and who responded.
 * All values are text and read-only; PicsBean wraps one picture, ResponderBean only the
 * responder's id.
 */
package com.drametro.qddx.bean;

import java.util.List;

/** Data of tutelage/call_help/get_call_helper_map_detail; pics is null until the helper agreed. */
public class MapCallHelpDetailBean {
    /**
     * Position as text; both must be parsed before the caller can be placed on a map.
     */
    private String latitude;
    private String longitude;
    private String portrait_file;
    private String nickname;
    /**
     * Kept apart from nickname; it is the id used for messaging the caller.
     */
    private String im_user_id;
    private String devicename;
    private String sex;
    private String age;
    private String height;
    private String weight;
    private String address_title;
    private String address_detail;
    private String create_time;
    private String reason;
    private String more_info;
    /**
     * Status as text, compared as a string.
     */
    private String help_status;
    /**
     * Callers must test pics for null before iterating.
     */
    private List<PicsBean> pics;
    /**
     * A nested object, so it may be null when the answer carries no responder.
     */
    private ResponderBean responder;

    public String getLatitude() { return latitude; }
    public String getLongitude() { return longitude; }
    public String getPortrait_file() { return portrait_file; }
    public String getNickname() { return nickname; }
    public String getIm_user_id() { return im_user_id; }
    public String getDevicename() { return devicename; }
    public String getSex() { return sex; }
    public String getAge() { return age; }
    public String getHeight() { return height; }
    public String getWeight() { return weight; }
    public String getAddress_title() { return address_title; }
    public String getAddress_detail() { return address_detail; }
    public String getCreate_time() { return create_time; }
    public String getReason() { return reason; }
    public String getMore_info() { return more_info; }
    public String getHelp_status() { return help_status; }
    public List<PicsBean> getPics() { return pics; }
    public ResponderBean getResponder() { return responder; }

    public static class PicsBean {
        private String pic;

        public String getPic() { return pic; }
    }

    public static class ResponderBean {
        private String id;

        public String getId() { return id; }
    }
}
