/*
 * Creates and edits routes for a bound watch on the route screen. setUp logs in, binds a watch,
 * places the device at 39.9087, 116.3975 through DeviceScreens.locate and calls
 * DeviceScreens.searchesInLine. The start point is the confirmed map point and the end point is a
 * place found through the search screen. The title-bar button moves from the points to naming,
 * then a device is picked and the route is saved. The tests then read the route list and detail
 * back from the backend and check the loading HUD and the validation order. The RxJavaHooks reset
 * after each test clears changes made during it.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import rx.plugins.RxJavaHooks;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.drametro.qddx.ui.DeviceScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelectDeviceRoutePointActivityTest {
    private String token;
    private String code;

    @Before
    public void setUp() {
        TestEnv.start();
        token = TestEnv.loggedInUser();
        code = TestEnv.bindWatch(token);
        DeviceScreens.locate(39.9087, 116.3975);
        DeviceScreens.searchesInLine();
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    /**
     * Builds the screen and settles, so data loaded at start, such as the route named by
     * extra_path_id, is in place before a test reads the fields.
     */
    private static SelectDeviceRoutePointActivity open(Intent intent) {
        SelectDeviceRoutePointActivity a = Robolectric.buildActivity(SelectDeviceRoutePointActivity.class, intent).setup().get();
        TestEnv.settle();
        return a;
    }

    /** The end point: a place found by keyword through the search screen. */
    private static void searchPlace(SelectDeviceRoutePointActivity a, String keyword) {
        EditText search = a.findViewById(R.id.mEditText);
        search.setText(keyword);
        // Firing IME_ACTION_SEARCH runs the field's editor action listener, which opens the place
        // search screen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // follow builds the search screen that was started; settle lets its results load before
        // the first row is tapped.
        GaodeSearchPlaceActivity place = DeviceScreens.follow(a, GaodeSearchPlaceActivity.class);
        TestEnv.settle();
        DeviceScreens.item(place, R.id.mRecycleView, 0).performClick();
        // Returns the search screen's result to the route screen so the chosen place becomes the
        // end point.
        DeviceScreens.returnResult(a, place);
        TestEnv.settle();
    }

    /**
     * Saving answers asynchronously, so the test polls until the latest toast is the success text.
     */
    private static void submitted() {
        TestEnv.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void createRouteWithMapPointAndPlaceSearch() {
        SelectDeviceRoutePointActivity a = open(new Intent());
        click(a, R.id.mConfirmPointText);
        TestEnv.settle();
        searchPlace(a, "王府井");
        click(a, R.id.text_button);
        DeviceScreens.item(a, R.id.mDeviceRecycleView, 0).performClick();
        ((EditText) a.findViewById(R.id.mNameEdit)).setText("上学路");
        click(a, R.id.mSaveBtn);
        submitted();
        assertTrue(a.isFinishing());
        JsonObject route = DeviceScreens.routes(token).get(0).getAsJsonObject();
        assertEquals("上学路", route.get("route_name").getAsString());
        assertTrue(route.get("pic").getAsString().contains("/route/"));
        JsonObject detail = TestEnv.post("tutelage/device_route/get_device_route_detail", "token", token,
                "id", route.get("id").getAsString()).getAsJsonObject("data");
        // Annotation 1 is the end point; its address must be the one picked from the search for
        // 王府井.
        assertEquals("王府井步行街", detail.getAsJsonArray("annotations").get(1).getAsJsonObject().get("address").getAsString());
        assertTrue(Float.parseFloat(detail.get("total_mileage").getAsString()) > 0);
    }

    @Test
    public void editRoute() {
        String id = DeviceScreens.createRoute(token, code, "放学路");
        SelectDeviceRoutePointActivity a = open(new Intent().putExtra("extra_path_id", id));
        EditText name = a.findViewById(R.id.mNameEdit);
        assertEquals("放学路", name.getText().toString());
        // In edit mode the first tap moves on from the points and the second tap, after renaming,
        // saves.
        click(a, R.id.text_button);
        name.setText("回家路");
        click(a, R.id.text_button);
        submitted();
        assertEquals("回家路", DeviceScreens.routes(token).get(0).getAsJsonObject().get("route_name").getAsString());
    }

    @Test
    public void savingOfflineHidesTheLoading() {
        String id = DeviceScreens.createRoute(token, code, "放学路");
        SelectDeviceRoutePointActivity a = open(new Intent().putExtra("extra_path_id", id));
        click(a, R.id.text_button);
        // offline returns an Undo that restores the network when the try block closes, even if an
        // assertion fails.
        try (TestEnv.Undo off = TestEnv.offline()) {
            click(a, R.id.text_button);
            // The HUD shows as soon as the save starts and must hide once the offline request
            // fails.
            assertTrue(a.mSVProgressHUD.isShowing());
            TestEnv.waitFor(() -> !a.mSVProgressHUD.isShowing());
        }
    }

    @Test
    public void pointNameAndDeviceChecks() {
        SelectDeviceRoutePointActivity a = open(new Intent());
        // With nothing set the start point is asked for first; later steps show the end point,
        // then on save the name and then the device.
        click(a, R.id.text_button);
        assertEquals("请设置起点", ShadowToast.getTextOfLatestToast());
        click(a, R.id.mConfirmPointText);
        TestEnv.settle();
        click(a, R.id.text_button);
        assertEquals("请设置终点", ShadowToast.getTextOfLatestToast());
        searchPlace(a, "故宫");
        click(a, R.id.text_button);
        click(a, R.id.mSaveBtn);
        assertEquals("请设置路径名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.mNameEdit)).setText("周末路");
        click(a, R.id.mSaveBtn);
        assertEquals("请选择设备", ShadowToast.getTextOfLatestToast());
    }
}
