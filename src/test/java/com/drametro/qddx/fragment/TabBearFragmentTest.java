/*
 * Robolectric tests drive the messages tab through MenuActivity. Pushes are broadcast as JPush
 * message intents and stored through the GreenDao JPushMessageDao. They are read back through the
 * TabBearAdapter that the ListView wraps in a HeaderViewListAdapter. A test logs in before pushing
 * when it needs stored messages, since a push that arrives with no logged-in user leaves the store
 * empty. openBear must run before rows or row, because both read the bear field that it sets. The
 * tests cover paging by ten, opening a call for help, deleting by long press, rebuilding the view
 * after detach and attach, and the report panel with its feedback screen.
 */
package com.drametro.qddx.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.gen.JPushMessageDao;
import com.drametro.itravel.im3.utils.GreenDaoManager;
import com.drametro.itravel.utils.DensityUtil;
import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.adapter.TabBearAdapter;
import com.drametro.qddx.bean.JPushMessage;
import com.drametro.qddx.ui.FeedBackActivity;
import com.drametro.qddx.ui.HelperHelpingMapActivity;

import cn.jpush.android.api.JPushInterface;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages tab (消息): push messages that JPush delivers, stored per user, and the report panel.
 */
@RunWith(RobolectricTestRunner.class)
public class TabBearFragmentTest {
    /**
     * Set by openBear. Tests use it to read the activities it starts and to convert dp for the
     * panel heights.
     */
    private MenuActivity menu;
    private TabBearFragment bear;

    @Before
    public void setUp() {
        // Each test starts from TestEnv.start, before any push is sent or any activity is built.
        TestEnv.start();
    }

    /** A push as the JPush SDK broadcasts it, its fields in the extras. */
    private static void push(String extras) {
        // The JSON travels only in EXTRA_EXTRA, under the message-received action with the app's
        // package as category. The main looper is idled afterwards so the receiver runs before the
        // caller checks the store or the list.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .addCategory("com.drametro.qddx").putExtra(JPushInterface.EXTRA_EXTRA, extras));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The minute is used three times: as the two-digit title suffix, as extend_field_three, and as
     * the minutes of create_time. For example, pushAt(5, "call_help") gives title "提醒05",
     * extend_field_three "5" and time 10:05. The fixed distance of 80 shows up as "80米" in the row
     * content. The tests use minutes 1 to 30, which keep the time valid.
     */
    private static void pushAt(int minute, String type) {
        push(String.format("{\"type\":\"%s\",\"title\":\"提醒%02d\",\"nickname\":\"小明\",\"distance\":\"80\","
                + "\"extend_field_three\":\"%d\",\"create_time\":\"2024-05-01 10:%02d:00\"}", type, minute, minute, minute));
    }

    private static JPushMessageDao dao() {
        // Called fresh each time, so counts and loads reflect what the store holds at the moment
        // of the assertion.
        return GreenDaoManager.getInstance().getNewSession().getJPushMessageDao();
    }

    private void openBear() {
        // bear stays null if the tab adds no fragment tagged "bear"; rows and row would then
        // throw.
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.mTabBear).performClick();
        TestEnv.settle();
        bear = (TabBearFragment) menu.getSupportFragmentManager().findFragmentByTag("bear");
    }

    private TabBearAdapter rows() {
        // The adapter may be set after the tab opens, so this waits for it. The unwrapping is
        // needed because the list holds a HeaderViewListAdapter around TabBearAdapter.
        TestEnv.waitFor(() -> bear.mJXListView.getAdapter() != null);
        return (TabBearAdapter) ((HeaderViewListAdapter) bear.mJXListView.getAdapter()).getWrappedAdapter();
    }

    private View row(int position) {
        // No convertView is passed, so each call binds a new row view whose click handlers come
        // from the adapter.
        return rows().getView(position, null, bear.mJXListView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pushesReachTheTabNewestFirstTenAPage() {
        push("{\"type\":\"lowPower\",\"title\":\"未登录\"}");
        // This push arrived before login, so nothing was stored.
        assertEquals(0, dao().count());
        TestEnv.loggedInUser();
        // Eleven pushes at minutes 1 to 11. Newest first, row 0 is "提醒11", and the page size of
        // ten leaves "提醒01" for the second page.
        for (int m = 1; m <= 11; m++) pushAt(m, "danger_area_nearby");
        openBear();
        assertEquals(10, rows().getCount());
        assertEquals("提醒11", text(row(0), R.id.mItemTitle));
        assertEquals("小明80米范围内有危险区域，请留意孩子动向", text(row(0), R.id.mItemContent));
        // Called directly on the fragment. The eleventh row appears at position 10.
        bear.onLoadMore();
        TestEnv.waitFor(() -> rows().getCount() == 11);
        assertEquals("提醒01", text(row(10), R.id.mItemTitle));

        // A push while the tab is open brings it to the top, and the count drops back to ten, so
        // the list reloads from its first page.
        pushAt(30, "lowPower");
        TestEnv.waitFor(() -> "提醒30".equals(text(row(0), R.id.mItemTitle)));
        assertEquals(10, rows().getCount());
    }

    @Test
    public void openingACallForHelpOpensTheHelpersMap() {
        TestEnv.loggedInUser();
        // Minute 5 becomes extend_field_three "5", which the click passes as extra_help_id.
        pushAt(5, "call_help");
        openBear();
        View row = row(0);
        assertEquals("一键呼救提醒", text(row, R.id.mItemTitle));
        assertEquals("小明向您发起呼救，快加入救援吧~~", text(row, R.id.mItemContent));
        row.performClick();
        Intent map = shadowOf(menu).getNextStartedActivity();
        assertEquals(HelperHelpingMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("5", map.getStringExtra("extra_help_id"));
        // Opening the row also marks the stored message as checked.
        assertTrue(dao().loadAll().get(0).getIs_check());
    }

    @Test
    public void deletingAMessage() {
        TestEnv.loggedInUser();
        pushAt(1, "lowPower");
        pushAt(2, "device_route_out");
        openBear();
        // Row 0 is "提醒02" (device_route_out). Rebinding the same view to position 1, the lowPower
        // "提醒01", must leave the warning image empty, so a binding clears what an earlier one set.
        View recycled = row(0);
        rows().getView(1, recycled, bear.mJXListView);
        assertEquals("提醒01", text(recycled, R.id.mItemTitle));
        assertNull(((ImageView) recycled.findViewById(R.id.mWarningImg)).getDrawable());
        // The newest row is long-pressed, and item 0 of the dialog deletes it. Only "提醒01" is
        // left, both in the list and in the store.
        row(0).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        // Runs the work the deletion posted before the counts are read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, rows().getCount());
        assertEquals(1, dao().count());
        assertEquals("提醒01", dao().loadAll().get(0).getTitle());
    }

    @Test
    public void aNewViewListsTheMessagesAndItsPanelOpensAndIgnoresTapsWhileMoving() {
        TestEnv.loggedInUser();
        pushAt(1, "lowPower");
        openBear();
        FragmentManager fm = menu.getSupportFragmentManager();
        // The panel animation starts, then the view is torn down while it runs. Reattaching builds
        // a new view that must list the message again.
        bear.getView().findViewById(R.id.mOpenBtn).performClick();
        fm.beginTransaction().detach(bear).commitNow();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        fm.beginTransaction().attach(bear).commitNow();
        assertEquals(1, rows().getCount());

        // Looked up after reattach, so both refer to the new view.
        View panel = bear.getView().findViewById(R.id.mReportLayout);
        View open = bear.getView().findViewById(R.id.mOpenBtn);
        open.performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // 500 ms after the tap, the panel is fully open at 122 dp.
        assertEquals(DensityUtil.dp2px(menu, 122), panel.getLayoutParams().height);
        // Two more taps follow, with enableClicks between them. The panel ends at 50 dp, so only
        // one of them toggled it.
        open.performClick();
        TestEnv.enableClicks();
        open.performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(DensityUtil.dp2px(menu, 50), panel.getLayoutParams().height);
    }

    @Test
    public void reportPanelAndFeedback() {
        // No login is needed for the report panel.
        openBear();
        View panel = bear.getView().findViewById(R.id.mReportLayout);
        bear.getView().findViewById(R.id.mOpenBtn).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(DensityUtil.dp2px(menu, 122), panel.getLayoutParams().height);

        bear.getView().findViewById(R.id.mReportBtn).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent, as the system would start it.
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        View submit = feedback.findViewById(R.id.text_button);
        ((EditText) feedback.findViewById(R.id.mFeedBackEditText)).setText("定位偶尔不准");
        // With content but no contact number, submitting only shows the contact prompt.
        submit.performClick();
        assertEquals("请输入联系方式！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.mQQNumEditText)).setText("13800000000");
        // Radio button 4 is sent as obj_type "4".
        feedback.findViewById(R.id.mRadioButton4).performClick();
        submit.performClick();
        TestEnv.settle();
        assertEquals("上传成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
        // Reads the last complaint the backend recorded.
        Map<String, Object> got = TestEnv.backend().tabs.complaints.get(TestEnv.backend().tabs.complaints.size() - 1);
        assertEquals("定位偶尔不准", got.get("content"));
        assertEquals("4", got.get("obj_type"));
    }
}
