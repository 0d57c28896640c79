/*
 * Checks the order confirmation screen for a logged-in user holding 30 熊豆, each test opening it
 * for one goods id outside the cart. The tests cover the shown address and totals and a submit
 * that leads to the payment screen with the order saved. They also check that the 熊豆 field is
 * capped at the goods' limit, that a missing address blocks submission, and that an empty goods id
 * closes the screen.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.widget.EditText;

import com.drametro.backend.Backend;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.drametro.qddx.ui.MallFixtures.click;
import static com.drametro.qddx.ui.MallFixtures.start;
import static com.drametro.qddx.ui.MallFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Confirm an order: address, goods, 熊豆 within their limit, submit. */
@RunWith(RobolectricTestRunner.class)
public class MallConfirmOrderActivityTest {
    private String token;
    /**
     * Read back from the backend, so its points reflect what the submit spent.
     */
    private Backend.Account account;

    @Before
    public void setUp() {
        TestEnv.start();
        token = TestEnv.loggedInUser();
        account = TestEnv.backend().accountByToken(token);
        // Gives the user exactly 30 熊豆 for each test.
        TestEnv.backend().addPoints(account, 30, "每日签到");
    }

    private static MallConfirmOrderActivity open(String goodsId) {
        // is_car false means a single goods item bought directly, not a cart order.
        return start(MallConfirmOrderActivity.class, new Intent().putExtra("goods_id", goodsId).putExtra("is_car", false));
    }

    @Test
    public void confirmsAndSubmitsAnOrder() {
        MallFixtures.address(token, "王五");
        MallConfirmOrderActivity a = open("1");
        assertEquals("确认订单", text(a, R.id.title_text));
        assertEquals("王五    13800000000", text(a, R.id.mUserNameTel));
        assertEquals("北京市北京市海淀区中关村大街1号", text(a, R.id.mAddress));
        assertEquals("399.0", text(a, R.id.mRealMoney));
        // All 30 熊豆 may be used on goods 1, and 30 熊豆 are worth 3.0, so 399.0 − 3.0 gives 396.0.
        assertEquals("可兑换熊豆：30.0", text(a, R.id.mUserPeas));
        assertEquals("3.0", text(a, R.id.mPeasMoney));
        assertEquals("396.0", text(a, R.id.mResultMoney));
        ((EditText) a.findViewById(R.id.mDesc)).setText("工作日送货");

        // Submitting creates the order and starts the payment screen for the amount left after 熊豆.
        click(a, R.id.mSureBtn);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("396.0", pay.getStringExtra("order_money"));
        assertEquals(0, pay.getIntExtra("order_type", -1));
        JsonObject order = MallFixtures.orderDetail(token, pay.getStringExtra("order_id"));
        assertEquals("new", order.get("order_st").getAsString());
        // The backend keeps the price with two decimals, so 396.0 on screen becomes "396.00".
        assertEquals("396.00", order.get("real_price").getAsString());
        assertEquals("工作日送货", order.get("remark").getAsString());
        // All 30 熊豆 were spent by the order.
        assertEquals(0, account.points);
    }

    @Test
    public void keepsThePointsWithinTheLimit() {
        MallFixtures.address(token, "王五");
        MallConfirmOrderActivity a = open("2");
        // goods 2 allows 5 熊豆 per item, fewer than the 30 the user holds
        assertEquals("可兑换熊豆：5.0", text(a, R.id.mUserPeas));
        ((EditText) a.findViewById(R.id.mPeasCount)).setText("8");
        // Typing 8, above the limit of 5, shows a toast and puts the field back to 5.0.
        assertEquals("已经是可用的最大熊豆数量！", ShadowToast.getTextOfLatestToast());
        assertEquals("5.0", text(a, R.id.mPeasCount));
        ((EditText) a.findViewById(R.id.mPeasCount)).setText("2");
        // 2 熊豆 are worth 0.2, so the 29.90 price drops to 29.7.
        assertEquals("0.2", text(a, R.id.mPeasMoney));
        assertEquals(29.7, Double.parseDouble(text(a, R.id.mResultMoney)), 0.001);
        click(a, R.id.mSureBtn);
        // Only the 2 entered were spent, so 30 − 2 leaves 28.
        assertEquals(28, account.points);
    }

    @Test
    public void asksForAnAddress() {
        // No address was added in this test, so the submit stops at the prompt and starts nothing.
        MallConfirmOrderActivity a = open("1");
        click(a, R.id.mSureBtn);
        assertEquals("请选择收货地址！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void closesWithoutGoods() {
        // An empty goods id closes the screen during setup.
        MallConfirmOrderActivity a = open("");
        assertTrue(a.isFinishing());
    }
}
