/*
 * Backend stand-in (stubs/), area "help": the map tab's devices and their positions, one-key calls
 * for help with their responders, points and comments, danger places, location-sharing groups and
 * the details of the operator's IM groups.
 *
 * Devices and their positions come from DeviceApi (b.devices). A call for help is open ("0") until
 * its seeker finishes ("1") or cancels ("2") it; any other account may answer an open one. On
 * finish every responder gets HELP_POINTS; a finished help may be shared once per side for
 * SHARE_POINTS. Danger places and groups are made by their endpoints; nearby danger places are
 * those within NEARBY_METERS of the point asked. Danger types and IM groups are b.seed(..).
 *
 * IM groups (seed "im_groups") may name group_desc, group_type, create_time, owner_name, owner_headpic.
 * For the other areas: warningCount(), dangerAreaCount(), dangerAreasNear(lon, lat, meters).
 */
package com.drametro.backend;

import com.drametro.backend.Backend.Account;
import com.drametro.backend.Backend.ApiError;
import com.drametro.backend.Backend.Call;
import com.drametro.backend.DeviceApi.Device;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.drametro.backend.Backend.map;

public class HelpApi {
    public static final int HELP_POINTS = 10;
    public static final int SHARE_POINTS = 5;
    public static final int DANGER_SHARE_POINTS = 2;
    public static final double NEARBY_METERS = 1000;
    private static final int PAGE = 10;

    /** A call for help: the form the seeker sent, its state and its responders. */
    static class Help {
        String id, seeker, device_id, nickname, sex, age, height, weight, character, reason;
        String address_title, address_detail, longitude, latitude, more_info;
        List<String> pics = new ArrayList<>();
        String status = "0";
        long createTime = System.currentTimeMillis(), endTime;
        final List<Respond> responds = new ArrayList<>();
    }

    /** One account's answer to a call for help. */
    static class Respond {
        String id, responder, content = "";
        Help help;
        long time = System.currentTimeMillis();
        int systemPoints, give;
        boolean commented, responderShared, seekerShared, hiddenByResponder, hiddenBySeeker;
    }

    static class Danger {
        String id, owner, address, type, typeName, pic, radius, regionType;
        double lng, lat;
        long createTime = System.currentTimeMillis();
    }

    static class Group {
        String id, name, owner, ownerDevice;
        final Map<String, String> members = new LinkedHashMap<>(); // member id -> device id
        final Map<String, String> holders = new HashMap<>(); // member id -> the device's owner then

        void add(String id, Device d) {
            members.put(id, d.device_id);
            holders.put(id, d.owner);
        }
    }

    private final Backend b;
    private final Map<String, Help> helps = new LinkedHashMap<>();
    private final List<Respond> responds = new ArrayList<>();
    private final Map<String, Danger> dangers = new LinkedHashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    /** Account id → the day it last got points for sharing a danger place. */
    private final Map<String, String> dangerShareDay = new HashMap<>();
    private int nextId = 1;

    HelpApi(Backend b) {
        this.b = b;
        b.on("tutelage/tutelage/list_my_map_devices", c -> mapDevices(c.user()));
        b.on("tutelage/tutelage/get_my_device_locations", c -> mapDevices(c.user()));

        b.on("tutelage/call_help/get_underway_call_help", this::underway);
        b.on("tutelage/call_help/create_call_help", this::createHelp);
        b.on("tutelage/call_help/get_call_helper_map_detail", this::helpDetail);
        b.on("tutelage/call_help/agree_call_helper", this::agree);
        b.on("tutelage/call_help/list_responders", this::listResponders);
        b.on("tutelage/call_help/finish_my_call_help", c -> endHelp(c, "1"));
        b.on("tutelage/call_help/cancel_my_call_help", c -> endHelp(c, "2"));
        b.on("tutelage/call_help/get_userpoint_for_share", c -> shareReward(c, false));
        b.on("tutelage/call_help/update_userpoint_for_share", c -> shareReward(c, true));
        b.on("tutelage/call_help/get_my_userpoint", c -> map("id", c.user().id, "userpoint_num", String.valueOf(c.user().points)));
        b.on("tutelage/call_help/present_comment_to_responder", this::comment);
        b.on("tutelage/call_help/list_my_responded_helper", c -> history(c, true));
        b.on("tutelage/call_help/list_my_created_helper", c -> history(c, false));
        b.on("tutelage/call_help/delete_my_helper_respond", this::deleteRespond);

        b.on("tutelage/danger_area/list_recommend_danger_type", c -> dangerTypes());
        b.on("tutelage/danger_area/list_my_danger_area", this::myDangers);
        b.on("tutelage/danger_area/get_danger_area_detail", c -> dangerDetail(danger(c.user(), c.param("id"), false)));
        b.on("tutelage/danger_area/create_danger_area", c -> saveDanger(c, new Danger()));
        b.on("tutelage/danger_area/update_danger_area", c -> saveDanger(c, danger(c.user(), c.param("id"), true)));
        b.on("tutelage/danger_area/delete_danger_area", this::deleteDangers);
        b.on("tutelage/danger_area/list_nearby_danger_area", this::nearbyDangers);
        b.on("tutelage/danger_area/update_userpoint_for_share", this::dangerShare);

        b.on("tutelage/group_location/list_my_device_groups", this::deviceGroups);
        b.on("tutelage/group_location/create_group_location", this::createGroup);
        b.on("tutelage/group_location/get_group_list", c -> groupDetail(c.user(), group(c)));
        b.on("tutelage/group_location/get_group_device_locations", c -> groupDevices(member(c.user(), group(c))));
        b.on("tutelage/group_location/invite_new_device", this::invite);
        b.on("tutelage/group_location/drop_out_group", this::dropOut);
        b.on("tutelage/group_location/dissolve_group", this::dissolve);
        b.on("tutelage/group_location/remove_group_device", this::removeDevice);

        b.on("groupcontrol/app_get_group_detail", this::imGroupDetail);
        b.on("groupcontrol/app_list_group_members", this::imGroupMembers);
    }

    // ---- for the other areas ----

    /** The warnings the platform sent: one per call for help made. */
    public int warningCount() {
        return helps.size();
    }

    public int dangerAreaCount() {
        return dangers.size();
    }

    public int dangerAreasNear(double lng, double lat, double meters) {
        int n = 0;
        for (Danger d : dangers.values()) if (distance(lng, lat, d.lng, d.lat) <= meters) n++;
        return n;
    }

    // ---- helpers ----

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    /** Metres between two points (haversine). */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static <T> List<T> page(Call c, List<T> all) {
        int from = Math.max(0, c.intParam("page", 1) - 1) * PAGE;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())));
    }

    private double number(Call c, String name, String desc) {
        try {
            return Double.parseDouble(c.need(name, desc));
        } catch (NumberFormatException e) {
            throw new ApiError("1", desc);
        }
    }

    // ---- the map tab ----

    private Object mapDevices(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : b.devices.devicesOf(a)) {
            d.put("isGPS", "1");
            list.add(d);
        }
        return list;
    }

    // ---- calls for help ----

    private Help openHelpOf(Account a) {
        for (Help h : helps.values()) if (h.status.equals("0") && h.seeker.equals(a.id)) return h;
        return null;
    }

    private Help openRespondOf(Account a) {
        for (Respond r : responds) if (r.help.status.equals("0") && r.responder.equals(a.id)) return r.help;
        return null;
    }

    private Help help(Call c) {
        Help h = helps.get(c.param("help_id", ""));
        if (h == null) throw new ApiError("1", "呼救不存在");
        return h;
    }

    private Respond respondOf(Help h, Account a) {
        for (Respond r : h.responds) if (r.responder.equals(a.id)) return r;
        return null;
    }

    private Object underway(Call c) {
        Account a = c.user();
        Help own = openHelpOf(a), answered = openRespondOf(a);
        return map("is_user_help", own != null ? "1" : "0", "user_help_id", own != null ? own.id : "",
                "is_responder_help", answered != null ? "1" : "0", "responder_helper_id", answered != null ? answered.id : "");
    }

    private Object createHelp(Call c) {
        Account a = c.user();
        Device d = b.devices.owned(a, c.param("device_id"));
        if (openHelpOf(a) != null) throw new ApiError("1", "您当前有未完成的一键呼救");
        Help h = new Help();
        h.id = newId();
        h.seeker = a.id;
        h.device_id = d.device_id;
        h.nickname = c.param("nickname", d.nickname);
        h.sex = c.param("sex", d.sex);
        h.age = c.param("age", "");
        h.height = c.param("height", d.height);
        h.weight = c.param("weight", d.weight);
        h.character = c.param("character", d.character);
        h.reason = c.param("reason", "");
        h.address_title = c.param("address_title", "");
        h.address_detail = c.param("address_detail", "");
        h.longitude = c.param("longitude", String.valueOf(d.lng()));
        h.latitude = c.param("latitude", String.valueOf(d.lat()));
        h.more_info = c.param("more_info", "");
        for (String name : c.param("pic_names", "").split(",")) if (!name.trim().isEmpty()) h.pics.add(name.trim());
        helps.put(h.id, h);
        return h.id;
    }

    /** Where the child is: the watch's position while the help is open, else where it was sent. */
    private double[] place(Help h) {
        Device d = b.devices.device(h.device_id);
        if (h.status.equals("0") && d != null && d.owner.equals(h.seeker)) return new double[]{d.lng(), d.lat()};
        return new double[]{Double.parseDouble(h.longitude), Double.parseDouble(h.latitude)};
    }

    private Object helpDetail(Call c) {
        Account a = c.user();
        Help h = help(c);
        Account seeker = b.account(h.seeker);
        Device d = b.devices.device(h.device_id);
        Respond mine = respondOf(h, a);
        Respond shown = mine != null ? mine : a.id.equals(h.seeker) && !h.responds.isEmpty() ? h.responds.get(0) : null;
        List<Map<String, Object>> pics = null;
        if (shown != null || a.id.equals(h.seeker)) {
            pics = new ArrayList<>();
            for (String p : h.pics) pics.add(map("pic", b.picUrl(p)));
        }
        double[] at = place(h);
        return map("latitude", String.valueOf(at[1]), "longitude", String.valueOf(at[0]),
                "portrait_file", b.picUrl(d != null ? d.portrait_file : ""), "nickname", seeker.nickname,
                "im_user_id", seeker.im_user_id, "devicename", h.nickname, "sex", h.sex, "age", h.age,
                "height", h.height, "weight", h.weight, "address_title", h.address_title,
                "address_detail", h.address_detail, "create_time", time(h.createTime), "reason", h.reason,
                "more_info", h.more_info, "help_status", h.status, "pics", pics,
                "responder", shown == null ? null : map("id", shown.id));
    }

    private Object agree(Call c) {
        Account a = c.user();
        Help h = help(c);
        if (h.seeker.equals(a.id)) throw new ApiError("1", "不能响应自己的呼救");
        if (!h.status.equals("0")) throw new ApiError("1", "该呼救已结束");
        if (respondOf(h, a) != null) throw new ApiError("1", "您已响应过该呼救");
        if (openHelpOf(a) != null || openRespondOf(a) != null) throw new ApiError("1", "您当前有未完成的一键呼救");
        Respond r = new Respond();
        r.id = newId();
        r.responder = a.id;
        r.help = h;
        h.responds.add(r);
        responds.add(r);
        return "";
    }

    private int respondCount(String accountId) {
        int n = 0;
        for (Respond r : responds) if (r.responder.equals(accountId)) n++;
        return n;
    }

    private int pointsEarned(String accountId) {
        int n = 0;
        for (Respond r : responds) if (r.responder.equals(accountId)) n += r.systemPoints + r.give;
        return n;
    }

    private Object listResponders(Call c) {
        Account a = c.user();
        Help h = help(c);
        if (!h.seeker.equals(a.id) && respondOf(h, a) == null) throw new ApiError("1", "无权查看该呼救");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Respond r : h.responds) {
            Account x = b.account(r.responder);
            // The helper's phone is not reported: its own first watch stands for where it is.
            List<Device> own = b.devices.boundBy(x);
            double[] at = own.isEmpty() ? place(h) : new double[]{own.get(0).lng(), own.get(0).lat()};
            list.add(map("id", r.id, "help_id", h.id, "responder_id", x.id, "respond_time", time(r.time),
                    "end_time", h.endTime == 0 ? "" : time(h.endTime), "respond_type", "1",
                    "system_userpoint", String.valueOf(r.systemPoints), "is_commend", r.commented ? "1" : "0",
                    "content", r.content, "give_userpoint", String.valueOf(r.give), "nickname", x.nickname,
                    "im_user_id", x.im_user_id, "respond_num", String.valueOf(respondCount(x.id)),
                    "total_userpoint_num", String.valueOf(pointsEarned(x.id)), "portrait_file", b.picUrl(x.portrait_file),
                    "longitude", String.valueOf(at[0]), "latitude", String.valueOf(at[1])));
        }
        return list;
    }

    /** Finish ("1": the responders get HELP_POINTS) or cancel ("2") the seeker's open help. */
    private Object endHelp(Call c, String status) {
        Account a = c.user();
        Help h = help(c);
        if (!h.seeker.equals(a.id)) throw new ApiError("1", "呼救不存在");
        if (!h.status.equals("0")) throw new ApiError("1", "该呼救已结束");
        h.status = status;
        h.endTime = System.currentTimeMillis();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Respond r : h.responds) {
            Account x = b.account(r.responder);
            if (status.equals("1")) {
                r.systemPoints += HELP_POINTS;
                b.addPoints(x, HELP_POINTS, "一键呼救协助奖励");
            }
            list.add(map("responder_id", x.id, "responder_im_id", x.im_user_id));
        }
        return list;
    }

    private Respond respond(Call c) {
        String id = c.param("respond_id", "");
        for (Respond r : responds) if (r.id.equals(id)) return r;
        throw new ApiError("1", "记录不存在");
    }

    /** The reward for sharing a finished help (is_responder "1" the helper's side, "0" the seeker's); claim adds it. */
    private Object shareReward(Call c, boolean claim) {
        Account a = c.user();
        Respond r = respond(c);
        boolean helper = "1".equals(c.param("is_responder"));
        if (!(helper ? r.responder : r.help.seeker).equals(a.id)) throw new ApiError("1", "记录不存在");
        if (!r.help.status.equals("1")) throw new ApiError("1", "呼救未完成，不能分享");
        boolean shared = helper ? r.responderShared : r.seekerShared;
        if (!claim) return String.valueOf(shared ? 0 : SHARE_POINTS);
        if (shared) throw new ApiError("1", "已获得过分享奖励");
        if (helper) {
            r.responderShared = true;
            r.systemPoints += SHARE_POINTS;
        } else {
            r.seekerShared = true;
        }
        b.addPoints(a, SHARE_POINTS, "分享一键呼救");
        return String.valueOf(SHARE_POINTS);
    }

    /** The seeker comments on a responder and gives it some of its own points. */
    private Object comment(Call c) {
        Account a = c.user();
        Respond r = respond(c);
        if (!r.help.seeker.equals(a.id)) throw new ApiError("1", "记录不存在");
        if (r.commented) throw new ApiError("1", "您已评论过");
        String content = c.need("content", "请输入评论");
        int give = (int) c.doubleParam("give_userpoint", 0);
        if (give < 0) throw new ApiError("1", "熊豆数量不正确");
        if (give > a.points) throw new ApiError("1", "可用熊豆不足");
        if (give > 0) {
            b.addPoints(a, -give, "赠送协助者熊豆");
            b.addPoints(b.account(r.responder), give, "求助者赠送熊豆");
        }
        r.content = content;
        r.give = give;
        r.commented = true;
        return "";
    }

    /** My answers (asHelper), or the answers to my calls, newest first. */
    private Object history(Call c, boolean asHelper) {
        Account a = c.user();
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = responds.size() - 1; i >= 0; i--) {
            Respond r = responds.get(i);
            boolean mine = asHelper ? r.responder.equals(a.id) && !r.hiddenByResponder
                    : r.help.seeker.equals(a.id) && !r.hiddenBySeeker;
            if (!mine) continue;
            Account other = b.account(asHelper ? r.help.seeker : r.responder);
            Map<String, Object> row = map("id", r.id, "help_id", r.help.id, asHelper ? "user_id" : "responder_id", other.id,
                    "respond_time", time(r.time), "respond_type", "1", "system_userpoint", String.valueOf(r.systemPoints),
                    "user_system_userpoint", String.valueOf(r.systemPoints),
                    "is_commend", r.commented ? "1" : "0", "content", r.content, "give_userpoint", String.valueOf(r.give),
                    "nickname", other.nickname, "im_user_id", other.im_user_id,
                    "respond_num", String.valueOf(respondCount(r.responder)),
                    "total_userpoint_num", String.valueOf(pointsEarned(r.responder)),
                    "portrait_file", b.picUrl(other.portrait_file), "devicename", r.help.nickname,
                    "address_detail", r.help.address_detail);
            row.put(asHelper ? "is_responder_shared" : "is_user_shared", (asHelper ? r.responderShared : r.seekerShared) ? "1" : "0");
            all.add(row);
        }
        return page(c, all);
    }

    /** Takes the record off the caller's own list (the other side keeps it). */
    private Object deleteRespond(Call c) {
        Account a = c.user();
        Respond r = respond(c);
        if (r.responder.equals(a.id)) r.hiddenByResponder = true;
        else if (r.help.seeker.equals(a.id)) r.hiddenBySeeker = true;
        else throw new ApiError("1", "记录不存在");
        return "";
    }

    // ---- danger places ----

    private Object dangerTypes() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : b.seed("danger_types")) {
            JsonObject o = e.getAsJsonObject();
            list.add(map("id", o.get("id").getAsString(), "name", o.get("name").getAsString()));
        }
        return list;
    }

    private Danger danger(Account a, String id, boolean own) {
        Danger d = id == null ? null : dangers.get(id);
        if (d == null || own && !d.owner.equals(a.id)) throw new ApiError("1", "危险区域不存在");
        return d;
    }

    private Object myDangers(Call c) {
        Account a = c.user();
        List<Map<String, Object>> all = new ArrayList<>();
        List<Danger> list = new ArrayList<>(dangers.values());
        for (int i = list.size() - 1; i >= 0; i--) {
            Danger d = list.get(i);
            if (!d.owner.equals(a.id)) continue;
            all.add(map("id", d.id, "address", d.address, "danger_type_name", d.typeName, "pic", b.picUrl(d.pic),
                    "create_time", time(d.createTime)));
        }
        return page(c, all);
    }

    private Map<String, Object> dangerDetail(Danger d) {
        return map("id", d.id, "center_lat", d.lat, "center_lon", d.lng, "address", d.address, "danger_type", d.type,
                "danger_type_name", d.typeName, "radius", d.radius, "pic", b.picUrl(d.pic));
    }

    private Object saveDanger(Call c, Danger d) {
        Account a = c.user();
        double lng = number(c, "center_lon", "请选择危险区域的位置");
        double lat = number(c, "center_lat", "请选择危险区域的位置");
        String type = c.need("danger_type", "请选择危险类型");
        String typeName = c.need("danger_type_name", "请输入危险类型");
        if (d.id == null) {
            d.id = newId();
            d.owner = a.id;
            dangers.put(d.id, d);
        }
        d.lng = lng;
        d.lat = lat;
        d.type = type;
        d.typeName = typeName;
        d.address = c.param("address", "");
        d.radius = c.param("radius", "200");
        d.regionType = c.param("region_type", "1");
        d.pic = c.param("pic_name", d.pic == null ? "" : d.pic);
        return d.id;
    }

    private Object deleteDangers(Call c) {
        Account a = c.user();
        int n = 0;
        for (String id : c.need("ids", "请选择要删除的危险区域").split(",")) {
            Danger d = dangers.get(id.trim());
            if (d != null && d.owner.equals(a.id)) {
                dangers.remove(d.id);
                n++;
            }
        }
        if (n == 0) throw new ApiError("1", "危险区域不存在");
        return "";
    }

    /** Everyone's danger places within NEARBY_METERS of the point, nearest first. */
    private Object nearbyDangers(Call c) {
        c.user();
        double lng = number(c, "longitude", "位置不正确"), lat = number(c, "latitude", "位置不正确");
        List<Danger> near = new ArrayList<>();
        for (Danger d : dangers.values()) if (distance(lng, lat, d.lng, d.lat) <= NEARBY_METERS) near.add(d);
        near.sort((x, y) -> Double.compare(distance(lng, lat, x.lng, x.lat), distance(lng, lat, y.lng, y.lat)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Danger d : near) list.add(dangerDetail(d));
        return list;
    }

    /** Sharing danger places earns DANGER_SHARE_POINTS once a day. */
    private Object dangerShare(Call c) {
        Account a = c.user();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (today.equals(dangerShareDay.get(a.id))) throw new ApiError("1", "今天已获得过分享奖励");
        dangerShareDay.put(a.id, today);
        b.addPoints(a, DANGER_SHARE_POINTS, "分享危险区域");
        return String.valueOf(DANGER_SHARE_POINTS);
    }

    // ---- location groups ----

    /** A watch unbound (or bound again by someone else) leaves its group; its owner's leaving ends the group. */
    private void prune() {
        for (Group g : groups.values()) {
            g.members.keySet().removeIf(id -> {
                Device d = b.devices.device(g.members.get(id));
                return d == null || !d.owner.equals(g.holders.get(id));
            });
        }
        groups.values().removeIf(g -> !g.members.containsValue(g.ownerDevice));
    }

    private Group groupOf(String deviceId) {
        prune();
        for (Group g : groups.values()) if (g.members.containsValue(deviceId)) return g;
        return null;
    }

    private Group group(Call c) {
        prune();
        Group g = groups.get(c.param("group_id", ""));
        if (g == null) throw new ApiError("1", "群组不存在或已解散");
        return g;
    }

    /** The group, when one of the account's watches is in it. */
    private Group member(Account a, Group g) {
        for (Device d : b.devices.boundBy(a)) if (g.members.containsValue(d.device_id)) return g;
        throw new ApiError("1", "您不在该群组中");
    }

    private Object deviceGroups(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Device d : b.devices.boundBy(c.user())) {
            Group g = groupOf(d.device_id);
            list.add(map("nickname", d.nickname, "in_group", g == null ? "0" : "1", "group_name", g == null ? "" : g.name,
                    "device_id", d.device_id, "group_id", g == null ? "" : g.id));
        }
        return list;
    }

    private Object createGroup(Call c) {
        Account a = c.user();
        Device d = b.devices.owned(a, c.param("device_id"));
        String name = c.need("group_name", "请输入群名称");
        if (groupOf(d.device_id) != null) throw new ApiError("1", "该设备已在群组中");
        Group g = new Group();
        g.id = newId();
        g.name = name;
        g.owner = a.id;
        g.ownerDevice = d.device_id;
        g.add(newId(), d);
        groups.put(g.id, g);
        return g.id;
    }

    private List<Map<String, Object>> groupDevices(Group g) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> m : g.members.entrySet()) {
            Device d = b.devices.device(m.getValue());
            if (d == null) continue;
            list.add(map("id", m.getKey(), "device_id", d.device_id, "nickname", d.nickname,
                    "portrait_file", b.picUrl(d.portrait_file), "latitude", String.valueOf(d.lat()),
                    "longitude", String.valueOf(d.lng()), "location_time", time(d.reportTime())));
        }
        return list;
    }

    private Object groupDetail(Account a, Group g) {
        List<Map<String, Object>> devices = groupDevices(member(a, g));
        return map("group_name", g.name, "device_num", String.valueOf(devices.size()),
                "is_owner", g.owner.equals(a.id) ? "1" : "0", "devices", devices);
    }

    private Group owned(Account a, Group g, String what) {
        if (!g.owner.equals(a.id)) throw new ApiError("1", "只有群主可以" + what);
        return g;
    }

    private Object invite(Call c) {
        Group g = owned(c.user(), group(c), "邀请设备");
        Device d = b.devices.device(c.param("device_id"));
        if (d == null) throw new ApiError("1", "设备不存在或未被绑定");
        Group in = groupOf(d.device_id);
        if (in != null) throw new ApiError("1", in == g ? "该设备已在群组中" : "该设备已加入其他群组");
        g.add(newId(), d);
        return "";
    }

    private Object dropOut(Call c) {
        Device d = b.devices.owned(c.user(), c.param("device_id"));
        Group g = group(c);
        if (!g.members.containsValue(d.device_id)) throw new ApiError("1", "该设备不在群组中");
        if (d.device_id.equals(g.ownerDevice)) throw new ApiError("1", "群主不能退出，请解散群组");
        g.members.values().remove(d.device_id);
        return "";
    }

    private Object dissolve(Call c) {
        groups.remove(owned(c.user(), group(c), "解散群组").id);
        return "";
    }

    private Object removeDevice(Call c) {
        Account a = c.user();
        String id = c.param("id", "");
        prune();
        for (Group g : groups.values()) {
            String device = g.members.get(id);
            if (device == null) continue;
            owned(a, g, "移除设备");
            if (device.equals(g.ownerDevice)) throw new ApiError("1", "不能移除群主的设备");
            g.members.remove(id);
            return "";
        }
        throw new ApiError("1", "该设备不在群组中");
    }

    // ---- the operator's IM groups (seed "im_groups") ----

    private JsonObject imGroup(String id) {
        for (JsonElement e : b.seed("im_groups")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("hx_group_id").getAsString().equals(id)) return g;
        }
        throw new ApiError("1", "群组不存在");
    }

    private static String str(JsonObject o, String key, String def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : def;
    }

    private Object imGroupDetail(Call c) {
        JsonObject g = imGroup(c.param("group_id", ""));
        return map("group_desc", str(g, "group_desc", ""), "group_type", str(g, "group_type", ""),
                "create_time", str(g, "create_time", ""),
                "ownerInfo", map("headpic", b.picUrl(str(g, "owner_headpic", "")), "nick_name", str(g, "owner_name", "")));
    }

    /** A group naming "devices" holds the users who bound one of them; one without holds every user. */
    private Object imGroupMembers(Call c) {
        JsonObject g = imGroup(c.param("hx_group_id", ""));
        List<String> watches = new ArrayList<>();
        if (g.has("devices")) for (JsonElement e : g.getAsJsonArray("devices")) watches.add(e.getAsString());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Account a : b.accounts()) {
            boolean in = !g.has("devices");
            for (Device d : b.devices.boundBy(a)) in |= watches.contains(d.device_id);
            if (in) list.add(map("headpic", b.picUrl(a.portrait_file), "im_user_name", a.im_user_id));
        }
        return list;
    }
}
