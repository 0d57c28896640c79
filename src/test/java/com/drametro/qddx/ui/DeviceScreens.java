package com.drametro.qddx.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drametro.qddx.TestEnv;
import com.google.gson.JsonArray;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the device-screen tests share: following screens, answering dialogs and pickers, the phone's fix. */
final class DeviceScreens {
    private DeviceScreens() {
    }

    /** Builds the screen that `from` started last (checking its class) from the Intent it sent. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Row i of a list screen's ListView (after its header rows), as its adapter draws it. */
    static View row(Activity a, int listId, int i) {
        ListView list = a.findViewById(listId);
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** A view of the popup window shown last. */
    static View popupView(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /** Taps the view, then lets the main looper run (ButterKnife takes one tap per looper turn). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Hands the finished screen's result back to the screen that started it for a result. */
    static void returnResult(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a button (DialogInterface.BUTTON_POSITIVE / NEGATIVE) of the latest AlertDialog. */
    static void dialogButton(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which) : ((android.app.AlertDialog) d).getButton(which)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps an entry of the latest AlertDialog's item list. */
    static void dialogItem(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getListView() : ((android.app.AlertDialog) d).getListView())
                .performItemClick(null, index, index);
        ShadowLooper.idleMainLooper();
    }

    /** Sets the wheels of the latest picker dialog (in order) and taps its 确定. */
    static void pick(int... values) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> all = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), all);
        int i = 0;
        View submit = null;
        for (View v : all) {
            if (v instanceof NumberPicker && i < values.length) ((NumberPicker) v).setValue(values[i++]);
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) submit = v;
        }
        submit.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void collect(View v, List<View> into) {
        into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), into);
        }
    }

    /** The item view at the adapter position of a laid-out RecyclerView of the screen. */
    static View item(Activity a, int recyclerId, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = a.findViewById(recyclerId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Stores a route of two points for the device through create_device_route; returns its id. */
    static String createRoute(String token, String deviceId, String name) {
        String data = "{\"token\":\"" + token + "\",\"device_ids\":\"" + deviceId + "\",\"route_name\":\"" + name
                + "\",\"start_time\":\"07:00\",\"end_time\":\"08:00\",\"alarm_radius\":\"200\",\"total_mileage\":\"1500\","
                + "\"route_coordinates\":\"116.397755:39.903179|116.410886:39.913423\",\"annotations\":["
                + "{\"address\":\"天安门广场\",\"longitude\":\"116.397755\",\"latitude\":\"39.903179\",\"type\":\"1\"},"
                + "{\"address\":\"王府井步行街\",\"longitude\":\"116.410886\",\"latitude\":\"39.913423\",\"type\":\"2\"}]}";
        TestEnv.post("tutelage/device_route/create_device_route", "data", data);
        return routes(token).get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The routes of the account's first device with routes. */
    static JsonArray routes(String token) {
        JsonArray list = TestEnv.post("tutelage/device_route/list_my_device_route", "token", token).getAsJsonArray("data");
        return list.size() == 0 ? new JsonArray() : list.get(0).getAsJsonObject().getAsJsonArray("routes");
    }

    /**
     * The map searches (address, driving route) run on RxJava's io threads, out of the main
     * looper's sight: from here on they run at once on the caller's thread, and the answer comes
     * through the main looper as before. Undo with RxJavaHooks.reset() after the test.
     */
    static void searchesInLine() {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    /** The phone's location fix, with the permission to read it. */
    static void locate(double lat, double lng) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }
}
