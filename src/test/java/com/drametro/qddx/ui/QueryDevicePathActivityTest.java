/*
 * Queries a bound watch's track for yesterday, 08:05 to 09:00, through the path query screen. On
 * the way it checks that the device is required before the date. The pickers are driven through
 * DeviceScreens. The result is read from the HistoryPathBean that the screen puts in the intent
 * starting HistoryPathDetailActivity.
 */
package com.drametro.qddx.ui;

import android.content.Intent;

import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.bean.HistoryPathBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import rx.plugins.RxJavaHooks;

import static com.drametro.qddx.ui.DeviceScreens.click;
import static com.drametro.qddx.ui.DeviceScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QueryDevicePathActivityTest {

    @After
    public void tearDown() {
        // Clears any RxJavaHooks changes made during the test so they do not carry into later
        // tests.
        RxJavaHooks.reset();
    }

    @Test
    public void queryYesterdaysMorningTrack() {
        TestEnv.start();
        String code = TestEnv.bindWatch(TestEnv.loggedInUser());
        DeviceScreens.searchesInLine();
        QueryDevicePathActivity a = Robolectric.buildActivity(QueryDevicePathActivity.class).setup().get();
        TestEnv.settle();
        click(a, R.id.mQueryBtn);
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
        click(a, R.id.mDeviceBtn);
        pick(0);
        click(a, R.id.mQueryBtn);
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        Calendar day = Calendar.getInstance();
        // Yesterday: Calendar rolls the month back when needed, e.g. from the 1st to the last day
        // of the previous month.
        day.add(Calendar.DAY_OF_MONTH, -1);
        click(a, R.id.mDateBtn);
        // Calendar months start at 0, so +1 gives the 1 to 12 month the picker takes, e.g. March
        // is 2 and is passed as 3.
        pick(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        click(a, R.id.mStartBtn);
        pick(8, 5);
        click(a, R.id.mEndBtn);
        pick(9, 0);
        click(a, R.id.mQueryBtn);
        // The query answers asynchronously, so the test waits until the detail screen has been
        // started.
        TestEnv.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HistoryPathDetailActivity.class.getName(), detail.getComponent().getClassName());
        HistoryPathBean track = detail.getParcelableExtra("extra_path_bean");
        String ymd = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
        // The times are sent as yyyyMMddHHmmss: the picked 8:05 becomes 080500 after the date
        // digits.
        assertEquals(ymd + "080500", track.getStartTime());
        assertEquals(ymd + "090000", track.getEndTime());
        assertEquals(code, track.getDeviceId());
        // one report a minute, 08:05 to 09:00; the start and end at least are stops, with addresses
        assertTrue(track.getStopList().size() >= 2);
        // From 08:05 through 09:00 inclusive is 56 minutes. The path points plus twice the stop
        // count must reach at least that number.
        assertTrue(track.getPathList().size() + 2 * track.getStopList().size() >= 56);
        assertTrue(track.getStopList().get(0).getAddress().length() > 0);
    }
}
