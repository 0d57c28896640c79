/*
 * Backend stand-in (stubs/), area "community": articles ("information", a title, a cover picture
 * and a web page), posts ("user_trend", text, pictures and a place), their comments and replies,
 * likes, collections, share points, search, the community home page and the public goods page.
 * Everything but the adverts (seed "adverts") and the
 * goods (seed "goods", shared with MallApi and only read here) is made by the endpoints.
 *
 * For the home tab (TabsApi): homeArticles(n) and homeTrends(n) give the newest n
 * articles / posts shaped as HomeDataBean's infomations[] / trends[] (CommunityEducationBean).
 */
package com.drametro.backend;

import com.drametro.backend.Backend.Account;
import com.drametro.backend.Backend.ApiError;
import com.drametro.backend.Backend.Call;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static com.drametro.backend.Backend.map;

public class CommunityApi {
    private static final int PAGE_SIZE = 10;
    private static final String INFO = "info";
    private static final String TRENDS = "trends";

    /** An article ("info") or a post ("trends"): what users like, collect and comment on. */
    static class Item {
        final String type;
        final String id;
        final String userId;
        final long time = System.currentTimeMillis();
        String title = "";
        String url = "";
        String content = "";
        String address = "";
        String longitude = "";
        String latitude = "";
        final List<String> pics = new ArrayList<>();
        int clicks;
        final Set<String> likes = new HashSet<>();

        Item(String type, String id, String userId) {
            this.type = type;
            this.id = id;
            this.userId = userId;
        }

        String words() {
            return type.equals(INFO) ? title : content;
        }
    }

    static class Comment {
        final String id;
        final Item item;
        final String userId;
        final String content;
        final Comment repliedTo;
        final long time = System.currentTimeMillis();
        boolean deleted;

        Comment(String id, Item item, String userId, String content, Comment repliedTo) {
            this.id = id;
            this.item = item;
            this.userId = userId;
            this.content = content;
            this.repliedTo = repliedTo;
        }
    }

    private final Backend b;
    /** Newest first; a deleted item leaves the map. */
    private final Map<String, Item> articles = new LinkedHashMap<>();
    private final Map<String, Item> trends = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    /** Per user: the collected items ("type:id"), in the order collected. */
    private final Map<String, LinkedHashSet<String>> collections = new LinkedHashMap<>();
    /** "userId:articleId" of the shares already rewarded. */
    private final Set<String> sharesRewarded = new HashSet<>();
    private int nextId = 1;

    CommunityApi(Backend b) {
        this.b = b;
        b.on("community/get_homepage_info", this::home);
        b.on("community/search_community_homepage", this::search);
        b.on("user_trend/list_public_trends", c -> page(c, list(trends), this::trendRow));
        b.on("information/list_public_information", c -> page(c, list(articles), this::articleRow));
        b.on("shop/shop/list_public_goods", this::goods);
        b.on("information/get_information_detail", this::articleDetail);
        b.on("user_trend/get_trend_detail", this::trendDetail);
        b.on("information/list_information_comments", c -> commentList(c, articles));
        b.on("user_trend/list_trend_comments", c -> commentList(c, trends));
        b.on("information/add_information_comment", c -> addComment(c, articles));
        b.on("user_trend/add_trend_comment", c -> addComment(c, trends));
        b.on("information/delete_information_comment", this::deleteComment);
        b.on("user_trend/delete_trend_comment", this::deleteComment);
        b.on("information/information_onclick_like", c -> like(c, articles));
        b.on("user_trend/trends_onclick_like", c -> like(c, trends));
        b.on("information/information_on_collect", c -> collect(c, articles));
        b.on("user_trend/trends_on_collect", c -> collect(c, trends));
        b.on("information/update_userpoint_for_share", this::sharePoints);
        b.on("information/create_information", this::createArticle);
        b.on("user_trend/create_trends", this::createTrend);
        b.on("information/delete_information", c -> deleteItem(c, articles));
        b.on("user_trend/delete_trend", c -> deleteItem(c, trends));
        b.on("mine/list_my_collection", this::myCollections);
        b.on("mine/list_my_create_info_trends", this::myPublished);
        b.on("mine/list_my_comment_info_trends", this::myCommented);
        b.on("commentcontrol/app_user_comment", this::legacyComment);
    }

    // ---- for the home tab ----

    /** The newest n articles, as HomeDataBean.infomations[] reads them. */
    public List<Map<String, Object>> homeArticles(int n) {
        return rows(list(articles), n, this::articleRow);
    }

    /** The newest n posts, as HomeDataBean.trends[] (CommunityEducationBean) reads them. */
    public List<Map<String, Object>> homeTrends(int n) {
        return rows(list(trends), n, this::trendRow);
    }

    // ---- lists ----

    private static List<Item> list(Map<String, Item> items) {
        List<Item> list = new ArrayList<>(items.values());
        java.util.Collections.reverse(list);
        return list;
    }

    private static <T> List<Map<String, Object>> rows(List<T> list, int n, Function<T, Map<String, Object>> row) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < list.size() && i < n; i++) out.add(row.apply(list.get(i)));
        return out;
    }

    private static <T> List<Map<String, Object>> page(Call c, List<T> list, Function<T, Map<String, Object>> row) {
        int from = (Math.max(1, c.intParam("page", 1)) - 1) * PAGE_SIZE;
        return rows(list.subList(Math.min(from, list.size()), list.size()), PAGE_SIZE, row);
    }

    private Object home(Call c) {
        List<Map<String, Object>> adverts = new ArrayList<>();
        for (JsonElement e : b.seed("adverts")) {
            JsonObject a = e.getAsJsonObject();
            adverts.add(map("pic", b.picUrl(a.get("pic").getAsString()), "url", a.get("url").getAsString()));
        }
        return map("infomations", homeArticles(5), "trends", homeTrends(5),
                "advertising", adverts);
    }

    private Object search(Call c) {
        String[] words = c.need("keywords", "请输入搜索内容").toLowerCase(Locale.ROOT).split("\\s+");
        return map("informations", rows(matching(articles, words), Integer.MAX_VALUE, this::articleRow),
                "trends", rows(matching(trends, words), Integer.MAX_VALUE, this::trendRow));
    }

    /** The items whose title (article) or text (post) holds every word. */
    private static List<Item> matching(Map<String, Item> items, String[] words) {
        List<Item> found = new ArrayList<>();
        for (Item it : list(items)) {
            String text = it.words().toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= text.contains(w);
            if (all) found.add(it);
        }
        return found;
    }

    private Object goods(Call c) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : b.seed("goods")) goods.add(e.getAsJsonObject());
        return page(c, goods, g -> map("id", g.get("id").getAsString(), "name", g.get("name").getAsString(),
                "sold_num", g.get("sold_num").getAsString(), "price", g.get("price").getAsString(),
                "first_pic", b.picUrl(g.get("first_pic").getAsString())));
    }

    // ---- rows ----

    private List<Map<String, Object>> pics(Item it) {
        List<Map<String, Object>> pics = new ArrayList<>();
        for (String p : it.pics) pics.add(map("pic", b.picUrl(p)));
        return pics;
    }

    private Map<String, Object> articleRow(Item it) {
        Account a = b.account(it.userId);
        return map("id", it.id, "title", it.title, "pic", b.picUrl(it.pics.get(0)), "nickname", a.nickname,
                "portrait_file", b.picUrl(a.portrait_file), "click_count", String.valueOf(it.clicks),
                "like_count", String.valueOf(it.likes.size()), "comment_num", String.valueOf(commentCount(it)),
                "update_time", time(it.time));
    }

    private Map<String, Object> trendRow(Item it) {
        Account a = b.account(it.userId);
        return map("id", it.id, "content", it.content, "nickname", a.nickname, "portrait_file", b.picUrl(a.portrait_file),
                "like_num", String.valueOf(it.likes.size()), "comment_num", String.valueOf(commentCount(it)),
                "pics", pics(it), "create_time", time(it.time));
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(t));
    }

    private int commentCount(Item it) {
        int n = 0;
        for (Comment cm : comments) if (cm.item == it && !cm.deleted) n++;
        return n;
    }

    // ---- details ----

    private static Item item(Map<String, Item> items, String id) {
        Item it = id == null ? null : items.get(id);
        if (it == null) throw new ApiError("1", "内容不存在或已删除");
        return it;
    }

    private String flag(boolean on) {
        return on ? "1" : "0";
    }

    private boolean collected(Account a, Item it) {
        return a != null && collections.containsKey(a.id) && collections.get(a.id).contains(it.type + ":" + it.id);
    }

    private Object articleDetail(Call c) {
        Item it = item(articles, c.param("id"));
        Account viewer = c.optUser();
        it.clicks++;
        Map<String, Object> advert = map("id", "", "pic", "", "url", "");
        if (b.seed("adverts").size() > 0) {
            JsonObject a = b.seed("adverts").get(0).getAsJsonObject();
            advert = map("id", a.get("id").getAsString(), "pic", b.picUrl(a.get("pic").getAsString()),
                    "url", a.get("url").getAsString());
        }
        return map("id", it.id, "title", it.title, "web_url", it.url, "share_url", it.url, "advertising", advert,
                "comment_num", String.valueOf(commentCount(it)),
                "is_like", flag(viewer != null && it.likes.contains(viewer.id)), "is_collect", flag(collected(viewer, it)));
    }

    private Object trendDetail(Call c) {
        Item it = item(trends, c.param("id"));
        Account viewer = c.optUser();
        Map<String, Object> m = trendRow(it);
        m.put("address", it.address);
        m.put("longitude", it.longitude);
        m.put("latitude", it.latitude);
        m.put("is_like", flag(viewer != null && it.likes.contains(viewer.id)));
        m.put("is_collect", flag(collected(viewer, it)));
        return m;
    }

    // ---- comments ----

    private Object commentList(Call c, Map<String, Item> items) {
        Item it = item(items, c.param("id"));
        List<Comment> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).item == it && !comments.get(i).deleted) list.add(comments.get(i));
        }
        return page(c, list, cm -> {
            Account a = b.account(cm.userId);
            Comment r = cm.repliedTo;
            return map("id", cm.id, "user_id", cm.userId, "nickname", a.nickname, "portrait_file", b.picUrl(a.portrait_file),
                    "content", cm.content, "create_time", time(cm.time),
                    "replied_comment", r == null ? null : map("id", r.id, "is_delete", flag(r.deleted),
                            "content", r.deleted ? "该评论已删除" : r.content, "nickname", b.account(r.userId).nickname));
        });
    }

    private Comment comment(Account a, Item it, String content, String replyId) {
        Comment replied = null;
        if (replyId != null && !replyId.isEmpty()) {
            for (Comment cm : comments) if (cm.id.equals(replyId) && cm.item == it && !cm.deleted) replied = cm;
            if (replied == null) throw new ApiError("1", "回复的评论不存在");
        }
        Comment cm = new Comment(String.valueOf(nextId++), it, a.id, content, replied);
        comments.add(cm);
        return cm;
    }

    private Object addComment(Call c, Map<String, Item> items) {
        Account a = c.user();
        Item it = item(items, c.param("id"));
        return comment(a, it, c.need("content", "请输入评论内容"), c.param("reply_to_comment_id")).id;
    }

    private Object deleteComment(Call c) {
        Account a = c.user();
        for (Comment cm : comments) {
            if (cm.id.equals(c.param("id")) && !cm.deleted) {
                if (!cm.userId.equals(a.id)) throw new ApiError("1", "只能删除自己的评论");
                cm.deleted = true;
                return "";
            }
        }
        throw new ApiError("1", "评论不存在");
    }

    /** CommentListActivity's old form: user_id, content, obj_type ("info"/"trends"), obj_id. */
    private Object legacyComment(Call c) {
        Account a = b.account(c.param("user_id"));
        if (a == null) throw new ApiError("999", "登录已过期，请重新登录");
        String type = c.param("obj_type", "");
        Item it = item(type.equals(TRENDS) ? trends : type.equals(INFO) ? articles : new LinkedHashMap<>(), c.param("obj_id"));
        return comment(a, it, c.need("content", "请输入内容"), null).id;
    }

    // ---- like, collect, share ----

    private Object like(Call c, Map<String, Item> items) {
        Account a = c.user();
        Item it = item(items, c.param("id"));
        if ("1".equals(c.param("click_like"))) it.likes.add(a.id);
        else it.likes.remove(a.id);
        return "";
    }

    private Object collect(Call c, Map<String, Item> items) {
        Account a = c.user();
        Item it = item(items, c.param("id"));
        LinkedHashSet<String> mine = collections.computeIfAbsent(a.id, k -> new LinkedHashSet<>());
        mine.remove(it.type + ":" + it.id);
        if ("1".equals(c.param("click_collect"))) mine.add(it.type + ":" + it.id);
        return "";
    }

    /** One point ("熊豆") per user and article, for the first share reported. */
    private Object sharePoints(Call c) {
        Account a = c.user();
        Item it = item(articles, c.param("info_id"));
        if (!sharesRewarded.add(a.id + ":" + it.id)) throw new ApiError("1", "已领取过该文章的分享积分");
        b.addPoints(a, 1, "分享文章");
        return "";
    }

    // ---- publishing ----

    private Object createArticle(Call c) {
        Account a = c.user();
        Item it = new Item(INFO, String.valueOf(nextId++), a.id);
        it.title = c.need("title", "请输入标题");
        it.url = c.need("url", "请输入文章链接");
        it.pics.add(c.need("pic_name", "请选择图片"));
        articles.put(it.id, it);
        return it.id;
    }

    private Object createTrend(Call c) {
        Account a = c.user();
        Item it = new Item(TRENDS, String.valueOf(nextId++), a.id);
        it.content = c.need("content", "请填写内容");
        for (String p : c.need("pic_names", "最少选择一张图片").split(",")) {
            if (!p.trim().isEmpty()) it.pics.add(p.trim().replaceFirst("^image:", ""));
        }
        it.longitude = c.param("longitude", "");
        it.latitude = c.param("latitude", "");
        it.address = c.param("address", "");
        trends.put(it.id, it);
        return it.id;
    }

    private Object deleteItem(Call c, Map<String, Item> items) {
        Account a = c.user();
        Item it = item(items, c.param("id"));
        if (!it.userId.equals(a.id)) throw new ApiError("1", "只能删除自己发布的内容");
        items.remove(it.id);
        return "";
    }

    // ---- mine ----

    private Item find(String type, String id) {
        return (INFO.equals(type) ? articles : trends).get(id);
    }

    /** A row of MineCollectionPublishCommentBean: type, id as obj_id, title (a post's text), pictures. */
    private Map<String, Object> mineRow(String id, Item it) {
        return map("id", id, "type", it.type, "obj_id", it.id, "title", it.words(),
                "pic", b.picUrl(it.pics.isEmpty() ? "" : it.pics.get(0)), "pics", pics(it));
    }

    private Object myCollections(Call c) {
        Account a = c.user();
        List<Item> list = new ArrayList<>();
        for (String key : collections.getOrDefault(a.id, new LinkedHashSet<>())) {
            Item it = find(key.substring(0, key.indexOf(':')), key.substring(key.indexOf(':') + 1));
            if (it != null) list.add(0, it);
        }
        return page(c, list, it -> mineRow(it.id, it));
    }

    private Object myPublished(Call c) {
        Account a = c.user();
        List<Item> list = new ArrayList<>();
        for (Item it : articles.values()) if (it.userId.equals(a.id)) list.add(it);
        for (Item it : trends.values()) if (it.userId.equals(a.id)) list.add(it);
        list.sort((x, y) -> Integer.compare(Integer.parseInt(y.id), Integer.parseInt(x.id)));
        return page(c, list, it -> mineRow(it.id, it));
    }

    private Object myCommented(Call c) {
        Account a = c.user();
        List<Comment> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment cm = comments.get(i);
            if (cm.userId.equals(a.id) && !cm.deleted && find(cm.item.type, cm.item.id) != null) list.add(cm);
        }
        return page(c, list, cm -> mineRow(cm.id, cm.item));
    }
}
