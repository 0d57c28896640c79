/*
 * Holds one cart row with every value as text, plus the client-side tick. Only num and select have
 * setters, so the quantity and the selection are the only values changed on the client.
 */
package com.drametro.qddx.bean;

/** A cart row of shop/shop/list_cart_goods; select is the client-side tick. */
public class CarBean {
    private String id;
    private String goods_id;
    private String name;
    private String first_pic;
    private String price;
    private String stock_num;
    private String is_valid;
    private String num;
    /**
     * Starts false until setSelect is called.
     */
    private boolean select;

    public String getId() { return id; }
    public String getGoods_id() { return goods_id; }
    public String getName() { return name; }
    public String getFirst_pic() { return first_pic; }
    public String getPrice() { return price; }
    public String getStock_num() { return stock_num; }
    public String getIs_valid() { return is_valid; }
    public String getNum() { return num; }
    /**
     * The quantity is kept as text, so a caller passes it as a string, e.g. "2".
     */
    public void setNum(String num) { this.num = num; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
