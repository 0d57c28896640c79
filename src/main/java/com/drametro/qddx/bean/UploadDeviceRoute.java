/*
 * Holds a device route as string fields plus a list of annotated points, filled through setters
 * and read back through the few getters. Each Annotation keeps its coordinates as text and turns
 * them into a map position only when asked.
 */
package com.drametro.qddx.bean;

import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * A safe route of devices: sent as JSON to tutelage/device_route/create_device_route and
 * update_device_route, and the data of get_device_route_detail. route_coordinates is "lng:lat"
 * pairs joined by "|"; start_time and end_time are "HH:mm"; device_ids are joined by ",".
 */
public class UploadDeviceRoute {
    private String id;
    private String token;
    /**
     * One string for all the devices: the caller joins the ids itself, so a single device is just
     * its id with no separator.
     */
    private String device_ids;
    private String route_name;
    private String start_time;
    private String end_time;
    /**
     * Kept as text like every field here, so this class checks neither the unit nor whether it is
     * a number.
     */
    private String alarm_radius;
    private String total_mileage;
    private String route_coordinates;
    private String pic_name;
    /**
     * Null until setAnnotations is called; getAnnotations returns this same list, so changing the
     * returned list changes this route.
     */
    private List<Annotation> annotations;

    public void setId(String id) { this.id = id; }
    public void setToken(String token) { this.token = token; }
    public void setDevice_ids(String device_ids) { this.device_ids = device_ids; }
    public String getRoute_name() { return route_name; }
    public void setRoute_name(String route_name) { this.route_name = route_name; }
    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }
    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
    public void setAlarm_radius(String alarm_radius) { this.alarm_radius = alarm_radius; }
    public void setTotal_mileage(String total_mileage) { this.total_mileage = total_mileage; }
    public void setRoute_coordinates(String route_coordinates) { this.route_coordinates = route_coordinates; }
    public void setPic_name(String pic_name) { this.pic_name = pic_name; }
    public List<Annotation> getAnnotations() { return annotations; }
    public void setAnnotations(List<Annotation> annotations) { this.annotations = annotations; }

    /** A chosen point of the route; type is "1" start, "2" end, "3" waypoint. */
    public static class Annotation {
        private String address;
        private String longitude;
        private String latitude;
        /**
         * The constructor leaves this null; setType must be called afterwards to mark the point's
         * role.
         */
        private String type;

        public Annotation(String address, String longitude, String latitude) {
            this.address = address;
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public String getAddress() { return address; }
        public void setType(String type) { this.type = type; }

        /**
         * Parses latitude first, then longitude, because LatLng takes them in that order. For
         * example, latitude "31.2" and longitude "121.5" give LatLng(31.2, 121.5). A null or
         * non-numeric string throws from Double.parseDouble.
         */
        public LatLng toLatLng() {
            return new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        }
    }
}
