/*
 * One test creates a route through the backend, opens the route list and settles it. It then
 * toggles, edits and deletes the route through its row and the long-press dialog, checking both
 * the adapter and the server's route list. It ends with the upload button on the remaining row,
 * which starts a screen with no path id.
 */
package com.drametro.qddx.ui;

import android.view.View;
import android.widget.TextView;

import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EquipRouteListActivityTest {

    @Test
    public void listSwitchEditAndDeleteRoutes() {
        TestEnv.start();
        String token = TestEnv.loggedInUser();
        String code = TestEnv.bindWatch(token);
        String id = DeviceScreens.createRoute(token, code, "放学路");
        EquipRouteListActivity a = Robolectric.buildActivity(EquipRouteListActivity.class).setup().get();
        TestEnv.settle();
        // The route sits at index 1. Index 0 is the row still present once the route is deleted.
        View row = DeviceScreens.item(a, R.id.mRecycleView, 1);
        assertEquals("手表" + code.substring(code.length() - 4) + "的放学路",
                ((TextView) row.findViewById(R.id.mNameText)).getText().toString());

        row.findViewById(R.id.mSwitchButton).performClick();
        TestEnv.settle();
        // settle lets the switch request land, so the server then reports the route with is_open
        // 0.
        assertEquals(0, DeviceScreens.routes(token).get(0).getAsJsonObject().get("is_open").getAsInt());

        row.findViewById(R.id.mEquipRouteItem).performLongClick();
        DeviceScreens.dialogItem(0);
        // Dialog item 0 starts the editor with the id that createRoute returned.
        assertEquals(id, shadowOf(a).getNextStartedActivity().getStringExtra("extra_path_id"));

        row.findViewById(R.id.mEquipRouteItem).performLongClick();
        DeviceScreens.dialogItem(1);
        TestEnv.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // One item remains after the delete: the row at index 0.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) a.findViewById(R.id.mRecycleView)).getAdapter().getItemCount());
        assertEquals(0, DeviceScreens.routes(token).size());

        DeviceScreens.item(a, R.id.mRecycleView, 0).findViewById(R.id.mUploadBtn).performClick();
        // With no route chosen, the upload button starts the screen without extra_path_id.
        assertNull(shadowOf(a).getNextStartedActivity().getStringExtra("extra_path_id"));
    }
}
