/*
 * Before each test, registers and logs in a fresh number, then opens the password reset screen.
 * submit fills the old, new and confirm fields, taps the confirm button and returns the toast, or
 * null if none. login posts the mobile and a password straight to the backend login endpoint and
 * returns its errcode. These tests take "0" as accepted and "1" as refused.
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
import static org.junit.Assert.assertTrue;

/**
 * Changing the password of the logged-in user; the new one is the one that logs in next.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPassWordActivityTest {
    private String mobile;
    private ResetPassWordActivity screen;

    @Before
    public void setUp() {
        TestEnv.start();
        mobile = TestEnv.register(TestEnv.newMobile());
        TestEnv.login(mobile);
        screen = Robolectric.buildActivity(ResetPassWordActivity.class).setup().get();
    }

    private String submit(String old, String password, String again) {
        ((EditText) screen.findViewById(R.id.mOldPwdEdit)).setText(old);
        ((EditText) screen.findViewById(R.id.mNewPwdEdit)).setText(password);
        ((EditText) screen.findViewById(R.id.mSurePwdEdit)).setText(again);
        // Clearing toasts first makes a null return mean this submit showed no toast.
        ShadowToast.reset();
        screen.findViewById(R.id.mSureBtn).performClick();
        TestEnv.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    private String login(String password) {
        return TestEnv.post("login_register/register/login", "account", mobile, "password", password,
                "type", "mobile").get("errcode").getAsString();
    }

    @Test
    public void theNewPasswordIsTheOneThatWorksNext() {
        // A successful change shows no toast here and finishes the screen.
        assertEquals(null, submit(TestEnv.PASSWORD, "changed7", "changed7"));
        assertTrue(screen.isFinishing());
        assertEquals("0", login("changed7"));
        // The old TestEnv.PASSWORD no longer logs in after the change.
        assertEquals("1", login(TestEnv.PASSWORD));
    }

    @Test
    public void eachCheckShowsItsMessageAndAWrongOldPasswordIsRefused() {
        // Each call leaves out or mismatches one field, which shows the local checks run old, new,
        // confirm, then match. A wrong old password passes them all and is refused by the backend.
        assertEquals("请输入原密码！", submit("", "changed7", "changed7"));
        assertEquals("请输入新密码！", submit(TestEnv.PASSWORD, "", "changed7"));
        assertEquals("请输入确认密码！", submit(TestEnv.PASSWORD, "changed7", ""));
        assertEquals("新密码与确认密码不一致！", submit(TestEnv.PASSWORD, "changed7", "changed8"));
        assertEquals("原密码错误", submit("not-mine", "changed7", "changed7"));
        assertFalse(screen.isFinishing());
        // None of the refused attempts changed the password.
        assertEquals("0", login(TestEnv.PASSWORD));
    }
}
