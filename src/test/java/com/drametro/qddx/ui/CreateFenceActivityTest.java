/*
 * Drives CreateFenceActivity both for a new fence and, given an EletricFenceSimpleBean extra, for
 * editing one. setUp logs in, binds a watch, gives the phone a location with permission and makes
 * map searches run in line; tearDown removes that RxJava hook. Saved fences are read back from the
 * server through ElectricFenceActivityTest.rails.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.bean.EletricFenceSimpleBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;

import static com.drametro.qddx.ui.DeviceScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CreateFenceActivityTest {
    private String token;
    private String code;

    @Before
    public void setUp() {
        TestEnv.start();
        token = TestEnv.loggedInUser();
        // The bound watch's code, used to create a fence on the server for editFence.
        code = TestEnv.bindWatch(token);
        DeviceScreens.locate(39.9087, 116.3975);
        DeviceScreens.searchesInLine();
    }

    /**
     * searchesInLine replaces the io scheduler globally, so it must be reset or later tests would
     * keep it.
     */
    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    private static CreateFenceActivity open(Intent intent) {
        CreateFenceActivity a = Robolectric.buildActivity(CreateFenceActivity.class, intent).setup().get();
        TestEnv.settle();
        return a;
    }

    private static String title(CreateFenceActivity a) {
        return ((TextView) a.findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void createCircularFence() {
        // An Intent without the bean opens the screen in create mode.
        CreateFenceActivity a = open(new Intent());
        assertEquals("设置电子围栏", title(a));
        // Picks the first bound device in the device list.
        DeviceScreens.item(a, R.id.mDeviceRecycleView, 0).performClick();
        ((EditText) a.findViewById(R.id.mNameEdit)).setText("学校");
        ((SeekBar) a.findViewById(R.id.mSeekBar)).setProgress(50);
        click(a, R.id.text_button);
        TestEnv.settle();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        JsonObject fence = ElectricFenceActivityTest.rails(token).get(0).getAsJsonObject();
        assertEquals("学校", fence.get("rail_name").getAsString());
        // Seek bar progress 50 is stored as radius 505.
        assertEquals("505", fence.get("radius").getAsString());
        // The coordinates array holds longitude then latitude, so index 1 must equal the latitude
        // given to locate().
        assertEquals(39.9087, fence.getAsJsonObject("center_loc").getAsJsonArray("coordinates").get(1).getAsDouble(), 1e-6);
        assertFalse(fence.get("address").getAsString().isEmpty());
    }

    @Test
    public void editFence() {
        ElectricFenceActivityTest.createFence(token, code, "学校");
        // Turns the server's fence into the bean the screen takes for edit mode.
        EletricFenceSimpleBean bean = new Gson().fromJson(ElectricFenceActivityTest.rails(token).get(0), EletricFenceSimpleBean.class);
        CreateFenceActivity a = open(new Intent().putExtra("extra_edit_fence_bean", bean));
        assertEquals("更新电子围栏", title(a));
        EditText name = a.findViewById(R.id.mNameEdit);
        assertEquals("学校", name.getText().toString());
        // The seek bar is restored to 50 from the saved radius of 505.
        assertEquals(50, ((SeekBar) a.findViewById(R.id.mSeekBar)).getProgress());
        name.setText("少年宫");
        click(a, R.id.text_button);
        TestEnv.settle();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonObject fence = ElectricFenceActivityTest.rails(token).get(0).getAsJsonObject();
        assertEquals("少年宫", fence.get("rail_name").getAsString());
        // The radius stays 505 when only the name changes.
        assertEquals("505", fence.get("radius").getAsString());
    }

    @Test
    public void deviceAndNameChecks() {
        CreateFenceActivity a = open(new Intent());
        click(a, R.id.text_button);
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
        DeviceScreens.item(a, R.id.mDeviceRecycleView, 0).performClick();
        click(a, R.id.text_button);
        assertEquals("请设置区域名", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
