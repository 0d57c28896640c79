/*
 * Drives DangerPlaceActivity, the list of the user's danger places, and DangerPlaceUploadActivity,
 * which reports or edits one. setUp logs in and sets a last known GPS location. openList builds
 * the list and lays out its RecyclerView by hand so getChildAt returns rows. Places are seeded
 * with create() and checked through mine() or the detail endpoint. Row 0 of the list is not a
 * place: with two places the adapter holds three items, and tapping row 0 opens a blank report, so
 * places start at row 1.
 */
package com.drametro.qddx.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.drametro.backend.Backend;
import com.drametro.backend.HelpApi;
import com.drametro.itravel.application.SharePreferenceUtil;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My danger places (DangerPlaceActivity) and reporting or editing one (DangerPlaceUploadActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class DangerPlaceActivityTest {
    private String token;
    /**
     * list and rows are only set by openList, which must run before longPressAndChoose or follow.
     */
    private DangerPlaceActivity list;
    private RecyclerView rows;

    @Before
    public void setUp() {
        TestEnv.start();
        token = TestEnv.loggedInUser();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Every seed uses danger_type 1 at the same spot; only the type name differs. Returns the new
     * place's id.
     */
    private String create(String typeName) {
        return TestEnv.post("tutelage/danger_area/create_danger_area", "token", token, "center_lon", "116.3975",
                "center_lat", "39.9087", "danger_type", "1", "danger_type_name", typeName, "address", "天安门广场")
                .get("data").getAsString();
    }

    private void openList() {
        list = Robolectric.buildActivity(DangerPlaceActivity.class).setup().get();
        TestEnv.settle();
        rows = list.findViewById(R.id.mRecycleView);
        // The RecyclerView has no child views until it is measured and laid out; 4000 pixels is
        // tall enough for the rows these tests use.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
    }

    private JsonArray mine() {
        return TestEnv.post("tutelage/danger_area/list_my_danger_area", "token", token, "page", "1").getAsJsonArray("data");
    }

    /**
     * row is a child index in the laid-out list and item an entry of the long-press dialog: item 0
     * edits, item 1 deletes.
     */
    private void longPressAndChoose(int row, int item) {
        rows.getChildAt(row).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
        TestEnv.settle();
    }

    /** A tap, then the main looper runs (Butterknife takes no second tap before that). */
    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private DangerPlaceUploadActivity follow() {
        // Checks that the list started the upload screen, then builds it from that Intent.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DangerPlaceUploadActivity.class.getName(), next.getComponent().getClassName());
        DangerPlaceUploadActivity upload = Robolectric.buildActivity(DangerPlaceUploadActivity.class, next).setup().get();
        TestEnv.settle();
        return upload;
    }

    @Test
    public void listsMyPlacesNewestFirstAndDeletesOne() {
        create("河道水域");
        create("偏僻小巷");
        openList();
        assertEquals(3, rows.getAdapter().getItemCount());
        // Newest first: 偏僻小巷, created last, is the first place row.
        assertEquals("偏僻小巷", ((TextView) rows.getChildAt(1).findViewById(R.id.mDangerType)).getText().toString());
        // Deleting 偏僻小巷 leaves the report row plus one place on screen and only 河道水域 on the
        // server.
        longPressAndChoose(1, 1);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(1, mine().size());
        assertEquals("河道水域", mine().get(0).getAsJsonObject().get("danger_type_name").getAsString());
    }

    @Test
    public void sharingACardEarnsPointsOnceADay() {
        Backend b = TestEnv.backend();
        create("交通路口");
        openList();
        Backend.Account me = b.accountByToken(token);
        int before = me.points;
        for (int i = 0; i < 2; i++) {
            rows.getChildAt(1).findViewById(R.id.mDangerShareBtn).performClick();
            HelpingMapActivityTest.popupView(R.id.mWXShareBtn).performClick();
            // Points arrive asynchronously, so the test waits for them; in the second round the
            // condition already holds, so the final assertion checks that no second award came.
            TestEnv.waitFor(() -> me.points > before);
            TestEnv.settle();
        }
        assertEquals(before + HelpApi.DANGER_SHARE_POINTS, me.points);
    }

    @Test
    public void sharingWithoutAnAvatarStillSharesTheCard() {
        create("交通路口");
        // Clears the stored avatar; the share must still go through, shown by the points rising.
        new SharePreferenceUtil(RuntimeEnvironment.getApplication(), "userLogin").setAvatar("");
        openList();
        Backend.Account me = TestEnv.backend().accountByToken(token);
        int before = me.points;
        rows.getChildAt(1).findViewById(R.id.mDangerShareBtn).performClick();
        HelpingMapActivityTest.popupView(R.id.mWXShareBtn).performClick();
        TestEnv.waitFor(() -> me.points > before);
    }

    @Test
    public void reportsANewPlaceOnTheMap() {
        openList();
        rows.getChildAt(0).performClick();
        DangerPlaceUploadActivity upload = follow();
        assertEquals("施工工地", ((TextView) upload.findViewById(R.id.mRadioButton1)).getText().toString());
        // With no type chosen the finish button refuses with a toast.
        click(upload, R.id.mFinishButton);
        assertEquals("请选择危险类型", ShadowToast.getTextOfLatestToast());
        // Radio button 4 needs a custom type text before it can be saved.
        click(upload, R.id.mRadioButton4);
        click(upload, R.id.mFinishButton);
        assertEquals("请输入自定义的危险类型", ShadowToast.getTextOfLatestToast());

        click(upload, R.id.mRadioButton2);
        click(upload, R.id.mFinishButton);
        // Saving is asynchronous, so the test waits for the screen to finish before reading the
        // server.
        TestEnv.waitFor(upload::isFinishing);
        JsonObject place = mine().get(0).getAsJsonObject();
        assertEquals("河道水域", place.get("danger_type_name").getAsString());
        assertTrue(place.get("address").getAsString().length() > 0);
        // The uploaded picture path includes danger/.
        assertTrue(place.get("pic").getAsString().contains("danger/"));
    }

    @Test
    public void editsAPlace() {
        String id = create("施工工地");
        openList();
        longPressAndChoose(1, 0);
        DangerPlaceUploadActivity upload = follow();
        // The screen opens with the saved type 施工工地 already selected.
        assertTrue(upload.findViewById(R.id.mRadioButton1).isSelected());
        click(upload, R.id.mRadioButton3);
        click(upload, R.id.mFinishButton);
        TestEnv.waitFor(upload::isFinishing);
        JsonObject detail = TestEnv.post("tutelage/danger_area/get_danger_area_detail", "token", token, "id", id)
                .getAsJsonObject("data");
        assertEquals("交通路口", detail.get("danger_type_name").getAsString());
        // Changing only the type leaves the saved latitude as it was.
        assertEquals(39.9087, detail.get("center_lat").getAsDouble(), 1e-6);
    }
}
