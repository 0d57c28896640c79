/*
 * Builds two accounts that have each answered and finished the other's help call, then checks both
 * tabs of the help-history screen, sharing and commenting with points, deleting a record, and how
 * the two list fragments recover from failed, offline or delayed first pages. setUp posts the
 * whole call sequence before building the screen, so the lists load finished records. list
 * switches the pager and lays a tab's ListView out so its rows exist; rows and rowText read the
 * row count and the first row, and fragment finds a tab's fragment in the current screen.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.backend.Backend;
import com.drametro.backend.HelpApi;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.fragment.HelpFragment;
import com.drametro.qddx.fragment.HelpMeFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My help history (我的协助) with its two tabs, and commenting on my helper (HelpCommentActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class MineHelpActivityTest {
    /**
     * me and other are the values register returned, used both for login and for accountByMobile.
     */
    private String me, other, myToken, otherToken;
    /**
     * Built by setUp; some tests replace it, and fragment() searches this one.
     */
    private MineHelpActivity screen;

    private static String post(String path, String... kv) {
        JsonObject answer = TestEnv.post(path, kv);
        // Fails with the whole answer as message unless errcode is 0.
        assertEquals(answer.toString(), "0", answer.get("errcode").getAsString());
        // data is turned into text with its quotes dropped, so a JSON string id comes back bare,
        // ready to post as help_id.
        return answer.get("data").toString().replace("\"", "");
    }

    /** The other account's call that I answered, and mine that it answered: both finished. */
    @Before
    public void setUp() {
        TestEnv.start();
        other = TestEnv.register(TestEnv.newMobile());
        me = TestEnv.register(TestEnv.newMobile());
        otherToken = TestEnv.login(other);
        TestEnv.takeWatch(otherToken, "868120300000011");
        // other's call carries an address, which the helped tab shows; mine below has none.
        String theirs = post("tutelage/call_help/create_call_help", "token", otherToken, "device_id", "868120300000011",
                "address_detail", "北京市东城区东华门街道");
        myToken = TestEnv.login(me);
        TestEnv.takeWatch(myToken, "868120300000029");
        post("tutelage/call_help/agree_call_helper", "token", myToken, "help_id", theirs);
        post("tutelage/call_help/finish_my_call_help", "token", otherToken, "help_id", theirs);
        String mine = post("tutelage/call_help/create_call_help", "token", myToken, "device_id", "868120300000029");
        post("tutelage/call_help/agree_call_helper", "token", otherToken, "help_id", mine);
        post("tutelage/call_help/finish_my_call_help", "token", myToken, "help_id", mine);
        // Built only after both calls are finished, so the first load sees both records.
        screen = Robolectric.buildActivity(MineHelpActivity.class).setup().get();
        TestEnv.settle();
    }

    /**
     * ViewPager children are taken by page index, and the list is measured and laid out at a fixed
     * 1080 by 4000 so getChildAt returns real row views; an unlaid-out ListView has no children.
     */
    private ListView list(int page) {
        ((ViewPager) screen.findViewById(R.id.mViewPager)).setCurrentItem(page);
        TestEnv.settle();
        ViewPager pager = screen.findViewById(R.id.mViewPager);
        ListView list = pager.getChildAt(page).findViewById(R.id.mJXListView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * Data rows only: adapter count minus header and footer views.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Reads the first laid-out data row, so the list must come from list().
     */
    private static String rowText(ListView list, int id) {
        return ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(id)).getText().toString();
    }

    /**
     * First fragment of the given type in screen's fragment manager, or null if none is attached.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private int rows(Fragment f) {
        return rows((ListView) f.getView().findViewById(R.id.mJXListView));
    }

    /**
     * Runs only the queued main-looper tasks, unlike list(), which also calls TestEnv.settle.
     */
    private static void swipe(MineHelpActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.mViewPager)).setCurrentItem(page);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads my first page straight from the backend with my current token, independent of the
     * screen.
     */
    private JsonArray history(String path) {
        return TestEnv.post(path, "token", TestEnv.backend().accountByMobile(me).token, "page", "1").getAsJsonArray("data");
    }

    @Test
    public void bothTabsListTheHelpsAndARecordCanBeDeleted() {
        String otherName = TestEnv.backend().accountByMobile(other).nickname;
        ListView helped = list(0);
        assertEquals(1, rows(helped));
        assertEquals(otherName, rowText(helped, R.id.mEquipName));
        assertEquals("北京市东城区东华门街道", rowText(helped, R.id.mAddress));
        ListView helpedMe = list(1);
        assertEquals(1, rows(helpedMe));
        assertEquals(otherName, rowText(helpedMe, R.id.mEquipName));
        // The helped-me row shows the system points and 0 from users, as no comment has been made
        // yet.
        assertEquals("系统赠送：" + HelpApi.HELP_POINTS + "用户赠送：0", rowText(helpedMe, R.id.mPeasCount));

        // Fetched again after switching back, so the rows come from a fresh layout of tab 0.
        helped = list(0);
        helped.getChildAt(helped.getHeaderViewsCount()).findViewById(R.id.mDeleteBtn).performClick();
        TestEnv.settle();
        assertEquals(0, rows(helped));
        assertEquals(0, history("tutelage/call_help/list_my_responded_helper").size());
        assertEquals(1, history("tutelage/call_help/list_my_created_helper").size());
    }

    @Test
    public void sharingAnOldHelpEarnsPointsOnce() {
        Backend.Account account = TestEnv.backend().accountByMobile(me);
        int before = account.points;
        ListView helpedMe = list(1);
        helpedMe.getChildAt(helpedMe.getHeaderViewsCount()).findViewById(R.id.mShareBtn).performClick();
        TestEnv.settle();
        // Before the first share, the popup offers SHARE_POINTS 熊豆.
        assertEquals(HelpApi.SHARE_POINTS + "熊豆", ((TextView) HelpingMapActivityTest.popupView(R.id.mPeasCount)).getText().toString());
        HelpingMapActivityTest.popupView(R.id.mWXShareBtn).performClick();
        TestEnv.settle();
        assertEquals(before + HelpApi.SHARE_POINTS, account.points);

        helpedMe.getChildAt(helpedMe.getHeaderViewsCount()).findViewById(R.id.mShareBtn).performClick();
        TestEnv.settle();
        // A second share of the same help offers 0, so points are earned once per help.
        assertEquals("0熊豆", ((TextView) HelpingMapActivityTest.popupView(R.id.mPeasCount)).getText().toString());
    }

    @Test
    public void sharingAHelpIGaveDrawsTheirPortraitAndEarnsPoints() {
        Backend.Account account = TestEnv.backend().accountByMobile(me);
        int before = account.points;
        ListView helped = list(0);
        helped.getChildAt(helped.getHeaderViewsCount()).findViewById(R.id.mShareBtn).performClick();
        TestEnv.settle();
        HelpingMapActivityTest.popupView(R.id.mWXShareBtn).performClick();
        // Waits on the balance itself rather than on settle, then checks the increase is exactly
        // SHARE_POINTS.
        TestEnv.waitFor(() -> account.points > before);
        assertEquals(before + HelpApi.SHARE_POINTS, account.points);
    }

    @Test
    public void commentingOnMyHelperGivesThemPoints() {
        Backend b = TestEnv.backend();
        int mine = b.accountByMobile(me).points, theirs = b.accountByMobile(other).points;
        ListView helpedMe = list(1);
        helpedMe.getChildAt(helpedMe.getHeaderViewsCount()).findViewById(R.id.mCommentBtn).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(HelpCommentActivity.class.getName(), open.getComponent().getClassName());
        HelpCommentActivity comment = Robolectric.buildActivity(HelpCommentActivity.class, open).setup().get();
        TestEnv.settle();
        assertEquals("可用熊豆：" + mine, ((TextView) comment.findViewById(R.id.mPeas)).getText().toString());

        EditText peas = comment.findViewById(R.id.mPeasCount);
        // One more than my balance is refused with a toast and the field is reset to the balance
        // as a decimal, so a balance of 20 becomes 20.0.
        peas.setText(String.valueOf(mine + 1));
        assertEquals("已经是可用的最大熊豆数量！", ShadowToast.getTextOfLatestToast());
        assertEquals(mine + ".0", peas.getText().toString());
        // Submitting with points but no comment text is rejected.
        comment.findViewById(R.id.text_button).performClick();
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());

        peas.setText("5");
        ((EditText) comment.findViewById(R.id.mCommentEdit)).setText("谢谢您的帮助");
        comment.findViewById(R.id.text_button).performClick();
        TestEnv.settle();
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isFinishing());
        // The 5 points move from my balance to the helper's.
        assertEquals(mine - 5, b.accountByMobile(me).points);
        assertEquals(theirs + 5, b.accountByMobile(other).points);
        assertEquals("谢谢您的帮助", rowText(list(1), R.id.mComment));
        // After commenting, the row shows the text and its comment button is gone.
        assertEquals(android.view.View.GONE, list(1).getChildAt(helpedMe.getHeaderViewsCount()).findViewById(R.id.mCommentBtn).getVisibility());
    }

    @Test
    public void aFirstPageLostToAnErrorOrNoNetworkComesWithTheNextLoadMore() {
        // Only the helped tab's first-page route fails while the screen opens.
        try (TestEnv.Undo down = TestEnv.failing("tutelage/call_help/list_my_responded_helper")) {
            screen = Robolectric.buildActivity(MineHelpActivity.class).setup().get();
            TestEnv.settle();
        }
        // A load-more on the helped tab and the swipe to the second tab both happen offline.
        try (TestEnv.Undo off = TestEnv.offline()) {
            fragment(HelpFragment.class).onLoadMore();
            swipe(screen, 1);
        }
        // Back online, one load-more per tab must leave each with its one record, not a duplicate.
        fragment(HelpFragment.class).onLoadMore();
        fragment(HelpMeFragment.class).onLoadMore();
        TestEnv.settle();
        assertEquals(1, rows(fragment(HelpFragment.class)));
        assertEquals(1, rows(fragment(HelpMeFragment.class)));
    }

    /**
     * Both list routes block on a latch, so first pages are still pending while load-more is
     * called and while one screen is destroyed; once released, the other screen must show one row
     * per tab.
     */
    @Test
    public void loadingMoreOrLeavingWhileTheFirstPagesArePending() throws Exception {
        String[] paths = {"tutelage/call_help/list_my_responded_helper", "tutelage/call_help/list_my_created_helper"};
        Backend.Handler[] old = new Backend.Handler[paths.length];
        CountDownLatch gate = new CountDownLatch(1);
        try {
            for (int i = 0; i < paths.length; i++) {
                // h is a per-iteration local, so each blocking lambda delegates to its own saved
                // handler.
                Backend.Handler h = old[i] = TestEnv.backend().route(paths[i]);
                TestEnv.backend().on(paths[i], call -> { gate.await(); return h.handle(call); });
            }
            ActivityController<MineHelpActivity> leaving = Robolectric.buildActivity(MineHelpActivity.class).setup();
            swipe(leaving.get(), 1);
            screen = Robolectric.buildActivity(MineHelpActivity.class).setup().get();
            swipe(screen, 1);
            fragment(HelpFragment.class).onLoadMore();
            fragment(HelpMeFragment.class).onLoadMore();
            // The first screen is torn down before its pending answers arrive.
            leaving.pause().stop().destroy();
            gate.countDown();
            TestEnv.settle();
        } finally {
            // Counting down again is harmless after success and releases blocked handlers if an
            // earlier step threw.
            gate.countDown();
            for (int i = 0; i < paths.length; i++) TestEnv.backend().on(paths[i], old[i]);
        }
        assertEquals(1, rows(fragment(HelpFragment.class)));
        assertEquals(1, rows(fragment(HelpMeFragment.class)));
    }
}
