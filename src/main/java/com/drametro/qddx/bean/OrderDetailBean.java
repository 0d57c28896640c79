/*
 * Holds one order: its number and state, whether it is closed, when it was created and paid, how
 * it is paid and shipped, the price and remark, courier and tracking number, the address and the
 * goods. AddressInfoBean splits the address into province, city, district and detail;
 * GoodsListBean is one line of the order. All values are read-only text.
 */
package com.drametro.qddx.bean;

import java.util.List;

/** Data of shop/shop/get_order_detail. */
public class OrderDetailBean {
    private String id;
    private String order_no;
    /**
     * order_st and is_closed are separate fields, so a closed order still carries its last state.
     */
    private String order_st;
    private String is_closed;
    private String paid_time;
    private String create_time;
    private String pay_type;
    /**
     * The price is text and must be parsed before any arithmetic.
     */
    private String real_price;
    private String remark;
    private String ship_type;
    private String trans_company_name;
    private String trans_no;
    private AddressInfoBean address_info;
    private List<GoodsListBean> goods_list;

    public String getId() { return id; }
    public String getOrder_no() { return order_no; }
    public String getOrder_st() { return order_st; }
    public String getIs_closed() { return is_closed; }
    public String getPaid_time() { return paid_time; }
    public String getCreate_time() { return create_time; }
    public String getPay_type() { return pay_type; }
    public String getReal_price() { return real_price; }
    public String getRemark() { return remark; }
    public String getShip_type() { return ship_type; }
    public String getTrans_company_name() { return trans_company_name; }
    public String getTrans_no() { return trans_no; }
    public AddressInfoBean getAddress_info() { return address_info; }
    public List<GoodsListBean> getGoods_list() { return goods_list; }

    /**
     * Region names only, without the ids that ReciveAddressBean carries.
     */
    public static class AddressInfoBean {
        private String contact_name;
        private String province_name;
        private String city_name;
        private String district_name;
        private String address_detail;

        public String getContact_name() { return contact_name; }
        public String getProvince_name() { return province_name; }
        public String getCity_name() { return city_name; }
        public String getDistrict_name() { return district_name; }
        public String getAddress_detail() { return address_detail; }
    }

    /** is_comment is "0" while the goods has no comment. */
    public static class GoodsListBean {
        private String id;
        private String goods_pic;
        private String goods_name;
        private String is_comment;
        /**
         * price and num are texts; a line's total needs both parsed, so price "9.90" and num "2"
         * give 19.80.
         */
        private String price;
        private String num;

        public String getId() { return id; }
        public String getGoods_pic() { return goods_pic; }
        public String getGoods_name() { return goods_name; }
        public String getIs_comment() { return is_comment; }
        public String getPrice() { return price; }
        public String getNum() { return num; }
    }
}
