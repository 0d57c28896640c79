/*
 * Robolectric tests drive the electric-fence list screen against the TestEnv backend. The first
 * test creates two fences by posting to the backend before the activity is built, because the
 * screen reads the server's list when it is set up and settled. It then acts on list rows and
 * checks both the adapter and the server's rail list. The second test makes the list endpoint fail
 * while the screen loads. It then collects the text the RecyclerView draws, to see that the
 * loading message gave way to the empty message.
 */
package com.drametro.qddx.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.bean.EletricFenceSimpleBean;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ElectricFenceActivityTest {

    /**
     * Posts one fence for the given device with a fixed centre, address and 08:00–17:00 window.
     * The posted radius 505 is the value the edit check later reads back from the parcelled bean.
     * The response is ignored.
     */
    static void createFence(String token, String code, String name) {
        TestEnv.post("tutelage/elect_rail/create_device_rail", "token", token, "device_ids", code, "center_lon", "116.397755",
                "center_lat", "39.903179", "rail_name", name, "rail_type", "0", "region_loc", "", "radius", "505",
                "address", "北京市东城区东长安街", "start_time", "08:00", "end_time", "17:00");
    }

    /**
     * Returns the rails of the first group in data. When data has no groups it returns an empty
     * array, so callers can still ask size() once the last fence is gone.
     */
    static JsonArray rails(String token) {
        JsonArray list = TestEnv.post("tutelage/elect_rail/list_my_rails", "token", token).getAsJsonArray("data");
        return list.size() == 0 ? new JsonArray() : list.get(0).getAsJsonObject().getAsJsonArray("rails");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listSwitchEditAndDeleteFences() {
        TestEnv.start();
        String token = TestEnv.loggedInUser();
        String code = TestEnv.bindWatch(token);
        createFence(token, code, "学校");
        createFence(token, code, "家");
        ElectricFenceActivity a = Robolectric.buildActivity(ElectricFenceActivity.class).setup().get();
        TestEnv.settle();
        RecyclerView list = a.findViewById(R.id.mRecycleView);
        // Four items come from two fences: the row at index 0 (it is still there when no fences
        // remain), the device header at 1, and one row per fence at 2 and 3.
        assertEquals(4, list.getAdapter().getItemCount());
        // The header is built from the last four characters of the watch code, taken with
        // substring(length - 4).
        assertEquals("手表" + code.substring(code.length() - 4) + "的安全围栏", text(DeviceScreens.item(a, R.id.mRecycleView, 1), R.id.mDeviceName));
        View school = DeviceScreens.item(a, R.id.mRecycleView, 2);
        assertEquals("学校", text(school, R.id.mTitleText));
        assertEquals("北京市东城区东长安街", text(school, R.id.mAddressText));

        // settle lets the switch's request reach the backend before the server list is read.
        // is_open 0 on the first rail shows that the click closed it there.
        school.findViewById(R.id.mSwitchButton).performClick();
        TestEnv.settle();
        assertEquals(0, rails(token).get(0).getAsJsonObject().get("is_open").getAsInt());

        school.performLongClick();
        DeviceScreens.dialogItem(0);
        // Dialog item 0 starts the edit screen with the fence parcelled under
        // extra_edit_fence_bean. A radius of "505" shows that the bean carries the posted fence.
        EletricFenceSimpleBean edited = shadowOf(a).getNextStartedActivity().getParcelableExtra("extra_edit_fence_bean");
        assertEquals("505", edited.getRadius());

        school.performLongClick();
        // Dialog item 1 deletes. The count falls from 4 to 3, and the other fence moves up to
        // index 2.
        DeviceScreens.dialogItem(1);
        TestEnv.settle();
        assertEquals(3, list.getAdapter().getItemCount());
        DeviceScreens.item(a, R.id.mRecycleView, 2).performLongClick();
        DeviceScreens.dialogItem(1);
        TestEnv.settle();
        // the device's last fence went, and its row with it
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0, rails(token).size());

        DeviceScreens.item(a, R.id.mRecycleView, 0).performClick();
        // The surviving row opens the same screen with no fence bean, so the getParcelableExtra
        // call returns null.
        assertNull(shadowOf(a).getNextStartedActivity().getParcelableExtra("extra_edit_fence_bean"));
    }

    @Test
    public void failedListStopsLoading() {
        TestEnv.start();
        TestEnv.loggedInUser();
        ElectricFenceActivity a;
        // The endpoint fails only inside the try block, while the screen is built and settled.
        // Closing the Undo puts the route back, even if building fails.
        try (TestEnv.Undo down = TestEnv.failing("tutelage/elect_rail/list_my_rails")) {
            a = Robolectric.buildActivity(ElectricFenceActivity.class).setup().get();
            TestEnv.settle();
        }
        List<String> drawn = new ArrayList<>();
        // The anonymous Canvas records every String handed to drawText while the list draws into a
        // 100×100 bitmap. The drawn text itself is discarded.
        a.findViewById(R.id.mRecycleView).draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // After the failed load, the loading text must be gone and the empty-data text must be
        // drawn in its place.
        assertFalse(drawn.contains("正在加载..."));
        assertTrue(drawn.contains("暂无数据"));
    }
}
