/*
 * Robolectric tests drive the invitation hub, the list of invited friends and the prize list
 * against the in-process backend from TestEnv. setUp starts a fresh environment and logs in one
 * user, kept as token and as the account `me`. invitee() registers a new account and records it as
 * recommended by `me`, which is what fills both lists. The rows/row helpers skip ListView headers
 * and footers so that index 0 is the first data row. Each click that sends a request is followed
 * by TestEnv.settle() before asserting, and tests that bind watches unbind or release them in
 * finally.
 */
package com.drametro.qddx.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.backend.Backend;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.drametro.qddx.ui.MallFixtures.click;
import static com.drametro.qddx.ui.MallFixtures.start;
import static com.drametro.qddx.ui.MallFixtures.text;
import static com.drametro.qddx.ui.MallFixtures.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invitations: the hub, inviting a friend by a share, the users I recommended, prizes redeemed for a device. */
@RunWith(RobolectricTestRunner.class)
public class MineRecommendActivityTest {
    /**
     * Session token of the logged-in user; redeeming and binding calls need it.
     */
    private String token;
    /**
     * Account behind token; invitations are recorded against it and the share link carries its id.
     */
    private Backend.Account me;

    @Before
    public void setUp() {
        TestEnv.start();
        token = TestEnv.loggedInUser();
        me = TestEnv.backend().accountByToken(token);
    }

    /** A new account registered through my invitation link. */
    private Backend.Account invitee() {
        // A new mobile per call makes every invitee a distinct account, so two calls give two list
        // rows.
        Backend.Account friend = TestEnv.backend().accountByMobile(TestEnv.register(TestEnv.newMobile()));
        TestEnv.backend().mall.recommend(me, friend);
        return friend;
    }

    private static int rows(ListView list) {
        // The adapter count includes header and footer views added to the list; with 1 header, 2
        // data rows and 1 footer this gives 4 - 1 - 1 = 2.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // Shifts by the header count so i = 0 is the first data row; a null convertView makes the
        // adapter build a new view, so each call shows the adapter's current data.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void hubOpensFriendsAndPrizes() {
        MineRecommendActivity a = start(MineRecommendActivity.class, new Intent());
        assertEquals("我的好友", text(a, R.id.title_text));
        click(a, R.id.mFriendLayout);
        // getNextStartedActivity removes the intent it returns, so the check after the second
        // click sees only the prize screen.
        assertEquals(RecommendFriendActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.mPrizeLayout);
        assertEquals(RecommendPrizeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invitesAFriendByAShare() throws Exception {
        MineRecommendActivity a = start(MineRecommendActivity.class, new Intent());
        click(a, R.id.mInviteLayout);
        // The invite row opens a popup window rather than an activity, so the share buttons are
        // reached through Robolectric's latest popup.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Clears earlier logs so that the empty "throw" check covers only the share click.
        ShadowLog.clear();
        popup.findViewById(R.id.mQQShareBtn).performClick();
        TestEnv.settle();
        assertTrue(ShadowLog.getLogsForTag("throw").isEmpty());
        // The share card is held in a private field, and UMWeb keeps url and title private, so all
        // three are read by reflection.
        Field web = MineRecommendActivity.class.getDeclaredField("webShare");
        web.setAccessible(true);
        UMWeb card = (UMWeb) web.get(a);
        Field url = UMWeb.class.getDeclaredField("url");
        Field title = UMWeb.class.getDeclaredField("title");
        url.setAccessible(true);
        title.setAccessible(true);
        // The link ends with the inviter's id: for id 7 it ends "regist?id=7".
        assertTrue(((String) url.get(card)).endsWith("regist?id=" + me.id));
        assertEquals(me.nickname + "邀请您加入嘟嘟熊", title.get(card));
    }

    @Test
    public void listsTheUsersIRecommended() {
        Backend.Account first = invitee();
        Backend.Account second = invitee();
        RecommendFriendActivity a = start(RecommendFriendActivity.class, new Intent());
        ListView list = a.findViewById(R.id.mJXListView);
        assertEquals(2, rows(list));
        // The newer invitee is listed first: `second` is in row 0 and `first` in row 1.
        assertTrue(texts(row(list, 0)).contains(second.nickname));
        assertTrue(texts(row(list, 1)).contains(first.nickname));
    }

    @Test
    public void redeemsAPrizeForADevice() {
        invitee();
        RecommendPrizeActivity a = start(RecommendPrizeActivity.class, new Intent());
        assertEquals("我的奖品", text(a, R.id.title_text));
        ListView list = a.findViewById(R.id.mJXListView);
        assertEquals(1, rows(list));
        assertTrue(texts(row(list, 0)).containsAll(java.util.Arrays.asList("设备服务30天", "兑换")));

        row(list, 0).findViewById(R.id.mExchangeBtn).performClick();
        TestEnv.settle();
        // With no bound device the exchange stops at a toast and opens no device choice.
        assertEquals("你还未绑定设备！", ShadowToast.getTextOfLatestToast());

        // The watch is unbound in finally, so a failed assertion still leaves the account without
        // devices.
        String watch = MallFixtures.bindWatch(token);
        try {
            row(list, 0).findViewById(R.id.mExchangeBtn).performClick();
            TestEnv.settle();
            // With a device bound, the exchange opens a dialog that lists devices by nickname; the
            // nickname comes from the backend so the matching entry can be found.
            Dialog sheet = ShadowDialog.getLatestDialog();
            String nickname = TestEnv.backend().devices.device(watch).nickname;
            find((ViewGroup) sheet.getWindow().getDecorView(), nickname).performClick();
            TestEnv.settle();
            assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
            // The row is fetched again after redeeming, and it now shows the redeemed label in
            // place of the button.
            assertTrue(texts(row(list, 0)).contains("已兑换"));
            assertEquals(120, TestEnv.backend().devices.device(watch).daysLeft());
        } finally {
            MallFixtures.unbind(token, watch);
        }
    }

    @Test
    public void aFailedOrOfflineFirstPageIsLoadedByLoadMore() {
        invitee();
        // Both list endpoints go through the same checks; a path ending in "award" selects the
        // prize screen and the other selects the friends screen.
        for (String path : java.util.Arrays.asList("web/user_distribution/list_bind_user", "web/user_distribution/list_bind_user_award")) {
            Class<? extends HPTBaseActivity> type = path.endsWith("award") ? RecommendPrizeActivity.class : RecommendFriendActivity.class;
            HPTBaseActivity failed;
            // The endpoint fails only inside this try; closing the Undo restores it, so the later
            // load-more reaches a working backend.
            try (TestEnv.Undo down = TestEnv.failing(path)) {
                failed = start(type, new Intent());
            }
            HPTBaseActivity offline;
            // Load-more is also called while offline, so the later call shows that an earlier
            // failed load does not block the next one.
            try (TestEnv.Undo off = TestEnv.offline()) {
                offline = start(type, new Intent());
                ((com.drametro.itravel.widget.pulltorefresh.JXListView.IXListViewListener) offline).onLoadMore();
            }
            for (HPTBaseActivity a : java.util.Arrays.asList(failed, offline)) {
                ((com.drametro.itravel.widget.pulltorefresh.JXListView.IXListViewListener) a).onLoadMore();
                TestEnv.settle();
                // One invitee gives exactly one row on either screen, which shows load-more
                // fetched the first page; the path labels a failure.
                assertEquals(path, 1, rows(a.findViewById(R.id.mJXListView)));
            }
        }
    }

    @Test
    public void failedDeviceListOrRedeemHidesTheLoading() {
        invitee();
        RecommendPrizeActivity a = start(RecommendPrizeActivity.class, new Intent());
        ListView list = a.findViewById(R.id.mJXListView);
        // The exchange first fetches my bound devices; when that fetch fails the loading indicator
        // must still be hidden.
        try (TestEnv.Undo down = TestEnv.failing("web/user_distribution/list_my_binded_device")) {
            row(list, 0).findViewById(R.id.mExchangeBtn).performClick();
            TestEnv.settle();
        }
        assertFalse(a.mSVProgressHUD.isShowing());
        TestEnv.bindWatch(token);
        // This time the device list works and the redeem request itself fails after a device is
        // chosen.
        try (TestEnv.Undo down = TestEnv.failing("web/user_distribution/excharge_award")) {
            row(list, 0).findViewById(R.id.mExchangeBtn).performClick();
            TestEnv.settle();
            // The account has exactly one bound watch here, so entry 0 is the one the dialog
            // lists.
            String nickname = TestEnv.backend().devices.boundBy(me).get(0).nickname;
            find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), nickname).performClick();
            TestEnv.settle();
            assertFalse(a.mSVProgressHUD.isShowing());
        } finally {
            TestEnv.releaseWatches(token);
        }
    }

    @Test
    public void redeemsForTheFirstOfTwoDevicesSharingANickname() {
        invitee();
        TestEnv.bindWatch(token);
        TestEnv.bindWatch(token);
        try {
            java.util.List<com.drametro.backend.DeviceApi.Device> mine = TestEnv.backend().devices.boundBy(me);
            // Both devices get the same nickname, so the dialog holds two entries with equal text
            // and find returns the first.
            mine.get(0).nickname = mine.get(1).nickname = "宝宝";
            int first = mine.get(0).daysLeft(), second = mine.get(1).daysLeft();
            RecommendPrizeActivity a = start(RecommendPrizeActivity.class, new Intent());
            row(a.findViewById(R.id.mJXListView), 0).findViewById(R.id.mExchangeBtn).performClick();
            TestEnv.settle();
            find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), "宝宝").performClick();
            TestEnv.settle();
            // Only the first device gains the 30 days; the second keeps its earlier count.
            assertEquals(first + 30, mine.get(0).daysLeft());
            assertEquals(second, mine.get(1).daysLeft());
        } finally {
            TestEnv.releaseWatches(token);
        }
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals `text`; a match inside
     * a nested group is returned before later siblings are checked, so the first match in layout
     * order wins, and null means none.
     */
    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
            if (v instanceof ViewGroup && find((ViewGroup) v, text) != null) return find((ViewGroup) v, text);
        }
        return null;
    }
}
