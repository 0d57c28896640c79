package com.drametro.itravel.tabs;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.drametro.itravel.im3.ui.ChatActivity;
import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group chats tab (群组): the IM groups the user belongs to, each opening its chat.
 */
@RunWith(RobolectricTestRunner.class)
public class TabGroupTest {

    @Test
    public void myGroupsFromTheServerOpenTheirChats() {
        TestEnv.start();
        String token = TestEnv.loggedInUser();
        TestEnv.takeWatch(token, "868120300000029");
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.mTabGroup).performClick();
        TabGroup tab = (TabGroup) menu.getSupportFragmentManager().findFragmentByTag("group");
        TestEnv.waitFor(() -> tab.groupListView.getAdapter() != null);
        TestEnv.releaseWatches(token);

        ListAdapter rows = tab.groupListView.getAdapter();
        assertEquals(2 + tab.groupListView.getHeaderViewsCount() + tab.groupListView.getFooterViewsCount(), rows.getCount());
        int first = tab.groupListView.getHeaderViewsCount();
        assertEquals("嘀嘀熊家长交流群", ((TextView) rows.getView(first, null, tab.groupListView)
                .findViewById(R.id.mGroupName)).getText().toString());
        assertEquals("一年级二班家长群", ((TextView) rows.getView(first + 1, null, tab.groupListView)
                .findViewById(R.id.mGroupName)).getText().toString());

        tab.groupListView.performItemClick(null, first + 1, 0);
        ShadowLooper.idleMainLooper();
        Intent chat = shadowOf(menu).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("1000000000000002", chat.getStringExtra("userId"));
    }
}
