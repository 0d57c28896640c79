/*
 * One Robolectric test opens the community tab from MenuActivity and checks its four pages, the
 * search button, and how the publish button follows the current page and the login state. opened
 * taps a button, runs the main looper, and returns the class of the next activity started from the
 * application. page sets the ViewPager page and idles, so page-change listeners update the publish
 * button before it is checked.
 */
package com.drametro.qddx.fragment;

import android.view.View;

import com.drametro.itravel.ui.login.LoginActivity;
import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.ui.CommunitySearchActivity;
import com.drametro.qddx.ui.PublishArticleActivity;
import com.drametro.qddx.ui.PublishDynamicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community tab (社区) host: its pages, search and publishing by page.
 */
@RunWith(RobolectricTestRunner.class)
public class TabCommunityFragmentTest {

    private static String opened(View button) {
        button.performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static void page(TabCommunityFragment community, int page) {
        community.mViewPager.setCurrentItem(page);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fourPagesSearchAndPublishByPage() {
        TestEnv.start();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.mTabCommunity).performClick();
        TestEnv.settle();
        TabCommunityFragment community = (TabCommunityFragment) menu.getSupportFragmentManager().findFragmentByTag("community");

        // Page 3 is the shop page, which the home tab's buy button also opens.
        assertEquals(4, community.mTab.getTabCount());
        assertEquals("商城", community.mTab.getTabAt(3).getText().toString());
        // Publishing is hidden on page 0.
        assertEquals(View.INVISIBLE, community.mPublishBtn.getVisibility());
        assertEquals(CommunitySearchActivity.class.getName(), opened(community.mSearchBtn));

        page(community, 1);
        assertEquals(View.VISIBLE, community.mPublishBtn.getVisibility());
        // Without a login, publishing opens the login screen first.
        assertEquals(LoginActivity.class.getName(), opened(community.mPublishBtn));
        TestEnv.loggedInUser();
        assertEquals(PublishDynamicActivity.class.getName(), opened(community.mPublishBtn));
        // Page 1 publishes a dynamic, page 2 publishes an article, and page 3 hides the button
        // again.
        page(community, 2);
        assertEquals(PublishArticleActivity.class.getName(), opened(community.mPublishBtn));
        page(community, 3);
        assertEquals(View.INVISIBLE, community.mPublishBtn.getVisibility());
    }
}
