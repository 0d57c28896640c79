package com.drametro.qddx.bean;

/** A recommended danger type of tutelage/danger_area/list_recommend_danger_type. */
public class DangerType {
    private String id;
    private String name;

    public String getId() { return id; }
    public String getName() { return name; }
}
