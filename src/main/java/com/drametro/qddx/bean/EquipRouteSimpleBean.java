/*
 * Holds one device with its list of routes. Each route can be given its device's id and name
 * through setters, so a route taken out of its device still carries them.
 */
package com.drametro.qddx.bean;

import java.util.List;

/** A device with its safe routes (tutelage/device_route/list_my_device_route). */
public class EquipRouteSimpleBean {
    private String device_id;
    private String nickname;
    /**
     * A route's deviceId and deviceName stay null until their setters are called.
     */
    private List<RoutesBean> routes;

    public String getDevice_id() { return device_id; }
    public String getNickname() { return nickname; }
    public List<RoutesBean> getRoutes() { return routes; }

    /** deviceId and deviceName are filled in on the client from the owning device. */
    public static class RoutesBean {
        private String id;
        private String pic;
        private String route_name;
        private int is_open;
        private String deviceId;
        private String deviceName;

        public String getId() { return id; }
        public String getPic() { return pic; }
        public String getRoute_name() { return route_name; }
        public int getIs_open() { return is_open; }
        public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
        public String getDeviceName() { return deviceName; }
        public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    }
}
