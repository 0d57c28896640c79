/*
 * Drives CommunityEducationDetailActivity, the detail screen of a user post, in the same way as
 * the article tests: seed through TestEnv.post or CommunityData, open with an education_id extra,
 * interact, then check the screen and get_trend_detail on the server. Tests cover the picture grid
 * and its full-screen viewer, commenting and deleting, like and collect, hiding the loading HUD on
 * failures, and paging comments with a footer view that survives an offline tap and a new comment.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.backend.Backend;
import com.drametro.itravel.ui.scanpicture.ScanPictureActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.drametro.qddx.ui.CommunityData.comment;
import static com.drametro.qddx.ui.CommunityData.ok;
import static com.drametro.qddx.ui.CommunityData.post;
import static com.drametro.qddx.ui.CommunityData.row;
import static com.drametro.qddx.ui.CommunityData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommunityEducationDetailActivityTest {
    /**
     * Used only to look up the author's nickname.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestEnv.start();
    }

    /**
     * The education_id extra is left out for a null id.
     */
    private static CommunityEducationDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommunityEducationDetailActivity.class);
        if (id != null) intent.putExtra("education_id", id);
        CommunityEducationDetailActivity a = Robolectric.buildActivity(CommunityEducationDetailActivity.class, intent).setup().get();
        TestEnv.settle();
        return a;
    }

    private static JsonObject detail(String token, String id) {
        return TestEnv.post("user_trend/get_trend_detail", "token", token, "id", id).getAsJsonObject("data");
    }

    @Test
    public void readPostSeePicturesFullScreenAndComment() {
        String author = TestEnv.loggedInUser();
        // Created inline rather than with CommunityData.post because it needs two pictures;
        // pic_names and pic_width_heights are comma lists with one entry per picture.
        String id = ok(TestEnv.post("user_trend/create_trends", "token", author, "content", "今天带孩子学游泳",
                "pic_names", "image:seed/picture.png,image:seed/picture.png", "pic_width_heights", "160*160,160*160",
                "longitude", "116.397", "latitude", "39.916", "address", "北京市东城区")).get("data").getAsString();

        CommunityEducationDetailActivity a = open(id);
        assertEquals("今天带孩子学游泳", ((TextView) a.findViewById(R.id.mContent)).getText().toString());
        assertEquals(backend.accountByToken(author).nickname, ((TextView) a.findViewById(R.id.mUserName)).getText().toString());
        GridView grid = a.findViewById(R.id.mGridView);
        // Two pictures lay the grid out in two columns.
        assertEquals(2, grid.getNumColumns());
        assertEquals(2, grid.getAdapter().getCount());

        // Tapping the second picture passes every image url to ScanPictureActivity, which shows a
        // one-based index over the count, here 2/2.
        grid.performItemClick(null, 1, 1);
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals(ScanPictureActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(2, ((List<?>) full.getSerializableExtra("image_urls")).size());
        ScanPictureActivity viewer = Robolectric.buildActivity(ScanPictureActivity.class, full).setup().get();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.mScanIndex)).getText().toString());

        a.findViewById(R.id.mCommentBtn).performClick();
        comment(a, "注意安全");
        assertEquals("发表成功！", ShadowToast.getTextOfLatestToast());
        TextView count = a.findViewById(R.id.mCommentCount);
        ListView comments = a.findViewById(R.id.mCommentList);
        assertEquals("评论（1)", count.getText().toString());
        assertEquals("注意安全", text(row(comments, 0), R.id.mCommentContent));

        // The logged-in user wrote this comment, so the long press offers delete as item 0.
        comments.getOnItemLongClickListener().onItemLongClick(comments, null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        TestEnv.settle();
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("评论（0)", count.getText().toString());
        assertEquals("0", detail(author, id).get("comment_num").getAsString());
    }

    @Test
    public void likeAndCollectPost() {
        String token = TestEnv.loggedInUser();
        String id = post(token, "分享一个防走失的小技巧");
        CommunityEducationDetailActivity a = open(id);

        a.findViewById(R.id.mLikeBtn).performClick();
        TestEnv.settle();
        assertEquals("点赞成功！", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.mCollectionBtn).performClick();
        TestEnv.settle();
        assertEquals("收藏成功！", ShadowToast.getTextOfLatestToast());
        // After a like, like_num is checked; after the unlike, the is_like flag.
        assertEquals("1", detail(token, id).get("like_num").getAsString());
        assertEquals("1", detail(token, id).get("is_collect").getAsString());

        a.findViewById(R.id.mLikeBtn).performClick();
        TestEnv.settle();
        assertEquals("取消点赞！", ShadowToast.getTextOfLatestToast());
        assertEquals("0", detail(token, id).get("is_like").getAsString());
    }

    @Test
    public void failedCommentsLikeAndCollectHideLoading() {
        String id = post(TestEnv.loggedInUser(), "雨天接送孩子注意事项");
        CommunityEducationDetailActivity a;
        // The comment list endpoint fails only while opening; the HUD must still end up hidden.
        try (TestEnv.Undo down = TestEnv.failing("user_trend/list_trend_comments")) {
            a = open(id);
        }
        assertFalse(a.mSVProgressHUD.isShowing());
        // paths and buttons are paired by index, so their order and the loop bound of 2 must
        // match.
        String[] paths = {"user_trend/trends_onclick_like", "user_trend/trends_on_collect"};
        int[] buttons = {R.id.mLikeBtn, R.id.mCollectionBtn};
        for (int i = 0; i < 2; i++) {
            try (TestEnv.Undo down = TestEnv.failing(paths[i])) {
                a.findViewById(buttons[i]).performClick();
                TestEnv.settle();
            }
            assertFalse(a.mSVProgressHUD.isShowing());
        }
    }

    @Test
    public void loadMoreAfterOfflineAndCommentingKeepLaterPages() {
        String token = TestEnv.loggedInUser();
        String id = post(token, "周末亲子骑行路线");
        // Eleven comments, newest first: page 1 holds 评论10 down to 评论1 in rows 0 to 9, and 评论0
        // only arrives with page 2, so a footer is shown.
        for (int i = 0; i < 11; i++) {
            ok(TestEnv.post("user_trend/add_trend_comment", "token", token, "id", id, "content", "评论" + i,
                    "reply_to_comment_id", ""));
        }
        CommunityEducationDetailActivity a = open(id);
        ListView comments = a.findViewById(R.id.mCommentList);
        assertEquals(1, comments.getFooterViewsCount());
        // The footer is the adapter's last position.
        View footer = comments.getAdapter().getView(comments.getAdapter().getCount() - 1, null, comments);
        // A tap while offline fails; the next tap must still load page 2, so a failed load does
        // not use up the page.
        try (TestEnv.Undo off = TestEnv.offline()) {
            footer.performClick();
        }
        footer.performClick();
        TestEnv.settle();
        // Row 10 is 评论0, the oldest, which only page 2 brings.
        assertEquals("评论0", text(row(comments, 10), R.id.mCommentContent));

        // a new comment reloads page 1 only; the footer comes back for the rest
        a.findViewById(R.id.mCommentBtn).performClick();
        comment(a, "一起去");
        assertEquals(1, comments.getFooterViewsCount());
        footer.performClick();
        TestEnv.settle();
        // Twelve comments now, with 一起去 at row 0, so 评论0 moves to row 11.
        assertEquals("评论0", text(row(comments, 11), R.id.mCommentContent));
    }

    @Test
    public void missingIdClosesWithoutRequest() {
        CommunityEducationDetailActivity a = open(null);
        assertTrue(a.isFinishing());
        // the rest of the screen's setup (comment list footer, detail request) did not run
        assertEquals(0, ((ListView) a.findViewById(R.id.mCommentList)).getFooterViewsCount());
    }
}
