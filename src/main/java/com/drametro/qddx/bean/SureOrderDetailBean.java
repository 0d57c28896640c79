/*
 * Holds what the order confirmation needs: the delivery address, the goods and the user's point
 * count. Each goods line carries price, num and max_userpoint, and user_info carries
 * userpoint_num. All are text and must be parsed before any sum or comparison.
 */
package com.drametro.qddx.bean;

import java.util.List;

/** Data of shop/shop/get_create_order_detail. */
public class SureOrderDetailBean {
    private ReceiverAddressBean receiver_address;
    private List<GoodsListBean> goods_list;
    private UserInfoBean user_info;

    public ReceiverAddressBean getReceiver_address() { return receiver_address; }
    public List<GoodsListBean> getGoods_list() { return goods_list; }
    public UserInfoBean getUser_info() { return user_info; }

    /**
     * Unlike ReciveAddressBean, this address has no region ids and is not Parcelable.
     */
    public static class ReceiverAddressBean {
        private String id;
        private String contact_name;
        private String contact_mobile;
        private String is_default;
        private String province_name;
        private String city_name;
        private String district_name;
        private String address_detail;

        public String getId() { return id; }
        public String getContact_name() { return contact_name; }
        public String getContact_mobile() { return contact_mobile; }
        public String getIs_default() { return is_default; }
        public String getProvince_name() { return province_name; }
        public String getCity_name() { return city_name; }
        public String getDistrict_name() { return district_name; }
        public String getAddress_detail() { return address_detail; }
    }

    public static class GoodsListBean {
        private String name;
        private String num;
        private String price;
        /**
         * Text, per goods line; it must be parsed before being set against userpoint_num.
         */
        private String max_userpoint;
        /**
         * A single picture per line, not a list.
         */
        private String first_pic;

        public String getName() { return name; }
        public String getNum() { return num; }
        public String getPrice() { return price; }
        public String getMax_userpoint() { return max_userpoint; }
        public String getFirst_pic() { return first_pic; }
    }

    /**
     * Wraps only the point count.
     */
    public static class UserInfoBean {
        private String userpoint_num;

        public String getUserpoint_num() { return userpoint_num; }
    }
}
