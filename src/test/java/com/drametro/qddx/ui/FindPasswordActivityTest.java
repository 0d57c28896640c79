/*
 * Tests reset a password on a screen built fresh in setUp. fill sets all four fields at once.
 * click clears earlier toasts, clicks, settles, and returns the newest toast. login posts straight
 * to the login endpoint and returns its errcode. This lets a test confirm afterwards which
 * password the server accepts.
 */
package com.drametro.qddx.ui;

import android.widget.EditText;

import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * A forgotten password is reset with an SMS code; the new one is the one that logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {
    private FindPasswordActivity screen;

    @Before
    public void setUp() {
        TestEnv.start();
        screen = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
    }

    private void fill(String phone, String code, String password, String again) {
        ((EditText) screen.findViewById(R.id.mPhoneNum)).setText(phone);
        ((EditText) screen.findViewById(R.id.mCheckCode)).setText(code);
        ((EditText) screen.findViewById(R.id.mNewPassword)).setText(password);
        ((EditText) screen.findViewById(R.id.mSurePassword)).setText(again);
    }

    /**
     * The reset makes a null result mean this click showed no toast, rather than returning a stale
     * one.
     */
    private String click(int id) {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        TestEnv.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns errcode as a string: "0" when the password is accepted, "1" when it is refused, as
     * the asserts use them.
     */
    private static String login(String mobile, String password) {
        return TestEnv.post("login_register/register/login", "account", mobile, "password", password,
                "type", "mobile").get("errcode").getAsString();
    }

    @Test
    public void theCodeResetsThePassword() {
        String mobile = TestEnv.register(TestEnv.newMobile());
        fill(mobile, "", "", "");
        // The code button sends the SMS and disables itself.
        assertEquals("验证码已发送！", click(R.id.mCheckCodeBtn));
        assertFalse(screen.findViewById(R.id.mCheckCodeBtn).isEnabled());

        fill(mobile, TestEnv.smsCode(mobile), "newpass8", "newpass8");
        // A successful reset shows no toast, so click returns null.
        assertEquals(null, click(R.id.mRegisterBtn));

        assertEquals("0", login(mobile, "newpass8"));
        // After the reset the old password is refused.
        assertEquals("1", login(mobile, TestEnv.PASSWORD));
    }

    @Test
    public void eachCheckShowsItsMessageAndAWrongCodeIsRefused() {
        String mobile = TestEnv.register(TestEnv.newMobile());
        // Each fill supplies one more field, so each message names the first field still missing.
        // The order is: phone, new password, confirmation, match, and only then the code.
        fill("", "", "", "");
        assertEquals("请输入手机号！", click(R.id.mCheckCodeBtn));
        assertEquals("请输入手机号！", click(R.id.mRegisterBtn));
        fill(mobile, "", "", "");
        assertEquals("请输入新密码！", click(R.id.mRegisterBtn));
        fill(mobile, "", "newpass8", "");
        assertEquals("请输入确认密码！", click(R.id.mRegisterBtn));
        fill(mobile, "", "newpass8", "newpass9");
        assertEquals("密码不一致！", click(R.id.mRegisterBtn));
        fill(mobile, "", "newpass8", "newpass8");
        assertEquals("请输入验证码！", click(R.id.mRegisterBtn));

        // A code must be sent first so that smsCode has one to compare against.
        click(R.id.mCheckCodeBtn);
        // Picks a code sure to differ from the one sent: "0000", or "1111" when the sent code is
        // "0000".
        fill(mobile, TestEnv.smsCode(mobile).equals("0000") ? "1111" : "0000", "newpass8", "newpass8");
        assertEquals("验证码错误", click(R.id.mRegisterBtn));
        // The refused code leaves the old password working.
        assertEquals("0", login(mobile, TestEnv.PASSWORD));
    }
}
