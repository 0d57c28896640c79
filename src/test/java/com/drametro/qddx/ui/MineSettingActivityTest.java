/*
 * Robolectric test for the settings screen: each row opens its screen and log out ends the
 * session. The test first stores a push registration id on the account so that logging out can be
 * seen clearing it. Between row clicks the main looper is idled. After log out it checks that the
 * login screen opens and settings finishes, and that the push id, the token saved in the
 * "userLogin" preferences and the chat client login are all cleared.
 */
package com.drametro.qddx.ui;

import com.drametro.backend.Backend;
import com.drametro.itravel.application.SharePreferenceUtil;
import com.drametro.itravel.ui.login.LoginActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen: its rows open user info and the password change; log out ends the session.
 */
@RunWith(RobolectricTestRunner.class)
public class MineSettingActivityTest {

    @Before
    public void setUp() {
        TestEnv.start();
    }

    @Test
    public void rowsOpenTheirScreensAndLogOutEndsTheSession() {
        String token = TestEnv.loggedInUser();
        // Stores "push-1" as the account's push id, so the later check for "" proves that log out
        // cleared it on the server.
        TestEnv.post("user_device/user/update_jpush_reg_id", "token", token, "reg_id", "push-1");
        Backend.Account account = TestEnv.backend().accountByToken(token);
        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();

        settings.findViewById(R.id.mUserInfoLayout).performClick();
        assertEquals(UserInfoActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Runs work queued on the main looper by the click before the next row is clicked.
        ShadowLooper.idleMainLooper();
        settings.findViewById(R.id.mChangePwdLayout).performClick();
        assertEquals(ResetPassWordActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();

        settings.findViewById(R.id.mExitAccount).performClick();
        // Log out sends requests, so they are settled before the session state is checked.
        TestEnv.settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertEquals("", account.jpushRegId);
        // The token is read back from the same preferences file the app writes, "userLogin".
        assertEquals("", new SharePreferenceUtil(settings, "userLogin").getToken());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
    }
}
