/*
 * Drives CommunitySearchActivity: search() types the words into a fresh screen and fires the
 * keyboard's search action, then the tests check the article list and the post list, the
 * blank-input toast and the hidden result layout when nothing matches.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.drametro.qddx.ui.CommunityData.article;
import static com.drametro.qddx.ui.CommunityData.post;
import static com.drametro.qddx.ui.CommunityData.row;
import static com.drametro.qddx.ui.CommunityData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunitySearchActivityTest {

    @Before
    public void setUp() {
        TestEnv.start();
    }

    private static CommunitySearchActivity search(String words) {
        CommunitySearchActivity a = Robolectric.buildActivity(CommunitySearchActivity.class).setup().get();
        EditText edit = a.findViewById(R.id.mSearchEdit);
        edit.setText(words);
        // Stands in for pressing the keyboard's search key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestEnv.settle();
        return a;
    }

    @Test
    public void findsPublishedArticlesAndPostsByTheirWords() {
        String token = TestEnv.loggedInUser();
        String articleId = article(token, "游泳池 防溺水 要点");
        post(token, "暑假 游泳池 开放了");
        article(token, "交通安全");

        // The padded query still finds the article and the post, and the article list holds only
        // one match, without 交通安全.
        CommunitySearchActivity a = search("  游泳池 ");
        assertEquals(View.VISIBLE, a.findViewById(R.id.mResultLayout).getVisibility());
        ListView articles = a.findViewById(R.id.mRecommendList);
        ListView posts = a.findViewById(R.id.mCommunityList);
        assertEquals(1, articles.getAdapter().getCount());
        assertEquals("游泳池 防溺水 要点", text(row(articles, 0), R.id.mItemTitle));
        assertEquals("暑假 游泳池 开放了", text(row(posts, 0), R.id.mItemTitle));

        // Tapping an article opens its detail screen with that article's id in article_id.
        articles.performItemClick(null, 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommunityArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(articleId, next.getStringExtra("article_id"));
    }

    @Test
    public void blankWordsAreRefusedAndNoMatchShowsNothing() {
        // Words that are only spaces count as blank and get the toast.
        search("   ");
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());

        // Cleared so the following assertNull only sees what the second search shows.
        ShadowToast.reset();
        // The nanoTime suffix keeps these words from matching anything seeded.
        CommunitySearchActivity a = search("没有这样的内容" + System.nanoTime());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.findViewById(R.id.mResultLayout).getVisibility());
    }
}
