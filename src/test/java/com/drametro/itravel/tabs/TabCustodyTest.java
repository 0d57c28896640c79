/*
 * Drives the map tab of MenuActivity under Robolectric against the backend that TestEnv starts. It
 * checks device and nearby danger-area markers, the refresh throttle, the first-run hint and the
 * folding card, and which screen each button opens. Each test seeds users, watches and server
 * records through TestEnv, then calls openMapTab, which must come before click, field or next
 * because those read menu and tab. The tab's private marker and device lists are read by
 * reflection through field. tearDown takes the built activity through pause, stop and destroy.
 */
package com.drametro.itravel.tabs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.drametro.backend.Backend;
import com.drametro.backend.HelpApi;
import com.drametro.itravel.ui.login.LoginActivity;
import com.drametro.itravel.utils.DensityUtil;
import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.bean.MapDeviceDetailBean;
import com.drametro.qddx.ui.DangerPlaceActivity;
import com.drametro.qddx.ui.ElectricFenceActivity;
import com.drametro.qddx.ui.EquipRouteListActivity;
import com.drametro.qddx.ui.GroupEquipListActivity;
import com.drametro.qddx.ui.HelperHelpingMapActivity;
import com.drametro.qddx.ui.HelpingMapActivity;
import com.drametro.qddx.ui.OneKeyForHelpActivity;
import com.drametro.qddx.ui.QueryDevicePathActivity;
import com.drametro.qddx.ui.SeekerHelpingMapActivity;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map tab (TabCustody) of MenuActivity against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TabCustodyTest {
    /**
     * Watch ids the logged-in user takes; the first test expects the tab to list W37 before W45.
     */
    static final String W37 = "868120300000037", W45 = "868120300000045";
    /**
     * Stays null in a test that fails before openMapTab, which is why tearDown checks it.
     */
    private ActivityController<MenuActivity> controller;
    private MenuActivity menu;
    private TabCustody tab;

    @Before
    public void setUp() {
        TestEnv.start();
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * setup() drives the activity through its whole start lifecycle. The fragment is found by the
     * tag "custody" after the tab button is clicked, so tab is null if the click did not add it
     * under that tag.
     */
    private void openMapTab() {
        controller = Robolectric.buildActivity(MenuActivity.class).setup();
        menu = controller.get();
        menu.findViewById(R.id.mTabCustody).performClick();
        tab = (TabCustody) menu.getSupportFragmentManager().findFragmentByTag("custody");
        TestEnv.settle();
    }

    /**
     * findViewById on the activity returns the first matching view in the whole hierarchy, so this
     * works only for ids that no other attached tab also uses.
     */
    private void click(int id) {
        menu.findViewById(id).performClick();
        TestEnv.settle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next queued
     * start, or null once none are left.
     */
    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    private static boolean hasMarkerAt(List<Marker> markers, double lat, double lng) {
        for (Marker m : markers) {
            // Compares with a 1e-6 degree tolerance, about a tenth of a metre, because bean
            // coordinates come back as strings that are parsed to doubles.
            if (Math.abs(m.getPosition().latitude - lat) < 1e-6 && Math.abs(m.getPosition().longitude - lng) < 1e-6) return true;
        }
        return false;
    }

    @Test
    public void devicesShowOnTheMapAndTheSelectedOneShowsTheDangerPlacesAroundIt() throws Exception {
        String token = TestEnv.loggedInUser();
        TestEnv.takeWatch(token, W37);
        TestEnv.takeWatch(token, W45);
        Backend b = TestEnv.backend();
        // The danger area below is placed exactly on W37's position. This makes it near W37 and,
        // as a later assert expects, outside HelpApi.NEARBY_METERS of W45.
        double lat = b.devices.device(W37).lat(), lng = b.devices.device(W37).lng();
        // The coordinates go over as strings, built by concatenating each double with an empty
        // string.
        TestEnv.post("tutelage/danger_area/create_danger_area", "token", token, "center_lon", "" + lng,
                "center_lat", "" + lat, "danger_type", "1", "danger_type_name", "施工工地", "address", "路口");
        openMapTab();

        ViewGroup strip = menu.findViewById(R.id.mRootView);
        // The strip holds one child view per device the user has taken.
        assertEquals(2, strip.getChildCount());
        List<MapDeviceDetailBean> beans = field(tab, "devices");
        List<Marker> devices = field(tab, "deviceMarkers");
        assertEquals(W37, beans.get(0).getDevice_id());
        assertEquals(W45, beans.get(1).getDevice_id());
        for (int i = 0; i < 2; i++) {
            assertTrue(hasMarkerAt(devices, Double.parseDouble(beans.get(i).getLatitude()), Double.parseDouble(beans.get(i).getLongitude())));
        }
        // Assumes the marker list is in the same order as the bean list, so index 0 is W37.
        LatLng at37 = devices.get(0).getPosition(), at45 = devices.get(1).getPosition();
        List<Marker> dangers = field(tab, "dangerMarkers");
        // The expected count comes from the backend's own dangerAreasNear (longitude first) around
        // W37, which shows that the first device starts out selected.
        assertEquals(b.help.dangerAreasNear(at37.longitude, at37.latitude, HelpApi.NEARBY_METERS), dangers.size());
        assertTrue(hasMarkerAt(dangers, lat, lng));

        // Tapping the second strip entry selects W45. The marker list is read again afterwards
        // because the tab may now hold a different list object.
        strip.getChildAt(1).performClick();
        TestEnv.settle();
        dangers = field(tab, "dangerMarkers");
        assertEquals(b.help.dangerAreasNear(at45.longitude, at45.latitude, HelpApi.NEARBY_METERS), dangers.size());
        assertTrue(!hasMarkerAt(dangers, lat, lng));

        // onMarkerClick on a device marker must return true and reselect W37, which brings its
        // danger area back.
        assertTrue(tab.onMarkerClick(devices.get(0)));
        TestEnv.settle();
        assertTrue(hasMarkerAt(field(tab, "dangerMarkers"), lat, lng));
    }

    @Test
    public void refreshIsThrottledForThirtySeconds() {
        String token = TestEnv.loggedInUser();
        TestEnv.takeWatch(token, W37);
        openMapTab();
        // Taken as a baseline, because opening the tab may already have shown toasts.
        int toasts = ShadowToast.shownToastCount();
        click(R.id.mRefreshLocationBtn);
        // The first refresh is allowed and shows no toast.
        assertEquals(toasts, ShadowToast.shownToastCount());

        click(R.id.mRefreshLocationBtn);
        // A second tap inside the window shows one toast with a seconds count followed by the
        // retry text.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("\\d+秒后重试"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // Advancing the main looper clock 31 seconds runs any posted tasks and moves one second
        // past the 30-second window, so the next tap is accepted again without a toast.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        click(R.id.mRefreshLocationBtn);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void firstRunHintToolCardAndZoomForAGuest() {
        // No user is logged in, so this runs as a guest.
        openMapTab();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.mFirstInHint).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.mCallForHelp).getVisibility());
        click(R.id.mInToMapTextView);
        assertEquals(View.GONE, menu.findViewById(R.id.mFirstInHint).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.mCallForHelp).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.mDangerPlaceCard).getVisibility());

        View card = menu.findViewById(R.id.mDangerPlaceCard);
        // The arrow opens the card to 220 dp and turns to 180 degrees. The 500 ms idle lets the
        // height animation finish before the layout params are read.
        click(R.id.mArrowBtn);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(DensityUtil.dp2px(menu, 220), card.getLayoutParams().height);
        assertEquals(180f, menu.findViewById(R.id.mArrowBtn).getRotation(), 0.01f);
        click(R.id.mArrowBtn);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(DensityUtil.dp2px(menu, 91), card.getLayoutParams().height);

        // The inert map's camera does not move: zooming only must not need a login.
        click(R.id.mAddBtn);
        click(R.id.mMinusBtn);
        // A null next() shows that the zoom buttons started no activity.
        assertEquals(null, next());
        click(R.id.mCallForHelp);
        // For a guest, the help button leads to the login screen.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aTapWhileTheCardHidesIsIgnored() {
        openMapTab();
        click(R.id.mInToMapTextView);
        View card = menu.findViewById(R.id.mDangerPlaceCard);
        // The first tap opens the card and runs to its 220 dp end.
        click(R.id.mArrowBtn);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // the arrow hides the card, and a second tap before the hide ends is ignored
        menu.findViewById(R.id.mArrowBtn).performClick();
        // TestEnv.enableClicks runs between the hide tap and the extra tap, so the extra tap
        // reaches the arrow while the hide is still running.
        TestEnv.enableClicks();
        menu.findViewById(R.id.mArrowBtn).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(DensityUtil.dp2px(menu, 91), card.getLayoutParams().height);
        // A height of 91 dp and a rotation of 360 (180 plus 180, not back to 0) show that only the
        // hide took effect.
        assertEquals(360f, menu.findViewById(R.id.mArrowBtn).getRotation(), 0.01f);
        // once hidden, the arrow shows the card again
        click(R.id.mArrowBtn);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(DensityUtil.dp2px(menu, 220), card.getLayoutParams().height);
    }

    @Test
    public void eachEntryOpensItsScreen() {
        String token = TestEnv.loggedInUser();
        TestEnv.takeWatch(token, W37);
        openMapTab();
        click(R.id.mCallForHelp);
        Intent form = next();
        assertEquals(OneKeyForHelpActivity.class.getName(), form.getComponent().getClassName());
        // The one-key help form receives the selected device as the parcelable
        // "extra_device_data".
        assertEquals(W37, ((MapDeviceDetailBean) form.getParcelableExtra("extra_device_data")).getDevice_id());
        // ids and screens are parallel arrays; two pairs of entries open the same screen.
        int[] ids = {R.id.mSharePosition, R.id.mSharePositionSetting, R.id.mWindowChildDanger, R.id.mWindowChildFoot,
                R.id.mWindowChildRail, R.id.mWindowChildUpload, R.id.mDangerPlaceSetting};
        Class<?>[] screens = {GroupEquipListActivity.class, GroupEquipListActivity.class, EquipRouteListActivity.class,
                QueryDevicePathActivity.class, ElectricFenceActivity.class, DangerPlaceActivity.class, DangerPlaceActivity.class};
        for (int i = 0; i < ids.length; i++) {
            // next() takes each click's intent off the queue, so each loop step checks only its
            // own start.
            click(ids[i]);
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void aRunningHelpOpensItsMapInsteadOfTheForm() {
        // The helper account is registered before the seeker logs in.
        String helperMobile = TestEnv.register(TestEnv.newMobile());
        String token = TestEnv.loggedInUser();
        TestEnv.takeWatch(token, W37);
        // The created help call's id comes back in "data".
        String helpId = TestEnv.post("tutelage/call_help/create_call_help", "token", token, "device_id", W37)
                .get("data").getAsString();
        openMapTab();
        click(R.id.mCallForHelp);
        Intent seeker = next();
        // While a help call is running, the help button opens the seeker's map for that call
        // instead of the form.
        assertEquals(SeekerHelpingMapActivity.class.getName(), seeker.getComponent().getClassName());
        assertEquals(helpId, seeker.getStringExtra(HelpingMapActivity.EXTRA_HELP_ID));

        String helper = TestEnv.login(helperMobile);
        // errcode "0" means the helper's agreement was accepted.
        assertEquals("0", TestEnv.post("tutelage/call_help/agree_call_helper", "token", helper, "help_id", helpId)
                .get("errcode").getAsString());
        click(R.id.mCallForHelp);
        Intent answer = next();
        // After TestEnv.login for the helper, the same button opens the helper's map for the same
        // help id.
        assertEquals(HelperHelpingMapActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(helpId, answer.getStringExtra(HelpingMapActivity.EXTRA_HELP_ID));
    }
}
