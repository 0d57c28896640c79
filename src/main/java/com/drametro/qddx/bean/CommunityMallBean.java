/*
 * Holds one goods row of the mall list, all as text: id, name, sold count, price and first
 * picture.
 */
package com.drametro.qddx.bean;

/** A goods row of the community mall page. */
public class CommunityMallBean {
    private String id;
    private String name;
    private String sold_num;
    private String price;
    private String first_pic;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getSold_num() { return sold_num; }
    public String getPrice() { return price; }
    public String getFirst_pic() { return first_pic; }
}
