/*
 * Checks the group tab of MenuActivity. The first test loads the user's two IM groups into the
 * JXListView, checks their names, and follows one group into its chat, its detail screen and a
 * member's single chat. The second triggers pull-to-refresh while the group list request fails and
 * while offline, and checks that the list leaves its refreshing state. Both tests wait with
 * TestEnv.waitFor until the adapter is set, since the list is filled asynchronously.
 */
package com.drametro.itravel.tabs;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.drametro.itravel.im3.ui.ChatActivity;
import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.ui.GroupDetailActivity;
import com.hyphenate.easeui.EaseConstant;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

        ListAdapter rows = tab.groupListView.getAdapter();
        // The adapter's count includes header and footer views, so the data rows are two plus
        // those.
        assertEquals(2 + tab.groupListView.getHeaderViewsCount() + tab.groupListView.getFooterViewsCount(), rows.getCount());
        // Data rows start after the headers, so position `first` is the first group.
        int first = tab.groupListView.getHeaderViewsCount();
        assertEquals("嘀嘀熊家长交流群", ((TextView) rows.getView(first, null, tab.groupListView)
                .findViewById(R.id.mGroupName)).getText().toString());
        assertEquals("一年级二班家长群", ((TextView) rows.getView(first + 1, null, tab.groupListView)
                .findViewById(R.id.mGroupName)).getText().toString());

        // performItemClick acts on the position only; null view and id 0 are enough here to open
        // the second group.
        tab.groupListView.performItemClick(null, first + 1, 0);
        ShadowLooper.idleMainLooper();
        Intent chat = shadowOf(menu).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The group chat starts with chatType 2, and userId carries the group's IM id rather than
        // a user's.
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("1000000000000002", chat.getStringExtra("userId"));

        // the group chat's 群详情 opens the group's details, and a member there a single chat
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, chat).setup();
        ChatActivity groupChat = controller.get();
        assertEquals("一年级二班家长群", ((TextView) groupChat.findViewById(R.id.title_text)).getText().toString());
        assertEquals("群详情", ((TextView) groupChat.findViewById(R.id.text_button)).getText().toString());
        groupChat.findViewById(R.id.text_button).performClick();
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                shadowOf(groupChat).getNextStartedActivity()).setup().get();
        assertEquals("一年级二班家长群", ((TextView) detail.findViewById(R.id.group_name)).getText().toString());
        // The first avatar is shown only once the member list has loaded.
        TestEnv.waitFor(() -> detail.findViewById(R.id.member_avatar1).isShown());
        detail.findViewById(R.id.member_avatar1).performClick();
        Intent single = shadowOf(detail).getNextStartedActivity();
        assertEquals(EaseConstant.CHATTYPE_SINGLE, single.getIntExtra("chatType", 0));
        // The expected user is the first member's im_user_name for the same group, so avatar1 maps
        // to the first member in server order.
        assertEquals(TestEnv.post("groupcontrol/app_list_group_members", "hx_group_id", "1000000000000002")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("im_user_name").getAsString(), single.getStringExtra("userId"));
        // The watch is released and the chat activity destroyed at the end of the test.
        TestEnv.releaseWatches(token);
        controller.pause().stop().destroy();
    }

    @Test
    public void aFailedOrOfflinePullStopsRefreshing() throws Exception {
        TestEnv.start();
        TestEnv.loggedInUser();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.mTabGroup).performClick();
        TabGroup tab = (TabGroup) menu.getSupportFragmentManager().findFragmentByTag("group");
        TestEnv.waitFor(() -> tab.groupListView.getAdapter() != null);
        // startRefresh and mPullRefreshing are private to JXListView, so they are reached by
        // reflection.
        Method pull = JXListView.class.getDeclaredMethod("startRefresh");
        pull.setAccessible(true);
        Field refreshing = JXListView.class.getDeclaredField("mPullRefreshing");
        refreshing.setAccessible(true);
        // Closing the Undo restores the failing route, so the offline block runs with that request
        // working again.
        try (TestEnv.Undo down = TestEnv.failing("groupcontrol/app_list_user_groups")) {
            pull.invoke(tab.groupListView);
            // A failed request ends refreshing asynchronously, hence the wait.
            // IllegalAccessException cannot occur after setAccessible but is checked, so it is
            // rethrown as an AssertionError.
            TestEnv.waitFor(() -> {
                try {
                    return !refreshing.getBoolean(tab.groupListView);
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            });
        }
        try (TestEnv.Undo off = TestEnv.offline()) {
            pull.invoke(tab.groupListView);
            // Checked at once, without waiting, so when offline startRefresh must leave the
            // refreshing state before it returns.
            assertFalse(refreshing.getBoolean(tab.groupListView));
        }
    }
}
