/*
 * Backend stand-in (stubs/), area "mall": goods (seed "goods", with their stock), goods comments and
 * replies, the cart, receiver addresses, orders with their states (new, paid, shipped, completed;
 * closed), payment requests for Alipay / WeChat, device renewal charges (seed "charges"), the points
 * balance, level and ledger (the core's addPoints and pointLog), and invitations (recommended users
 * and their prizes).
 *
 * What other machines do here is a plain Java call, not an endpoint: the payment provider's notice
 * that a payment was made (paymentConfirmed; the unpaid billing stand-ins never send it), the
 * merchant shipping a paid order (ship), and the invitation web page registering a friend
 * (recommend). An order or a renewal becomes paid only through paymentConfirmed. They hold the
 * Backend's lock, as the handlers do.
 */
package com.drametro.backend;

import com.drametro.backend.Backend.Account;
import com.drametro.backend.Backend.ApiError;
import com.drametro.backend.Backend.Call;
import com.drametro.backend.Backend.PointRecord;
import com.drametro.backend.Backend.Raw;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static com.drametro.backend.Backend.map;

public class MallApi {
    static class Goods {
        String id, name, price, firstPic, content;
        int stock, sold, maxPoints;
        List<String> pics = new ArrayList<>();
    }

    static class Comment {
        String id, goodsId, userId, content, time;
        Comment replyTo;
    }

    static class CartItem {
        String id, userId, goodsId;
        int num;
    }

    static class Address {
        String id, userId, name, mobile, isDefault, provinceId, province, cityId, city, districtId, district, detail;
    }

    static class OrderItem {
        String id;
        Goods goods;
        int num;
        boolean commented;
    }

    static class Order {
        String id, no, userId, st = "new", closed = "0", createTime, paidTime = "", payType = "", remark,
                shipType = "", company = "", transNo = "";
        double total, real;
        int usedPoints;
        Address address;
        boolean deleted;
        List<OrderItem> items = new ArrayList<>();
    }

    static class Charge {
        String id, userId, deviceId, deviceName, chargeId, remark, createTime;
        int timeLength, usedPoints;
        String unit;
        double total, real;
        boolean paid;
    }

    static class Payment {
        String no, orderId, payType;
        double amount;
    }

    static class Prize {
        String id, userId, title, subTitle, time, used = "0", deviceId = "";
        int days;
    }

    private final Backend b;
    private final Map<String, Goods> goods = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<CartItem> cart = new ArrayList<>();
    private final List<Address> addresses = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Charge> charges = new LinkedHashMap<>();
    private final List<Payment> payments = new ArrayList<>();
    /** Invitee id to inviter id, in the order they joined. */
    private final Map<String, String> recommended = new LinkedHashMap<>();
    private final Map<String, Long> recommendTime = new LinkedHashMap<>();
    private final List<Prize> prizes = new ArrayList<>();
    private int nextId = 1;

    MallApi(Backend b) {
        this.b = b;
        for (JsonElement e : b.seed("goods")) {
            JsonObject o = e.getAsJsonObject();
            Goods g = new Goods();
            g.id = o.get("id").getAsString();
            g.name = o.get("name").getAsString();
            g.price = o.get("price").getAsString();
            g.stock = o.get("stock_num").getAsInt();
            g.sold = o.get("sold_num").getAsInt();
            g.maxPoints = o.get("max_userpoint").getAsInt();
            g.firstPic = o.get("first_pic").getAsString();
            g.content = o.get("content").getAsString();
            for (JsonElement p : o.getAsJsonArray("pics")) g.pics.add(p.getAsString());
            goods.put(g.id, g);
        }
        b.on("shop/shop/get_goods_detail", this::goodsDetail);
        b.on("shop/shop/goods_content", this::goodsContent);
        b.on("shop/shop/list_goods_comments", this::listComments);
        b.on("shop/shop/add_order_comment", this::addComment);
        b.on("shop/shop/add_goods_to_cart", this::addToCart);
        b.on("shop/shop/list_cart_goods", this::listCart);
        b.on("shop/shop/update_cart_goods_num", this::updateCartNum);
        b.on("shop/shop/delete_cart_item", this::deleteCartItem);
        b.on("shop/shop/get_create_order_detail", this::createOrderDetail);
        b.on("shop/shop/create_cart_order", this::createOrder);
        b.on("shop/shop/list_my_orders", this::listOrders);
        b.on("shop/shop/get_order_detail", this::orderDetail);
        b.on("shop/shop/confirm_order_received", this::confirmReceived);
        b.on("shop/shop/delete_order", this::deleteOrder);
        b.on("shop/shop/close_order", this::closeOrder);
        b.on("shop/shop/pay_goods_order", this::payOrder);
        b.on("shop/service_charge/pay_charge_order", this::payCharge);
        b.on("shop/receiver_address/list_user_address", this::listAddresses);
        b.on("shop/receiver_address/delete_user_address", this::deleteAddress);
        b.on("shop/receiver_address/edit_user_address", this::editAddress);
        b.on("shop/service_charge/get_device_will_charge_detial", this::chargeDetail);
        b.on("shop/service_charge/create_device_charge", this::createCharge);
        b.on("userpoint/get_my_userpoints_level", this::pointsLevel);
        b.on("userpoint/list_my_userpoints", this::listPoints);
        b.on("web/user_distribution/list_bind_user", this::listRecommended);
        b.on("web/user_distribution/list_bind_user_award", this::listPrizes);
        b.on("web/user_distribution/list_my_binded_device", this::listPrizeDevices);
        b.on("web/user_distribution/excharge_award", this::redeemPrize);
    }

    // ---- what other machines do ----

    /**
     * The payment provider's notice that the last payment asked for this goods order or renewal
     * charge was made: the order becomes paid (a renewal extends the device's service and spends
     * its points). Nothing the app does sends it.
     */
    public void paymentConfirmed(String orderId) {
        synchronized (b) {
            Payment p = null;
            for (Payment x : payments) if (x.orderId.equals(orderId)) p = x;
            if (p == null) throw new ApiError("1", "没有待确认的支付");
            Order o = orders.get(orderId);
            if (o != null) {
                if (!o.st.equals("new") || !o.closed.equals("0")) throw new ApiError("1", "订单不能支付");
                o.st = "paid";
                o.payType = p.payType;
                o.paidTime = now();
                for (OrderItem i : o.items) i.goods.sold += i.num;
                return;
            }
            Charge c = charges.get(orderId);
            if (c == null || c.paid) throw new ApiError("1", "订单不能支付");
            Account a = b.account(c.userId);
            if (c.usedPoints > a.points) throw new ApiError("1", "熊豆不足");
            c.paid = true;
            if (c.usedPoints > 0) b.addPoints(a, -c.usedPoints, "设备续费抵扣");
            renew(b.devices.device(c.deviceId), c.timeLength * unitDays(c.unit));
        }
    }

    /** The merchant ships a paid order: shipType "1" courier (with company and number), "2", "3". */
    public void ship(String orderId, String shipType, String company, String transNo) {
        synchronized (b) {
            Order o = orders.get(orderId);
            if (o == null || !o.st.equals("paid") || !o.closed.equals("0")) throw new ApiError("1", "订单不能发货");
            o.st = "shipped";
            o.shipType = shipType;
            o.company = company;
            o.transNo = transNo;
        }
    }

    /** The invitation page registered invitee through inviter's link: a prize for the inviter. */
    public void recommend(Account inviter, Account invitee) {
        synchronized (b) {
            if (inviter.id.equals(invitee.id) || recommended.containsKey(invitee.id)) throw new ApiError("1", "该用户已被推荐");
            recommended.put(invitee.id, inviter.id);
            recommendTime.put(invitee.id, System.currentTimeMillis());
            Prize p = new Prize();
            p.id = id();
            p.userId = inviter.id;
            p.title = "设备服务30天";
            p.subTitle = "推荐好友" + invitee.nickname + "注册";
            p.time = now();
            p.days = 30;
            prizes.add(p);
        }
    }

    // ---- goods and comments ----

    private Goods goods(String id) {
        Goods g = id == null ? null : goods.get(id);
        if (g == null) throw new ApiError("1", "商品不存在");
        return g;
    }

    private Object goodsDetail(Call c) {
        Goods g = goods(c.param("id"));
        Account a = c.optUser();
        int inCart = 0, commentNum = 0;
        for (CartItem i : cart) if (a != null && i.userId.equals(a.id)) inCart += i.num;
        for (Comment x : comments) if (x.goodsId.equals(g.id)) commentNum++;
        List<Object> pics = new ArrayList<>();
        for (String p : g.pics) pics.add(map("pic", b.picUrl(p)));
        String page = b.baseUrl() + "shop/shop/goods_content?id=" + g.id;
        return map("id", g.id, "name", g.name, "price", g.price, "sold_num", "" + g.sold,
                "stock_num", "" + g.stock, "comment_num", "" + commentNum, "shopping_cart_num", "" + inCart,
                "content_url", page, "share_url", page, "pics", pics);
    }

    /** The goods' description page (content_url and share_url). */
    private Object goodsContent(Call c) {
        Goods g = goods(c.param("id"));
        String html = "<html><head><meta charset=\"utf-8\"><title>" + g.name + "</title></head><body><h3>" + g.name
                + "</h3><p>" + g.content + "</p><img src=\"" + b.picUrl(g.firstPic) + "\" width=\"100%\"></body></html>";
        return new Raw(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Object listComments(Call c) {
        Goods g = goods(c.param("id"));
        List<Comment> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) if (comments.get(i).goodsId.equals(g.id)) list.add(comments.get(i));
        List<Object> out = new ArrayList<>();
        for (Comment x : page(list, c)) {
            Account u = b.account(x.userId);
            Object replied = null;
            if (x.replyTo != null) {
                replied = map("id", x.replyTo.id, "is_delete", "0", "content", x.replyTo.content,
                        "nickname", b.account(x.replyTo.userId).nickname);
            }
            out.add(map("id", x.id, "user_id", u.id, "portrait_file", b.picUrl(u.portrait_file), "nickname", u.nickname,
                    "content", x.content, "create_time", x.time, "replied_comment", replied));
        }
        return out;
    }

    /**
     * A reply (reply_to_comment_id set) goes under that comment's goods; otherwise order_item_id is
     * an item of the user's completed order that has no comment yet.
     */
    private Object addComment(Call c) {
        Account a = c.user();
        String content = c.need("content", "请输入评论内容");
        Comment x = new Comment();
        String replyId = c.param("reply_to_comment_id", "");
        if (!replyId.isEmpty()) {
            for (Comment y : comments) if (y.id.equals(replyId)) x.replyTo = y;
            if (x.replyTo == null) throw new ApiError("1", "评论不存在");
            x.goodsId = x.replyTo.goodsId;
        } else {
            OrderItem item = null;
            Order order = null;
            for (Order o : orders.values()) {
                for (OrderItem i : o.items) {
                    if (o.userId.equals(a.id) && !o.deleted && i.id.equals(c.param("order_item_id"))) {
                        item = i;
                        order = o;
                    }
                }
            }
            if (item == null) throw new ApiError("1", "订单商品不存在");
            if (!order.st.equals("completed") || !order.closed.equals("0")) throw new ApiError("1", "确认收货后才能评价");
            if (item.commented) throw new ApiError("1", "该商品已评价");
            item.commented = true;
            x.goodsId = item.goods.id;
        }
        x.id = id();
        x.userId = a.id;
        x.content = content;
        x.time = now();
        comments.add(x);
        return "";
    }

    // ---- cart ----

    private List<CartItem> cartOf(Account a) {
        List<CartItem> list = new ArrayList<>();
        for (CartItem i : cart) if (i.userId.equals(a.id)) list.add(i);
        return list;
    }

    private CartItem cartItem(Account a, String id) {
        for (CartItem i : cart) if (i.userId.equals(a.id) && i.id.equals(id)) return i;
        throw new ApiError("1", "购物车中没有该商品");
    }

    private Object addToCart(Call c) {
        Account a = c.user();
        Goods g = goods(c.param("goods_id"));
        for (CartItem i : cartOf(a)) {
            if (i.goodsId.equals(g.id)) {
                if (i.num + 1 > g.stock) throw new ApiError("1", "库存不足");
                i.num++;
                return "";
            }
        }
        if (g.stock < 1) throw new ApiError("1", "库存不足");
        CartItem i = new CartItem();
        i.id = id();
        i.userId = a.id;
        i.goodsId = g.id;
        i.num = 1;
        cart.add(i);
        return "";
    }

    private Object listCart(Call c) {
        List<CartItem> list = cartOf(c.user());
        java.util.Collections.reverse(list);
        List<Object> out = new ArrayList<>();
        for (CartItem i : page(list, c)) {
            Goods g = goods.get(i.goodsId);
            out.add(map("id", i.id, "goods_id", g.id, "name", g.name, "first_pic", b.picUrl(g.firstPic), "price", g.price,
                    "num", "" + i.num, "stock_num", "" + g.stock, "is_valid", g.stock > 0 ? "1" : "0"));
        }
        return out;
    }

    private Object updateCartNum(Call c) {
        CartItem i = cartItem(c.user(), c.param("cart_id"));
        int num = c.intParam("num", 0);
        if (num < 1) throw new ApiError("1", "数量不能小于1");
        if (num > goods.get(i.goodsId).stock) throw new ApiError("1", "库存不足");
        i.num = num;
        return "";
    }

    private Object deleteCartItem(Call c) {
        cart.remove(cartItem(c.user(), c.param("cart_id")));
        return "";
    }

    /** The goods of an order to be: one of goods_id, or the cart items named by cart_ids. */
    private List<OrderItem> orderGoods(Account a, Call c) {
        List<OrderItem> list = new ArrayList<>();
        if (c.param("goods_id") != null) {
            OrderItem i = new OrderItem();
            i.goods = goods(c.param("goods_id"));
            i.num = 1;
            list.add(i);
        } else {
            for (String id : c.need("cart_ids", "请选择商品").split(",")) {
                CartItem ci = cartItem(a, id.trim());
                OrderItem i = new OrderItem();
                i.goods = goods(ci.goodsId);
                i.num = ci.num;
                list.add(i);
            }
        }
        return list;
    }

    // ---- orders ----

    private Object createOrderDetail(Call c) {
        Account a = c.user();
        List<Object> list = new ArrayList<>();
        for (OrderItem i : orderGoods(a, c)) {
            list.add(map("goods_id", i.goods.id, "name", i.goods.name, "num", "" + i.num, "price", i.goods.price,
                    "max_userpoint", "" + i.goods.maxPoints, "first_pic", b.picUrl(i.goods.firstPic)));
        }
        Address def = null;
        for (Address x : addressesOf(a)) if (def == null || x.isDefault.equals("1") && !def.isDefault.equals("1")) def = x;
        return map("receiver_address", def == null ? null : address(def), "goods_list", list,
                "user_info", map("userpoint_num", "" + a.points));
    }

    private Object createOrder(Call c) {
        Account a = c.user();
        List<OrderItem> items = orderGoods(a, c);
        Address addr = null;
        for (Address x : addressesOf(a)) if (x.id.equals(c.param("receiver_address_id"))) addr = x;
        if (addr == null) throw new ApiError("1", "请选择收货地址");
        double total = 0;
        int maxPoints = 0;
        for (OrderItem i : items) {
            if (i.num > i.goods.stock) throw new ApiError("1", i.goods.name + "库存不足");
            total += i.num * Double.parseDouble(i.goods.price);
            maxPoints += i.num * i.goods.maxPoints;
        }
        int used = (int) c.doubleParam("used_userpoint", 0);
        if (used < 0 || used > maxPoints || used > a.points) throw new ApiError("1", "熊豆超出可用数量");
        double real = round2(total - round2(used / 10.0));
        if (Math.abs(real - c.doubleParam("real_price", -1)) > 0.01) throw new ApiError("1", "订单金额有误，请刷新后重试");
        Order o = new Order();
        o.id = id();
        o.no = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + o.id;
        o.userId = a.id;
        o.createTime = now();
        o.total = round2(total);
        o.real = real;
        o.usedPoints = used;
        o.address = new Address();
        o.address.name = addr.name;
        o.address.mobile = addr.mobile;
        o.address.province = addr.province;
        o.address.city = addr.city;
        o.address.district = addr.district;
        o.address.detail = addr.detail;
        o.remark = c.param("remark", "");
        for (OrderItem i : items) {
            i.id = id();
            i.goods.stock -= i.num;
            o.items.add(i);
        }
        if (c.param("cart_ids") != null) {
            for (String id : c.param("cart_ids").split(",")) cart.remove(cartItem(a, id.trim()));
        }
        if (used > 0) b.addPoints(a, -used, "购买商品抵扣");
        orders.put(o.id, o);
        return o.id;
    }

    private Order order(Call c) {
        Account a = c.user();
        Order o = orders.get(c.param("order_id", ""));
        if (o == null || o.deleted || !o.userId.equals(a.id)) throw new ApiError("1", "订单不存在");
        return o;
    }

    private Object listOrders(Call c) {
        Account a = c.user();
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId.equals(a.id) && !o.deleted) list.add(0, o);
        List<Object> out = new ArrayList<>();
        for (Order o : page(list, c)) {
            List<Object> items = new ArrayList<>();
            for (OrderItem i : o.items) {
                items.add(map("num", "" + i.num, "goods_pic", b.picUrl(i.goods.firstPic), "goods_name", i.goods.name,
                        "price", i.goods.price));
            }
            out.add(map("id", o.id, "order_no", o.no, "real_price", money(o.real), "is_closed", o.closed,
                    "order_st", o.st, "goods_list", items));
        }
        return out;
    }

    private Object orderDetail(Call c) {
        Order o = order(c);
        List<Object> items = new ArrayList<>();
        for (OrderItem i : o.items) {
            items.add(map("id", i.id, "goods_id", i.goods.id, "goods_pic", b.picUrl(i.goods.firstPic),
                    "goods_name", i.goods.name, "price", i.goods.price, "num", "" + i.num,
                    "is_comment", i.commented ? "1" : "0"));
        }
        return map("id", o.id, "order_no", o.no, "order_st", o.st, "is_closed", o.closed, "paid_time", o.paidTime,
                "create_time", o.createTime, "pay_type", o.payType, "total_price", money(o.total),
                "real_price", money(o.real), "used_userpoint", "" + o.usedPoints, "remark", o.remark,
                "ship_type", o.shipType, "trans_company_name", o.company, "trans_no", o.transNo,
                "address_info", address(o.address), "goods_list", items);
    }

    private Object confirmReceived(Call c) {
        Order o = order(c);
        if (!o.st.equals("shipped") || !o.closed.equals("0")) throw new ApiError("1", "订单尚未发货");
        o.st = "completed";
        return "";
    }

    private Object deleteOrder(Call c) {
        Order o = order(c);
        if (o.closed.equals("0") && !o.st.equals("completed")) throw new ApiError("1", "该订单不能删除");
        o.deleted = true;
        return "";
    }

    /** Closes an unpaid order: its stock and points come back. */
    private Object closeOrder(Call c) {
        Order o = order(c);
        if (!o.st.equals("new") || !o.closed.equals("0")) throw new ApiError("1", "只能关闭未支付的订单");
        o.closed = "1";
        for (OrderItem i : o.items) i.goods.stock += i.num;
        if (o.usedPoints > 0) b.addPoints(b.account(o.userId), o.usedPoints, "关闭订单退还");
        return "";
    }

    // ---- payment ----

    private Object payOrder(Call c) {
        Order o = order(c);
        if (!o.st.equals("new") || !o.closed.equals("0")) throw new ApiError("1", "该订单不能支付");
        return payRequest(o.id, o.real, c.param("pay_type", ""), "嘟嘟熊商城订单" + o.no);
    }

    private Object payCharge(Call c) {
        Account a = c.user();
        Charge ch = charges.get(c.param("charge_id", ""));
        if (ch == null || !ch.userId.equals(a.id)) throw new ApiError("1", "订单不存在");
        if (ch.paid) throw new ApiError("1", "该订单已支付");
        if (Math.abs(ch.real - c.doubleParam("real_price", -1)) > 0.01) throw new ApiError("1", "支付金额有误");
        return payRequest(ch.id, ch.real, c.param("pay_type", ""), "设备续费" + ch.deviceName);
    }

    /** A payment request the app hands to WeChat (prepay parameters) or Alipay (signed order string). */
    private Object payRequest(String orderId, double amount, String payType, String subject) {
        if (!payType.equals("wx") && !payType.equals("zfb")) throw new ApiError("1", "不支持的支付方式");
        Payment p = new Payment();
        p.no = "P" + id() + System.currentTimeMillis();
        p.orderId = orderId;
        p.payType = payType;
        p.amount = amount;
        payments.add(p);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if (payType.equals("wx")) {
            String time = "" + System.currentTimeMillis() / 1000;
            // The prepay id is made here from the payment number, and the app id and partner id
            // are fixed; a real WeChat Pay backend gets the prepay id from WeChat Pay's order call
            // and signs with its merchant key, while this sign is an MD5 of only four of the
            // returned fields.
            String prepay = "wx" + p.no;
            return map("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109", "prepayid", prepay,
                    "package", "Sign=WXPay", "noncestr", nonce, "timestamp", time,
                    "sign", sign("partnerid=1900000109&prepayid=" + prepay + "&noncestr=" + nonce + "&timestamp=" + time));
        }
        // A real Alipay app-pay string is signed by the merchant's backend with its Alipay signing
        // key, while here the app id is fixed and the sign is an MD5 of the string itself.
        String info = "app_id=2021000000000000&amp;method=alipay.trade.app.pay&amp;charset=utf-8&amp;biz_content="
                + "{\"out_trade_no\":\"" + p.no + "\",\"total_amount\":\"" + money(amount) + "\",\"subject\":\""
                + subject + "\"}&amp;timestamp=" + now() + "&amp;nonce=" + nonce;
        return info + "&amp;sign=" + sign(info);
    }

    // ---- addresses ----

    private List<Address> addressesOf(Account a) {
        List<Address> list = new ArrayList<>();
        for (Address x : addresses) if (x.userId.equals(a.id)) list.add(x);
        return list;
    }

    private Map<String, Object> address(Address x) {
        return map("id", x.id, "contact_name", x.name, "contact_mobile", x.mobile, "is_default", x.isDefault,
                "province_id", x.provinceId, "province_name", x.province, "city_id", x.cityId, "city_name", x.city,
                "district_id", x.districtId, "district_name", x.district, "address_detail", x.detail);
    }

    private Object listAddresses(Call c) {
        List<Object> out = new ArrayList<>();
        for (Address x : page(addressesOf(c.user()), c)) out.add(address(x));
        return out;
    }

    private Object deleteAddress(Call c) {
        Account a = c.user();
        for (Address x : addressesOf(a)) {
            if (x.id.equals(c.param("id"))) {
                addresses.remove(x);
                return "";
            }
        }
        throw new ApiError("1", "收货地址不存在");
    }

    /** Adds an address, or changes the user's address named by id. */
    private Object editAddress(Call c) {
        Account a = c.user();
        Address x = null;
        if (c.param("id") != null) {
            for (Address y : addressesOf(a)) if (y.id.equals(c.param("id"))) x = y;
            if (x == null) throw new ApiError("1", "收货地址不存在");
        }
        String name = c.need("contact_name", "请填写收货人姓名");
        String mobile = c.need("contact_mobile", "请填写收货人联系电话");
        String province = c.need("province_name", "请选择收货地址");
        String detail = c.need("address_detail", "请填写详细收货地址");
        if (x == null) {
            x = new Address();
            x.id = id();
            x.userId = a.id;
            addresses.add(x);
        }
        x.name = name;
        x.mobile = mobile;
        x.provinceId = c.param("province_id", "0");
        x.province = province;
        x.cityId = c.param("city_id", "0");
        x.city = c.param("city_name", "");
        x.districtId = c.param("district_id", "0");
        x.district = c.param("district_name", "");
        x.detail = detail;
        x.isDefault = "1".equals(c.param("is_default")) ? "1" : "0";
        if (x.isDefault.equals("1")) for (Address y : addressesOf(a)) if (y != x) y.isDefault = "0";
        return "";
    }

    // ---- device renewal ----

    private JsonObject chargePlan(String id) {
        for (JsonElement e : b.seed("charges")) {
            if (id == null || e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new ApiError("1", "续费套餐不存在");
    }

    /** Extends the device's service by days (from today when it has run out). */
    private static void renew(DeviceApi.Device d, int days) {
        if (d != null) d.expiration = Math.max(d.expiration, System.currentTimeMillis()) + days * DeviceApi.DAY;
    }

    private static int unitDays(String unit) {
        switch (unit) {
            case "day": return 1;
            case "week": return 7;
            case "month": return 30;
            default: return 365;
        }
    }

    private Object chargeDetail(Call c) {
        Account a = c.user();
        DeviceApi.Device d = b.devices.owned(a, c.param("device_id"));
        JsonObject plan = chargePlan(null);
        return map("device_info", map("nickname", d.nickname, "device_id", d.device_id, "expireation_day", "" + d.daysLeft()),
                "charge_info", map("id", plan.get("id").getAsString(), "title", plan.get("title").getAsString(),
                        "price", plan.get("price").getAsString(), "unit", plan.get("unit").getAsString(),
                        "time_length", plan.get("time_length").getAsString(),
                        "max_userpoint", plan.get("max_userpoint").getAsString()),
                "user_info", map("userpoint_num", "" + a.points));
    }

    private Object createCharge(Call c) {
        Account a = c.user();
        DeviceApi.Device d = b.devices.owned(a, c.param("device_id"));
        JsonObject plan = chargePlan(c.need("charge_id", "请选择续费套餐"));
        double price = plan.get("price").getAsDouble();
        int used = (int) c.doubleParam("used_userpoint", 0);
        if (used < 0 || used > plan.get("max_userpoint").getAsInt() || used > a.points) {
            throw new ApiError("1", "熊豆超出可用数量");
        }
        double real = round2(price - round2(used / 10.0));
        if (Math.abs(real - c.doubleParam("real_price", -1)) > 0.01) throw new ApiError("1", "订单金额有误，请刷新后重试");
        Charge ch = new Charge();
        ch.id = id();
        ch.userId = a.id;
        ch.deviceId = d.device_id;
        ch.deviceName = d.nickname;
        ch.chargeId = plan.get("id").getAsString();
        ch.timeLength = plan.get("time_length").getAsInt();
        ch.unit = plan.get("unit").getAsString();
        ch.usedPoints = used;
        ch.total = price;
        ch.real = real;
        ch.remark = c.param("remark", "");
        ch.createTime = now();
        charges.put(ch.id, ch);
        return ch.id;
    }

    // ---- points ----

    /** The balance, all points ever earned and the level they give (TabsApi.level: 100 points a level). */
    private Object pointsLevel(Call c) {
        Account a = c.user();
        int earned = 0;
        for (PointRecord r : a.pointLog) if (r.delta > 0) earned += r.delta;
        int level = TabsApi.level(a);
        return map("userpoint_num", "" + a.points, "total_userpoint_num", "" + earned,
                "level_detail", map("level", "" + level, "min", "" + (level - 1) * 100, "max", "" + level * 100));
    }

    /** One row per month, newest first: its records as "detail+|type+|time+|inc+|dec" joined by "|||". */
    private Object listPoints(Call c) {
        Account a = c.user();
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Map<String, List<PointRecord>> byMonth = new LinkedHashMap<>();
        for (int i = a.pointLog.size() - 1; i >= 0; i--) {
            PointRecord r = a.pointLog.get(i);
            byMonth.computeIfAbsent(month.format(new Date(r.time)), k -> new ArrayList<>()).add(r);
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, List<PointRecord>> e : byMonth.entrySet()) {
            int inc = 0, dec = 0;
            StringBuilder detail = new StringBuilder();
            for (PointRecord r : e.getValue()) {
                if (r.delta > 0) inc += r.delta;
                else dec -= r.delta;
                if (detail.length() > 0) detail.append("|||");
                detail.append(r.detail).append("+|").append(r.delta > 0 ? "inc" : "dec").append("+|")
                        .append(time.format(new Date(r.time))).append("+|").append(Math.max(r.delta, 0))
                        .append("+|").append(Math.max(-r.delta, 0));
            }
            rows.add(map("create_month", e.getKey(), "num", "" + e.getValue().size(), "detail", detail.toString(),
                    "inc_score", "" + inc, "dec_score", "" + dec));
        }
        return page(rows, c);
    }

    // ---- invitations ----

    private Object listRecommended(Call c) {
        Account a = c.user();
        List<Object> out = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, String> e : recommended.entrySet()) if (e.getValue().equals(a.id)) ids.add(0, e.getKey());
        for (String id : page(ids, c)) {
            Account u = b.account(id);
            out.add(map("nickname", u.nickname, "portrait_file", b.picUrl(u.portrait_file),
                    "create_time", format(recommendTime.get(id))));
        }
        return out;
    }

    private Object listPrizes(Call c) {
        Account a = c.user();
        List<Prize> list = new ArrayList<>();
        for (Prize p : prizes) if (p.userId.equals(a.id)) list.add(0, p);
        List<Object> out = new ArrayList<>();
        for (Prize p : page(list, c)) {
            out.add(map("id", p.id, "title", p.title, "sub_title", p.subTitle, "create_time", p.time, "is_used", p.used));
        }
        return out;
    }

    private Object listPrizeDevices(Call c) {
        Account a = c.user();
        List<Object> out = new ArrayList<>();
        for (DeviceApi.Device d : b.devices.boundBy(a)) out.add(map("nickname", d.nickname, "device_id", d.device_id));
        return out;
    }

    /** Spends an unused prize on one of the user's devices: its service is extended. */
    private Object redeemPrize(Call c) {
        Account a = c.user();
        Prize p = null;
        for (Prize x : prizes) if (x.userId.equals(a.id) && x.id.equals(c.param("award_id"))) p = x;
        if (p == null) throw new ApiError("1", "奖品不存在");
        if (!p.used.equals("0")) throw new ApiError("1", "该奖品已兑换");
        DeviceApi.Device d = b.devices.owned(a, c.param("device_id"));
        p.used = "1";
        p.deviceId = d.device_id;
        renew(d, p.days);
        return "";
    }

    // ---- helpers ----

    private String id() {
        return String.valueOf(nextId++);
    }

    private static String now() {
        return format(System.currentTimeMillis());
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String sign(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page (param page, from 1) of ten. */
    private static <T> List<T> page(List<T> list, Call c) {
        int from = (Math.max(c.intParam("page", 1), 1) - 1) * 10;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(from + 10, list.size())));
    }
}
