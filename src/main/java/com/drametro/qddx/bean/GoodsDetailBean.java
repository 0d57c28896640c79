/*
 * Holds the goods detail as text: a content url, name, sold count, price, comment and cart counts,
 * a share url, and the pictures as objects with a pic field.
 */
package com.drametro.qddx.bean;

import java.util.List;

/** Data of shop/shop/get_goods_detail. */
public class GoodsDetailBean {
    private String content_url;
    private String name;
    private String sold_num;
    private String price;
    private String comment_num;
    private String shopping_cart_num;
    private String share_url;
    private List<PicsBean> pics;

    public String getContent_url() { return content_url; }
    public String getName() { return name; }
    public String getSold_num() { return sold_num; }
    public String getPrice() { return price; }
    public String getComment_num() { return comment_num; }
    public String getShopping_cart_num() { return shopping_cart_num; }
    public String getShare_url() { return share_url; }
    public List<PicsBean> getPics() { return pics; }

    /**
     * Same shape as the other picture entries, but a separate type.
     */
    public static class PicsBean {
        private String pic;

        public String getPic() { return pic; }
    }
}
