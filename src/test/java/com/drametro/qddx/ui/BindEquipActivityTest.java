/*
 * Walks the device-binding screens. BindEquipActivity takes a code typed into mEquipCode or read
 * from a QR picture, StartBindEquipActivity sends it, and the success or failure screen follows.
 * Each test logs in a user and gets watch codes from TestEnv. It then checks the screen flow
 * through DeviceScreens.follow and the server's device or group list. With a group id, the same
 * screen adds the device to that group instead of pairing it.
 */
package com.drametro.qddx.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drametro.itravel.ui.common.CaptureActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.drametro.qddx.ui.DeviceScreens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindEquipActivityTest {
    private String token;

    @Before
    public void setUp() {
        TestEnv.start();
        token = TestEnv.loggedInUser();
    }

    private BindEquipActivity open(String groupId) {
        // GROUP_ID selects the mode: the tests pass "" or null for pairing and a real group id for
        // group mode.
        Intent i = new Intent().putExtra(BindEquipActivity.GROUP_ID, groupId).putExtra("is_register", 1);
        return Robolectric.buildActivity(BindEquipActivity.class, i).setup().get();
    }

    /**
     * Sets the code and presses the connect button, which either moves on or shows a toast.
     */
    private void type(BindEquipActivity bind, String code) {
        ((EditText) bind.findViewById(R.id.mEquipCode)).setText(code);
        DeviceScreens.click(bind, R.id.mConnectBtn);
    }

    /** The camera's view for the capture stand-in: a QR picture of the text. */
    private static void showToCamera(String text) throws Exception {
        // Encodes the text as a 240 by 240 matrix and paints each module black or white. The PNG
        // goes to a temporary file that is deleted when the JVM exits.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap qr = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) qr.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        File file = File.createTempFile("scan", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file's path is published through this system property before the capture screen is
        // opened.
        System.setProperty("drametro.scan", file.getAbsolutePath());
    }

    private CaptureActivity scan(BindEquipActivity bind, String text) throws Exception {
        showToCamera(text);
        // Camera permission is granted before the scan button is pressed; the capture screen is
        // then followed from the bind screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DeviceScreens.click(bind, R.id.mZxingBtn);
        CaptureActivity capture = follow(bind, CaptureActivity.class);
        TestEnv.settle();
        return capture;
    }

    private JsonObject myDevices() {
        return TestEnv.post("user_device/user/list_my_binded_device", "token", token, "page", "1");
    }

    @Test
    public void bindByTypedCode() {
        String code = TestEnv.freeWatch();
        BindEquipActivity bind = open("");
        // The spaces around the code are dropped, since the profile screen and the server both get
        // the bare code.
        type(bind, " " + code + " ");
        StartBindEquipActivity start = follow(bind, StartBindEquipActivity.class);
        TestEnv.settle();
        // The pairing screen closes itself once the bind is done and hands over to the success
        // screen.
        assertTrue(start.isFinishing());
        BindEquipSuccessActivity success = follow(start, BindEquipSuccessActivity.class);
        DeviceScreens.click(success, R.id.mSetBtn);
        Intent profile = shadowOf(success).getNextStartedActivity();
        assertEquals(PerfectEquipInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(code, profile.getStringExtra("device_id"));
        assertEquals(code, myDevices().getAsJsonArray("data").get(0).getAsJsonObject().get("device_id").getAsString());
    }

    @Test
    public void bindByScanningQrCode() throws Exception {
        String code = TestEnv.freeWatch();
        CaptureActivity capture = scan(open(""), code);
        assertTrue(capture.isFinishing());
        StartBindEquipActivity start = follow(capture, StartBindEquipActivity.class);
        TestEnv.settle();
        follow(start, BindEquipSuccessActivity.class);
        assertEquals(code, myDevices().getAsJsonArray("data").get(0).getAsJsonObject().get("device_id").getAsString());
    }

    /** A code another account holds is refused: the failure screen, then retry once it is free. */
    @Test
    public void refusedBindThenRetry() {
        // The code is bound to a first account. token is then replaced, so myDevices lists the
        // second account's devices.
        String other = TestEnv.loggedInUser();
        String code = TestEnv.bindWatch(other);
        token = TestEnv.loggedInUser();
        BindEquipActivity bind = open("");
        type(bind, code);
        StartBindEquipActivity start = follow(bind, StartBindEquipActivity.class);
        TestEnv.settle();
        assertEquals("该设备已被其他用户绑定", ShadowToast.getTextOfLatestToast());
        BindEquipFaildActivity failed = follow(start, BindEquipFaildActivity.class);
        // In this flow only mRetryBtn shows, and mRetryBtnOne stays hidden.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.mRetryBtn).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.mRetryBtnOne).getVisibility());
        // The first account unbinds the watch so the retry below can succeed.
        TestEnv.post("user_device/user/unbind_watch_device", "token", other, "device_id", code);
        DeviceScreens.click(failed, R.id.mRetryBtn);
        assertTrue(failed.isFinishing());
        StartBindEquipActivity again = follow(failed, StartBindEquipActivity.class);
        TestEnv.settle();
        follow(again, BindEquipSuccessActivity.class);
        // Exactly one device shows the retry bound the watch once.
        assertEquals(1, myDevices().getAsJsonArray("data").size());
    }

    /** Group mode adds the device to the group, typed or scanned; a code already in it is refused. */
    @Test
    public void addDeviceToGroupTypedAndScanned() throws Exception {
        // Two watches go to the current user. A third is bound by the group owner, who creates the
        // group with it.
        String typed = TestEnv.bindWatch(token);
        String scanned = TestEnv.bindWatch(token);
        String owner = TestEnv.loggedInUser();
        String own = TestEnv.bindWatch(owner);
        String groupId = TestEnv.post("tutelage/group_location/create_group_location", "token", owner,
                "device_id", own, "group_name", "同学群").get("data").getAsString();

        BindEquipActivity bind = open(groupId);
        // With a group id the button reads "完成", not the pairing label checked in
        // emptyCodeAndPairModeChecks.
        assertEquals("完成", ((Button) bind.findViewById(R.id.mConnectBtn)).getText().toString());
        type(bind, typed);
        TestEnv.settle();
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());

        // A fresh screen is used for the scan, as the first one has already finished.
        CaptureActivity capture = scan(open(groupId), scanned);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(capture.isFinishing());

        BindEquipActivity again = open(groupId);
        type(again, typed);
        TestEnv.settle();
        // Adding a device already in the group shows the error and keeps the screen open.
        assertEquals("该设备已在群组中", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        JsonObject group = TestEnv.post("tutelage/group_location/get_group_list", "token", owner, "group_id", groupId);
        // Three devices: the owner's own watch plus the typed and scanned ones.
        assertEquals(3, group.getAsJsonObject("data").getAsJsonArray("devices").size());
    }

    @Test
    public void emptyCodeAndPairModeChecks() {
        BindEquipActivity bind = open(null);
        assertEquals("开始匹配", ((Button) bind.findViewById(R.id.mConnectBtn)).getText().toString());
        // Whitespace-only input counts as empty, so the toast shows and nothing is started.
        type(bind, "   ");
        assertEquals("请输入设备码！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bind).getNextStartedActivity());

        // without a code the pairing screen closes and sends nothing
        StartBindEquipActivity start = Robolectric.buildActivity(StartBindEquipActivity.class,
                new Intent().putExtra("equip_code", "").putExtra("user_token", token)).setup().get();
        // Settling gives the screen time to act before it is checked as finished with no next
        // screen.
        TestEnv.settle();
        assertTrue(start.isFinishing());
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
