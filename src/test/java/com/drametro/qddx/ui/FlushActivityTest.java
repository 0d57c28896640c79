/*
 * Tests walk the launch chain by hand. They build FlushActivity, take its started intent into
 * SkipActivity, wait for that to start MenuActivity, and build the menu from that intent. The menu
 * controller is kept in a field so tearDown can end its lifecycle. One test runs as a guest; the
 * other runs as a logged-in user launched with is_jpush. The tests compare the tab the menu opens
 * on, and check that the first-run flag is cleared.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.drametro.itravel.application.SharePreferenceUtil;
import com.drametro.itravel.ui.login.SkipActivity;
import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: FlushActivity hands on to SkipActivity, whose wait ends in MenuActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FlushActivityTest {
    /**
     * Set only once start reaches the menu. It stays null if a test fails earlier.
     */
    private ActivityController<MenuActivity> menu;

    @Before
    public void setUp() {
        TestEnv.start();
    }

    @After
    public void tearDown() {
        // The null check skips teardown when no menu was built.
        if (menu != null) menu.pause().stop().destroy();
    }

    /** Runs the launcher to the main menu with the given launch intent; returns the menu. */
    private MenuActivity start(Intent launch) {
        FlushActivity flush = Robolectric.buildActivity(FlushActivity.class, launch).setup().get();
        Intent toSkip = shadowOf(flush).getNextStartedActivity();
        assertEquals(SkipActivity.class.getName(), toSkip.getComponent().getClassName());
        assertTrue(flush.isFinishing());

        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class, toSkip).setup().get();
        // the splash waits 2 s before it opens the menu
        TestEnv.waitFor(() -> shadowOf(skip).peekNextStartedActivity() != null);
        Intent toMenu = shadowOf(skip).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), toMenu.getComponent().getClassName());
        // The splash finishes only after handing on, so the test polls for that as well.
        TestEnv.waitFor(skip::isFinishing);

        // settle lets the menu's startup work finish before the tabs and fragments are checked.
        menu = Robolectric.buildActivity(MenuActivity.class, toMenu).setup();
        TestEnv.settle();
        return menu.get();
    }

    private static boolean checked(MenuActivity menu, int tab) {
        return ((RadioButton) menu.findViewById(tab)).isChecked();
    }

    @Test
    public void guestReachesTheMenuOnItsHomeTab() {
        MenuActivity main = start(new Intent(RuntimeEnvironment.getApplication(), FlushActivity.class));

        assertTrue(checked(main, R.id.mTabHome));
        // The home fragment is looked up by its "home" tag and must be visible, not just added.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home.isVisible());
    }

    @Test
    public void loggedInUserFromAPushReachesTheMessageTab() {
        TestEnv.loggedInUser();
        SharePreferenceUtil sp = new SharePreferenceUtil(RuntimeEnvironment.getApplication(), "userLogin");
        // A fresh login leaves the first-run flag set, so the false read later shows that the
        // chain cleared it.
        assertTrue(sp.getFirstRun());

        MenuActivity main = start(new Intent(RuntimeEnvironment.getApplication(), FlushActivity.class)
                .putExtra("is_jpush", true));

        // the logged-in branch of the splash ends the first run
        assertFalse(sp.getFirstRun());
        // The chain ends on the mTabBear tab rather than mTabHome.
        assertTrue(checked(main, R.id.mTabBear));
    }
}
