/*
 * Tests reach the do-not-disturb screen through the device list's button, set its two switches and
 * time pickers, and save with text_button. They then read the device record straight from the
 * TestEnv backend. The first test saves a 22:00–06:30 range, then reopens the screen and turns the
 * mode off. The second stores a range by posting first, then turns the time switch off and expects
 * the whole day to be saved.
 */
package com.drametro.qddx.ui;

import android.view.View;

import com.drametro.backend.DeviceApi;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.view.EaseSwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.drametro.qddx.ui.DeviceScreens.click;
import static com.drametro.qddx.ui.DeviceScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EquipNotDisturbActivityTest {

    /**
     * Builds a fresh device list each call and settles it so its rows load. It clicks the disturb
     * button on row 0 and follows the started intent into the screen. Because the list is rebuilt
     * each time, a reopened screen shows whatever the server now holds.
     */
    private static EquipNotDisturbActivity openFromList() {
        MineEquipListActivity list = Robolectric.buildActivity(MineEquipListActivity.class).setup().get();
        TestEnv.settle();
        DeviceScreens.row(list, R.id.mJXListView, 0).findViewById(R.id.mDisturbBtn).performClick();
        return DeviceScreens.follow(list, EquipNotDisturbActivity.class);
    }

    @Test
    public void doNotDisturbWithTimeRange() {
        TestEnv.start();
        String code = TestEnv.bindWatch(TestEnv.loggedInUser());
        EquipNotDisturbActivity a = openFromList();
        // the time switch turns the mode on too and shows the time rows
        click(a, R.id.mDisturbTimeBtn);
        assertTrue(((EaseSwitchButton) a.findViewById(R.id.mDisturbBtn)).isSwitchOpen());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mStartTimeLayout).getVisibility());
        click(a, R.id.mStartTimeLayout);
        // Answers the time picker opened by the previous click. The hour 22 and minute 0 come back
        // to the server as "22:00".
        pick(22, 0);
        click(a, R.id.mEndTimeLayout);
        // Hour 6, minute 30 is stored zero-padded as "06:30".
        pick(6, 30);
        click(a, R.id.text_button);
        TestEnv.settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The assertion after the second save reads this same object, so d reflects later saves
        // without being fetched again.
        DeviceApi.Device d = TestEnv.backend().devices.device(code);
        assertEquals("1", d.is_no_notify);
        assertEquals("22:00", d.no_notify_start);
        assertEquals("06:30", d.no_notify_end);

        // opened again, both switches show the stored range; turning the mode off sends "0"
        EquipNotDisturbActivity again = openFromList();
        assertTrue(((EaseSwitchButton) again.findViewById(R.id.mDisturbTimeBtn)).isSwitchOpen());
        click(again, R.id.mDisturbBtn);
        assertEquals(View.GONE, again.findViewById(R.id.mStartTimeLayout).getVisibility());
        // Saving with the mode switched off sends is_no_notify "0", as the check below shows.
        click(again, R.id.text_button);
        TestEnv.settle();
        assertEquals("0", d.is_no_notify);
    }

    @Test
    public void timeSwitchOffSavesTheWholeDay() {
        TestEnv.start();
        String token = TestEnv.loggedInUser();
        String code = TestEnv.bindWatch(token);
        // Stores an on range first, so the time switch opens already on and the click below turns
        // it off.
        TestEnv.post("user_device/device/set_no_notify_time", "token", token, "device_id", code, "is_no_notify", "1",
                "no_notify_start", "22:00", "no_notify_end", "06:30");
        EquipNotDisturbActivity a = openFromList();
        click(a, R.id.mDisturbTimeBtn);
        click(a, R.id.text_button);
        TestEnv.settle();
        DeviceApi.Device d = TestEnv.backend().devices.device(code);
        assertEquals("1", d.is_no_notify);
        // With the time switch off, the saved range spans 00:00 to 23:59 while the mode stays "1".
        assertEquals("00:00", d.no_notify_start);
        assertEquals("23:59", d.no_notify_end);
    }
}
