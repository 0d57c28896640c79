/*
 * Tests SettingMessageActivity with a logged-in user: the clear-cache entry asks in a dialog
 * showing the cache size and deletes the cache only on confirm, and logging out clears the
 * session, clears the push id on the server and opens the login screen. setUp logs in and builds
 * the screen before each test.
 */
package com.drametro.itravel.ui.utils;

import android.app.Dialog;
import android.widget.TextView;

import com.drametro.backend.Backend;
import com.drametro.itravel.application.SharePreferenceUtil;
import com.drametro.itravel.ui.login.LoginActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old settings screen, when started: clearing the cache and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingMessageActivityTest {
    private Backend.Account account;
    private SettingMessageActivity screen;

    @Before
    public void setUp() {
        TestEnv.start();
        // The backend account is kept so a test can read and change it directly.
        account = TestEnv.backend().accountByToken(TestEnv.loggedInUser());
        screen = Robolectric.buildActivity(SettingMessageActivity.class).setup().get();
    }

    private Dialog askToClear() {
        screen.findViewById(R.id.mClearLayout).performClick();
        ShadowLooper.idleMainLooper();
        // The latest dialog is the confirmation that the click just opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void clearingTheCacheAsksFirstAndEmptiesIt() throws IOException {
        // The file sits in a subdirectory, so both the size count and the deletion must reach
        // nested files.
        File cached = new File(screen.getCacheDir(), "img/picture.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1536]);
        }

        Dialog ask = askToClear();
        // 1536 bytes divided by 1024 gives the "1.50KB" in the prompt, formatted to two decimals.
        assertEquals("是否清楚缓存1.50KB", ((TextView) ask.findViewById(R.id.mContent)).getText().toString());
        ask.findViewById(R.id.mCancelBtn).performClick();
        assertFalse(ask.isShowing());
        // Cancel closes the dialog and keeps the cache.
        assertTrue(cached.exists());

        ask = askToClear();
        ask.findViewById(R.id.mConfirmBtn).performClick();
        assertFalse(ask.isShowing());
        assertFalse(cached.exists());
    }

    @Test
    public void logOutClearsTheSessionAndOpensTheLogin() {
        // The push id is set to a non-empty value first, so its clearing shows that the logout
        // request reached the server.
        account.jpushRegId = "push-1";
        screen.findViewById(R.id.mOutApp).performClick();
        TestEnv.waitFor(() -> account.jpushRegId.isEmpty());

        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("", new SharePreferenceUtil(screen, "userLogin").getToken());
    }
}
