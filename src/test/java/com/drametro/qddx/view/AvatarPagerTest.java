package com.drametro.qddx.view;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.event.UserInfoChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The map tab's avatar strip shows each guarded device once, however often the devices reload.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarPagerTest {

    @Test
    public void reloadingTheDevicesKeepsOneAvatarEach() {
        TestEnv.start();
        String token = TestEnv.loggedInUser();
        TestEnv.takeWatch(token, "868120300000037");
        TestEnv.takeWatch(token, "868120300000045");
        try {
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            menu.findViewById(R.id.mTabCustody).performClick();
            ViewGroup strip = menu.getSupportFragmentManager().findFragmentByTag("custody").getView().findViewById(R.id.mRootView);
            TestEnv.waitFor(() -> strip.getChildCount() == 2);

            EventBus.getDefault().post(new UserInfoChangeEvent());
            TestEnv.settle();
            assertEquals(2, strip.getChildCount());
        } finally {
            TestEnv.releaseWatches(token);
        }
    }

    /** A gallery of the items in an activity, laid out 1080 px wide, with the taps it reports added to taps. */
    private static ViewPager gallery(List<String> items, boolean loopable, List<Integer> taps) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartLoopGallery<String> gallery = new SmartLoopGallery<>(activity);
        gallery.setLoopable(loopable);
        gallery.setViewList(android.R.layout.simple_list_item_1, items, (v, s) -> ((TextView) v).setText(s), taps::add);
        activity.setContentView(gallery); // the pager makes its pages only while attached
        ViewPager[] pager = new ViewPager[1];
        gallery.getViewPager(p -> pager[0] = p);
        pager[0].setPadding(200, 0, 200, 0); // pages narrower than the gallery: 200 px of a neighbour at each side
        gallery.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        gallery.layout(0, 0, 1080, 480);
        return pager[0];
    }

    private static void tap(ViewPager pager, float x) {
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 100, 0));
    }

    @Test
    public void theGalleryStartsOnTheFirstItemAndTapsReportOnlyRealItems() {
        TestEnv.start();
        List<Integer> taps = new ArrayList<>();
        // [A,B,C] is padded to [B,C,A,B,C,A,B]: the first item is at index 2
        assertEquals(2, gallery(Arrays.asList("A", "B", "C"), true, taps).getCurrentItem());

        tap(gallery(Collections.emptyList(), true, taps), 50);
        tap(gallery(Arrays.asList("A", "B"), false, taps), 50); // left of the first item
        assertEquals(new ArrayList<Integer>(), taps);
    }
}
