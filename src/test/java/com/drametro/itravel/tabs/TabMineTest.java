/*
 * Exercises the "my" tab of MenuActivity as a guest and as a logged-in user: profile, level,
 * points, daily sign-in, device days, unread tips and the screen each entry opens. Views are
 * looked up inside the fragment tagged "mine" through view, because other tabs share ids. Started
 * activities are read off the application's shadow through next and opened. One test instead hosts
 * TabMine in a plain FragmentActivity and removes it before its profile arrives.
 */
package com.drametro.itravel.tabs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.backend.Backend;
import com.drametro.itravel.ui.login.LoginActivity;
import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.event.UserInfoChangeEvent;
import com.drametro.qddx.ui.AboutDDXActivity;
import com.drametro.qddx.ui.EquipRenewalActivity;
import com.drametro.qddx.ui.FeedBackActivity;
import com.drametro.qddx.ui.MineEquipListActivity;
import com.drametro.qddx.ui.MineHelpActivity;
import com.drametro.qddx.ui.MinePublishCommentActivity;
import com.drametro.qddx.ui.MineRecommendActivity;
import com.drametro.qddx.ui.MineSettingActivity;
import com.drametro.qddx.ui.MyCoinActivity;
import com.drametro.qddx.ui.OrderListActivity;
import com.drametro.qddx.ui.ShoppingCarActivity;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "my" tab (我的) of MenuActivity against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TabMineTest {
    /**
     * Set by openMine; each call replaces it with a newly built MenuActivity.
     */
    private MenuActivity menu;

    @Before
    public void setUp() {
        TestEnv.start();
    }

    private void openMine() {
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.mTabMine).performClick();
        TestEnv.settle();
    }

    /** The view in the mine tab (other tabs use some of the same ids). */
    private <T extends View> T view(int id) {
        // getView() is null while the fragment is detached, so this throws unless the mine tab's
        // view exists.
        return menu.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Only idles the main looper; tests that wait for server replies call TestEnv.settle
        // afterwards.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String opened(int id) {
        click(id);
        // Throws a NullPointerException when the click started no activity.
        return next().getComponent().getClassName();
    }

    @Test
    public void guestGetsTheLoginPrompt() {
        openMine();
        // A guest sees the tap-avatar-to-login prompt, with no sign-in button or points.
        assertEquals("点击头像登录", text(R.id.mUserName));
        assertEquals(View.GONE, view(R.id.mSignBtn).getVisibility());
        assertEquals(View.GONE, view(R.id.mPeasCount).getVisibility());
        assertEquals(LoginActivity.class.getName(), opened(R.id.mUserAvatar));
        assertEquals(LoginActivity.class.getName(), opened(R.id.mWalletLayout));
        // About opens even for a guest, while the avatar and wallet send the guest to login.
        assertEquals(AboutDDXActivity.class.getName(), opened(R.id.mAboutUsLayout));
    }

    @Test
    public void profileLevelPointsAndDevicesWithRemainingDays() {
        String token = TestEnv.loggedInUser();
        Backend b = TestEnv.backend();
        TestEnv.takeWatch(token, "868120300000045");
        openMine();
        // The watch is released right after the tab loads, so the asserts read what the tab
        // already shows.
        TestEnv.releaseWatches(token);

        assertEquals(b.accountByToken(token).nickname, text(R.id.mUserName));
        // A new account starts at LV1 with 0 points and has not signed in yet.
        assertEquals("LV1", text(R.id.mUserLevel));
        assertEquals("熊豆：0", text(R.id.mPeasCount));
        assertEquals("签到", text(R.id.mSignBtn));
        ListView devices = view(R.id.mDeviceList);
        assertEquals(View.VISIBLE, devices.getVisibility());
        View row = devices.getAdapter().getView(0, null, devices);
        // The row name uses the last four digits of "868120300000045", that is "0045"; the
        // remaining days read 90.
        assertEquals("手表0045设备剩余", ((TextView) row.findViewById(R.id.mEquipName)).getText().toString());
        assertEquals("90", ((TextView) row.findViewById(R.id.mEquipDays)).getText().toString());
        row.findViewById(R.id.mPayBtn).performClick();
        Intent renew = next();
        assertEquals(EquipRenewalActivity.class.getName(), renew.getComponent().getClassName());
        // The renewal screen receives the full device id as "service_id".
        assertEquals("868120300000045", renew.getStringExtra("service_id"));
    }

    @Test
    public void dailySignInAddsPointsOnceADay() {
        String token = TestEnv.loggedInUser();
        openMine();
        click(R.id.mSignBtn);
        TestEnv.settle();
        // Right after signing in the points read "5.0". Reopening the tab below shows the same 5
        // points as "5".
        assertEquals("熊豆：5.0", text(R.id.mPeasCount));
        assertEquals("已签到", text(R.id.mSignBtn));
        assertEquals(5, TestEnv.backend().accountByToken(token).points);
        // A second sign-in on the same day returns errcode "1" and leaves the points at 5.
        assertEquals("1", TestEnv.post("userpoint/sign_in_userpoint", "token", token).get("errcode").getAsString());
        assertEquals(5, TestEnv.backend().accountByToken(token).points);

        openMine();
        assertEquals("已签到", text(R.id.mSignBtn));
        assertEquals("熊豆：5", text(R.id.mPeasCount));
    }

    @Test
    public void aRecreatedViewStillFollowsProfileChanges() {
        String token = TestEnv.loggedInUser();
        openMine();
        Fragment mine = menu.getSupportFragmentManager().findFragmentByTag("mine");
        // Detaching and reattaching destroys and recreates the tab's view while the fragment
        // instance stays.
        menu.getSupportFragmentManager().beginTransaction().detach(mine).commitNow();
        menu.getSupportFragmentManager().beginTransaction().attach(mine).commitNow();
        TestEnv.settle();
        // The nickname is changed directly in the backend, and the event makes the recreated view
        // reload and show it.
        TestEnv.backend().accountByToken(token).nickname = "改过的昵称";
        EventBus.getDefault().post(new UserInfoChangeEvent());
        TestEnv.settle();
        assertEquals("改过的昵称", text(R.id.mUserName));
    }

    @Test
    public void theProfileArrivingAfterTheTabLeftIsDropped() {
        TestEnv.loggedInUser();
        // A bare FragmentActivity hosts the tab, so nothing else holds it after removal.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabMine mine = new TabMine();
        host.getSupportFragmentManager().beginTransaction().add(mine, "mine").commitNow();
        // The tab is removed before its profile load is settled. The test then settles and
        // requires no failure, with the fragment detached from any activity.
        host.getSupportFragmentManager().beginTransaction().remove(mine).commitNow();
        TestEnv.settle();
        assertNull(mine.getActivity());
    }

    @Test
    public void entriesOpenTheirScreens() {
        TestEnv.loggedInUser();
        openMine();
        // Each pair holds an entry's view id and the screen class it must open.
        Object[][] entries = {
                {R.id.mWalletLayout, MyCoinActivity.class}, {R.id.mOrderLayout, OrderListActivity.class},
                {R.id.mEquipManagerLayout, MineEquipListActivity.class}, {R.id.mSetupLayout, MineSettingActivity.class},
                {R.id.mHelpLayout, MineHelpActivity.class}, {R.id.mRecommendLayout, MineRecommendActivity.class},
                {R.id.mReportLayout, FeedBackActivity.class}, {R.id.mShopCarLayout, ShoppingCarActivity.class},
                {R.id.mAboutUsLayout, AboutDDXActivity.class}};
        for (Object[] e : entries) {
            assertEquals(((Class<?>) e[1]).getName(), opened((Integer) e[0]));
        }
        // Three entries open the same screen and differ only by the "is_comment" extra, 0, 1 or 2;
        // -1 marks a missing extra.
        int[][] lists = {{R.id.mCollectionLayout, 0}, {R.id.mPublishArticleLayout, 1}, {R.id.mCommentLayout, 2}};
        for (int[] l : lists) {
            click(l[0]);
            Intent i = next();
            assertEquals(MinePublishCommentActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(l[1], i.getIntExtra("is_comment", -1));
        }
        click(R.id.mUserAvatar);
        // Once logged in, tapping the avatar starts no activity, unlike for a guest.
        assertNull(next());
    }

    @Test
    public void unreadLabelFollowsNewMessages() {
        TestEnv.loggedInUser();
        openMine();
        assertEquals(View.INVISIBLE, view(R.id.mMessageTips).getVisibility());
        // A JPush message-received broadcast in the app's category carries a JSON extra. After the
        // looper idles, the unread tip turns from invisible to visible.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory("com.drametro.qddx")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"lowPower\",\"title\":\"低电量提醒\",\"nickname\":\"小明\",\"num\":\"15\"}"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, view(R.id.mMessageTips).getVisibility());
    }
}
