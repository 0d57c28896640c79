/*
 * Drives the goods detail screen through details, paged comments, replying, sharing, the cart and
 * buying. Comment fixtures come from a completed order of goods 2 via MallFixtures.completedOrder,
 * followed by one root comment and a number of replies to it posted through the backend. Screens
 * are opened with MallFixtures.start, and list rows are read by building adapter views. The reply
 * flow passes the intent from the detail screen to the comment screen and hands the result back
 * with receiveResult. Endpoints made to fail with TestEnv.failing recover when the
 * try-with-resources block closes.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drametro.itravel.ui.login.LoginActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.drametro.qddx.bean.CommentBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.drametro.qddx.ui.MallFixtures.click;
import static com.drametro.qddx.ui.MallFixtures.data;
import static com.drametro.qddx.ui.MallFixtures.start;
import static com.drametro.qddx.ui.MallFixtures.text;
import static com.drametro.qddx.ui.MallFixtures.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail: details, comments page by page, reply, share, add to cart, buy now. */
@RunWith(RobolectricTestRunner.class)
public class MallGoodsDetailActivityTest {
    private String token;

    @Before
    public void setUp() {
        TestEnv.start();
        token = TestEnv.loggedInUser();
    }

    private static MallGoodsDetailActivity open(String goodsId) {
        return start(MallGoodsDetailActivity.class, new Intent().putExtra("goods_id", goodsId));
    }

    /** A comment on a purchased item of goods 2 and ten replies to it: more than one page. */
    private String elevenComments() {
        // Ten replies plus the root make 11 comments, one more than the 10 rows of the first page.
        return commentWithReplies(10);
    }

    /** A comment on a purchased item of goods 2 and the given number of replies to it. */
    private String commentWithReplies(int replies) {
        // A completed order supplies an order item the root comment can be attached to.
        String order = MallFixtures.completedOrder(token, "2");
        String item = MallFixtures.orderDetail(token, order).getAsJsonArray("goods_list").get(0).getAsJsonObject()
                .get("id").getAsString();
        data("shop/shop/add_order_comment", "token", token, "order_item_id", item, "content", "表带很软", "reply_to_comment_id", "");
        // The root is read back as the first comment on page 1 right after it is posted; its id
        // becomes the reply target.
        String first = data("shop/shop/list_goods_comments", "id", "2", "page", "1").getAsJsonArray().get(0)
                .getAsJsonObject().get("id").getAsString();
        for (int i = 1; i <= replies; i++) {
            // Each reply points at the root through reply_to_comment_id, with content 回复1 to 回复N.
            data("shop/shop/add_order_comment", "token", token, "order_item_id", "2", "content", "回复" + i,
                    "reply_to_comment_id", first);
        }
        return first;
    }

    /** Taps the list's footer, which asks for the next page. */
    private static void nextPage(ListView list) {
        // The footer is the adapter's last item; building its view and clicking it requests the
        // next page, and settle lets that page load.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        TestEnv.settle();
    }

    @Test
    public void showsTheDetailAndItsCommentsPageByPage() {
        elevenComments();
        MallGoodsDetailActivity a = open("2");
        assertEquals("儿童手表硅胶表带", text(a, R.id.mGoodsName));
        assertEquals("29.90/年", text(a, R.id.mGoodsPrice));
        assertTrue(text(a, R.id.mSellCount).startsWith("已销售："));
        // The description is a web page loaded for goods 2.
        assertTrue(shadowOf(a.mWebView).getLastLoadedUrl().contains("goods_content?id=2"));
        ListView list = a.findViewById(R.id.mCommentList);
        // The first row carries the newest reply, 回复10.
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("回复10"));
        // Footer rows are excluded, so exactly 10 of the 11 comments are on the first page.
        assertEquals(10, list.getAdapter().getCount() - list.getFooterViewsCount());

        nextPage(list);
        // Paging appends the remaining comment to the rows already shown.
        assertTrue(list.getAdapter().getCount() - list.getFooterViewsCount() > 10);
    }

    @Test
    public void repliesToAComment() {
        String first = elevenComments();
        MallGoodsDetailActivity a = open("2");
        ListView list = a.findViewById(R.id.mCommentList);
        // The root was posted first, so it only appears once the second page is loaded.
        nextPage(list);
        ListAdapter adapter = list.getAdapter();
        int row = 0;
        while (!((CommentBean) adapter.getItem(row)).getId().equals(first)) row++;
        // Clicking the root's row opens the comment screen for a result, replying to that comment.
        list.performItemClick(adapter.getView(row, null, list), row, row);
        Intent toComment = shadowOf(a).getNextStartedActivityForResult().intent;
        MallGoodsCommentActivity comment = start(MallGoodsCommentActivity.class, toComment);
        ((android.widget.EditText) comment.findViewById(R.id.mCommentEdit)).setText("同款，推荐");
        click(comment, R.id.text_button);
        assertTrue(comment.isFinishing());

        // The comment screen's result is handed back as the framework would, and settle lets the
        // reply request run.
        shadowOf(a).receiveResult(toComment, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        TestEnv.settle();
        assertEquals("发表成功！", ShadowToast.getTextOfLatestToast());
        JsonObject newest = data("shop/shop/list_goods_comments", "id", "2", "page", "1").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("同款，推荐", newest.get("content").getAsString());
        // The newest comment on goods 2 is the reply, linked to the root through replied_comment.
        assertEquals(first, newest.getAsJsonObject("replied_comment").get("id").getAsString());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("同款，推荐"));
    }

    @Test
    public void commentScreenAsksForText() {
        // With no text entered, sending only shows the prompt and the screen stays open.
        MallGoodsCommentActivity comment = start(MallGoodsCommentActivity.class, new Intent());
        click(comment, R.id.text_button);
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());
    }

    @Test
    public void sharesTheGoodsPage() throws Exception {
        MallGoodsDetailActivity a = open("1");
        click(a, R.id.mShareBtn);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The log is cleared so that only what the share click logs is checked for "throw"
        // entries.
        ShadowLog.clear();
        popup.findViewById(R.id.mWXShareBtn).performClick();
        TestEnv.settle();
        assertTrue(ShadowLog.getLogsForTag("throw").isEmpty());
        // The UMWeb held in the screen's private webShare field is read by reflection; its url
        // must equal the backend's share_url.
        java.lang.reflect.Field url = com.umeng.socialize.media.UMWeb.class.getDeclaredField("url");
        java.lang.reflect.Field web = MallGoodsDetailActivity.class.getDeclaredField("webShare");
        url.setAccessible(true);
        web.setAccessible(true);
        String shareUrl = data("shop/shop/get_goods_detail", "id", "1").getAsJsonObject().get("share_url").getAsString();
        assertEquals(shareUrl, url.get(web.get(a)));
    }

    @Test
    public void addsToTheCart() {
        MallGoodsDetailActivity a = open("1");
        // The cart badge goes from 0 to 1 once the add request answers.
        assertEquals("0", text(a, R.id.mMessageTips));
        click(a, R.id.mAddCarBtn);
        assertEquals("加入购物车成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(a, R.id.mMessageTips));
        JsonArray cart = data("shop/shop/list_cart_goods", "token", token, "page", "1").getAsJsonArray();
        assertEquals("1", cart.get(0).getAsJsonObject().get("goods_id").getAsString());
    }

    @Test
    public void buysNowAndOpensTheCart() {
        MallGoodsDetailActivity a = open("1");
        click(a, R.id.mBuyBtn);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MallConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("goods_id"));
        // Buy now opens the confirmation for this one goods item, not the cart.
        assertFalse(next.getBooleanExtra("is_car", true));
        click(a, R.id.mShopCarBtn);
        assertEquals(ShoppingCarActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void actionsNeedALogin() {
        MallGoodsDetailActivity a = open("1");
        // Clearing the userLogin preferences logs the user out while the screen stays open.
        RuntimeEnvironment.getApplication().getSharedPreferences("userLogin", 0).edit().clear().commit();
        click(a, R.id.mAddCarBtn);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The add was not sent, so the user's cart is still empty on the backend.
        assertTrue(data("shop/shop/list_cart_goods", "token", token, "page", "1").getAsJsonArray().size() == 0);
    }

    @Test
    public void closesWithoutAGoodsId() {
        assertTrue(start(MallGoodsDetailActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void aFullPageBringsTheFooterBackAndAFailedPostHidesTheLoading() {
        // Eight replies plus the root make 9 comments, under the 10-row page, so the list starts
        // with no footer.
        commentWithReplies(8);
        MallGoodsDetailActivity a = open("2");
        ListView list = a.findViewById(R.id.mCommentList);
        assertEquals(0, list.getFooterViewsCount());
        // Picking the first row sets which comment the reply goes to.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent reply = new Intent().putExtra("comment", "同款");
        try (TestEnv.Undo down = TestEnv.failing("shop/shop/add_order_comment")) {
            // Gives the screen the result the comment screen would send, while the comment
            // endpoint fails; the progress HUD must be hidden afterwards.
            a.onActivityResult(101, 102, reply);
            TestEnv.settle();
        }
        assertFalse(a.mSVProgressHUD.isShowing());
        a.onActivityResult(101, 102, reply);
        TestEnv.settle();
        assertEquals("发表成功！", ShadowToast.getTextOfLatestToast());
        // The successful reply makes 10 comments, a full page, so the footer comes back.
        assertEquals(1, list.getFooterViewsCount());
    }

    @Test
    public void shareWaitsForTheDetail() {
        MallGoodsDetailActivity a;
        // The detail request fails while the screen opens, so no share data arrives and tapping
        // share shows no popup.
        try (TestEnv.Undo down = TestEnv.failing("shop/shop/get_goods_detail")) {
            a = open("1");
        }
        click(a, R.id.mShareBtn);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
