/*
 * One test covers the feedback screen. It first shows that a missing contact and missing content
 * each stop the send with their own toast. It then picks the fourth category and sends. Finally it
 * reads the newest complaint the backend stored and checks the user id, text, category and
 * contact.
 */
package com.drametro.qddx.ui;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.drametro.backend.Backend;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Feedback: its checks, then the server holds the text, the category and the contact.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Before
    public void setUp() {
        // Each test starts from a fresh TestEnv backend.
        TestEnv.start();
    }

    @Test
    public void checksThenSendsTheFeedback() {
        // Kept so the stored complaint's user_id can be compared with the account's id.
        Backend.Account account = TestEnv.backend().accountByToken(TestEnv.loggedInUser());
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText content = screen.findViewById(R.id.mFeedBackEditText);
        EditText contact = screen.findViewById(R.id.mQQNumEditText);

        content.setText("定位不准");
        screen.findViewById(R.id.text_button).performClick();
        assertEquals("请输入联系方式！", ShadowToast.getTextOfLatestToast());
        content.setText("");
        contact.setText("12345678");
        screen.findViewById(R.id.text_button).performClick();
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());

        // the fourth category sits in the second group and clears the first
        screen.findViewById(R.id.mRadioButton4).performClick();
        // Runs the queued main-thread tasks before the first group is checked.
        ShadowLooper.idleMainLooper();
        // -1 is RadioGroup's value for no checked button.
        assertEquals(-1, ((RadioGroup) screen.findViewById(R.id.mRadioGroup1)).getCheckedRadioButtonId());
        content.setText("定位不准");
        screen.findViewById(R.id.text_button).performClick();
        TestEnv.settle();

        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        List<Map<String, Object>> received = TestEnv.backend().tabs.complaints;
        // The last entry is the complaint just sent, so earlier entries in the list do not affect
        // the checks.
        Map<String, Object> sent = received.get(received.size() - 1);
        assertEquals(account.id, sent.get("user_id"));
        assertEquals("定位不准", sent.get("content"));
        // The fourth radio button is sent as obj_type "4".
        assertEquals("4", sent.get("obj_type"));
        assertEquals("12345678", sent.get("contact"));
    }
}
