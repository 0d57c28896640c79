/*
 * Opens the personal info screen for a logged-in user and checks that the nickname field shows the
 * backend's value. A blank entry is refused with a toast and the screen stays open; a new nickname
 * is saved both on the account and in the userLogin preferences before the screen finishes.
 */
package com.drametro.qddx.ui;

import android.widget.EditText;

import com.drametro.backend.Backend;
import com.drametro.itravel.application.SharePreferenceUtil;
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
 * The personal info screen shows the server's nickname and saves a changed one.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    public void setUp() {
        TestEnv.start();
    }

    @Test
    public void showsChangesAndSavesTheNickname() {
        // The same Account object is read after saving, so it shows the backend's change.
        Backend.Account account = TestEnv.backend().accountByToken(TestEnv.loggedInUser());
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        TestEnv.settle();
        EditText nickname = screen.findViewById(R.id.mUserInfoNickname);
        assertEquals(account.nickname, nickname.getText().toString());

        // A single space counts as no nickname.
        nickname.setText(" ");
        // text_button is the save action.
        screen.findViewById(R.id.text_button).performClick();
        assertEquals("请输入昵称！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        nickname.setText("小熊妈妈");
        screen.findViewById(R.id.text_button).performClick();
        TestEnv.settle();
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals("小熊妈妈", account.nickname);
        assertEquals("小熊妈妈", new SharePreferenceUtil(screen, "userLogin").getNickname());
    }
}
