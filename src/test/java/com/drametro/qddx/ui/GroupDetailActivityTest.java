/*
 * Seeds the IM SDK's local group store with one group and binds a watch to the logged-in user,
 * then opens the group detail screen twice. The first time it uses the seeded id and waits for the
 * asynchronous loads before checking the name, tag, owner and description. The second time it uses
 * an id that was never seeded, and the screen must finish right after setup.
 */
package com.drametro.qddx.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.hyphenate.chat.EMClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The details of an IM group the phone's IM client knows (GroupDetailActivity, when started).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDetailActivityTest {
    /**
     * The id seeded into the store; the test's second id, ending in 1, is deliberately left out of
     * it.
     */
    private static final String CLASS_GROUP = "1000000000000002";

    @Before
    public void setUp() {
        TestEnv.start();
        TestEnv.takeWatch(TestEnv.loggedInUser(), "868120300000011");
        // What the IM SDK keeps in its local store for the groups the user joined.
        RuntimeEnvironment.getApplication().getSharedPreferences("hyphenate_groups", Context.MODE_PRIVATE).edit()
                .putString(CLASS_GROUP, "一年级二班家长群").commit();
        // Must run after the preferences commit, so the SDK loads the group just written;
        // reversed, the screen would not find the group.
        EMClient.getInstance().groupManager().loadAllGroups();
    }

    private static String text(GroupDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGroupTheOwnerAndTheMembers() {
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("hx_group_id", CLASS_GROUP)).setup().get();
        // The create time and the first member avatar arrive after setup returns, so asserting at
        // once would read empty text and a hidden avatar.
        TestEnv.waitFor(() -> text(detail, R.id.group_create_time).length() > 0
                && detail.findViewById(R.id.member_avatar1).getVisibility() == View.VISIBLE);
        assertEquals("一年级二班家长群", text(detail, R.id.group_name));
        assertEquals("班级群", text(detail, R.id.group_tag));
        assertEquals("(群主)王老师", text(detail, R.id.group_owner_name));
        assertTrue(text(detail, R.id.group_desc).startsWith("一年级二班的家长群"));

        GroupDetailActivity unknown = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("hx_group_id", "1000000000000001")).setup().get();
        // An id the SDK does not know closes the screen during setup itself.
        assertTrue(unknown.isFinishing());
    }
}
