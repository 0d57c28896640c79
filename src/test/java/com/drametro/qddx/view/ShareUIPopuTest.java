/*
 * Tests the share popups, each built on a plain activity and shown on its decor view. The first
 * two tests tap one button per fresh popup and record which listener callback ran. chosen keeps
 * the callback names in tap order, so each assertion compares the whole sequence. The last test
 * reopens each popup type after a dismiss.
 */
package com.drametro.qddx.view;

import android.app.Activity;
import android.view.View;

import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The share popups hand the chosen platform to their caller and close.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUIPopuTest {
    /**
     * Callback names in the order they ran; both listener tests append to it.
     */
    private final List<String> chosen = new ArrayList<>();
    private Activity caller;

    @Before
    public void setUp() {
        TestEnv.start();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void tap(android.widget.PopupWindow popup, int id) {
        View button = popup.getContentView().findViewById(id);
        button.performClick();
        ShadowLooper.idleMainLooper();
        // the popup's views are never attached here, so the click debouncer is not re-enabled by them
        TestEnv.enableClicks();
        // Every button, cancel included, closes the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void shareUIPopuHandsOnEachPlatformAndCancelHandsOnNone() {
        ShareUIPopu.UMShareClickListener listener = new ShareUIPopu.UMShareClickListener() {
            public void onWXShareClick() { chosen.add("wx"); }
            public void onFriendShareClick() { chosen.add("moments"); }
            public void onQQShareClick() { chosen.add("qq"); }
            public void onWBShareClick() { chosen.add("weibo"); }
        };
        // ShareUIPopu's listener has no cancel callback, so the cancel tap adds nothing to chosen.
        int[] buttons = {R.id.mWXShareBtn, R.id.mFriendShareBtn, R.id.mQQShareBtn, R.id.mWBShareBtn, R.id.mCancelBtn};
        for (int id : buttons) {
            // A new popup is made for each button because every tap closes the popup it was made
            // on.
            ShareUIPopu popu = new ShareUIPopu(caller, listener);
            popu.show(caller.getWindow().getDecorView());
            assertTrue(popu.isShowing());
            tap(popu, id);
        }
        assertEquals(Arrays.asList("wx", "moments", "qq", "weibo"), chosen);
    }

    @Test
    public void helpSharePopuShowsThePointsAndHandsOnTheChoice() {
        HelpSharePopu.OnShareClickListener listener = new HelpSharePopu.OnShareClickListener() {
            public void onWXShareClick() { chosen.add("wx"); }
            public void onFriendShareClick() { chosen.add("moments"); }
            public void onCancelBtnClick() { chosen.add("cancel"); }
        };
        int[] buttons = {R.id.mWXShareBtn, R.id.mFriendShareBtn, R.id.mCancelBtn};
        for (int id : buttons) {
            HelpSharePopu popu = new HelpSharePopu(caller, listener);
            // The third value is the points count, which is shown with 熊豆 after it.
            popu.setPopuData("呼救已完成", "分享后获得熊豆", "5");
            popu.show(caller.getWindow().getDecorView());
            assertEquals("5熊豆", popu.mPeasCount.getText().toString());
            tap(popu, id);
        }
        assertEquals(Arrays.asList("wx", "moments", "cancel"), chosen);
    }

    @Test
    public void eachPopupShowsAgainAfterBackOrAnOutsideTouchClosedIt() throws Exception {
        View anchor = caller.getWindow().getDecorView();
        // No button is tapped here, so the listeners can be null.
        android.widget.PopupWindow[] popups = {new ShareUIPopu(caller, null), new HelpSharePopu(caller, null),
                new PayAlertPopu(caller, null), new MallAlertPopu(caller), new RemoveEquipAlert(caller, null)};
        for (android.widget.PopupWindow popu : popups) {
            // PopupWindow itself has no show(View), so each class's own show method is looked up
            // by reflection.
            Method show = popu.getClass().getMethod("show", View.class);
            show.invoke(popu, anchor);
            popu.dismiss(); // what the framework calls for back or a touch outside
            show.invoke(popu, anchor);
            // The class name is the assertion message, so a failure names the popup that did not
            // reopen.
            assertTrue(popu.getClass().getSimpleName(), popu.isShowing());
            popu.dismiss();
        }
    }
}
