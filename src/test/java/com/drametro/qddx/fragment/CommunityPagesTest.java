package com.drametro.qddx.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.backend.Backend;
import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.ui.AdvertisingActivity;
import com.drametro.qddx.ui.CommunityArticleDetailActivity;
import com.drametro.qddx.ui.CommunityEducationDetailActivity;
import com.drametro.qddx.ui.MallGoodsDetailActivity;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.drametro.qddx.ui.CommunityData.article;
import static com.drametro.qddx.ui.CommunityData.post;
import static com.drametro.qddx.ui.CommunityData.row;
import static com.drametro.qddx.ui.CommunityData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community tab's pages (TabCommunityFragment's pager): home, posts, articles and goods.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityPagesTest {
    /**
     * Null until page() first runs; JUnit makes a new instance for each test, so each test gets
     * its own host and tab.
     */
    private AppCompatActivity host;
    private TabCommunityFragment tab;

    @Before
    public void setUp() {
        TestEnv.start();
    }

    /**
     * The first settle drains the current calls. The 100 ms of looper time fires tasks posted with
     * a delay, which may start new requests, and the second settle waits for those.
     */
    private static void settle() {
        TestEnv.settle();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TestEnv.settle();
    }

    private <T extends Fragment> T page(int index, Class<T> type) {
        if (tab == null) {
            host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            tab = new TabCommunityFragment();
            // commitNow attaches the tab synchronously, so its view and pager exist before
            // setCurrentItem below.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            settle();
        }
        ((ViewPager) tab.getView().findViewById(R.id.mViewPager)).setCurrentItem(index);
        settle();
        // The pager's pages are children of the tab's fragment manager, so they are searched there
        // by type.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " is not in the pager");
    }

    private static int rows(ListView list) {
        // The list's adapter is wrapped because header or footer views were added. The wrapped
        // count is data rows only, excluding header and footer.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The load-more row of a JXListView, shown while there may be more pages. */
    private static View loadMore(JXListView list) {
        // The footer is the adapter's last position, and its first child is the load-more row
        // whose visibility is checked.
        return ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
    }

    /** Drags the list down (to its top, then past the header's height) and lets go. */
    private static void pullDown(View list) {
        // Events go straight to onTouchEvent. After the down at y=10, moves run from y=60 in steps
        // of 50, 29 moves ending at 1460, each with event time y/10 ms. The up comes at y=1500
        // with time 200.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 60; y <= 1500; y += 50) {
            list.onTouchEvent(MotionEvent.obtain(0, y / 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.onTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 10, 1500, 0));
        settle();
    }

    @Test
    public void homeShowsNewestArticlesPostsAndAdverts() throws Exception {
        String token = TestEnv.loggedInUser();
        String articleId = article(token, "暑期防溺水安全须知");
        String postId = post(token, "周末带孩子去科技馆");

        CommunityHomeFragment home = page(0, CommunityHomeFragment.class);
        ListView articles = home.getView().findViewById(R.id.mArticleList);
        ListView trends = home.getView().findViewById(R.id.mRecommendList);
        // The newest item is row 0 in both lists.
        assertEquals("暑期防溺水安全须知", text(row(articles, 0), R.id.mItemTitle));
        assertEquals("周末带孩子去科技馆", text(row(trends, 0), R.id.mItemTitle));

        // performItemClick calls the list's item listener directly; the view argument can be null
        // because only position and id are passed on.
        articles.performItemClick(null, 0, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CommunityArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(articleId, next.getStringExtra("article_id"));
        trends.performItemClick(null, 0, 0);
        assertEquals(postId, shadowOf(host).getNextStartedActivity().getStringExtra("education_id"));

        // pull-to-refresh shows what was published since
        article(token, "校园周边交通安全");
        // The refresh listener is read from SwipeRefreshLayout's private mListener field and
        // called directly, which refreshes without any swipe gesture.
        SwipeRefreshLayout refresh = home.getView().findViewById(R.id.mRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        settle();
        assertEquals("校园周边交通安全", text(row((ListView) home.getView().findViewById(R.id.mArticleList), 0), R.id.mItemTitle));

        // the seed's advert opens its page
        ViewPager banner = (ViewPager) ((ViewGroup) home.getView().findViewById(R.id.mBanner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        Intent advert = shadowOf(host).getNextStartedActivity();
        assertEquals(AdvertisingActivity.class.getName(), advert.getComponent().getClassName());
        AdvertisingActivity page = Robolectric.buildActivity(AdvertisingActivity.class, advert).setup().get();
        // The seed advert leads to an AdvertisingActivity whose WebView last loaded about:blank.
        assertEquals("about:blank", shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
    }

    @Test
    public void postsPageByTenUntilTheEndAndRefresh() {
        String token = TestEnv.loggedInUser();
        for (int i = 1; i <= 11; i++) post(token, "亲子活动分享 " + i);
        int total = TestEnv.backend().community.homeTrends(Integer.MAX_VALUE).size();

        CommunityEducationFragment posts = page(1, CommunityEducationFragment.class);
        JXListView list = posts.getView().findViewById(R.id.mJXListView);
        // The first page holds 10 rows even though 11 or more posts exist, with the newest, number
        // 11, on top.
        assertEquals(10, rows(list));
        assertEquals("亲子活动分享 11", text(row(list, 0), R.id.mItemTitle));
        // each tap on 查看更多 loads the next page; a short page ends the paging
        while (loadMore(list).getVisibility() == View.VISIBLE) {
            loadMore(list).performClick();
            settle();
        }
        assertEquals(total, rows(list));
        assertEquals(View.GONE, loadMore(list).getVisibility());

        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CommunityEducationDetailActivity.class.getName(), next.getComponent().getClassName());

        post(token, "新发的帖子");
        // Pulling down reloads from the first page: back to 10 rows, with the newest post on top.
        pullDown(list);
        assertEquals(10, rows(list));
        assertEquals("新发的帖子", text(row(list, 0), R.id.mItemTitle));
    }

    @Test
    public void articlesPageShowsAndOpensArticles() {
        String token = TestEnv.loggedInUser();
        String id = article(token, "儿童防走失小常识");

        CommunitySafeFragment safe = page(2, CommunitySafeFragment.class);
        JXListView list = safe.getView().findViewById(R.id.mJXListView);
        View first = row(list, 0);
        assertEquals("儿童防走失小常识", text(first, R.id.mAuthorName));
        assertEquals(TestEnv.backend().accountByToken(token).nickname, text(first, R.id.mUserName));

        list.performItemClick(null, 1, 0);
        assertEquals(id, shadowOf(host).getNextStartedActivity().getStringExtra("article_id"));
    }

    @Test
    public void mallPageShowsAndOpensGoods() {
        CommunityMallFragment mall = page(3, CommunityMallFragment.class);
        JXListView list = mall.getView().findViewById(R.id.mJXListView);
        JsonObject goods = TestEnv.backend().seed("goods").get(0).getAsJsonObject();
        View first = row(list, 0);
        assertEquals(goods.get("name").getAsString(), text(first, R.id.mGoodsName));
        assertTrue(text(first, R.id.mSellCount).contains(goods.get("sold_num").getAsString()));

        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MallGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(goods.get("id").getAsString(), next.getStringExtra("goods_id"));
    }

    @Test
    public void postsPageAsksAgainForAPageThatDidNotCome() {
        String token = TestEnv.loggedInUser();
        for (int i = 1; i <= 11; i++) post(token, "再次加载 " + i);
        CommunityEducationFragment posts;
        // The pager page is built while list_public_trends answers 500. Closing the Undo at the
        // end of the block restores the route's old handler, so the calls after it succeed.
        try (TestEnv.Undo down = TestEnv.failing("user_trend/list_public_trends")) {
            posts = page(1, CommunityEducationFragment.class);
        }
        // the first page failed: loading more (the listener; there is no footer yet) brings it
        posts.onLoadMore();
        settle();
        JXListView list = posts.getView().findViewById(R.id.mJXListView);
        assertEquals("再次加载 11", text(row(list, 0), R.id.mItemTitle));

        // offline the footer stops loading; a refused page is asked for again
        try (TestEnv.Undo off = TestEnv.offline()) {
            // The click happens with no network, and the footer's label child is then expected
            // back at its idle text.
            loadMore(list).performClick();
        }
        assertEquals("查看更多", ((TextView) ((ViewGroup) loadMore(list)).getChildAt(1)).getText().toString());
        // The old handler is saved and restored in finally, so the route works again for the next
        // click even if this one throws.
        Backend.Handler old = TestEnv.backend().route("user_trend/list_public_trends");
        TestEnv.backend().on("user_trend/list_public_trends", call -> {
            throw new Backend.ApiError("1", "服务繁忙");
        });
        try {
            loadMore(list).performClick();
            settle();
        } finally {
            TestEnv.backend().on("user_trend/list_public_trends", old);
        }
        loadMore(list).performClick();
        settle();
        // Rows 0 to 9 hold posts 11 down to 2, so row 10 holding post 1 shows the second page was
        // appended after the refused attempts.
        assertEquals("再次加载 1", text(row(list, 10), R.id.mItemTitle));
    }

    @Test
    public void mallPageAsksAgainForAFailedFirstPageAndStopsRefreshingOffline() throws Exception {
        CommunityMallFragment mall;
        try (TestEnv.Undo down = TestEnv.failing("shop/shop/list_public_goods")) {
            mall = page(3, CommunityMallFragment.class);
        }
        // The first load failed with a 500, and this call asks for it again.
        mall.onLoadMore();
        settle();
        JXListView list = mall.getView().findViewById(R.id.mJXListView);
        JsonObject goods = TestEnv.backend().seed("goods").get(0).getAsJsonObject();
        assertEquals(goods.get("name").getAsString(), text(row(list, 0), R.id.mGoodsName));

        try (TestEnv.Undo off = TestEnv.offline()) {
            pullDown(list);
        }
        Field refreshing = JXListView.class.getDeclaredField("mPullRefreshing");
        refreshing.setAccessible(true);
        // mPullRefreshing is private, so it is read by reflection; false means a pull made without
        // network does not leave the list stuck refreshing.
        assertFalse(refreshing.getBoolean(list));
    }

    @Test
    public void leavingTheTabWhileItsPagesLoad() {
        // Opening page 0 creates the host and tab for this test.
        page(0, CommunityHomeFragment.class);
        // every page asks for its content again, and the tab goes before the answers come
        for (Fragment f : tab.getChildFragmentManager().getFragments()) f.setUserVisibleHint(true);
        // The tab is removed at once, before any answer arrives; settle then delivers the answers
        // to fragments that are gone, and the test passes only if that runs without throwing.
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        settle();
        assertEquals(null, tab.getView());
    }
}
