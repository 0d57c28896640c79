/*
 * Holds one saved danger place with every value as text: id, address, type name, picture and
 * creation time.
 */
package com.drametro.qddx.bean;

/** A row of tutelage/danger_area/list_my_danger_area. */
public class DangerPlaceBean {
    private String id;
    private String address;
    private String danger_type_name;
    private String pic;
    private String create_time;

    public String getId() { return id; }
    public String getAddress() { return address; }
    public String getDanger_type_name() { return danger_type_name; }
    public String getPic() { return pic; }
    public String getCreate_time() { return create_time; }
}
