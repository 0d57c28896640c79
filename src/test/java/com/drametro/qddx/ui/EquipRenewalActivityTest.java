/*
 * Tests open the renewal screen for a watch bound in setUp, check the price and 熊豆 discount
 * figures it shows, and follow the pay flow into OrderPayActivity and PayResultActivity. Each test
 * first gives the account points, because the screen shows them when it opens. The figures follow
 * one rate: 10 熊豆 take 1.0 off the price. One test wraps the charge-detail route handler to change
 * the price, and restores the original handler in finally.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.widget.EditText;

import com.drametro.backend.Backend;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import org.junit.After;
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

/** Renew a device's service with 熊豆, and pay the renewal (the billing stand-in leaves it unpaid). */
@RunWith(RobolectricTestRunner.class)
public class EquipRenewalActivityTest {
    /**
     * The token, watch code and account are set in setUp and shared by the tests and tearDown.
     * account is the backend's own record, so its points field shows the live balance.
     */
    private String token;
    private String watch;
    private Backend.Account account;

    @Before
    public void setUp() {
        TestEnv.start();
        token = TestEnv.loggedInUser();
        account = TestEnv.backend().accountByToken(token);
        watch = MallFixtures.bindWatch(token);
    }

    @After
    public void tearDown() {
        // Runs after every test, even a failing one, and unbinds the watch bound in setUp.
        MallFixtures.unbind(token, watch);
    }

    private EquipRenewalActivity open() {
        // The service_id extra carries the watch code that the screen renews.
        return start(EquipRenewalActivity.class, new Intent().putExtra("service_id", watch));
    }

    @Test
    public void renewsAndPaysWithAlipay() {
        // With 50 points the plan's cap of 20 applies: 20 熊豆 give 2.0 off, and 120.00 − 2.0 =
        // 118.0.
        TestEnv.backend().addPoints(account, 50, "每日签到");
        EquipRenewalActivity a = open();
        assertEquals("续费", text(a, R.id.title_text));
        assertEquals(watch, text(a, R.id.mEquipCode));
        assertEquals("服务剩余天数为90天", text(a, R.id.mEquipService));
        assertEquals("设备服务续费一年", text(a, R.id.mText4));
        assertEquals("￥120.00", text(a, R.id.mEquipPrice));
        assertEquals("×1年", text(a, R.id.mText6));
        assertEquals("可兑换熊豆：20.0", text(a, R.id.mEquipPeas));
        assertEquals("2.0", text(a, R.id.mPeasMoney));
        assertEquals("118.0", text(a, R.id.mResultMoney));

        click(a, R.id.mSureBtn);
        Intent toPay = shadowOf(a).getNextStartedActivity();
        // The pay intent carries the discounted 118.0 as a string, and order_type 1.
        assertEquals("118.0", toPay.getStringExtra("order_money"));
        assertEquals(1, toPay.getIntExtra("order_type", -1));
        OrderPayActivity pay = start(OrderPayActivity.class, toPay);
        click(pay, R.id.mZFBCheckBox);
        click(pay, R.id.mPayBtn);
        // The pay screen finishes on its own after the pay click, so the test polls until it does.
        TestEnv.waitFor(pay::isFinishing);
        PayResultActivity r = start(PayResultActivity.class, shadowOf(pay).getNextStartedActivity());
        assertEquals("支付失败", text(r, R.id.mStateText));
        assertEquals("重新支付", text(r, R.id.mOneBtn));
        assertEquals("返回", text(r, R.id.mTwoBtn));
        // unpaid: the service and the 熊豆 stay as they were
        assertEquals(90, TestEnv.backend().devices.device(watch).daysLeft());
        assertEquals(50, account.points);
        click(r, R.id.mTwoBtn);
        assertTrue(r.isFinishing());
        // The 返回 button only finishes the result screen; nothing new is started.
        assertNull(shadowOf(r).getNextStartedActivity());
    }

    @Test
    public void keepsThePointsWithinTheLimit() {
        TestEnv.backend().addPoints(account, 12, "每日签到");
        EquipRenewalActivity a = open();
        // the user's 12 熊豆 are fewer than the plan's 20
        assertEquals("可兑换熊豆：12.0", text(a, R.id.mEquipPeas));
        ((EditText) a.findViewById(R.id.mPeasCount)).setText("15");
        assertEquals("已经是可用的最大熊豆数量！", ShadowToast.getTextOfLatestToast());
        assertEquals("12.0", text(a, R.id.mPeasCount));
        ((EditText) a.findViewById(R.id.mPeasCount)).setText("5");
        assertEquals("119.5", text(a, R.id.mResultMoney));
        click(a, R.id.mSureBtn);
        String chargeId = shadowOf(a).getNextStartedActivity().getStringExtra("order_id");
        // a charge the server holds with the amount shown: it can be asked to be paid
        MallFixtures.data("shop/service_charge/pay_charge_order", "token", token, "charge_id", chargeId,
                "real_price", "119.5", "pay_type", "wx");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void takesThePointsOffAPriceWithCents() {
        TestEnv.backend().addPoints(account, 3, "每日签到");
        String path = "shop/service_charge/get_device_will_charge_detial";
        Backend.Handler detail = TestEnv.backend().route(path);
        // The replacement handler calls the original, then overwrites charge_info's price with
        // "10.01" in the returned map.
        TestEnv.backend().on(path, call -> {
            java.util.Map<String, Object> answer = (java.util.Map<String, Object>) detail.handle(call);
            ((java.util.Map<String, Object>) answer.get("charge_info")).put("price", "10.01");
            return answer;
        });
        try {
            EquipRenewalActivity a = open();
            // 3 熊豆 take 0.3 off: 10.01 − 0.3 = 9.71. The text must be exactly "9.71".
            assertEquals("9.71", text(a, R.id.mResultMoney));
            ((EditText) a.findViewById(R.id.mPeasCount)).setText("3");
            // Entering 3, the same amount already applied, leaves the result unchanged.
            assertEquals("9.71", text(a, R.id.mResultMoney));
        } finally {
            // Puts the original handler back so the route answers normally again.
            TestEnv.backend().on(path, detail);
        }
    }
}
