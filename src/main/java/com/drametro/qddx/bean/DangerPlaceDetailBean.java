/*
 * Holds a danger place's detail. Unlike the list row, it gives the centre as two doubles, and it
 * gives the type both as danger_type and as its display name.
 */
package com.drametro.qddx.bean;

/** Data of tutelage/danger_area/get_danger_area_detail. */
public class DangerPlaceDetailBean {
    private double center_lat;
    private double center_lon;
    private String address;
    private String danger_type;
    private String danger_type_name;

    public double getCenter_lat() { return center_lat; }
    public double getCenter_lon() { return center_lon; }
    public String getAddress() { return address; }
    public String getDanger_type() { return danger_type; }
    public String getDanger_type_name() { return danger_type_name; }
}
