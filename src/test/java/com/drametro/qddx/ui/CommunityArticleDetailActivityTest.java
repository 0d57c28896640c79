/*
 * Drives CommunityArticleDetailActivity under Robolectric against the backend that TestEnv.start()
 * prepares before each test. Each test seeds data with TestEnv.post or the CommunityData helpers,
 * opens the screen with open(), taps views, then checks toasts, list rows and the server's own
 * state read back through detail(). open() settles after setup, so assertions see the screen after
 * its first requests. CommunityData.comment only works after a tap on the comment button, because
 * it picks up the activity that tap started for a result.
 */
package com.drametro.qddx.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drametro.backend.Backend;
import com.drametro.itravel.ui.login.LoginActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.drametro.qddx.ui.CommunityData.article;
import static com.drametro.qddx.ui.CommunityData.comment;
import static com.drametro.qddx.ui.CommunityData.row;
import static com.drametro.qddx.ui.CommunityData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityArticleDetailActivityTest {
    /**
     * Kept so tests can read accounts (nickname, points) from the backend directly rather than
     * through the screen.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestEnv.start();
    }

    /**
     * Leaves the article_id extra out when id is null, which missingIdClosesWithoutRequest depends
     * on.
     */
    private static CommunityArticleDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityArticleDetailActivity.class);
        if (id != null) intent.putExtra("article_id", id);
        CommunityArticleDetailActivity a = Robolectric.buildActivity(CommunityArticleDetailActivity.class, intent).setup().get();
        TestEnv.settle();
        return a;
    }

    /**
     * Reads the article as the token's user sees it and returns its data object, so counts and
     * flags are checked on the server and not just on screen.
     */
    private JsonObject detail(String token, String id) {
        return TestEnv.post("information/get_information_detail", "token", token, "id", id).getAsJsonObject("data");
    }

    @Test
    public void readCommentReplyAndDeleteMyComment() {
        String author = TestEnv.loggedInUser();
        String id = article(author, "暑期防溺水安全须知");
        TestEnv.post("information/add_information_comment", "token", author, "id", id, "content", "欢迎留言",
                "reply_to_comment_id", "");
        // The returned token is dropped; the call is made for its effect, so the screen runs as a
        // user other than author and the author's comment counts as someone else's further down.
        TestEnv.loggedInUser();

        CommunityArticleDetailActivity a = open(id);
        // about:blank is the url CommunityData.article gives every seeded article.
        assertEquals("about:blank", shadowOf((WebView) a.findViewById(R.id.mWebView)).getLastLoadedUrl());
        TextView count = a.findViewById(R.id.mCommentCount);
        ListView comments = a.findViewById(R.id.mCommentList);
        assertEquals("评论（1)", count.getText().toString());
        assertEquals("欢迎留言", text(row(comments, 0), R.id.mCommentContent));

        // Starts PublishCommentActivity for a result; the next comment() call consumes that
        // pending start.
        a.findViewById(R.id.mCommentBtn).performClick();
        comment(a, "很有用，谢谢");
        assertEquals("发表成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("评论（2)", count.getText().toString());
        // The newest comment takes row 0, pushing the seeded one to row 1, which the reply tap
        // below relies on.
        assertEquals("很有用，谢谢", text(row(comments, 0), R.id.mCommentContent));

        // a tap on the author's comment replies to it
        comments.performItemClick(null, 1, 1);
        // The reply becomes row 0 and carries the replied-to author's name and text in its own
        // views.
        comment(a, "同意");
        String authorName = backend.accountByToken(author).nickname;
        assertEquals(authorName + "：", text(row(comments, 0), R.id.mRepliedName));
        assertEquals("欢迎留言", text(row(comments, 0), R.id.mRepliedContent));

        // a long press on my reply deletes it; on someone else's comment it offers nothing
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, 0, 0);
        // Item 0 of the dialog opened by the long press on my reply (row 0) is the delete action.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 0, 0);
        TestEnv.settle();
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        // Three comments (seeded, 很有用，谢谢, 同意) minus the deleted reply leaves 2.
        assertEquals("评论（2)", count.getText().toString());
        assertEquals("2", detail(author, id).get("comment_num").getAsString());
        // After the delete, row 1 is the author's 欢迎留言, which belongs to someone else.
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, 1, 1);
        // The same dialog object still being the latest shows no new dialog opened.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * Each button toggles: the second tap undoes the first, and the server flags come back as the
     * strings "1" and "0".
     */
    @Test
    public void likeAndCollectThenUndo() {
        String token = TestEnv.loggedInUser();
        String id = article(token, "儿童防走失小常识");
        CommunityArticleDetailActivity a = open(id);

        a.findViewById(R.id.mLikeBtn).performClick();
        TestEnv.settle();
        assertEquals("点赞成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", detail(token, id).get("is_like").getAsString());
        a.findViewById(R.id.mCollectionBtn).performClick();
        TestEnv.settle();
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", detail(token, id).get("is_collect").getAsString());

        a.findViewById(R.id.mLikeBtn).performClick();
        TestEnv.settle();
        assertEquals("取消点赞！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.mCollectionBtn).performClick();
        TestEnv.settle();
        assertEquals("取消收藏！", ShadowToast.getTextOfLatestToast());
        JsonObject now = detail(token, id);
        assertEquals("0", now.get("is_like").getAsString());
        assertEquals("0", now.get("is_collect").getAsString());
    }

    @Test
    public void shareEarnsOnePointOncePerArticle() {
        String token = TestEnv.loggedInUser();
        String id = article(token, "校园周边交通安全");
        // me is fetched before sharing and its points read after the loop, so the check relies on
        // the backend updating this same Account object.
        Backend.Account me = backend.accountByToken(token);
        CommunityArticleDetailActivity a = open(id);

        // Two full rounds of share button, popup, then the WeChat button in the popup; the total
        // still rises by only one point.
        for (int i = 0; i < 2; i++) {
            a.findViewById(R.id.mShareBtn).performClick();
            TestEnv.settle();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(R.id.mWXShareBtn).performClick();
            TestEnv.settle();
        }
        assertEquals(1, me.points);
    }

    @Test
    public void likeCollectAndCommentNeedLogin() {
        String id = article(TestEnv.loggedInUser(), "防拐骗安全教育");
        // Clearing the stored token makes the screen run logged out while the article still
        // exists.
        new com.drametro.itravel.application.SharePreferenceUtil(RuntimeEnvironment.getApplication(), "userLogin").setToken("");
        CommunityArticleDetailActivity a = open(id);
        // Each of the three buttons must start LoginActivity instead of doing its action.
        for (int view : new int[]{R.id.mLikeBtn, R.id.mCollectionBtn, R.id.mCommentBtn}) {
            a.findViewById(view).performClick();
            TestEnv.settle();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
        TestEnv.settle();
        // No toast at all shows none of the taps reached a request that reported back.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDetailHidesLoadingAndShareWaitsForIt() {
        String id = article(TestEnv.loggedInUser(), "雷雨天气出行提示");
        CommunityArticleDetailActivity a;
        // The detail endpoint fails only while the screen opens; closing the Undo restores it.
        try (TestEnv.Undo down = TestEnv.failing("information/get_information_detail")) {
            a = open(id);
        }
        // The loading HUD must be hidden even when the detail request fails.
        assertFalse(a.mSVProgressHUD.isShowing());
        a.findViewById(R.id.mShareBtn).performClick();
        // With no detail loaded, tapping share shows no popup.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void missingIdClosesWithoutRequest() {
        // Without an id the screen finishes at once and shows no toast.
        CommunityArticleDetailActivity a = open(null);
        assertTrue(a.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
