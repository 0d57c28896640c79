/*
 * Robolectric tests for paying a mall order and for the result screen that follows. setUp creates
 * an order and saves the static answer that PayTask gives; @After puts it back, so a test that
 * changes it does not affect the next test. open() starts the pay screen with the order id, the
 * amount "29.9" and order type 0. The helpers pay with Alipay or WeChat and start the result
 * screen from the intent the pay screen sent, and state() reads the order's server status. Further
 * tests cover the leave confirmation, a refused pay request and a missing order id.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.wxapi.WXPayEntryActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.drametro.qddx.ui.MallFixtures.click;
import static com.drametro.qddx.ui.MallFixtures.start;
import static com.drametro.qddx.ui.MallFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying an order with Alipay or WeChat: the billing stand-ins answer unpaid and the app shows a
 * failed payment; leaving the screen; the paid branch only with a stand-in set to paid here.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {
    private String token;
    private String orderId;
    private String unpaidAnswer;

    @Before
    public void setUp() throws Exception {
        TestEnv.start();
        token = TestEnv.loggedInUser();
        orderId = MallFixtures.order(token, "2");
        // The field is static, hence get(null).
        unpaidAnswer = (String) answer().get(null);
    }

    @After
    public void restoreTheStandIn() throws Exception {
        // Restores the answer saved in setUp even when a test failed after changing it.
        answer().set(null, unpaidAnswer);
    }

    private static Field answer() throws Exception {
        Field f = PayTask.class.getDeclaredField("answer");
        f.setAccessible(true);
        return f;
    }

    private OrderPayActivity open() {
        return start(OrderPayActivity.class, new Intent().putExtra("order_id", orderId)
                .putExtra("order_money", "29.9").putExtra("order_type", 0));
    }

    /** Pays with Alipay and returns the result screen the app opens. */
    private PayResultActivity payWithAlipay(OrderPayActivity a) {
        // Alipay is chosen explicitly; the WeChat helper clicks pay directly, so it relies on
        // WeChat being the screen's initial choice.
        click(a, R.id.mZFBPayLayout);
        click(a, R.id.mPayBtn);
        // The Alipay call finishes asynchronously and the screen finishes when its result arrives.
        TestEnv.waitFor(a::isFinishing);
        return start(PayResultActivity.class, shadowOf(a).getNextStartedActivity());
    }

    /** Pays with WeChat; WeChat hands its answer (errcode) to the app's entry activity. */
    private PayResultActivity payWithWeChat(OrderPayActivity a, Integer errcode) {
        click(a, R.id.mPayBtn);
        Intent toWeChat = shadowOf(a).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), toWeChat.getComponent().getClassName());
        // With null the errcode extra is left out, which leads to a failed payment; 0 leads to the
        // paid screen.
        if (errcode != null) toWeChat.putExtra("_wxapi_baseresp_errcode", errcode.intValue());
        start(WXPayEntryActivity.class, toWeChat);
        // The WeChat entry activity passes the answer back and the pay screen finishes.
        assertTrue(a.isFinishing());
        return start(PayResultActivity.class, shadowOf(a).getNextStartedActivity());
    }

    private String state() {
        return MallFixtures.orderDetail(token, orderId).get("order_st").getAsString();
    }

    @Test
    public void alipayLeftUnpaidShowsAFailedPayment() {
        OrderPayActivity a = open();
        assertEquals("支付", text(a, R.id.title_text));
        assertEquals("29.9", text(a, R.id.mPayMoney));
        PayResultActivity r = payWithAlipay(a);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("支付失败", text(r, R.id.mStateText));
        assertEquals("支付宝", text(r, R.id.mPayType));
        assertEquals("￥ 29.9", text(r, R.id.mPayMoney));
        assertEquals("重新支付", text(r, R.id.mOneBtn));
        assertEquals("查看订单", text(r, R.id.mTwoBtn));
        // The order remains "new" on the server after a failed payment.
        assertEquals("new", state());

        click(r, R.id.mOneBtn);
        Intent again = shadowOf(r).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(orderId, again.getStringExtra("order_id"));
        // "重新支付" reopens the pay screen for the same order and closes the result screen.
        assertTrue(r.isFinishing());
    }

    @Test
    public void weChatLeftUnpaidShowsAFailedPayment() {
        PayResultActivity r = payWithWeChat(open(), null);
        assertEquals("支付失败", text(r, R.id.mStateText));
        assertEquals("微信", text(r, R.id.mPayType));
        assertEquals("new", state());
        click(r, R.id.mTwoBtn);
        Intent detail = shadowOf(r).getNextStartedActivity();
        assertEquals(MallOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("order_id"));
    }

    @Test
    public void paidBranchesWithAStandInSetToPaid() throws Exception {
        // Sets PayTask's answer to one the app reads as paid, shown by the "支付成功" results below.
        answer().set(null, "resultStatus={9000};memo={};result={\"alipay_trade_app_pay_response\":{\"code\":\"10000\"}}");
        PayResultActivity r = payWithAlipay(open());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("支付成功", text(r, R.id.mStateText));
        assertEquals("查看订单", text(r, R.id.mOneBtn));
        // A paid result shows only one button.
        assertEquals(View.GONE, r.findViewById(R.id.mTwoBtn).getVisibility());

        r = payWithWeChat(open(), 0);
        assertEquals("支付成功", text(r, R.id.mStateText));
        assertEquals("微信", text(r, R.id.mPayType));
        // the app trusts the SDK; the order is paid only when the provider's notice reaches the server
        assertEquals("new", state());
    }

    @Test
    public void leavingWithoutPayingOpensTheOrder() {
        OrderPayActivity a = open();
        // Back shows a confirmation popup; cancel keeps the screen open, and the title back button
        // shows the popup again.
        a.onBackPressed();
        View alert = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        alert.findViewById(R.id.mCancelBtn).performClick();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.btn_back).performClick();
        alert = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        alert.findViewById(R.id.mSureBtn).performClick();
        assertTrue(a.isFinishing());
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MallOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderId, detail.getStringExtra("order_id"));
    }

    @Test
    public void refusedPayRequestKeepsTheScreen() {
        // Closes the order on the server first, so the pay request is refused.
        MallFixtures.data("shop/shop/close_order", "token", token, "order_id", orderId);
        OrderPayActivity a = open();
        click(a, R.id.mPayBtn);
        assertEquals("该订单不能支付", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // A refused request starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void closesWithoutAnOrder() {
        // With no order_id extra the screen finishes at once.
        assertTrue(start(OrderPayActivity.class, new Intent()).isFinishing());
    }
}
