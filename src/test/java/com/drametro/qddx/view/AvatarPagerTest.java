package com.drametro.qddx.view;

import android.view.ViewGroup;

import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.event.UserInfoChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
