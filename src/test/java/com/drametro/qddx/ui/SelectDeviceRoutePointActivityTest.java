package com.drametro.qddx.ui;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowMapRenderer.class)
public class SelectDeviceRoutePointActivityTest {
    private String token;
    private String code;

    @Before
    public void setUp() {
        TestEnv.start();
        token = TestEnv.loggedInUser();
        code = TestEnv.bindWatch(token);
        DeviceScreens.locate(39.9087, 116.3975);
    }

    static void dbg(SelectDeviceRoutePointActivity a, int n, long t0) {
        try {
            java.lang.reflect.Field f = SelectDeviceRoutePointActivity.class.getDeclaredField("path");
            f.setAccessible(true);
            java.lang.reflect.Field ad = SelectDeviceRoutePointActivity.class.getDeclaredField("adapter");
            ad.setAccessible(true);
            System.out.println("DBG " + n + " t=" + (System.currentTimeMillis() - t0) + " path=" + ((java.util.List) f.get(a)).size()
                + " points=" + ((com.drametro.qddx.adapter.SelectedDeviceRoutePointAdapter) ad.get(a)).getDatas().size() + " toast=" + ShadowToast.getTextOfLatestToast());
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    @Test
    public void createRouteWithMapPointAndPlaceSearch() {
        long t0 = System.currentTimeMillis();
        SelectDeviceRoutePointActivity a = Robolectric.buildActivity(SelectDeviceRoutePointActivity.class).setup().get();
        TestEnv.settle();
        dbg(a, 1, t0);
        a.findViewById(R.id.mConfirmPointText).performClick();
        dbg(a, 2, t0);
        TestEnv.settle();
        dbg(a, 3, t0);
        EditText search = a.findViewById(R.id.mEditText);
        search.setText("王府井");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        dbg(a, 4, t0);
        GaodeSearchPlaceActivity place = DeviceScreens.follow(a, GaodeSearchPlaceActivity.class);
        TestEnv.settle();
        dbg(a, 5, t0);
        RecyclerView results = place.findViewById(R.id.mRecycleView);
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        dbg(a, 6, t0);
        DeviceScreens.returnResult(a, place);
        dbg(a, 7, t0);
        TestEnv.settle();
        dbg(a, 8, t0);
        a.findViewById(R.id.text_button).performClick();
        dbg(a, 9, t0);
        TestEnv.settle();
        dbg(a, 10, t0);
        System.out.println("DBG t=" + (System.currentTimeMillis() - t0) + " toast=" + ShadowToast.getTextOfLatestToast());
        RecyclerView devices = a.findViewById(R.id.mDeviceRecycleView);
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) a.findViewById(R.id.mNameEdit)).setText("上学路");
        a.findViewById(R.id.text_button).performClick();
        dbg(a, 11, t0);
        TestEnv.settle();
        dbg(a, 12, t0);
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject list = TestEnv.post("tutelage/device_route/list_my_device_route", "token", token);
        JsonObject route = list.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("routes").get(0).getAsJsonObject();
        assertEquals("上学路", route.get("route_name").getAsString());
        assertTrue(route.get("pic").getAsString().contains("/route/"));
    }
}
