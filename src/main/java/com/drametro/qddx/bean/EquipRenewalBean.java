/*
 * Splits the renewal page data into three nested parts that are read separately: the device, the
 * charge and the user's points. Every value, prices and point counts included, is text, so any sum
 * or comparison needs parsing first.
 */
package com.drametro.qddx.bean;

/** Data of the device renewal page: the device, its service charge and the user's points. */
public class EquipRenewalBean {
    private DeviceInfoBean device_info;
    private ChargeInfoBean charge_info;
    private UserInfoBean user_info;

    public DeviceInfoBean getDevice_info() { return device_info; }
    public ChargeInfoBean getCharge_info() { return charge_info; }
    public UserInfoBean getUser_info() { return user_info; }

    /**
     * The device being renewed: nickname, id and expiry day, all as text.
     */
    public static class DeviceInfoBean {
        private String nickname;
        private String device_id;
        private String expireation_day;

        public String getNickname() { return nickname; }
        public String getDevice_id() { return device_id; }
        public String getExpireation_day() { return expireation_day; }
    }

    /** unit is day, week, month or year. */
    public static class ChargeInfoBean {
        private String id;
        private String title;
        private String price;
        private String unit;
        private String time_length;
        private String max_userpoint;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getPrice() { return price; }
        public String getUnit() { return unit; }
        public String getTime_length() { return time_length; }
        public String getMax_userpoint() { return max_userpoint; }
    }

    /**
     * Holds only the user's point balance, as text.
     */
    public static class UserInfoBean {
        private String userpoint_num;

        public String getUserpoint_num() { return userpoint_num; }
    }
}
