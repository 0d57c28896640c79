package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drametro.qddx.TestEnv;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the mall tests share: state made through the stand-in's endpoints (addresses, orders, their
 * payment as the provider would confirm it, shipping as the merchant would), a free watch bound to
 * the account, starting a screen and reading what it shows.
 */
final class MallFixtures {
    private MallFixtures() {
    }

    static JsonObject ok(JsonObject envelope) {
        if (!"0".equals(envelope.get("errcode").getAsString())) throw new AssertionError("backend answered " + envelope);
        return envelope;
    }

    static JsonElement data(String path, String... kv) {
        return ok(TestEnv.post(path, kv)).get("data");
    }

    /** Adds an address (the default) and returns its id. */
    static String address(String token, String name) {
        data("shop/receiver_address/edit_user_address", "token", token, "province_id", "110000", "province_name", "北京市",
                "city_id", "110100", "city_name", "北京市", "district_id", "110108", "district_name", "海淀区",
                "address_detail", "中关村大街1号", "contact_mobile", "13800000000", "contact_name", name, "is_default", "1");
        JsonArray list = data("shop/receiver_address/list_user_address", "token", token, "page", "1").getAsJsonArray();
        return list.get(list.size() - 1).getAsJsonObject().get("id").getAsString();
    }

    /** A new order of one goods item, paying its full price; returns its id. */
    static String order(String token, String goodsId) {
        JsonObject detail = data("shop/shop/get_create_order_detail", "token", token, "goods_id", goodsId).getAsJsonObject();
        String price = detail.getAsJsonArray("goods_list").get(0).getAsJsonObject().get("price").getAsString();
        String addressId = detail.get("receiver_address").isJsonNull() ? address(token, "张三")
                : detail.getAsJsonObject("receiver_address").get("id").getAsString();
        return data("shop/shop/create_cart_order", "token", token, "goods_id", goodsId, "receiver_address_id", addressId,
                "receiver_address_detail", "北京市北京市海淀区中关村大街1号", "total_price", price, "real_price", price,
                "used_userpoint", "0", "remark", "").getAsString();
    }

    /** The order paid: a payment asked for, then the provider's notice that it was made. */
    static void pay(String token, String orderId) {
        data("shop/shop/pay_goods_order", "token", token, "order_id", orderId, "pay_type", "zfb");
        TestEnv.backend().mall.paymentConfirmed(orderId);
    }

    /** An order paid, shipped by courier and received; returns its id. */
    static String completedOrder(String token, String goodsId) {
        String id = order(token, goodsId);
        pay(token, id);
        TestEnv.backend().mall.ship(id, "1", "顺丰速运", "SF1234567890");
        data("shop/shop/confirm_order_received", "token", token, "order_id", id);
        return id;
    }

    static JsonObject orderDetail(String token, String orderId) {
        return data("shop/shop/get_order_detail", "token", token, "order_id", orderId).getAsJsonObject();
    }

    /** Binds the last seed watch to the account (taking it from an earlier test's account); returns its code. */
    static String bindWatch(String token) {
        JsonArray watches = TestEnv.backend().seed("watches");
        return TestEnv.takeWatch(token, watches.get(watches.size() - 1).getAsJsonObject().get("device_id").getAsString());
    }

    static void unbind(String token, String code) {
        TestEnv.post("user_device/user/unbind_watch_device", "token", token, "device_id", code);
    }

    /** Starts the screen with the intent and lets its requests answer. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        TestEnv.settle();
        return activity;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestEnv.settle();
    }

    /** Every text shown under the view. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
