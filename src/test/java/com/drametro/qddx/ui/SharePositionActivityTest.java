/*
 * Drives the location-group screens under Robolectric against the backend object that TestEnv
 * exposes. setUp registers a member and an owner, binds one watch to each of three accounts and
 * sets a last known GPS position. Each test then opens activities through open, follows the
 * intents they start and checks both the screens and what the backend reports. The group helper
 * builds groups through direct backend calls, so most tests begin on an already filled map.
 * tearDown closes every activity that open recorded.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.drametro.backend.Backend;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.event.GroupAddEquipEvent;
import com.drametro.qddx.event.ShareEquipListRefreshEvent;
import com.google.gson.JsonArray;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Location groups: choosing a device (GroupEquipListActivity), starting a group (GroupArgumentActivity,
 * CreateGroupActivity) and the group's map (SharePositionActivity), for the owner and a member.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePositionActivityTest {
    /**
     * Device codes bound in setUp: OWN to the owner, M1 to the member and M2 to a third logged-in
     * user.
     */
    static final String OWN = "868120300000011", M1 = "868120300000029", M2 = "868120300000037";
    /**
     * Every controller created by open, kept so tearDown can take each one through pause, stop and
     * destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private String owner, member, ownerToken, memberToken, otherToken;

    @Before
    public void setUp() {
        TestEnv.start();
        member = TestEnv.register(TestEnv.newMobile());
        owner = TestEnv.register(TestEnv.newMobile());
        // A third account, used only to own M2 so that it can be invited later.
        otherToken = TestEnv.loggedInUser();
        TestEnv.takeWatch(otherToken, M2);
        memberToken = TestEnv.login(member);
        TestEnv.takeWatch(memberToken, M1);
        // The owner logs in last, so screens opened without another login act for the owner; the
        // member test logs the member in again to switch.
        ownerToken = TestEnv.login(owner);
        TestEnv.takeWatch(ownerToken, OWN);
        // A last known GPS position on the shadow LocationManager means screens asking for the
        // phone's location get a value instead of none.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume; the settle afterwards lets the backend calls the
        // activity started finish before it is returned.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        TestEnv.settle();
        return c.get();
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be followed once; if nothing was started, next is null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs main-looper tasks the click posted, then settles backend calls so their results are
        // on screen before the next assertion.
        ShadowLooper.idleMainLooper();
        TestEnv.settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String group(String... invited) {
        // The owner's device is itself a member, so group(M1) gives a two-device group and
        // inviting M2 later makes three.
        String id = TestEnv.post("tutelage/group_location/create_group_location", "token", ownerToken, "device_id", OWN,
                "group_name", "放学同行").get("data").getAsString();
        for (String code : invited) {
            TestEnv.post("tutelage/group_location/invite_new_device", "token", ownerToken, "device_id", code, "group_id", id);
        }
        return id;
    }

    private SharePositionActivity map(String device, String groupId) {
        return open(SharePositionActivity.class, new Intent().putExtra("device_id", device).putExtra("group_id", groupId));
    }

    private static ListView rows(Activity a, int id) {
        ListView list = a.findViewById(id);
        // ListView creates child views only during layout; the 4000 px height leaves room for
        // every row here, so getChildAt finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Long-presses the vertical list's row of the device and chooses 移除. */
    private static void remove(SharePositionActivity map, int row) {
        ListView list = rows(map, R.id.mListView);
        // row counts device rows only, and header views come first in the list, so they are added
        // to get the list position.
        int position = row + list.getHeaderViewsCount();
        // The long-click listener is called directly, with the position also passed as the id;
        // then the first item of the newest AlertDialog is picked.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        TestEnv.settle();
    }

    private JsonArray myDeviceGroups(String token) {
        // Each entry has an in_group field, which the tests read as "1" while the device is in a
        // group and "0" otherwise.
        return TestEnv.post("tutelage/group_location/list_my_device_groups", "token", token).getAsJsonArray("data");
    }

    @Test
    public void chooseADeviceAndStartAGroup() {
        GroupEquipListActivity choose = open(GroupEquipListActivity.class, new Intent());
        ListView list = rows(choose, R.id.mJXListView);
        // The owner has no group yet, so the only device row reads 暂无群组 and its button starts the
        // group flow.
        assertEquals("暂无群组", ((TextView) list.getChildAt(0).findViewById(R.id.mState)).getText().toString());
        list.getChildAt(0).findViewById(R.id.mClickBtn).performClick();
        GroupArgumentActivity argument = follow(choose, GroupArgumentActivity.class);
        assertEquals("群定位", text(argument, R.id.title_text));
        // The bind button is checked only for the activity it starts; the test does not follow it.
        click(argument, R.id.mBindEquipBtn);
        assertEquals(BindEquipActivity.class.getName(), shadowOf(argument).getNextStartedActivity().getComponent().getClassName());

        click(argument, R.id.mCreateGroupBtn1);
        CreateGroupActivity create = follow(argument, CreateGroupActivity.class);
        ((EditText) create.findViewById(R.id.mGroupName)).setText(" 放学同行 ");
        // The name was typed with spaces around it, and the map title below shows it without them.
        click(create, R.id.mCreateBtn);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        SharePositionActivity map = follow(create, SharePositionActivity.class);
        // The count in brackets is the number of devices; only the owner's device is in the new
        // group.
        assertEquals("放学同行(1)", text(map, R.id.mGroupInfo));
        assertEquals(View.VISIBLE, map.findViewById(R.id.mDissolveBtn).getVisibility());
        assertEquals("邀请", text(map, R.id.mExitInvite));
        assertEquals("1", myDeviceGroups(ownerToken).get(0).getAsJsonObject().get("in_group").getAsString());
    }

    @Test
    public void aRefreshWithNoDataEmptiesTheDeviceList() {
        GroupEquipListActivity choose = open(GroupEquipListActivity.class, new Intent());
        assertEquals(1, rows(choose, R.id.mJXListView).getCount());
        // The current handler is kept so the finally block can put it back even if the refresh
        // throws.
        Backend.Handler old = TestEnv.backend().route("tutelage/group_location/list_my_device_groups");
        // This handler returns no data, so the refresh event reloads the list from an empty
        // answer.
        TestEnv.backend().on("tutelage/group_location/list_my_device_groups", call -> null);
        try {
            EventBus.getDefault().post(new ShareEquipListRefreshEvent());
            TestEnv.settle();
        } finally {
            TestEnv.backend().on("tutelage/group_location/list_my_device_groups", old);
        }
        // The earlier row is gone, not kept: data that comes back empty clears the list.
        assertEquals(0, rows(choose, R.id.mJXListView).getCount());
    }

    @Test
    public void theGroupsDevicesShowWithDistancesAndRefreshIsThrottled() throws Exception {
        SharePositionActivity map = map(OWN, group(M1));
        // deviceMarkers is private, so it is read by reflection; it holds one marker per group
        // device, and index 1 is M1's.
        Field f = SharePositionActivity.class.getDeclaredField("deviceMarkers");
        f.setAccessible(true);
        assertEquals(2, ((List<?>) f.get(map)).size());
        assertEquals(TestEnv.backend().devices.device(M1).nickname, ((Marker) ((List<?>) f.get(map)).get(1)).getTitle());
        RecyclerView strip = map.findViewById(R.id.mRecyclerView);
        strip.measure(0, 0);
        // The horizontal RecyclerView needs a layout pass before it has child views to read.
        strip.layout(0, 0, 1080, 300);
        assertEquals(2, strip.getAdapter().getItemCount());
        // The distance is filled in later, so the test waits until M1's item shows a number
        // followed by m or km, such as 350m or 1.2km.
        TestEnv.waitFor(() -> ((TextView) strip.getChildAt(1).findViewById(R.id.mDistance)).getText().toString().matches("[0-9.]+k?m"));

        // The first refresh shows no toast; a second refresh right after it is throttled and shows
        // a wait time in seconds.
        int toasts = ShadowToast.shownToastCount();
        click(map, R.id.mRefreshLocationBtn);
        assertEquals(toasts, ShadowToast.shownToastCount());
        click(map, R.id.mRefreshLocationBtn);
        assertTrue(ShadowToast.getTextOfLatestToast().matches("\\d+秒后重试"));
    }

    @Test
    public void theOwnerInvitesAndRemovesDevices() {
        String id = group(M1);
        SharePositionActivity map = map(OWN, id);
        // For the owner, this button invites: it opens BindEquipActivity with the group id.
        click(map, R.id.mExitBtn);
        Intent invite = shadowOf(map).getNextStartedActivity();
        assertEquals(BindEquipActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(id, invite.getStringExtra(BindEquipActivity.GROUP_ID));
        // The invite is made directly on the backend, and the event makes the map reload, so the
        // count rises to 3.
        TestEnv.post("tutelage/group_location/invite_new_device", "token", ownerToken, "device_id", M2, "group_id", id);
        EventBus.getDefault().post(new GroupAddEquipEvent());
        TestEnv.settle();
        assertEquals("放学同行(3)", text(map, R.id.mGroupInfo));

        // Removing row 1 twice leaves only the owner's device; with one device left, the count is
        // shown in mGroupInfoTwo.
        remove(map, 1);
        assertEquals("放学同行(2)", text(map, R.id.mGroupInfo));
        remove(map, 1);
        assertEquals("放学同行(1)", text(map, R.id.mGroupInfoTwo));
        // M1 was removed, so the member's device no longer reads as in a group.
        assertEquals("0", myDeviceGroups(memberToken).get(0).getAsJsonObject().get("in_group").getAsString());
    }

    @Test
    public void aMemberCanLeaveButNotRemoveOrDissolve() {
        String id = group(M1);
        // Switches the app's session to the member, so the screens opened next act for M1.
        TestEnv.login(member);
        GroupEquipListActivity choose = open(GroupEquipListActivity.class, new Intent());
        assertEquals("群组：放学同行", ((TextView) rows(choose, R.id.mJXListView).getChildAt(0).findViewById(R.id.mState)).getText().toString());
        SharePositionActivity map = map(M1, id);
        // A member's map hides the dissolve button, and its one action button reads 退出群 instead of
        // 邀请.
        assertEquals(View.GONE, map.findViewById(R.id.mDissolveBtn).getVisibility());
        assertEquals("退出群", text(map, R.id.mExitInvite));
        // A member's removal attempt is refused with a toast, and the group is left as it was.
        remove(map, 0);
        assertEquals("只有群主可以移除设备", ShadowToast.getTextOfLatestToast());

        click(map, R.id.mExitBtn);
        assertTrue(map.isFinishing());
        // The device list opened earlier is still alive, and it has been refreshed after the exit.
        assertEquals("暂无群组", ((TextView) rows(choose, R.id.mJXListView).getChildAt(0).findViewById(R.id.mState)).getText().toString());
    }

    @Test
    public void theOwnerDissolvesTheGroup() {
        SharePositionActivity map = map(OWN, group(M1));
        // Dissolving first shows a confirm popup; popupView finds views in that popup.
        click(map, R.id.mDissolveBtn);
        assertEquals("确定要解散群定位？", ((TextView) HelpingMapActivityTest.popupView(R.id.mAlertTitle)).getText().toString());
        HelpingMapActivityTest.popupView(R.id.mSureBtn).performClick();
        TestEnv.settle();
        assertTrue(map.isFinishing());
        // Dissolving takes both the owner's and the member's devices out of the group.
        assertEquals("0", myDeviceGroups(ownerToken).get(0).getAsJsonObject().get("in_group").getAsString());
        assertEquals("0", myDeviceGroups(memberToken).get(0).getAsJsonObject().get("in_group").getAsString());
    }
}
