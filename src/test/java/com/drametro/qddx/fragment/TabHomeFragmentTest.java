/*
 * Robolectric tests drive the home tab of MenuActivity against TestEnv's backend, whose modules
 * are read back to compute expected values. setUp starts the environment and gives the GPS
 * provider a last known location; the map-picture assertions wait on that location. tearDown
 * releases the watches bound to token, which is assigned only by tests that log in through the
 * field. The helpers build the activity and settle pending work, find views, and take the next
 * started activity. The tests cover the card without devices, the card with devices and switching
 * the main one, a view rebuilt while a request is held, the advert banner, the list rows, and the
 * bind, danger and buy buttons.
 */
package com.drametro.qddx.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.backend.Backend;
import com.drametro.backend.DeviceApi;
import com.drametro.itravel.ui.login.LoginActivity;
import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.event.UserInfoChangeEvent;
import com.drametro.qddx.ui.AdvertisingActivity;
import com.drametro.qddx.ui.BindEquipActivity;
import com.drametro.qddx.ui.CommunityArticleDetailActivity;
import com.drametro.qddx.ui.CommunityEducationDetailActivity;
import com.drametro.qddx.ui.DangerPlaceActivity;
import com.youth.banner.Banner;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab (首页) of MenuActivity against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TabHomeFragmentTest {
    private MenuActivity menu;
    /**
     * Assigned only where watches are bound through the field, and passed to tearDown as it
     * stands.
     */
    private String token;

    @Before
    public void setUp() {
        TestEnv.start();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        // The fix is stamped with the current time and set as GPS's last known location. When no
        // device is bound, the map picture shows this place.
        here.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void tearDown() {
        TestEnv.releaseWatches(token);
    }

    private void openMenu() {
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        TestEnv.settle();
    }

    /**
     * The generic return type lets callers assign to the view type they need without a cast; a
     * wrong type fails at the assignment.
     */
    private <T extends View> T view(int id) {
        return menu.findViewById(id);
    }

    /** Taps the view; the looper then runs (butterknife takes the next tap only after that). */
    private void click(int id) {
        view(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Intent next() {
        // Robolectric removes the intent it returns, so successive calls give successive started
        // activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void withoutDevicesShowsCountersAndTheMapOfThePhonesPlace() {
        openMenu();
        Backend b = TestEnv.backend();
        assertEquals(View.VISIBLE, view(R.id.mNoEquip).getVisibility());
        assertEquals(View.GONE, view(R.id.mHasEquip).getVisibility());
        assertEquals("预警信息", text(R.id.mInformationOneTitle));
        assertEquals("危险区域", text(R.id.mInformationTwoTitle));
        assertEquals("社区动态", text(R.id.mInformationThreeTitle));
        // The counter is the total of home articles and trends. The limit of 1000 is asked so that
        // every item is counted.
        assertEquals(String.valueOf(b.community.homeArticles(1000).size() + b.community.homeTrends(1000).size()),
                text(R.id.mDynamicCount));
        // The picture loads later, so this waits until the image holds a bitmap.
        TestEnv.waitFor(() -> ((android.widget.ImageView) view(R.id.mMapImg)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void withDevicesShowsTheCardAndSwitchesTheMainDevice() {
        token = TestEnv.loggedInUser();
        TestEnv.takeWatch(token, "868120300000011");
        TestEnv.takeWatch(token, "868120300000029");
        TestEnv.takeWatch(token, "868120300000037");
        // The backend's order of bound devices is the order the card uses: device 0 starts in the
        // main slot.
        List<DeviceApi.Device> devices = TestEnv.backend().devices.boundBy(TestEnv.backend().accountByToken(token));
        openMenu();

        assertEquals(View.GONE, view(R.id.mNoEquip).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.mHasEquip).getVisibility());
        assertEquals(devices.get(0).nickname, text(R.id.mChildName));
        assertEquals("今日步数", text(R.id.mItemName));
        assertEquals("签到天数", text(R.id.mItemNameOne));
        assertTrue(text(R.id.mStepCount).matches("\\d+"));
        assertEquals(View.VISIBLE, view(R.id.mThreeAvatar).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.mTwoAvatar).getVisibility());
        // the static map picture of the main watch's place shows on the card
        TestEnv.waitFor(() -> ((android.widget.ImageView) view(R.id.mMapImg)).getDrawable() instanceof BitmapDrawable);
        assertTrue(view(R.id.mMapImg).isShown());

        // Trace: the main device is 0. Tapping the third avatar gives 1, then the second avatar
        // gives 0, and the second again gives 2. Each tap moves that avatar's device into the main
        // slot and shifts the others.
        click(R.id.mThreeAvatar);
        assertEquals(devices.get(1).nickname, text(R.id.mChildName));
        click(R.id.mTwoAvatar);
        assertEquals(devices.get(0).nickname, text(R.id.mChildName));
        click(R.id.mTwoAvatar);
        assertEquals(devices.get(2).nickname, text(R.id.mChildName));

        // a refresh puts device 0 back in the main slot, and the avatars follow it
        EventBus.getDefault().post(new UserInfoChangeEvent());
        TestEnv.settle();
        assertEquals(devices.get(0).nickname, text(R.id.mChildName));
        click(R.id.mThreeAvatar);
        assertEquals(devices.get(1).nickname, text(R.id.mChildName));
    }

    @Test
    public void aNewViewDropsTheOldViewsLateAnswerAndStillFollowsRefreshEvents() throws Exception {
        openMenu();
        FragmentManager fm = menu.getSupportFragmentManager();
        Fragment home = fm.findFragmentByTag("home");
        String path = "home_page/get_home_page_info";
        // The real handler is kept so that it can answer the held call and be restored afterwards.
        Backend.Handler old = TestEnv.backend().route(path);
        CountDownLatch gate = new CountDownLatch(1);
        try {
            // The replacement blocks on the latch. The answer to the request made by the first
            // view stays held while the fragment is detached, attached and detached again;
            // countDown then lets it arrive after that view is gone.
            TestEnv.backend().on(path, call -> { gate.await(); return old.handle(call); });
            fm.beginTransaction().detach(home).commitNow();
            fm.beginTransaction().attach(home).commitNow();
            fm.beginTransaction().detach(home).commitNow();
            gate.countDown();
            TestEnv.settle();
        } finally {
            // Repeated in finally so a blocked handler is released even if a step threw. A second
            // countDown on a latch already at zero does nothing.
            gate.countDown();
            TestEnv.backend().on(path, old);
        }
        // After a login and a bound watch, the refresh event must still reach the new view and
        // show the device card.
        fm.beginTransaction().attach(home).commitNow();
        TestEnv.settle();
        token = TestEnv.loggedInUser();
        TestEnv.takeWatch(token, "868120300000011");
        EventBus.getDefault().post(new UserInfoChangeEvent());
        TestEnv.settle();
        assertEquals(View.VISIBLE, view(R.id.mHasEquip).getVisibility());
    }

    @Test
    public void advertBannerOpensTheAdvert() {
        openMenu();
        Banner banner = view(R.id.mBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner nests its ViewPager inside other views, so the pager is found by search. The
        // pages are added later, hence the wait.
        ViewPager pager = findPager(banner);
        TestEnv.waitFor(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        Intent ad = next();
        assertEquals(AdvertisingActivity.class.getName(), ad.getComponent().getClassName());
        // The extra must be the url of the first seeded advert.
        assertEquals(TestEnv.backend().seed("adverts").get(0).getAsJsonObject().get("url").getAsString(),
                ad.getStringExtra("url"));
    }

    /**
     * Depth-first search that returns the first ViewPager found, or null if the tree has none.
     */
    private static ViewPager findPager(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof ViewPager) return (ViewPager) c;
            if (c instanceof ViewGroup && findPager((ViewGroup) c) != null) return findPager((ViewGroup) c);
        }
        return null;
    }

    @Test
    public void educationAndArticleRowsOpenTheirDetails() {
        // Kept in a local rather than the field; this test binds no watch.
        String token = TestEnv.loggedInUser();
        // Each id is read from the "data" member of the reply. These items are then expected at
        // row 0 of the two home lists.
        String trendId = TestEnv.post("user_trend/create_trends", "token", token, "content", "放学路上注意安全",
                "pic_names", "image:seed/picture.png").get("data").getAsString();
        String articleId = TestEnv.post("information/create_information", "token", token, "title", "防溺水知识",
                "url", "about:blank", "pic_name", "seed/picture.png").get("data").getAsString();
        openMenu();

        ListView education = view(R.id.mInformationList);
        ListView articles = view(R.id.mTrendsList);
        // Clicks position 0 with no row view. The trend opens the education detail with its id as
        // education_id.
        education.performItemClick(null, 0, 0);
        Intent trend = next();
        assertEquals(CommunityEducationDetailActivity.class.getName(), trend.getComponent().getClassName());
        assertEquals(trendId, trend.getStringExtra("education_id"));
        articles.performItemClick(null, 0, 0);
        Intent detail = next();
        assertEquals(CommunityArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(articleId, detail.getStringExtra("article_id"));
        assertEquals("防溺水知识", ((TextView) articles.getAdapter().getView(0, null, articles)
                .findViewById(R.id.mItemTitle)).getText().toString());
    }

    @Test
    public void bindDangerAndBuyButtons() {
        openMenu();
        click(R.id.mBindEquipBtn);
        // Before login, binding opens the login screen.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        TestEnv.loggedInUser();
        click(R.id.mBindEquipBtn);
        Intent bind = next();
        assertEquals(BindEquipActivity.class.getName(), bind.getComponent().getClassName());
        // Without a group, binding passes an empty group_id and is_register 1.
        assertEquals("", bind.getStringExtra("group_id"));
        assertEquals(1, bind.getIntExtra("is_register", 0));
        click(R.id.mNoEquipClick);
        assertEquals(DangerPlaceActivity.class.getName(), next().getComponent().getClassName());

        click(R.id.mBuyEquipBtn);
        TestEnv.settle();
        TabCommunityFragment community = (TabCommunityFragment) menu.getSupportFragmentManager().findFragmentByTag("community");
        assertTrue(community.isVisible());
        // Buying switches to the community tab on page 3, its shop page.
        assertEquals(3, community.mViewPager.getCurrentItem());
    }
}
