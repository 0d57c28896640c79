/*
 * Checks the bound-device list: a watch bound through TestEnv appears with its name, code, state,
 * service days and battery, its settings button hands the device on, and a first page that failed
 * is fetched again by later load-more calls, even after a second error.
 */
package com.drametro.qddx.ui;

import android.view.View;
import android.widget.TextView;

import com.drametro.backend.Backend;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.bean.EquipListItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineEquipListActivityTest {

    /**
     * Text of a TextView inside a list row, looked up by id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsBoundDevicesAndOpensTheirSettings() {
        TestEnv.start();
        String token = TestEnv.loggedInUser();
        String code = TestEnv.bindWatch(token);
        // setup() runs the activity through to resumed; settle then lets the pending list load
        // finish.
        MineEquipListActivity a = Robolectric.buildActivity(MineEquipListActivity.class).setup().get();
        TestEnv.settle();
        View row = DeviceScreens.row(a, R.id.mJXListView, 0);
        // The name is 手表 plus the code's last four characters, so a code ending in 0011 would show
        // 手表0011.
        assertEquals("手表" + code.substring(code.length() - 4), text(row, R.id.mEquipName));
        assertEquals(code, text(row, R.id.mEquipCode));
        assertEquals("开机监护中", text(row, R.id.mEquipState));
        assertEquals("剩余90天", text(row, R.id.mEquipService));
        // Battery is read from the backend's stored watch record and shown with a % sign.
        String electric = TestEnv.backend().devices.device(code).watch.get("electric").getAsString();
        assertEquals(electric + "%", text(row, R.id.mEquipElectric));
        row.findViewById(R.id.mSettingBtn).performClick();
        // The settings screen receives a Parcelable EquipListItemBean under the key device_id, not
        // the id string.
        EquipListItemBean bean = shadowOf(a).getNextStartedActivity().getParcelableExtra("device_id");
        assertEquals(code, bean.getDevice_id());
    }

    @Test
    public void aFailedFirstPageIsAskedForAgainByLoadMore() {
        TestEnv.start();
        String token = TestEnv.loggedInUser();
        String code = TestEnv.bindWatch(token);
        MineEquipListActivity a;
        // The first page fails while the screen opens, leaving the list empty.
        try (TestEnv.Undo down = TestEnv.failing("user_device/user/list_my_binded_device")) {
            a = Robolectric.buildActivity(MineEquipListActivity.class).setup().get();
            TestEnv.settle();
        }
        Backend.Handler old = TestEnv.backend().route("user_device/user/list_my_binded_device");
        // The next load-more gets an error answer instead; the list must still ask again
        // afterwards.
        TestEnv.backend().on("user_device/user/list_my_binded_device", call -> {
            throw new Backend.ApiError("1", "busy");
        });
        try {
            a.onLoadMore();
            TestEnv.settle();
        } finally {
            TestEnv.backend().on("user_device/user/list_my_binded_device", old);
        }
        // With the normal route back, load-more must now bring the device in as the first row.
        a.onLoadMore();
        TestEnv.settle();
        assertEquals(code, text(DeviceScreens.row(a, R.id.mJXListView, 0), R.id.mEquipCode));
    }
}
