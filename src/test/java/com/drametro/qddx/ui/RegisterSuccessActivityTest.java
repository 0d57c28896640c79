/*
 * Checks the three exits of the screen shown after registering, with a logged-in user. Binding
 * starts BindEquipActivity, which must be in pairing mode. Skipping starts MenuActivity and
 * finishes. Closing finishes without starting anything. A fresh screen is built for each exit,
 * because skip and close finish the one they are tapped on.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.widget.Button;

import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After registering: bind a watch, or skip to the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterSuccessActivityTest {

    @Before
    public void setUp() {
        TestEnv.start();
        // The returned token is not kept; the tests only need a user to be logged in.
        TestEnv.loggedInUser();
    }

    @Test
    public void bindOpensTheWatchPairingAndSkipOpensTheMenu() {
        RegisterSuccessActivity done = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();
        done.findViewById(R.id.mBindEquipBtn).performClick();
        Intent bind = shadowOf(done).getNextStartedActivity();
        assertEquals(BindEquipActivity.class.getName(), bind.getComponent().getClassName());
        // pairing mode, not the add-to-group mode
        BindEquipActivity pairing = Robolectric.buildActivity(BindEquipActivity.class, bind).setup().get();
        assertEquals("开始匹配", ((Button) pairing.findViewById(R.id.mConnectBtn)).getText().toString());

        done = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();
        done.findViewById(R.id.mSkipBtn).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());

        done = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();
        done.findViewById(R.id.mCloseBtn).performClick();
        // Close starts no screen; it only finishes this one.
        assertNull(shadowOf(done).getNextStartedActivity());
        assertTrue(done.isFinishing());
    }
}
