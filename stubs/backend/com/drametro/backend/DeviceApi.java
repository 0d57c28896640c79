/*
 * Backend stand-in (stubs/), area "devices": binding watches, their profiles and settings, safety
 * routes, electric fences and tracks.
 *
 * The watches that can be bound are b.seed("watches"): a code that is not there, or that another
 * account holds, is refused. A watch reports the points of its seed track in turn, one every
 * interval_seconds (point k at k * interval since the epoch, cycling), so its position now and the
 * track of any past window follow from the clock.
 *
 * For the other areas (stable):
 *   List<Map<String,Object>> devicesOf(Account a)  the account's bound devices as info(d) maps
 *   List<Device> boundBy(Account a)                the same as Device objects
 *   Device device(String id)                       a bound device, or null
 *   Device owned(Account a, String id)             the account's device, else ApiError "1"
 *   Map<String,Object> info(Device d)              device_id, nickname, portrait_file (URL),
 *       portrait_file_name, sex, birth_date, height, weight, character, status ("0" on, "1" off),
 *       electric, longitude, latitude, location_time ("yyyy-MM-dd HH:mm:ss"), expiration_time
 *       ("yyyy-MM-dd"), expireation_day, is_no_notify, no_notify_start, no_notify_end,
 *       alert_elec_percent, ps_mode, startup_time, poweroff_time, imei, model
 *   Device fields: owner (account id), expiration (ms; renewal moves it), lat()/lng()/reportTime(),
 *       daysLeft().
 */
package com.drametro.backend;

import com.drametro.backend.Backend.Account;
import com.drametro.backend.Backend.ApiError;
import com.drametro.backend.Backend.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps bound devices, routes and fences in in-memory maps and registers one handler per endpoint
 * path with the Backend in the constructor. Most handlers first resolve the caller's device
 * through owned(), and route or fence lookups also check that the item's device belongs to the
 * caller. Routes and fences draw their ids from the single nextId counter, so the two never share
 * an id. Unbinding a device also deletes every route and fence attached to it.
 */
public class DeviceApi {
    static final long DAY = 24L * 3600 * 1000;
    /** The service a newly bound watch comes with. */
    static final int SERVICE_DAYS = 90;

    /** A bound watch: its seed data and what its owner set. */
    public static class Device {
        public final String device_id;
        public final JsonObject watch;
        public String owner;
        public String nickname;
        public String portrait_file = "";
        public String sex = "", birth_date = "", height = "", weight = "", character = "";
        public String ps_mode = "0", is_no_notify = "0", no_notify_start = "00:00", no_notify_end = "23:59";
        public String alert_elec_percent = "20", startup_time = "07:00", poweroff_time = "22:00";
        public boolean poweredOff;
        public int findRequests;
        public long expiration;

        Device(JsonObject watch, String owner) {
            this.watch = watch;
            this.device_id = watch.get("device_id").getAsString();
            this.owner = owner;
            this.nickname = "手表" + device_id.substring(device_id.length() - 4);
            this.expiration = System.currentTimeMillis() + SERVICE_DAYS * DAY;
        }

        long interval() {
            return watch.get("interval_seconds").getAsLong() * 1000;
        }

        JsonArray track() {
            return watch.getAsJsonArray("track");
        }

        /** The point the watch reports at time t (ms), t a multiple of the interval. */
        JsonObject pointAt(long t) {
            return track().get((int) Math.floorMod(t / interval(), (long) track().size())).getAsJsonObject();
        }

        /** The time of the watch's last report. */
        public long reportTime() {
            long i = interval();
            return System.currentTimeMillis() / i * i;
        }

        public double lat() {
            return pointAt(reportTime()).get("latitude").getAsDouble();
        }

        public double lng() {
            return pointAt(reportTime()).get("longitude").getAsDouble();
        }

        public int daysLeft() {
            return (int) Math.ceil((expiration - System.currentTimeMillis()) / (double) DAY);
        }
    }

    /** A safety route of one device. */
    static class Route {
        String id, device_id, route_name, start_time, end_time, alarm_radius, total_mileage, route_coordinates, pic_name;
        int is_open = 1;
        JsonArray annotations;
    }

    /** A circular electric fence of one device. */
    static class Fence {
        String id, device_id, rail_name, address, radius, start_time, end_time;
        double lng, lat;
        int is_open = 1;
    }

    private final Backend b;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Fence> fences = new LinkedHashMap<>();
    private int nextId = 1;

    DeviceApi(Backend b) {
        this.b = b;
        b.on("user_device/user/bind_watch_device", this::bind);
        b.on("user_device/user/unbind_watch_device", this::unbind);
        b.on("user_device/user/get_my_binded_device_detail", this::detail);
        b.on("user_device/user/update_device_info", this::updateInfo);
        b.on("user_device/user/list_my_binded_device", this::listBound);
        b.on("tutelage/tutelage/list_my_used_devices", c -> devicesOf(c.user()));
        b.on("user_device/device/set_device_powersaving_mode", c -> set(c, d -> d.ps_mode = "1".equals(c.param("ps_mode")) ? "1" : "0"));
        b.on("user_device/device/set_device_poweroff", c -> set(c, d -> d.poweredOff = true));
        b.on("user_device/device/find_device", c -> set(c, d -> d.findRequests++));
        b.on("user_device/device/set_lowelec_alert", this::setLowElec);
        b.on("user_device/device/set_no_notify_time", c -> set(c, d -> {
            d.is_no_notify = "1".equals(c.param("is_no_notify")) ? "1" : "0";
            d.no_notify_start = time(c, "no_notify_start");
            d.no_notify_end = time(c, "no_notify_end");
        }));
        b.on("user_device/device/set_device_startup_time", c -> set(c, d -> {
            d.startup_time = time(c, "startup_time");
            d.poweroff_time = time(c, "poweroff_time");
        }));
        b.on("tutelage/device_route/list_my_device_route", this::listRoutes);
        b.on("tutelage/device_route/set_device_route_opened", c -> {
            route(c).is_open = "1".equals(c.param("is_open")) ? 1 : 0;
            return "";
        });
        b.on("tutelage/device_route/delete_my_route", c -> {
            routes.remove(route(c).id);
            return "";
        });
        b.on("tutelage/device_route/get_device_route_detail", c -> routeDetail(route(c)));
        b.on("tutelage/device_route/create_device_route", c -> saveRoute(c, true));
        b.on("tutelage/device_route/update_device_route", c -> saveRoute(c, false));
        b.on("tutelage/elect_rail/list_my_rails", this::listFences);
        b.on("tutelage/elect_rail/set_device_rail_opened", c -> {
            fence(c).is_open = "1".equals(c.param("is_open")) ? 1 : 0;
            return "";
        });
        b.on("tutelage/elect_rail/delete_my_rail", c -> {
            fences.remove(fence(c).id);
            return "";
        });
        b.on("tutelage/elect_rail/create_device_rail", c -> saveFence(c, true));
        b.on("tutelage/elect_rail/update_device_rail", c -> saveFence(c, false));
        b.on("tutelage/device_path/get_device_path", this::path);
    }

    // ---- for the other areas ----

    public List<Device> boundBy(Account a) {
        List<Device> list = new ArrayList<>();
        for (Device d : devices.values()) if (d.owner.equals(a.id)) list.add(d);
        return list;
    }

    public List<Map<String, Object>> devicesOf(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Device d : boundBy(a)) list.add(info(d));
        return list;
    }

    public Device device(String id) {
        return id == null ? null : devices.get(id.trim());
    }

    public Device owned(Account a, String id) {
        Device d = device(id);
        if (d == null || !d.owner.equals(a.id)) throw new ApiError("1", "设备不存在或未绑定");
        return d;
    }

    public Map<String, Object> info(Device d) {
        return Backend.map("device_id", d.device_id, "imei", d.device_id, "model", d.watch.get("model").getAsString(),
                "nickname", d.nickname, "portrait_file", b.picUrl(d.portrait_file), "portrait_file_name", d.portrait_file,
                "sex", d.sex, "birth_date", d.birth_date, "height", d.height, "weight", d.weight, "character", d.character,
                "status", d.poweredOff ? "1" : "0", "electric", d.watch.get("electric").getAsString(),
                "longitude", String.valueOf(d.lng()), "latitude", String.valueOf(d.lat()),
                "location_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(d.reportTime())),
                "expiration_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(d.expiration)),
                "expireation_day", String.valueOf(d.daysLeft()),
                "is_no_notify", d.is_no_notify, "no_notify_start", d.no_notify_start, "no_notify_end", d.no_notify_end,
                "alert_elec_percent", d.alert_elec_percent, "ps_mode", d.ps_mode,
                "startup_time", d.startup_time, "poweroff_time", d.poweroff_time);
    }

    // ---- binding and profile ----

    private Object bind(Call c) {
        Account a = c.user();
        String code = c.need("device_id", "请输入设备码");
        JsonObject watch = null;
        for (JsonElement w : b.seed("watches")) {
            if (w.getAsJsonObject().get("device_id").getAsString().equals(code)) watch = w.getAsJsonObject();
        }
        if (watch == null) throw new ApiError("1", "设备码不存在，请核对后重试");
        Device d = devices.get(code);
        if (d != null) throw new ApiError("1", d.owner.equals(a.id) ? "您已绑定该设备" : "该设备已被其他用户绑定");
        devices.put(code, new Device(watch, a.id));
        return "";
    }

    private Object unbind(Call c) {
        Device d = owned(c.user(), c.param("device_id"));
        devices.remove(d.device_id);
        routes.values().removeIf(r -> r.device_id.equals(d.device_id));
        fences.values().removeIf(f -> f.device_id.equals(d.device_id));
        return "";
    }

    private Object detail(Call c) {
        Device d = owned(c.user(), c.param("device_id"));
        return info(d);
    }

    private Object updateInfo(Call c) {
        Device d = owned(c.user(), c.param("device_id"));
        d.nickname = c.need("nickname", "请填写昵称");
        d.sex = c.param("sex", d.sex);
        d.birth_date = c.param("birth_date", d.birth_date);
        d.height = c.param("height", d.height);
        d.weight = c.param("weight", d.weight);
        d.character = c.param("character", "");
        d.portrait_file = c.param("portrait_file", d.portrait_file);
        return "";
    }

    private Object listBound(Call c) {
        List<Map<String, Object>> all = devicesOf(c.user());
        int from = Math.max(0, c.intParam("page", 1) - 1) * 10;
        return all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size()));
    }

    // ---- settings ----

    interface Change {
        void apply(Device d);
    }

    private Object set(Call c, Change change) {
        change.apply(owned(c.user(), c.param("device_id")));
        return "";
    }

    /** An "HH:mm" param, else ApiError. */
    private static String time(Call c, String name) {
        String v = c.need(name, "请选择时间");
        if (!v.matches("\\d{1,2}:\\d{2}(:\\d{2})?")) throw new ApiError("1", "时间格式不正确");
        return v;
    }

    private Object setLowElec(Call c) {
        Device d = owned(c.user(), c.param("device_id"));
        int p = c.intParam("alert_elec_percent", -1);
        if (p < 0 || p > 100) throw new ApiError("1", "报警电量只能在0~100之间");
        d.alert_elec_percent = String.valueOf(p);
        return "";
    }

    // ---- routes ----

    private Route route(Call c) {
        Account a = c.user();
        Route r = routes.get(c.need("id", "缺少路径"));
        if (r == null || device(r.device_id) == null || !device(r.device_id).owner.equals(a.id)) {
            throw new ApiError("1", "路径不存在");
        }
        return r;
    }

    private Object listRoutes(Call c) {
        List<Object> list = new ArrayList<>();
        for (Device d : boundBy(c.user())) {
            List<Object> rs = new ArrayList<>();
            for (Route r : routes.values()) {
                if (r.device_id.equals(d.device_id)) {
                    rs.add(Backend.map("id", r.id, "pic", b.picUrl(r.pic_name), "route_name", r.route_name, "is_open", r.is_open));
                }
            }
            if (!rs.isEmpty()) list.add(Backend.map("device_id", d.device_id, "nickname", d.nickname, "routes", rs));
        }
        return list;
    }

    private Object routeDetail(Route r) {
        return Backend.map("id", r.id, "device_ids", r.device_id, "route_name", r.route_name,
                "start_time", r.start_time, "end_time", r.end_time, "alarm_radius", r.alarm_radius,
                "total_mileage", r.total_mileage, "route_coordinates", r.route_coordinates,
                "pic_name", r.pic_name, "annotations", r.annotations);
    }

    /** The single param data: the route as JSON, with its token inside. */
    private Object saveRoute(Call c, boolean create) {
        JsonObject data;
        try {
            data = JsonParser.parseString(c.need("data", "缺少路径数据")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("1", "路径数据格式不正确");
        }
        Account a = b.accountByToken(str(data, "token"));
        if (a == null) throw new ApiError("999", "登录已过期，请重新登录");
        String name = str(data, "route_name");
        if (name.isEmpty()) throw new ApiError("1", "请设置路径名称");
        JsonArray annotations = data.has("annotations") && data.get("annotations").isJsonArray()
                ? data.getAsJsonArray("annotations") : new JsonArray();
        if (annotations.size() < 2) throw new ApiError("1", "起点终点未设置");
        List<Route> targets = new ArrayList<>();
        if (create) {
            for (String id : str(data, "device_ids").split(",")) {
                if (id.trim().isEmpty()) continue;
                Route r = new Route();
                r.device_id = owned(a, id).device_id;
                targets.add(r);
            }
            if (targets.isEmpty()) throw new ApiError("1", "请选择设备");
        } else {
            Route r = routes.get(str(data, "id"));
            if (r == null || device(r.device_id) == null || !device(r.device_id).owner.equals(a.id)) {
                throw new ApiError("1", "路径不存在");
            }
            targets.add(r);
        }
        for (Route r : targets) {
            if (r.id == null) {
                r.id = String.valueOf(nextId++);
                routes.put(r.id, r);
            }
            r.route_name = name;
            r.start_time = str(data, "start_time");
            r.end_time = str(data, "end_time");
            r.alarm_radius = str(data, "alarm_radius");
            r.total_mileage = str(data, "total_mileage");
            r.route_coordinates = str(data, "route_coordinates");
            r.annotations = annotations;
            if (!str(data, "pic_name").isEmpty() || r.pic_name == null) r.pic_name = str(data, "pic_name");
        }
        return "";
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    // ---- fences ----

    private Fence fence(Call c) {
        Account a = c.user();
        Fence f = fences.get(c.need("id", "缺少围栏"));
        if (f == null || device(f.device_id) == null || !device(f.device_id).owner.equals(a.id)) {
            throw new ApiError("1", "围栏不存在");
        }
        return f;
    }

    private Object listFences(Call c) {
        List<Object> list = new ArrayList<>();
        for (Device d : boundBy(c.user())) {
            List<Object> rails = new ArrayList<>();
            for (Fence f : fences.values()) {
                if (!f.device_id.equals(d.device_id)) continue;
                List<Double> center = new ArrayList<>();
                center.add(f.lng);
                center.add(f.lat);
                rails.add(Backend.map("id", f.id, "rail_name", f.rail_name, "address", f.address, "is_open", f.is_open,
                        "radius", f.radius, "start_time", f.start_time, "end_time", f.end_time,
                        "center_loc", Backend.map("type", "Point", "coordinates", center)));
            }
            if (!rails.isEmpty()) list.add(Backend.map("device_id", d.device_id, "nickname", d.nickname, "rails", rails));
        }
        return list;
    }

    private Object saveFence(Call c, boolean create) {
        Account a = c.user();
        List<Fence> targets = new ArrayList<>();
        if (create) {
            for (String id : c.param("device_ids", "").split(",")) {
                if (id.trim().isEmpty()) continue;
                Fence f = new Fence();
                f.device_id = owned(a, id).device_id;
                targets.add(f);
            }
            if (targets.isEmpty()) throw new ApiError("1", "请选择设备");
        } else {
            targets.add(fence(c));
        }
        String name = c.need("rail_name", "请设置区域名");
        double lng = c.doubleParam("center_lon", Double.NaN), lat = c.doubleParam("center_lat", Double.NaN);
        if (Double.isNaN(lng) || Double.isNaN(lat)) throw new ApiError("1", "请选择位置");
        int radius = c.intParam("radius", 0);
        if (radius <= 0) throw new ApiError("1", "围栏半径不正确");
        for (Fence f : targets) {
            if (f.id == null) {
                f.id = String.valueOf(nextId++);
                fences.put(f.id, f);
            }
            f.rail_name = name;
            f.lng = lng;
            f.lat = lat;
            f.radius = String.valueOf(radius);
            f.address = c.param("address", "");
            f.start_time = c.param("start_time", "00:00");
            f.end_time = c.param("end_time", "23:59");
        }
        return "";
    }

    // ---- tracks ----

    /** The points the watch reported from day_time + start_second to day_time + end_second, as "lng:lat:ms|...". */
    private Object path(Call c) {
        Device d = owned(c.user(), c.param("device_id"));
        long from, to;
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
            f.setLenient(false);
            String day = c.need("day_time", "请选择日期");
            from = f.parse(day + c.need("start_second", "请选择开始时间")).getTime();
            to = f.parse(day + c.need("end_second", "请选择结束时间")).getTime();
        } catch (ParseException e) {
            throw new ApiError("1", "时间格式不正确");
        }
        to = Math.min(to, d.reportTime());
        long i = d.interval();
        StringBuilder sb = new StringBuilder();
        for (long t = (from + i - 1) / i * i; t <= to; t += i) {
            JsonObject p = d.pointAt(t);
            if (sb.length() > 0) sb.append('|');
            sb.append(p.get("longitude").getAsString()).append(':').append(p.get("latitude").getAsString()).append(':').append(t);
        }
        List<Object> list = new ArrayList<>();
        if (sb.length() > 0) list.add(Backend.map("device_id", d.device_id, "coordinates", sb.toString()));
        return list;
    }
}
