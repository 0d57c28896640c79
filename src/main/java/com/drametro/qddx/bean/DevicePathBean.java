package com.drametro.qddx.bean;

/** A device track: coordinates is "lng:lat:time" entries joined by "|". */
public class DevicePathBean {
    private String coordinates;

    public String getCoordinates() { return coordinates; }
}
