/*
 * Drives the screen that publishes a post with pictures, text and a location. addPicture taps the
 * grid's add tile, selects the newest phone picture in the picker, confirms it and feeds the
 * result back to the screen. The first test sets a last known GPS fix and checks that the backend
 * stored the text, one picture, the longitude and a non-empty address. The second test points the
 * upload host at an unreachable address and checks that the loading HUD is hidden afterwards. The
 * third checks that the picture is required before the text.
 */
package com.drametro.qddx.ui;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.GridView;
import android.widget.TextView;

import com.drametro.itravel.imagepicker.ui.ImageGridActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.TestPictures;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishDynamicActivityTest {
    private PublishDynamicActivity a;

    @Before
    public void setUp() {
        TestEnv.start();
    }

    /**
     * Taps the title-bar send button, settles pending work and returns the latest toast, or null
     * if none was shown.
     */
    private String publish() {
        a.findViewById(R.id.text_button).performClick();
        TestEnv.settle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the "+" tile, ticks the newest picture of the phone in the picker and taps 完成. */
    private void addPicture() {
        GridView grid = a.findViewById(R.id.mGridView);
        // The add tile is the last adapter position. With one picture the count is 2, as the first
        // test asserts, so the add tile is still last. Clicking the view built for that position
        // runs its listener.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), asked.intent.getComponent().getClassName());
        ImageGridActivity picker = Robolectric.buildActivity(ImageGridActivity.class, asked.intent).setup().get();
        ((GridView) picker.findViewById(R.id.mImageGridView)).performItemClick(null, 1, 1); // tile 0 is the camera
        // This picker returns the selection only after its title-bar button is tapped, so the
        // result is read after this click.
        picker.findViewById(R.id.text_button).performClick();
        shadowOf(a).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void publishPostWithPictureAndPlace() {
        String token = TestEnv.loggedInUser();
        TestPictures.insert("kid.png");
        // Granting fine location lets the screen read the last known GPS fix that is set below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        a = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        addPicture();
        // Two tiles: the picked picture plus the add tile.
        assertEquals(2, ((GridView) a.findViewById(R.id.mGridView)).getAdapter().getCount());
        ((TextView) a.findViewById(R.id.mEditText)).setText("带孩子认识交通标志");
        a.findViewById(R.id.text_button).performClick();
        TestEnv.waitFor(a::isFinishing);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());

        // The first entry of page 1 of the home trends is taken as the post just made.
        Map<String, Object> post = TestEnv.backend().community.homeTrends(1).get(0);
        assertEquals("带孩子认识交通标志", post.get("content"));
        JsonObject detail = TestEnv.post("user_trend/get_trend_detail", "token", token, "id", (String) post.get("id"))
                .getAsJsonObject("data");
        assertEquals(1, detail.getAsJsonArray("pics").size());
        // The stored longitude is the string "116.3975", the same digits set on the fix, so the
        // coordinate reached the backend unchanged.
        assertEquals("116.3975", detail.get("longitude").getAsString());
        // A non-empty address shows the screen resolved the location before posting.
        assertFalse(detail.get("address").getAsString().isEmpty());
    }

    @Test
    public void aFailedUploadHidesTheLoading() {
        TestEnv.loggedInUser();
        TestPictures.insert("kid.png");
        a = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        addPicture();
        ((TextView) a.findViewById(R.id.mEditText)).setText("带孩子认识交通标志");
        // Setting the drametro.oss property to a host under .invalid makes the picture upload
        // fail. The finally block restores the backend origin so later tests upload normally.
        System.setProperty("drametro.oss", "http://oss.invalid");
        try {
            a.findViewById(R.id.text_button).performClick();
            // The failure toast arrives asynchronously, so the test polls for it instead of
            // settling once.
            TestEnv.waitFor(() -> "图片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("drametro.oss", TestEnv.backend().origin());
        }
        assertFalse(a.mSVProgressHUD.isShowing());
    }

    @Test
    public void pictureThenTextAreRequired() {
        TestEnv.loggedInUser();
        TestPictures.insert("kid.png");
        a = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.mEditText)).setText("只有文字");
        // With text but no picture, the picture check fires first.
        assertEquals("最少选择一张图片！", publish());
        ((TextView) a.findViewById(R.id.mEditText)).setText(" ");
        addPicture();
        assertEquals("请填写内容！", publish());
    }
}
