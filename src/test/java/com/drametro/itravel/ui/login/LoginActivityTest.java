/*
 * Tests LoginActivity logging in by phone and password, by each of the QQ, WeChat and Weibo
 * buttons, and refusing empty fields or a wrong password. Each successful login is checked through
 * loggedIn, which waits for MenuActivity to start, requires the login screen to finish and returns
 * the "userLogin" preferences, which the tests compare with the backend account. The phone test
 * also checks that the push registration id reached the account and that the typed phone is
 * remembered.
 */
package com.drametro.itravel.ui.login;

import android.content.Intent;
import android.widget.EditText;

import com.drametro.backend.Backend;
import com.drametro.itravel.application.SharePreferenceUtil;
import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Logging in with phone and password, and with a QQ, WeChat or Weibo identity from the Umeng
 * stand-in, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestEnv.start();
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.mPhoneNum)).setText(phone);
        ((EditText) login.findViewById(R.id.mPassword)).setText(password);
    }

    /** Waits for the login to end in the main menu and returns the session it stored. */
    private static SharePreferenceUtil loggedIn(LoginActivity login) {
        // peekNextStartedActivity leaves the intent queued, so the intent can still be taken right
        // after the wait.
        TestEnv.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        return new SharePreferenceUtil(RuntimeEnvironment.getApplication(), "userLogin");
    }

    @Test
    public void phoneAndPasswordLogInAndRegisterThePushId() {
        String mobile = TestEnv.register(TestEnv.newMobile());
        LoginActivity login = open();
        type(login, mobile, TestEnv.PASSWORD);
        login.findViewById(R.id.mLoginBtn).performClick();

        SharePreferenceUtil session = loggedIn(login);
        // Settling comes before the account check, since the push id reaches the backend after
        // navigation.
        TestEnv.settle();
        Backend.Account account = TestEnv.backend().accountByMobile(mobile);
        assertEquals(account.token, session.getToken());
        assertEquals(account.id, session.getUserId());
        assertEquals(account.im_user_id, session.getImUserId());
        assertEquals(JPushInterface.getRegistrationID(login), account.jpushRegId);
        // the typed account is remembered for the next visit
        assertEquals(mobile, ((EditText) open().findViewById(R.id.mPhoneNum)).getText().toString());
    }

    @Test
    public void emptyFieldsShowTheirErrorAndAWrongPasswordIsRefused() {
        String mobile = TestEnv.register(TestEnv.newMobile());
        LoginActivity login = open();
        EditText phone = login.findViewById(R.id.mPhoneNum);
        EditText password = login.findViewById(R.id.mPassword);

        type(login, "", TestEnv.PASSWORD);
        login.findViewById(R.id.mLoginBtn).performClick();
        assertEquals(login.getString(R.string.login_username_empty), String.valueOf(phone.getError()));

        // A password of one space counts as empty, so the check ignores whitespace.
        type(login, mobile, " ");
        login.findViewById(R.id.mLoginBtn).performClick();
        assertEquals(login.getString(R.string.login_password_empty), String.valueOf(password.getError()));

        type(login, mobile, "wrong-password");
        login.findViewById(R.id.mLoginBtn).performClick();
        TestEnv.settle();
        // A wrong password shows the server's error toast, starts nothing and leaves the stored
        // token empty.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertEquals("", new SharePreferenceUtil(login, "userLogin").getToken());
    }

    @Test
    public void qqWeChatAndWeiboLogInWithThePlatformIdentity() {
        // buttons and types are parallel: each button must create an account of the matching type.
        int[] buttons = {R.id.mQQLogin, R.id.mWXLogin, R.id.mWBLogin};
        String[] types = {"qq", "wx", "weibo"};
        for (int i = 0; i < buttons.length; i++) {
            // Each platform gets a new LoginActivity, because a successful login finishes the
            // screen.
            LoginActivity login = open();
            login.findViewById(buttons[i]).performClick();

            SharePreferenceUtil session = loggedIn(login);
            Backend.Account account = TestEnv.backend().accountByToken(session.getToken());
            assertNotNull(types[i], account);
            assertEquals(types[i], account.type);
            assertEquals(account.nickname, session.getNickname());
            // Pending work is settled before the next platform's login starts.
            TestEnv.settle();
        }
    }
}
