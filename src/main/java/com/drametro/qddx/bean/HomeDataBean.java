/*
 * Holds the home page's answer as five lists: counters, the user's devices, community posts,
 * articles and ads. The nested classes are the element types, and each device carries its own
 * counter list of the same NumInfoBean type. Every value is text with no setters, so a key absent
 * from the answer leaves its field null.
 */
package com.drametro.qddx.bean;

import java.util.List;

/** Data of home_page/get_home_page_info. */
public class HomeDataBean {
    private List<NumInfoBean> num_info;
    private List<DeviceInfoBean> device_info;
    /**
     * Posts are CommunityEducationBean objects, a type outside this class, not a nested type like
     * the other lists.
     */
    private List<CommunityEducationBean> trends;
    private List<InfomationsBean> infomations;
    private List<AdvertisingBean> advertising;

    public List<NumInfoBean> getNum_info() { return num_info; }
    public List<DeviceInfoBean> getDevice_info() { return device_info; }
    public List<CommunityEducationBean> getTrends() { return trends; }
    public List<InfomationsBean> getInfomations() { return infomations; }
    public List<AdvertisingBean> getAdvertising() { return advertising; }

    /** A counter shown on the home page. */
    public static class NumInfoBean {
        private String name;
        private String description;
        private String unit;
        /**
         * num and unit are separate texts, so the number can be parsed without stripping the unit.
         */
        private String num;

        public String getName() { return name; }
        public String getDescription() { return description; }
        public String getUnit() { return unit; }
        public String getNum() { return num; }
    }

    /** safe_exponent is 0-100; num_info holds the steps and the sign-ins. */
    public static class DeviceInfoBean {
        private String portrait_file;
        private String nickname;
        /**
         * Text, so it has to be parsed before use as a 0-100 number.
         */
        private String safe_exponent;
        /**
         * Longitude and latitude come as text and need parsing before they can become a map
         * position.
         */
        private String longitude;
        private String latitude;
        private List<NumInfoBean> num_info;

        public String getPortrait_file() { return portrait_file; }
        public String getNickname() { return nickname; }
        public String getSafe_exponent() { return safe_exponent; }
        public String getLongitude() { return longitude; }
        public String getLatitude() { return latitude; }
        public List<NumInfoBean> getNum_info() { return num_info; }
    }

    /**
     * An article row; like and click counts are texts.
     */
    public static class InfomationsBean {
        private String id;
        private String title;
        private String like_count;
        private String click_count;
        private String nickname;
        private String pic;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getLike_count() { return like_count; }
        public String getClick_count() { return click_count; }
        public String getNickname() { return nickname; }
        public String getPic() { return pic; }
    }

    /**
     * An ad: a picture and a url, both text.
     */
    public static class AdvertisingBean {
        private String pic;
        private String url;

        public String getPic() { return pic; }
        public String getUrl() { return url; }
    }
}
