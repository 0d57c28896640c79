/*
 * Opens a bound watch's settings through the settings button on the first row of the device list.
 * Each test then drives one setting through its dialog or popup and checks the toast and the
 * backend's device record, which device() reads again on every call. The settings covered are
 * power saving on and off, remote power off, find, a failing find that must hide the loading HUD,
 * the low battery level with its range check, scheduled on and off times set in
 * EquipOpenTimeActivity, and unbinding.
 */
package com.drametro.qddx.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.drametro.backend.DeviceApi;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.view.EaseSwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.drametro.qddx.ui.DeviceScreens.click;
import static com.drametro.qddx.ui.DeviceScreens.dialogButton;
import static com.drametro.qddx.ui.DeviceScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The settings of a bound watch, opened from its row in the device list. */
@RunWith(RobolectricTestRunner.class)
public class SettingEquipActivityTest {
    private String token;
    private String code;
    private SettingEquipActivity a;

    @Before
    public void setUp() {
        TestEnv.start();
        token = TestEnv.loggedInUser();
        code = TestEnv.bindWatch(token);
        MineEquipListActivity list = Robolectric.buildActivity(MineEquipListActivity.class).setup().get();
        TestEnv.settle();
        DeviceScreens.row(list, R.id.mJXListView, 0).findViewById(R.id.mSettingBtn).performClick();
        // follow builds the settings screen from the intent the list started, so it receives what
        // the list passes for this row.
        a = DeviceScreens.follow(list, SettingEquipActivity.class);
    }

    /**
     * Looks the device up by its code each time, so assertions see the backend state after the
     * last request.
     */
    private DeviceApi.Device device() {
        return TestEnv.backend().devices.device(code);
    }

    @Test
    public void powerSavingOnThenOff() {
        EaseSwitchButton power = a.findViewById(R.id.mSaveBtn);
        click(a, R.id.mSaveBtn);
        // The negative button cancels: the switch stays off and ps_mode stays "0".
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(power.isSwitchOpen());
        assertEquals("0", device().ps_mode);

        click(a, R.id.mSaveBtn);
        // A positive answer turns power saving on ("1"); the next tap with a positive answer turns
        // it off again ("0").
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        TestEnv.settle();
        assertEquals("已开启省电模式！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", device().ps_mode);

        click(a, R.id.mSaveBtn);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        TestEnv.settle();
        assertEquals("已关闭省电模式！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", device().ps_mode);
    }

    @Test
    public void remotePowerOff() {
        click(a, R.id.mCloseEquip);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        TestEnv.settle();
        assertEquals("设备已关机", ShadowToast.getTextOfLatestToast());
        assertTrue(device().poweredOff);
    }

    @Test
    public void findDevice() {
        click(a, R.id.mFindEquip);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        TestEnv.settle();
        // One confirmed find records exactly one request.
        assertEquals(1, device().findRequests);
    }

    @Test
    public void aFailedRequestHidesTheLoading() {
        // failing makes the find endpoint fail until the try block closes and the Undo restores
        // it.
        try (TestEnv.Undo down = TestEnv.failing("user_device/device/find_device")) {
            click(a, R.id.mFindEquip);
            dialogButton(DialogInterface.BUTTON_POSITIVE);
            TestEnv.settle();
        }
        assertFalse(a.mSVProgressHUD.isShowing());
    }

    @Test
    public void lowBatteryLevel() {
        click(a, R.id.mEquipWarning);
        ((EditText) DeviceScreens.popupView(R.id.mInputEdit)).setText("150");
        DeviceScreens.popupView(R.id.mInputSureBtn).performClick();
        assertEquals("只能输入0~100之间的数！", ShadowToast.getTextOfLatestToast());
        click(a, R.id.mEquipWarning);
        ((EditText) DeviceScreens.popupView(R.id.mInputEdit)).setText("30");
        DeviceScreens.popupView(R.id.mInputSureBtn).performClick();
        TestEnv.settle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The value 30 is shown as "30%" and stored as "30".
        assertEquals("30%", ((TextView) a.findViewById(R.id.mWaringValue)).getText().toString());
        assertEquals("30", device().alert_elec_percent);
    }

    @Test
    public void scheduledPowerOnAndOffTimes() {
        click(a, R.id.mEquipOpen);
        EquipOpenTimeActivity times = DeviceScreens.follow(a, EquipOpenTimeActivity.class);
        // Saving checks the power-on time first, then the power-off time.
        click(times, R.id.text_button);
        assertEquals("请选择开机时间", ShadowToast.getTextOfLatestToast());
        click(times, R.id.mOpenEquip);
        pick(7, 30);
        click(times, R.id.text_button);
        assertEquals("请选择关机时间", ShadowToast.getTextOfLatestToast());
        click(times, R.id.mCloseEquip);
        pick(21, 0);
        click(times, R.id.text_button);
        TestEnv.settle();
        assertTrue(times.isFinishing());
        // The times screen finished with a result; returnResult hands it back so the settings
        // screen shows the range.
        DeviceScreens.returnResult(a, times);
        // Hours are zero-padded, so the picked 7:30 is shown and stored as 07:30.
        assertEquals("07:30—21:00", ((TextView) a.findViewById(R.id.mCloseOpenTime)).getText().toString());
        assertEquals("07:30", device().startup_time);
        assertEquals("21:00", device().poweroff_time);
    }

    @Test
    public void unbind() {
        click(a, R.id.mRemoveEquipBtn);
        // Confirming unbind finishes the screen and leaves page 1 of the bound device list empty.
        DeviceScreens.popupView(R.id.mSureBtn).performClick();
        TestEnv.settle();
        assertTrue(a.isFinishing());
        assertEquals(0, TestEnv.post("user_device/user/list_my_binded_device", "token", token, "page", "1")
                .getAsJsonArray("data").size());
    }
}
