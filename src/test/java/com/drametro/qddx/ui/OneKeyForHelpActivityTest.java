/*
 * Robolectric test for sending a call for help about one of my watches. The test binds a watch and
 * sets its profile through the backend, then builds the map bean from the map device list and
 * passes it to the form as "extra_device_data". It checks that the form shows the profile, adds
 * one photo through the image picker's result, types a note and commits. The commit finishes the
 * form and opens the seeker's map; the help id from that intent is used to read the saved help
 * record and compare its fields.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametro.itravel.imagepicker.bean.ImageItem;
import com.drametro.itravel.imagepicker.ui.ImageGridActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.bean.MapDeviceDetailBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sending a call for help for one of my watches (OneKeyForHelpActivity) against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyForHelpActivityTest {

    @Before
    public void setUp() {
        TestEnv.start();
    }

    /** The map tab's bean of the account's first watch, as TabCustody hands it on. */
    static MapDeviceDetailBean mapDevice(String token) {
        // Takes the first entry of "data"; the account needs a device first, or get(0) throws.
        JsonObject first = TestEnv.post("tutelage/tutelage/list_my_map_devices", "token", token)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // Gson fills the bean from the server's JSON fields.
        return new Gson().fromJson(first, MapDeviceDetailBean.class);
    }

    private static String picture() throws Exception {
        // Writes a real 120x90 PNG to a temp file so the upload has actual image bytes to send.
        File f = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getAbsolutePath();
    }

    @Test
    public void sendsTheFormWithAPhotoAndOpensTheSeekersMap() throws Exception {
        String token = TestEnv.loggedInUser();
        // Binds the watch with the given code to the account and returns the device id used by the
        // calls below.
        String code = TestEnv.takeWatch(token, "868120300000011");
        // Sets the profile that the form must show: sex "m" appears as 男 and height 120 as
        // "120cm".
        TestEnv.post("user_device/user/update_device_info", "token", token, "device_id", code, "nickname", "小明",
                "sex", "m", "birth_date", "2016-03-01", "height", "120", "weight", "25", "character", "爱笑");
        OneKeyForHelpActivity form = Robolectric.buildActivity(OneKeyForHelpActivity.class,
                new Intent().putExtra("extra_device_data", mapDevice(token))).setup().get();
        TestEnv.settle();
        assertEquals("小明", ((TextView) form.findViewById(R.id.mNameText)).getText().toString());
        assertEquals("男", ((TextView) form.findViewById(R.id.mSexText)).getText().toString());
        assertEquals("120cm", ((TextView) form.findViewById(R.id.mHeightText)).getText().toString());
        // The place picture has been loaded as a bitmap.
        assertTrue(((ImageView) form.findViewById(R.id.mPlaceImg)).getDrawable() instanceof BitmapDrawable);

        RecyclerView grid = form.findViewById(R.id.mPhotoRecycleView);
        // The first grid cell opens the image picker.
        grid.getChildAt(0).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = picture();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Returns one picked image as the picker's result; afterwards the grid holds two items.
        shadowOf(form).receiveResult(picker, ImageGridActivity.RESULT_CODE_ITEMS,
                new Intent().putParcelableArrayListExtra(ImageGridActivity.EXTRA_RESULT_ITEMS, items));
        assertEquals(2, grid.getAdapter().getItemCount());
        ((EditText) form.findViewById(R.id.mSupplementEdit)).setText("穿红色外套");

        form.findViewById(R.id.mCommitBtn).performClick();
        // Commit sends the form asynchronously, so the test waits until the form finishes.
        TestEnv.waitFor(form::isFinishing);
        Intent map = shadowOf(form).getNextStartedActivity();
        assertEquals(SeekerHelpingMapActivity.class.getName(), map.getComponent().getClassName());
        // The help id travels in the map intent under HelpingMapActivity.EXTRA_HELP_ID.
        JsonObject detail = TestEnv.post("tutelage/call_help/get_call_helper_map_detail", "token", token,
                "help_id", map.getStringExtra(HelpingMapActivity.EXTRA_HELP_ID)).getAsJsonObject("data");
        assertEquals("小明", detail.get("devicename").getAsString());
        assertEquals("穿红色外套", detail.get("more_info").getAsString());
        assertEquals(1, detail.getAsJsonArray("pics").size());
        // One photo was uploaded, and its stored path contains "call_help/".
        assertTrue(detail.getAsJsonArray("pics").get(0).getAsJsonObject().get("pic").getAsString().contains("call_help/"));
    }
}
