/*
 * Backend stand-in (stubs/): a small working replacement of the app's own server, which cannot be
 * had. JDK HttpServer on 127.0.0.1, state in memory, what other machines supply (watches, goods,
 * danger types, adverts) read from seed.json on the class path.
 *
 * Core (this file): server and routing, the Call (params, user()), ApiError, the JSON envelope,
 * user accounts with token sessions, points, SMS codes, the seed, the STS answer, the OSS object
 * store, the static map picture and the agreement pages. Each area of endpoints is one class with
 * its own state: AccountApi, TabsApi, DeviceApi, HelpApi, CommunityApi, MallApi (see AccountApi for
 * an example).
 *
 * How an area adds an endpoint: in its constructor, b.on("path/after/index.php", this::method);
 * the method takes a Call and returns the "data" of the answer (a Map from map(...), a List, a
 * String, a number; null is sent as JSON null), or throws new ApiError(code, "中文说明") for an
 * errcode other than "0". call.user() gives the logged-in Account or answers errcode "999". Areas
 * reach each other through the public fields (b.devices, b.mall, ...), accounts through
 * account(id)/accountByToken(..), points through addPoints(..), pictures through picUrl(name).
 * Handlers run one at a time (dispatch holds the Backend's lock), so area state needs no locking.
 *
 * Start: Backend.start(0) in-process (baseUrl() is the value for -Ddrametro.server), or
 * java com.drametro.backend.Backend [port].
 */
package com.drametro.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class Backend {

    /** An endpoint: returns the answer's data, or throws ApiError. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An answer with errcode other than "0" and a readable errdesc. */
    public static class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** An answer sent as it is, outside the envelope. */
    public static class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A user account; areas keep their own per-user state keyed by id. */
    public static class Account {
        public final String id;
        public String im_user_id;
        public String mobile = "";
        public String password = "";
        /** "mobile", or the third-party platform (qq, wx, weibo) with its uid in openId. */
        public String type = "mobile";
        public String openId = "";
        public String nickname = "";
        /** An upload name or URL; a new account has the seed picture as its default portrait. */
        public String portrait_file = "seed/picture.png";
        public String sex = "";
        public String birth_date = "";
        public String token;
        public String jpushRegId = "";
        public int points;
        public final List<PointRecord> pointLog = new ArrayList<>();
        public final long createTime = System.currentTimeMillis();

        Account(String id) {
            this.id = id;
            this.im_user_id = "ddx" + id;
        }
    }

    /** One change of an account's points. */
    public static class PointRecord {
        public final long time = System.currentTimeMillis();
        public final int delta;
        public final String detail;

        PointRecord(int delta, String detail) {
            this.delta = delta;
            this.detail = detail;
        }
    }

    /** One request: its params (query and form) and the caller's session. */
    public class Call {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final byte[] body;

        Call(String method, String path, Map<String, String> params, byte[] body) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.body = body;
        }

        /** The param, or null when it was not sent. */
        public String param(String name) {
            return params.get(name);
        }

        /** The param, or def when it was not sent or empty. */
        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        /** The param, or ApiError "1" when it is missing or empty. */
        public String need(String name, String desc) {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) throw new ApiError("1", desc);
            return v.trim();
        }

        public int intParam(String name, int def) {
            try {
                return (int) Double.parseDouble(params.get(name));
            } catch (RuntimeException e) {
                return def;
            }
        }

        public double doubleParam(String name, double def) {
            try {
                return Double.parseDouble(params.get(name));
            } catch (RuntimeException e) {
                return def;
            }
        }

        /** The account of the param token, or null. */
        public Account optUser() {
            String token = params.get("token");
            return token == null ? null : sessions.get(token);
        }

        /** The account of the param token; a missing or unknown token answers errcode "999". */
        public Account user() {
            Account a = optUser();
            if (a == null) throw new ApiError("999", "登录已过期，请重新登录");
            return a;
        }
    }

    public static final String BUCKET = "ddx-media";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> objectTypes = new ConcurrentHashMap<>();
    private final JsonObject seed;
    private int nextId = 10001;
    private HttpServer server;

    public final AccountApi account;
    public final TabsApi tabs;
    public final DeviceApi devices;
    public final HelpApi help;
    public final CommunityApi community;
    public final MallApi mall;

    private Backend() {
        InputStream in = Backend.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IllegalStateException("seed.json is not on the class path");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        on("oss_object/create_oss_sts", this::sts);
        account = new AccountApi(this);
        tabs = new TabsApi(this);
        devices = new DeviceApi(this);
        help = new HelpApi(this);
        community = new CommunityApi(this);
        mall = new MallApi(this);
    }

    /** Starts a fresh stand-in on 127.0.0.1:port (0 takes a free port). */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend();
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/", b::serve);
        b.server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        // Started from a daemon thread, so that the server's own thread is a daemon and a test
        // JVM can end while it runs.
        Thread starter = new Thread(b.server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        log("listening on " + b.origin());
        return b;
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the host of the OSS store (setting drametro.oss) and of pictures. */
    public String origin() {
        return "http://127.0.0.1:" + port();
    }

    /** The API base, the value of the setting drametro.server. */
    public String baseUrl() {
        return origin() + "/index.php/";
    }

    /** The STS address the app appends "token=..." to, the value of the setting drametro.sts. */
    public String stsUrl() {
        return baseUrl() + "oss_object/create_oss_sts?";
    }

    /** The static map picture, the value of the setting drametro.staticmap. */
    public String staticMapUrl() {
        return origin() + "/v3/staticmap";
    }

    /** The agreement pages, the value of the setting drametro.docs (the app adds "#/" and the page). */
    public String docsUrl() {
        return origin() + "/app_vue/dist/index.html";
    }

    /** Adds an endpoint: path as the app names it, after index.php/. */
    public synchronized void on(String path, Handler handler) {
        routes.put(trimSlashes(path), handler);
    }

    /** The endpoint at path (null if none), so a caller that replaces it can put it back. */
    public synchronized Handler route(String path) {
        return routes.get(trimSlashes(path));
    }

    // ---- accounts, sessions, points ----

    public synchronized Account newAccount() {
        Account a = new Account(String.valueOf(nextId++));
        accounts.put(a.id, a);
        return a;
    }

    public synchronized Account account(String id) {
        return id == null ? null : accounts.get(id);
    }

    public synchronized Account accountByMobile(String mobile) {
        for (Account a : accounts.values()) {
            if (!a.mobile.isEmpty() && a.mobile.equals(mobile)) return a;
        }
        return null;
    }

    public synchronized Account accountByToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    public synchronized Collection<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    /** A new session for the account; its previous token stops working. */
    public synchronized String newSession(Account a) {
        if (a.token != null) sessions.remove(a.token);
        a.token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(a.token, a);
        return a.token;
    }

    /** Changes the balance (delta may be negative) and records it. */
    public synchronized void addPoints(Account a, int delta, String detail) {
        a.points += delta;
        a.pointLog.add(new PointRecord(delta, detail));
    }

    // ---- SMS codes ----

    /** Makes a new code for the number and "sends" it: the log is the phone's inbox. */
    public String sendSms(String mobile) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(mobile, code);
        log("SMS to " + mobile + ": 您的验证码是" + code + "，请勿告诉他人。");
        return code;
    }

    /** The last code sent to the number (for tests), or null. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Checks and uses up the code; a wrong or missing one answers errcode "1". */
    public void useSmsCode(String mobile, String code) {
        String sent = smsCodes.get(mobile);
        if (sent == null || !sent.equals(code)) throw new ApiError("1", "验证码错误");
        smsCodes.remove(mobile);
    }

    // ---- seed, pictures, helpers ----

    /** A top-level section of seed.json ("watches", "goods", "danger_types", "adverts", "charges"). */
    public JsonArray seed(String section) {
        return seed.has(section) ? seed.getAsJsonArray(section) : new JsonArray();
    }

    /**
     * The URL of a picture: an http(s) URL as it is, else an object of the OSS store whose key is
     * the name or ends in "/name" (the app sends the upload name without its folder), else a key of
     * the store (seed pictures are class-path files under seed/).
     */
    public String picUrl(String name) {
        if (name == null || name.isEmpty()) return "";
        if (name.startsWith("http://") || name.startsWith("https://")) return name;
        for (String key : objects.keySet()) {
            if (key.equals(name) || key.endsWith("/" + name)) return origin() + "/" + key;
        }
        return origin() + "/" + trimSlashes(name);
    }

    /** An ordered map from key, value pairs: the usual "data" of an answer. */
    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    public Gson gson() {
        return gson;
    }

    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            // The request line as sent: the OSS SDK asks for "//<key>", which URI reads as a host.
            String path = ex.getRequestURI().toString().replaceFirst("^[a-z]+://[^/]*", "").replaceFirst("[?#].*", "");
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/index.php/")) {
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                }
                api(ex, new Call(method, trimSlashes(path.substring("/index.php/".length())), params, body));
            } else if (path.equals("/v3/staticmap")) {
                send(ex, new Raw(200, "image/png", plainPng(400, 200)));
            } else if (path.equals("/app_vue/dist/index.html")) {
                send(ex, new Raw(200, "text/html;charset=utf-8", DOCS.getBytes(StandardCharsets.UTF_8)));
            } else {
                oss(ex, method, trimSlashes(URLDecoder.decode(path, "UTF-8")), body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, Call call) throws Exception {
        Handler handler;
        synchronized (this) {
            handler = routes.get(call.path);
        }
        if (handler == null) {
            log(call.method + " " + call.path + " -> no such endpoint");
            send(ex, json(404, map("errcode", "404", "errdesc", "接口不存在", "data", null)));
            return;
        }
        Object data;
        String code = "0";
        String desc = "";
        synchronized (this) {
            try {
                data = handler.handle(call);
            } catch (ApiError e) {
                data = null;
                code = e.code;
                desc = e.getMessage();
            }
        }
        log(call.method + " " + call.path + " -> " + code + ("0".equals(code) ? "" : " " + desc));
        if (data instanceof Raw) {
            send(ex, (Raw) data);
        } else {
            send(ex, json(200, map("errcode", code, "errdesc", desc, "data", data)));
        }
    }

    private Raw json(int status, Object o) {
        return new Raw(status, "application/json;charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** STS credentials for the OSS SDK (OSSAuthCredentialsProvider reads StatusCode 200 and the keys). */
    private Object sts(Call call) {
        if (call.optUser() == null) {
            return json(200, map("StatusCode", 403, "ErrorCode", "999", "ErrorMessage", "登录已过期，请重新登录"));
        }
        return json(200, map("StatusCode", 200, "AccessKeyId", "STS.local", "AccessKeySecret", "local-secret",
                "SecurityToken", UUID.randomUUID().toString(), "Expiration", "2099-01-01T00:00:00Z"));
    }

    /** The OSS object store: PUT stores the body under the key, GET/HEAD serve it. */
    private void oss(HttpExchange ex, String method, String key, byte[] body) throws Exception {
        if (method.equals("PUT")) {
            objects.put(key, body);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            objectTypes.put(key, type == null ? "application/octet-stream" : type);
            log("OSS PUT " + key + " (" + body.length + " bytes)");
            Raw raw = new Raw(200, null, new byte[0]);
            raw.headers.put("ETag", "\"" + md5Hex(body) + "\"");
            raw.headers.put("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
            send(ex, raw);
            return;
        }
        byte[] data = objects.get(key);
        String type = objectTypes.get(key);
        if (data == null && key.startsWith("seed/")) {
            InputStream in = Backend.class.getResourceAsStream("/" + key);
            if (in != null) {
                data = readAll(in);
                type = key.endsWith(".png") ? "image/png" : "image/jpeg";
            }
        }
        if (data == null) {
            send(ex, new Raw(404, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                    + "<Key>" + key + "</Key></Error>").getBytes(StandardCharsets.UTF_8)));
            return;
        }
        send(ex, new Raw(200, type, method.equals("HEAD") ? new byte[0] : data));
    }

    private static void send(HttpExchange ex, Raw raw) throws IOException {
        if (raw.type != null) ex.getResponseHeaders().set("Content-Type", raw.type);
        for (Map.Entry<String, String> h : raw.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(raw.status, head || raw.body.length == 0 ? -1 : raw.body.length);
        if (!head && raw.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(raw.body);
            }
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String trimSlashes(String s) {
        int a = 0, b = s.length();
        while (a < b && s.charAt(a) == '/') a++;
        while (b > a && s.charAt(b - 1) == '/') b--;
        return s.substring(a, b);
    }

    private static String md5Hex(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", x));
        return sb.toString();
    }

    /** The agreement pages as one plain HTML page: a heading per route ("#/registContent", ...). */
    private static final String DOCS = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>协议与规则</title></head><body>"
            + "<h2 id=\"/registContent\">注册协议</h2><p>注册即表示您同意按本协议使用本应用；请妥善保管账号和密码，"
            + "位置等信息仅用于守护您的孩子。</p>"
            + "<h2 id=\"/useContent\">使用指南</h2><p>绑定手表后，可在地图上查看孩子的位置，设置电子围栏和安全路线；"
            + "遇到危险时可一键呼救，附近的家长会收到请求。</p>"
            + "<h2 id=\"/scoreContent\">熊豆规则</h2><p>协助他人完成一次呼救得" + HelpApi.HELP_POINTS
            + "熊豆；分享完成的呼救得" + HelpApi.SHARE_POINTS + "熊豆；分享危险区域每天得" + HelpApi.DANGER_SHARE_POINTS
            + "熊豆。</p></body></html>";

    /** A plain light-grey PNG, as the map renderer's stand-in picture. */
    static byte[] plainPng(int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, 0xE8ECEF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("settings: -Ddrametro.server=" + b.baseUrl() + " -Ddrametro.sts=" + b.stsUrl()
                + " -Ddrametro.oss=" + b.origin() + " -Ddrametro.staticmap=" + b.staticMapUrl()
                + " -Ddrametro.docs=" + b.docsUrl());
        Thread.currentThread().join();
    }
}
