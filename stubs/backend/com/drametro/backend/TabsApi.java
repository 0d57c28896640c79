/*
 * Backend stand-in (stubs/), area "tabs": the home page (counters, the user's bound watches,
 * community lists, adverts), the mine tab (my info, daily sign-in), feedback, and the IM groups
 * of a user. State: the days each account signed in and the
 * feedback received. IM groups are the operator's (seed "im_groups"): a group with "devices" holds
 * the users who bound one of those watches, one without holds every user; listing a user's groups
 * puts the user into them at the IM service (EMGroupManager.addMember of the IM stand-in).
 *
 * Home: a user without watches gets three counters (calls for help made, danger places marked,
 * articles and posts published); a user with watches gets a card per watch (b.devices): its
 * position now, today's steps along its reported track, the user's sign-in days, and a safety
 * index of 100 less 20 for each danger place within 500 m of it. Both get the newest articles and
 * posts (b.community) and the adverts (seed). For the other areas: level(account).
 */
package com.drametro.backend;

import com.drametro.backend.Backend.Account;
import com.drametro.backend.Backend.ApiError;
import com.drametro.backend.Backend.Call;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMGroupManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.drametro.backend.Backend.map;

public class TabsApi {
    /** Points of one daily sign-in. */
    public static final int SIGN_IN_POINTS = 5;

    private final Backend b;
    /** Account id → the days (yyyy-MM-dd) it signed in. */
    private final Map<String, Set<String>> signDays = new HashMap<>();
    /** The feedback received, oldest first. */
    public final List<Map<String, Object>> complaints = new ArrayList<>();

    TabsApi(Backend b) {
        this.b = b;
        b.on("home_page/get_home_page_info", this::homePage);
        b.on("user_device/user/get_my_info", this::myInfo);
        b.on("userpoint/sign_in_userpoint", this::signIn);
        b.on("user_device/user_complain/create_complain", this::complain);
        b.on("groupcontrol/app_list_user_groups", this::userGroups);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The account's level: one more for every 100 points it earned. */
    public static int level(Account a) {
        int earned = 0;
        for (Backend.PointRecord r : a.pointLog) if (r.delta > 0) earned += r.delta;
        return 1 + earned / 100;
    }

    private Object homePage(Call c) {
        Account a = c.optUser();
        List<Map<String, Object>> devices = a == null ? new ArrayList<>() : homeDevices(a);
        Map<String, Object> data = map("num_info", null, "device_info", null,
                "trends", b.community.homeTrends(3), "infomations", b.community.homeArticles(3),
                "advertising", adverts());
        if (devices.isEmpty()) {
            List<Map<String, Object>> counters = new ArrayList<>();
            counters.add(counter("预警信息", "平台发出的预警", "条", b.help.warningCount()));
            counters.add(counter("危险区域", "家长标记的危险地点", "处", b.help.dangerAreaCount()));
            counters.add(counter("社区动态", "家长分享的动态和文章", "篇", b.community.homeArticles(Integer.MAX_VALUE).size() + b.community.homeTrends(Integer.MAX_VALUE).size()));
            data.put("num_info", counters);
        } else {
            data.put("device_info", devices);
        }
        return data;
    }

    private static Map<String, Object> counter(String name, String description, String unit, int num) {
        return map("name", name, "description", description, "unit", unit, "num", String.valueOf(num));
    }

    private List<Map<String, Object>> adverts() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : b.seed("adverts")) {
            JsonObject o = e.getAsJsonObject();
            list.add(map("pic", b.picUrl(o.get("pic").getAsString()), "url", o.get("url").getAsString()));
        }
        return list;
    }

    /** The home card of each watch the account bound. */
    private List<Map<String, Object>> homeDevices(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        String signs = String.valueOf(signDays.getOrDefault(a.id, new HashSet<>()).size());
        for (DeviceApi.Device d : b.devices.boundBy(a)) {
            List<Map<String, Object>> nums = new ArrayList<>();
            nums.add(map("name", "今日步数", "num", String.valueOf(stepsToday(d))));
            nums.add(map("name", "签到天数", "num", signs));
            list.add(map("nickname", d.nickname, "portrait_file", b.picUrl(d.portrait_file),
                    "safe_exponent", String.valueOf(Math.max(0, 100 - 20 * b.help.dangerAreasNear(d.lng(), d.lat(), 500))),
                    "longitude", String.valueOf(d.lng()), "latitude", String.valueOf(d.lat()), "num_info", nums));
        }
        return list;
    }

    /** The steps of the way the watch reported since midnight, at 0.6 m a step. */
    static int stepsToday(DeviceApi.Device d) {
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long i = d.interval();
        double meters = 0;
        for (long t = (midnight.getTimeInMillis() + i - 1) / i * i; t + i <= d.reportTime(); t += i) {
            meters += meters(d.pointAt(t), d.pointAt(t + i));
        }
        return (int) Math.round(meters / 0.6);
    }

    private static double meters(JsonObject p, JsonObject q) {
        double lat1 = Math.toRadians(p.get("latitude").getAsDouble()), lat2 = Math.toRadians(q.get("latitude").getAsDouble());
        double dLng = Math.toRadians(q.get("longitude").getAsDouble() - p.get("longitude").getAsDouble());
        double x = dLng * Math.cos((lat1 + lat2) / 2);
        return 6371000 * Math.sqrt(x * x + (lat2 - lat1) * (lat2 - lat1));
    }

    private Object myInfo(Call c) {
        Account a = c.user();
        List<Map<String, Object>> devices = new ArrayList<>();
        for (DeviceApi.Device d : b.devices.boundBy(a)) {
            devices.add(map("nickname", d.nickname, "expireation_day", String.valueOf(d.daysLeft()),
                    "device_id", d.device_id));
        }
        boolean signed = signDays.getOrDefault(a.id, new HashSet<>()).contains(today());
        return map("portrait_file", b.picUrl(a.portrait_file), "nickname", a.nickname,
                "user_level", "LV" + level(a), "userpoint_num", String.valueOf(a.points),
                "is_sign_in", signed ? "1" : "0", "devices", devices);
    }

    /** Once a day: adds SIGN_IN_POINTS and answers them. */
    private Object signIn(Call c) {
        Account a = c.user();
        if (!signDays.computeIfAbsent(a.id, k -> new HashSet<>()).add(today())) {
            throw new ApiError("1", "今天已经签到过了");
        }
        b.addPoints(a, SIGN_IN_POINTS, "每日签到");
        return String.valueOf(SIGN_IN_POINTS);
    }

    /** Feedback (obj_type 1..4); a guest may send it too. */
    private Object complain(Call c) {
        String content = c.need("content", "请输入内容");
        String contact = c.need("contact", "请输入联系方式");
        Account a = c.optUser();
        complaints.add(map("user_id", a == null ? "" : a.id, "obj_type", c.param("obj_type", "1"),
                "content", content, "contact", contact, "create_time", System.currentTimeMillis()));
        return "";
    }

    /** The IM groups the IM user (im_user_name) belongs to. */
    private Object userGroups(Call c) {
        Account a = null;
        for (Account x : b.accounts()) if (x.im_user_id.equals(c.param("im_user_name"))) a = x;
        if (a == null) throw new ApiError("1", "用户不存在");
        Set<String> mine = new HashSet<>();
        for (DeviceApi.Device d : b.devices.boundBy(a)) mine.add(d.device_id);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : b.seed("im_groups")) {
            JsonObject g = e.getAsJsonObject();
            boolean member = !g.has("devices");
            if (!member) for (JsonElement id : g.getAsJsonArray("devices")) member |= mine.contains(id.getAsString());
            if (!member) continue;
            list.add(map("hx_group_id", g.get("hx_group_id").getAsString(), "group_name", g.get("group_name").getAsString()));
            // the server keeps the IM service's groups in step with its own (the IM stand-in, in-process)
            EMGroupManager.addMember(g.get("hx_group_id").getAsString(), g.get("group_name").getAsString(), a.im_user_id);
        }
        return list;
    }
}
