/*
 * Builds a three-stop track in memory and opens the detail screen for it as a track not read from
 * the phone's store. It pages the card pager to the middle stop and checks its times, stay length
 * and address. Saving through the title button must then leave one database row with all three
 * stops and a picture file in the app's files directory.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.drametro.itravel.im3.utils.GreenDaoManager;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.bean.HistoryPathBean;
import com.drametro.qddx.bean.PathStopPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.drametro.qddx.ui.DeviceScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HistoryPathDetailActivityTest {

    /** A morning track: from 08:00 at the square, a 25-minute stop at the palace, to 08:50. */
    static HistoryPathBean track() {
        Calendar c = Calendar.getInstance();
        // Calendar months start at 0, so 4 is May; milliseconds are not cleared by set, but the
        // shown times go only down to minutes.
        c.set(2024, 4, 20, 8, 0, 0);
        // t is 08:00 in milliseconds, and min is one minute in milliseconds.
        long t = c.getTimeInMillis(), min = 60000;
        LatLng a = new LatLng(39.903179, 116.397755), b = new LatLng(39.916345, 116.397155), d = new LatLng(39.913423, 116.410886);
        // Each stop takes start and end millisecond strings. The first and last stops have no
        // stay, and the middle one runs from t+10 to t+35 minutes, that is 25 minutes.
        List<PathStopPoint> stops = new ArrayList<>(Arrays.asList(new PathStopPoint("" + t, "" + t, a),
                new PathStopPoint("" + (t + 10 * min), "" + (t + 35 * min), b), new PathStopPoint("" + (t + 50 * min), "" + (t + 50 * min), d)));
        stops.get(1).setAddress("北京市东城区景山前街4号");
        // Begin and end stamps, the watch code, the wearer's name, the path through the three
        // points, and the stops.
        return new HistoryPathBean("20240520080000", "20240520085000", "868120300000011", "小明", new ArrayList<>(Arrays.asList(a, b, d)), stops);
    }

    @Test
    public void viewTrackWithStopsAndSaveOnPhone() {
        TestEnv.start();
        HistoryPathDetailActivity a = Robolectric.buildActivity(HistoryPathDetailActivity.class,
                new Intent().putExtra("extra_path_bean", track()).putExtra("extra_is_local", false)).setup().get();
        TestEnv.settle();
        ViewPager cards = a.findViewById(R.id.mPointInfoViewPager);
        assertEquals(3, cards.getAdapter().getCount());
        // ViewPager creates only the pages near the current one, and child order need not follow
        // position; idling the looper lays them out, and the loop finds the stop card by its time
        // text.
        cards.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View stop = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView time = cards.getChildAt(i).findViewById(R.id.mStartEndTime);
            if (time.getText().toString().startsWith("08:10")) stop = cards.getChildAt(i);
        }
        // t+10 min and t+35 min give 08:10 and 08:35.
        assertEquals("08:10-08:35", ((TextView) stop.findViewById(R.id.mStartEndTime)).getText().toString());
        assertEquals("停留25分钟", ((TextView) stop.findViewById(R.id.mStopTimeText)).getText().toString());
        assertEquals("北京市东城区景山前街4号", ((TextView) stop.findViewById(R.id.mAddressText)).getText().toString());

        click(a, R.id.text_button);
        // Saving runs asynchronously, so the test waits for the success toast before reading the
        // database.
        TestEnv.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        List<HistoryPathBean> saved = GreenDaoManager.getInstance().getNewSession().getHistoryPathBeanDao().loadAll();
        assertEquals(1, saved.size());
        assertEquals(3, saved.get(0).getStopList().size());
        // The saved row names its picture, which must exist as a file under getFilesDir().
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), saved.get(0).getPicName()).isFile());
    }
}
