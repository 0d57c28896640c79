package com.drametro.qddx.ui;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.drametro.qddx.ui.CommunityData.article;
import static com.drametro.qddx.ui.CommunityData.ok;
import static com.drametro.qddx.ui.CommunityData.post;
import static com.drametro.qddx.ui.CommunityData.row;
import static com.drametro.qddx.ui.CommunityData.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MinePublishCommentActivityTest {
    /**
     * Set by open; every helper below reads them, so open must run first in each test.
     */
    private MinePublishCommentActivity a;
    private ListView list;

    @Before
    public void setUp() {
        TestEnv.start();
    }

    private void open(int isComment, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MinePublishCommentActivity.class)
                .putExtra("is_comment", isComment);
        a = Robolectric.buildActivity(MinePublishCommentActivity.class, intent).setup().get();
        TestEnv.settle();
        assertEquals(title, ((TextView) a.findViewById(R.id.title_text)).getText().toString());
        list = a.findViewById(R.id.mJXListView);
    }

    /**
     * Counts the wrapped adapter, so header and footer views are left out.
     */
    private int rows() {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Long-presses the row and picks 删除 in the dialog; returns the dialog's item count. */
    private int delete(int index) {
        // Position is index + 1 because one header row precedes the data; the id passed is the
        // data index.
        list.getOnItemLongClickListener().onItemLongClick(list, null, index + 1, index);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int items = dialog.getListView().getAdapter().getCount();
        // Picks the first dialog item, the delete action.
        dialog.getListView().performItemClick(null, 0, 0);
        TestEnv.settle();
        return items;
    }

    @Test
    public void myCollectionsOpenTheirDetail() {
        String other = TestEnv.loggedInUser();
        // Content is made by the first token; the second, me, does the collecting that the screen
        // then lists.
        String articleId = article(other, "防溺水");
        String postId = post(other, "公园游记");
        String me = TestEnv.loggedInUser();
        ok(TestEnv.post("information/information_on_collect", "token", me, "id", articleId, "click_collect", "1"));
        ok(TestEnv.post("user_trend/trends_on_collect", "token", me, "id", postId, "click_collect", "1"));

        open(0, "我的收藏");
        // Newest collection first: the post, collected second, is row 0.
        assertEquals(2, rows());
        assertEquals("帖子", text(row(list, 0), R.id.mItemType));
        assertEquals("公园游记", text(row(list, 0), R.id.mItemTitle));
        assertEquals("文章", text(row(list, 1), R.id.mItemType));
        assertEquals("防溺水", text(row(list, 1), R.id.mItemTitle));
        // Position 2, data index 1, is the article row, which opens the article detail.
        list.performItemClick(null, 2, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommunityArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(articleId, next.getStringExtra("article_id"));
    }

    @Test
    public void deleteMyPublishedArticle() {
        String me = TestEnv.loggedInUser();
        String articleId = article(me, "我的文章");
        String postId = post(me, "我的帖子");

        open(1, "发布的帖子");
        assertEquals(2, rows());
        assertEquals("我的文章", text(row(list, 1), R.id.mItemTitle));
        // Row 0 is the post; its detail is opened with education_id, not article_id.
        list.performItemClick(null, 1, 0);
        assertEquals(postId, shadowOf(a).getNextStartedActivity().getStringExtra("education_id"));
        // My own article's dialog has two items, 删除 and 编辑.
        assertEquals(2, delete(1)); // 删除, 编辑
        assertEquals(1, rows());
        assertEquals("帖子", text(row(list, 0), R.id.mItemType));
        // The backend now answers errcode "1" for the deleted article.
        assertEquals("1", TestEnv.post("information/get_information_detail", "token", me, "id", articleId)
                .get("errcode").getAsString());
    }

    @Test
    public void deleteMyComment() {
        String postId = post(TestEnv.loggedInUser(), "周末去哪儿");
        String me = TestEnv.loggedInUser();
        ok(TestEnv.post("user_trend/add_trend_comment", "token", me, "id", postId, "content", "去科技馆",
                "reply_to_comment_id", ""));

        open(2, "评论的帖子");
        assertEquals(1, rows());
        assertEquals("周末去哪儿", text(row(list, 0), R.id.mItemTitle));
        assertEquals("帖子", text(row(list, 0), R.id.mItemType));
        // A comment row's dialog has only the delete item.
        assertEquals(1, delete(0));
        assertEquals(0, rows());
        // The comment is also gone from the post's own comment list.
        assertEquals(0, TestEnv.post("user_trend/list_trend_comments", "id", postId, "page", "1")
                .getAsJsonArray("data").size());
    }

    @Test
    public void loadMoreAfterAFailedFirstPageShowsThatPage() {
        String other = TestEnv.loggedInUser();
        String me = TestEnv.loggedInUser();
        ok(TestEnv.post("user_trend/trends_on_collect", "token", me, "id", post(other, "公园游记"), "click_collect", "1"));
        // Opened offline, so the first page is lost; a failed load-more follows, and only the
        // third request can fill the list.
        try (TestEnv.Undo off = TestEnv.offline()) {
            open(0, "我的收藏");
        }
        try (TestEnv.Undo down = TestEnv.failing("mine/list_my_collection")) {
            a.onLoadMore();
            TestEnv.settle();
        }
        a.onLoadMore();
        TestEnv.settle();
        // Exactly one row: the retried page is not added twice.
        assertEquals(1, rows());
        assertEquals("公园游记", text(row(list, 0), R.id.mItemTitle));
    }
}
