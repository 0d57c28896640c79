/*
 * Describes both kinds of points-list rows with one class, so a single list can hold months and
 * their records. Every field except num has a setter, so the client can build or refill rows
 * itself as well as take them from the answer; item_type is what tells the two kinds apart.
 */
package com.drametro.qddx.bean;

/** A month of userpoint/list_my_userpoints ("p" rows) or one of its records ("c" rows); item_type is set on the client. */
public class MinePeasListBean {
    private String num;
    private String detail;
    private String type;
    private String create_month;
    private String inc_score;
    private String dec_score;
    /**
     * Has a setter like the others, but only this field is meant to be filled on the client.
     */
    private String item_type;

    public String getNum() { return num; }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getCreate_month() { return create_month; }
    public void setCreate_month(String create_month) { this.create_month = create_month; }
    public String getInc_score() { return inc_score; }
    public void setInc_score(String inc_score) { this.inc_score = inc_score; }
    public String getDec_score() { return dec_score; }
    public void setDec_score(String dec_score) { this.dec_score = dec_score; }
    public String getItem_type() { return item_type; }
    public void setItem_type(String item_type) { this.item_type = item_type; }
}
