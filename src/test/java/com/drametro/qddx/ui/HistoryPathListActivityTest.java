/*
 * Puts one track on the phone the way the detail screen saves it, picture first and then its
 * database row, and opens the track list. Tapping the row must open the detail screen with
 * extra_is_local true. Long-pressing it and choosing the dialog's first item must delete both the
 * row and the picture file.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.drametro.itravel.im3.utils.GreenDaoManager;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.HistoryPathBean;
import com.drametro.qddx.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryPathListActivityTest {

    @Test
    public void browseAndDeleteSavedTracks() {
        // a track saved on the phone, as the detail screen saves it: its picture, then its row
        HistoryPathBean track = HistoryPathDetailActivityTest.track();
        // A fixed picture name, so the file can be located after the delete.
        track.setPicName("1716170000000.jpg");
        FileUtils.saveDataImage(track.getPicName(), Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888),
                RuntimeEnvironment.getApplication(), () -> { });
        GreenDaoManager.getInstance().getNewSession().getHistoryPathBeanDao().insert(track);
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), track.getPicName());

        HistoryPathListActivity a = Robolectric.buildActivity(HistoryPathListActivity.class).setup().get();
        View row = DeviceScreens.item(a, R.id.mRecycleView, 0);
        // The label joins the wearer's name with the 08:00 and 08:50 stamps of the track.
        assertEquals("小明 08:00-08:50的轨迹路线", ((TextView) row.findViewById(R.id.mTextView)).getText().toString());
        row.performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(HistoryPathDetailActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("extra_is_local", false));

        row.performLongClick();
        DeviceScreens.dialogItem(0);
        assertEquals(0, GreenDaoManager.getInstance().getNewSession().getHistoryPathBeanDao().loadAll().size());
        // Deleting the row must also remove its picture from the files directory.
        assertFalse(picture.exists());
    }
}
