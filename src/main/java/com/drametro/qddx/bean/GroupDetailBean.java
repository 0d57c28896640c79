/*
 * Holds one group's answer: its name, device count, owner flag and member devices, each with its
 * last position. All values are text. The outer fields and most device fields have only getters,
 * while a device's latitude, longitude and location_time can be overwritten, so a member's
 * position can be replaced in place after the answer is read.
 */
package com.drametro.qddx.bean;

import java.util.List;

/** Data of tutelage/group_location/get_group_list; is_owner is "1" for the group's owner. */
public class GroupDetailBean {
    private String group_name;
    private String device_num;
    private String is_owner;
    private List<DevicesBean> devices;

    public String getGroup_name() { return group_name; }
    public String getDevice_num() { return device_num; }
    public String getIs_owner() { return is_owner; }
    public List<DevicesBean> getDevices() { return devices; }

    /** A device of the group; id is its membership record. */
    public static class DevicesBean {
        private String id;
        private String device_id;
        private String nickname;
        private String portrait_file;
        private String latitude;
        private String longitude;
        private String location_time;

        public String getId() { return id; }
        public String getDevice_id() { return device_id; }
        public String getNickname() { return nickname; }
        public String getPortrait_file() { return portrait_file; }
        public String getLatitude() { return latitude; }
        /**
         * Setters exist only for the three position fields; every other device field keeps the
         * value it was filled with.
         */
        public void setLatitude(String latitude) { this.latitude = latitude; }
        public String getLongitude() { return longitude; }
        public void setLongitude(String longitude) { this.longitude = longitude; }
        public String getLocation_time() { return location_time; }
        public void setLocation_time(String location_time) { this.location_time = location_time; }
    }
}
