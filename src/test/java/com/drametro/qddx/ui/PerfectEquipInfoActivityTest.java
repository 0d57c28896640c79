/*
 * Robolectric tests for the device profile form. setUp logs in and binds a watch; open() starts
 * the form with the device id and an is_register mode, then settles so the saved detail loaded by
 * the form is in place. detail() reads back what the server saved. The first test fills the form
 * in mode 1 with a picked picture, checks the saved values, and then edits in mode 2, checking
 * that the form is filled from the saved data and the picture is kept. The second test checks the
 * save checks in order and shows that the form closes without a device id.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.drametro.itravel.imagepicker.ui.ImageGridActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.TestPictures;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PerfectEquipInfoActivityTest {
    private String token;
    private String code;

    @Before
    public void setUp() {
        TestEnv.start();
        token = TestEnv.loggedInUser();
        code = TestEnv.bindWatch(token);
    }

    /**
     * is_register is 1 for a first fill-in and 2 for editing; both tests pass these values.
     */
    private PerfectEquipInfoActivity open(int isRegister) {
        PerfectEquipInfoActivity a = Robolectric.buildActivity(PerfectEquipInfoActivity.class,
                new Intent().putExtra("device_id", code).putExtra("is_register", isRegister)).setup().get();
        // Lets the form's detail request finish so its fields hold the saved values before the
        // test edits them.
        TestEnv.settle();
        return a;
    }

    private static void set(PerfectEquipInfoActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private JsonObject detail() {
        return TestEnv.post("user_device/user/get_my_binded_device_detail", "token", token, "device_id", code)
                .getAsJsonObject("data");
    }

    @Test
    public void fillInThenEditProfileWithPicture() {
        // Adds a picture to the device's image store so the picker grid has something to choose.
        TestPictures.insert("baby.png");
        PerfectEquipInfoActivity a = open(1);
        set(a, R.id.mName, "小明");
        DeviceScreens.click(a, R.id.mSexLayout);
        // Choice 1 is saved as sex "f" and shown as 女.
        DeviceScreens.pick(1);
        DeviceScreens.click(a, R.id.mBirthdayLayout);
        // The date chosen here is saved as "2015-06-01".
        DeviceScreens.pick(2015, 6, 1);
        set(a, R.id.mBabyHeight, "120");
        set(a, R.id.mBabyWeight, "25");
        set(a, R.id.mTrait, "活泼");
        DeviceScreens.click(a, R.id.mBabyAvatar);
        ImageGridActivity picker = DeviceScreens.follow(a, ImageGridActivity.class);
        GridView grid = picker.findViewById(R.id.mImageGridView);
        // Clicks the grid item at position 1 with id 1.
        grid.performItemClick(null, 1, 1);
        // Hands the picker's result back to the form, which then holds the chosen picture.
        DeviceScreens.returnResult(a, picker);
        DeviceScreens.click(a, R.id.mSureBtn);
        TestEnv.waitFor(a::isFinishing);
        JsonObject d = detail();
        assertEquals("小明", d.get("nickname").getAsString());
        assertEquals("f", d.get("sex").getAsString());
        assertEquals("2015-06-01", d.get("birth_date").getAsString());
        assertEquals("活泼", d.get("character").getAsString());
        // The uploaded picture is stored under "/device/<code>/".
        assertTrue(d.get("portrait_file").getAsString().contains("/device/" + code + "/"));

        // edit from the settings: the form holds what was saved, the picture is kept
        PerfectEquipInfoActivity edit = open(2);
        assertEquals("女", ((TextView) edit.findViewById(R.id.mBabySex)).getText().toString());
        assertEquals("120", ((TextView) edit.findViewById(R.id.mBabyHeight)).getText().toString());
        set(edit, R.id.mBabyWeight, "26");
        DeviceScreens.click(edit, R.id.mSureBtn);
        TestEnv.waitFor(edit::isFinishing);
        assertEquals("26", detail().get("weight").getAsString());
        // Saving without a new picture leaves portrait_file unchanged.
        assertEquals(d.get("portrait_file").getAsString(), detail().get("portrait_file").getAsString());
    }

    @Test
    public void saveChecksStopAtFirstMissingField() {
        // The watch from setUp has no saved profile, so after the name is cleared each save stops
        // at the first missing field.
        PerfectEquipInfoActivity a = open(2);
        set(a, R.id.mName, "");
        DeviceScreens.click(a, R.id.mSureBtn);
        assertEquals("请填写昵称！", ShadowToast.getTextOfLatestToast());
        set(a, R.id.mName, "小红");
        DeviceScreens.click(a, R.id.mSureBtn);
        assertEquals("请填写性别！", ShadowToast.getTextOfLatestToast());
        DeviceScreens.click(a, R.id.mSexLayout);
        DeviceScreens.pick(0);
        DeviceScreens.click(a, R.id.mBirthdayLayout);
        DeviceScreens.pick(2016, 1, 1);
        set(a, R.id.mBabyHeight, "110");
        set(a, R.id.mBabyWeight, "20");
        DeviceScreens.click(a, R.id.mSureBtn);
        // With name, sex, birthday, height and weight filled in, the save stops at the missing
        // picture and the form stays open.
        assertEquals("选择头像！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // without a device id the screen closes and asks nothing
        PerfectEquipInfoActivity none = Robolectric.buildActivity(PerfectEquipInfoActivity.class).setup().get();
        assertTrue(none.isFinishing());
    }
}
