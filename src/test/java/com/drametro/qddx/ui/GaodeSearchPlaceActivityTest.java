/*
 * One test places a location fix, then opens the place search with a starting keyword and settles
 * it. It checks that the results come from the fix's city. It then searches again by sending the
 * editor's search action and picks a row. Picking finishes the screen with result code 102 and the
 * chosen PoiItem under extra_result_data.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GaodeSearchPlaceActivityTest {

    /**
     * Reads the first text line of result row i.
     */
    private static String title(GaodeSearchPlaceActivity a, int i) {
        return ((TextView) DeviceScreens.item(a, R.id.mRecycleView, i).findViewById(R.id.mFirstText)).getText().toString();
    }

    @Test
    public void searchPlacesOfTheCityByKeywordAndPickOne() {
        TestEnv.start();
        // The fix is set before the activity is built, so it is available when the screen
        // searches.
        DeviceScreens.locate(39.9087, 116.3975);
        GaodeSearchPlaceActivity a = Robolectric.buildActivity(GaodeSearchPlaceActivity.class,
                new Intent().putExtra("extra_search_key", "广场")).setup().get();
        TestEnv.settle();
        RecyclerView list = a.findViewById(R.id.mRecycleView);
        // the query runs once the fix arrives, within its city: Beijing's squares, not Shanghai's
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("天安门广场", title(a, 0));

        EditText text = a.findViewById(R.id.mEditText);
        text.setText("动物园");
        // Sends the keyboard's search action to the EditText, which starts the new query.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestEnv.settle();
        assertEquals(1, list.getAdapter().getItemCount());
        View row = DeviceScreens.item(a, R.id.mRecycleView, 0);
        // The row's second text shows the place's address.
        assertEquals("西直门外大街137号", ((TextView) row.findViewById(R.id.mSecondText)).getText().toString());
        row.performClick();
        assertTrue(a.isFinishing());
        // The pick returns result code 102 and the chosen place parcelled under extra_result_data.
        assertEquals(102, shadowOf(a).getResultCode());
        PoiItem place = shadowOf(a).getResultIntent().getParcelableExtra("extra_result_data");
        assertEquals("北京动物园", place.getTitle());
    }
}
