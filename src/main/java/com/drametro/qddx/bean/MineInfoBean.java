/*
 * Holds the profile page's answer: the user's portrait, name, level, point count, sign-in state
 * and bound devices. Each device has a name, an expiry day and its id. All values are read-only
 * text, null where the answer lacks the key.
 */
package com.drametro.qddx.bean;

import java.util.List;

/** Data of user_device/user/get_my_info; is_sign_in is "0" before today's sign-in. */
public class MineInfoBean {
    private String portrait_file;
    private String nickname;
    private String user_level;
    private String userpoint_num;
    private String is_sign_in;
    private List<DevicesBean> devices;

    public String getPortrait_file() { return portrait_file; }
    public String getNickname() { return nickname; }
    public String getUser_level() { return user_level; }
    public String getUserpoint_num() { return userpoint_num; }
    public String getIs_sign_in() { return is_sign_in; }
    public List<DevicesBean> getDevices() { return devices; }

    public static class DevicesBean {
        private String nickname;
        private String expireation_day;
        private String device_id;

        public String getNickname() { return nickname; }
        public String getExpireation_day() { return expireation_day; }
        public String getDevice_id() { return device_id; }
    }
}
