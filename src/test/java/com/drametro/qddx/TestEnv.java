package com.drametro.qddx;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.drametro.backend.Backend;
import com.drametro.itravel.application.SharePreferenceUtil;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in (started once, on a free port), the settings pointing
 * the app at it, NetGuard, waiting for answers, and accounts made through the real endpoints.
 * Call start() in @Before.
 */
public final class TestEnv {
    public static final String PASSWORD = "123456";
    private static final AtomicInteger MOBILES = new AtomicInteger((int) (System.nanoTime() % 1000000) * 10);
    private static Backend backend;

    private TestEnv() {
    }

    /** Starts the stand-in once, installs NetGuard and sets the settings to the stand-in. */
    public static synchronized Backend start() {
        try {
            NetGuard.install();
            if (backend == null) backend = Backend.start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("drametro.server", backend.baseUrl());
        System.setProperty("drametro.sts", backend.stsUrl());
        System.setProperty("drametro.oss", backend.origin());
        System.setProperty("drametro.staticmap", backend.staticMapUrl());
        System.setProperty("drametro.docs", backend.docsUrl());
        enableClicks();
        // a main screen an earlier test left open belongs to that test's (dead) application
        MenuActivity.instance = null;
        return backend;
    }

    /**
     * Butterknife's click debouncer is static: a click disables every @OnClick until the main
     * looper runs its re-enable task, which Robolectric drops when a test ends before that; so each
     * test starts with clicks enabled. Also for views that are never attached (popups), whose
     * re-enable task never runs.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Backend backend() {
        return start();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no OkHttp call is queued or running and every answer has reached its callback. */
    public static void settle() {
        Dispatcher d = OkHttpUtils.getOkHttpClient().dispatcher();
        waitFor(() -> d.runningCallsCount() == 0 && d.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** A phone number no account has yet. */
    public static String newMobile() {
        return String.format("139%08d", MOBILES.incrementAndGet() % 100000000);
    }

    /** The last SMS code the stand-in sent to the number. */
    public static String smsCode(String mobile) {
        return backend().smsCode(mobile);
    }

    /** POSTs a form to the stand-in (not through the app) and returns the envelope. */
    public static JsonObject post(String path, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(backend().baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            return JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok(JsonObject envelope) {
        if (!"0".equals(envelope.get("errcode").getAsString())) {
            throw new AssertionError("backend answered " + envelope);
        }
        return envelope;
    }

    /** Registers the number with PASSWORD through send_roundstr, its SMS code and regist_user. */
    public static String register(String mobile) {
        ok(post("login_register/register/send_roundstr", "mobile", mobile));
        ok(post("login_register/register/regist_user", "mobile", mobile, "password", PASSWORD,
                "smsStr", smsCode(mobile)));
        return mobile;
    }

    /**
     * Logs the number in through the login endpoint and stores the session as LoginActivity does
     * ("userLogin" prefs, and the IM login); returns the token.
     */
    public static String login(String mobile) {
        JsonObject user = ok(post("login_register/register/login", "account", mobile, "password", PASSWORD,
                "type", "mobile", "nickname", "", "headpic_url", "")).getAsJsonObject("data");
        SharePreferenceUtil sp = new SharePreferenceUtil(RuntimeEnvironment.getApplication(), "userLogin");
        sp.setUserId(user.get("id").getAsString());
        sp.setImUserId(user.get("im_user_id").getAsString());
        sp.setNickname(user.get("nickname").getAsString());
        sp.setAvatar(user.get("portrait_file").getAsString());
        sp.setToken(user.get("token").getAsString());
        EMClient.getInstance().logout(true, null);
        EMClient.getInstance().login(user.get("im_user_id").getAsString(), "IM_PASSWORD_PLACEHOLDER", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        return user.get("token").getAsString();
    }

    /** The code of a seed watch that no account has bound (the first four are left to the tests that name them). */
    public static synchronized String freeWatch() {
        com.google.gson.JsonArray watches = backend().seed("watches");
        for (int i = 4; i < watches.size() - 1; i++) {
            String code = watches.get(i).getAsJsonObject().get("device_id").getAsString();
            if (backend().devices.device(code) == null) return code;
        }
        throw new AssertionError("no free seed watch left");
    }

    /** Binds a free seed watch to the token's account through bind_watch_device; returns its code. */
    public static String bindWatch(String token) {
        String code = freeWatch();
        ok(post("user_device/user/bind_watch_device", "token", token, "device_id", code));
        return code;
    }

    /**
     * Binds the seed watch to the token's account, first unbinding it from an earlier test's
     * account that holds it; returns the code.
     */
    public static String takeWatch(String token, String code) {
        com.drametro.backend.DeviceApi.Device held = backend().devices.device(code);
        if (held != null) {
            ok(post("user_device/user/unbind_watch_device", "token", backend().account(held.owner).token, "device_id", code));
        }
        ok(post("user_device/user/bind_watch_device", "token", token, "device_id", code));
        return code;
    }

    /** Unbinds every watch of the token's account (so that later tests find them free). */
    public static void releaseWatches(String token) {
        com.drametro.backend.Backend.Account a = backend().accountByToken(token);
        if (a == null) return;
        for (com.drametro.backend.DeviceApi.Device d : backend().devices.boundBy(a)) {
            ok(post("user_device/user/unbind_watch_device", "token", token, "device_id", d.device_id));
        }
    }

    /** Undoes what failing(..) or offline() set; for try-with-resources. */
    public interface Undo extends AutoCloseable {
        @Override
        void close();
    }

    /** Until closed, the stand-in answers path with HTTP 500, so the app's request ends in onError. */
    public static Undo failing(String path) {
        Backend.Handler old = backend().route(path);
        backend().on(path, call -> new Backend.Raw(500, "text/plain", "down".getBytes(StandardCharsets.UTF_8)));
        return () -> backend().on(path, old);
    }

    /** Until closed, the phone has no network: NetWorkUtils.isNetworkAvailable answers false. */
    public static Undo offline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo was = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        return () -> shadowOf(cm).setActiveNetworkInfo(was);
    }

    /** A new registered and logged-in account; returns its token. */
    public static String loggedInUser() {
        return login(register(newMobile()));
    }
}
