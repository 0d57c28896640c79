/*
 * One row of the order list: id, paid price, closed flag and state, with a short form of each
 * goods line (count, picture, name, price). It has fewer fields than OrderDetailBean, and its
 * goods lines carry no id.
 */
package com.drametro.qddx.bean;

import java.util.List;

/** An order row of shop/shop/list_my_orders. */
public class OrderListBean {
    private String id;
    private String real_price;
    private String is_closed;
    private String order_st;
    private List<GoodsListBean> goods_list;

    public String getId() { return id; }
    public String getReal_price() { return real_price; }
    public String getIs_closed() { return is_closed; }
    public String getOrder_st() { return order_st; }
    public List<GoodsListBean> getGoods_list() { return goods_list; }

    /**
     * A goods line without an id, so a row cannot point to one line of the order.
     */
    public static class GoodsListBean {
        private String num;
        private String goods_pic;
        private String goods_name;
        private String price;

        public String getNum() { return num; }
        public String getGoods_pic() { return goods_pic; }
        public String getGoods_name() { return goods_name; }
        public String getPrice() { return price; }
    }
}
