/*
 * Drives the mall's order list and order detail screens against the test backend, checking each
 * order state's label and buttons. Each test makes orders through MallFixtures, opens a screen
 * with start or open, clicks through it, then reads the stored result back with server or data.
 * Several tests swap a backend route for a wrapping handler and put the saved handler back in a
 * finally block, so later tests see the normal route. setUp must run first, since server and the
 * fixtures use the token it stores.
 */
package com.drametro.qddx.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.drametro.qddx.ui.MallFixtures.click;
import static com.drametro.qddx.ui.MallFixtures.data;
import static com.drametro.qddx.ui.MallFixtures.start;
import static com.drametro.qddx.ui.MallFixtures.text;
import static com.drametro.qddx.ui.MallFixtures.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders and one order's details: pay a pending one, close, confirm receipt, delete, comment. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderDetailActivityTest {
    /**
     * Token of the user logged in by setUp; each test gets a fresh one, and every fixture and
     * backend query here posts with it.
     */
    private String token;

    @Before
    public void setUp() {
        TestEnv.start();
        token = TestEnv.loggedInUser();
    }

    /**
     * Starts the detail screen with the order id under the order_id extra, the same key the list
     * screen is checked to send in listsMyOrdersWithTheirStates.
     */
    private static MallOrderDetailActivity open(String orderId) {
        return start(MallOrderDetailActivity.class, new Intent().putExtra("order_id", orderId));
    }

    /**
     * True only for VISIBLE, so views that are INVISIBLE or GONE both count as hidden.
     */
    private static boolean shown(MallOrderDetailActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Asks the backend for the order directly, bypassing the screen, so assertions compare the UI
     * with the stored record; after a delete the answer carries errdesc instead of data.
     */
    private JsonObject server(String orderId) {
        return TestEnv.post("shop/shop/get_order_detail", "token", token, "order_id", orderId);
    }

    @Test
    public void listsMyOrdersWithTheirStates() {
        // Orders are made paid, then closed, then fresh; the list shows them newest first, so
        // fresh is the first data row and paid the third.
        String paid = MallFixtures.order(token, "1");
        MallFixtures.pay(token, paid);
        String closed = MallFixtures.order(token, "2");
        data("shop/shop/close_order", "token", token, "order_id", closed);
        String fresh = MallFixtures.order(token, "2");
        OrderListActivity a = start(OrderListActivity.class, new Intent());
        assertEquals("我的订单", text(a, R.id.title_text));
        ListView list = a.findViewById(R.id.mJXListView);
        // Adapter positions include header views, so the first order sits at position header, not
        // 0.
        int header = list.getHeaderViewsCount();
        assertTrue(texts(list.getAdapter().getView(header, null, list)).containsAll(java.util.Arrays.asList("待付款", "￥29.90", "共1件，合计")));
        assertTrue(texts(list.getAdapter().getView(header + 1, null, list)).contains("已关闭"));
        assertTrue(texts(list.getAdapter().getView(header + 2, null, list)).contains("已付款"));
        // Clicking the first data row must open the detail of fresh, the newest order.
        list.performItemClick(null, header, header);
        assertEquals(fresh, shadowOf(a).getNextStartedActivity().getStringExtra("order_id"));
    }

    @Test
    public void paysAPendingOrder() {
        String id = MallFixtures.order(token, "2");
        MallOrderDetailActivity a = open(id);
        assertEquals("订单详情", text(a, R.id.title_text));
        assertEquals("待支付", text(a, R.id.mOrderState));
        // The time is shown exactly as the server's create_time string.
        assertEquals(server(id).getAsJsonObject("data").get("create_time").getAsString(), text(a, R.id.mOrderTime));
        assertEquals("姓名：张三", text(a, R.id.mUserNameTel));
        assertEquals("￥29.90", text(a, R.id.mPayMoney));
        assertEquals("支付", text(a, R.id.mButtonOne));
        // A pending order offers both buttons and has no logistics section.
        assertTrue(shown(a, R.id.mButtonTwo));
        assertFalse(shown(a, R.id.mLogisticsLayout));
        click(a, R.id.mButtonOne);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("order_id"));
        // The amount reaches the payment screen without the ￥ sign the detail shows.
        assertEquals("29.90", pay.getStringExtra("order_money"));
    }

    @Test
    public void closesAnUnpaidOrderThenDeletesIt() {
        String id = MallFixtures.order(token, "2");
        // Started before the detail screen and kept open, so the later row checks prove that
        // closing and deleting there update a list already on screen.
        OrderListActivity list = start(OrderListActivity.class, new Intent());
        MallOrderDetailActivity a = open(id);
        click(a, R.id.mButtonTwo);
        assertEquals("订单已关闭", ShadowToast.getTextOfLatestToast());
        // The backend records the close as is_closed "1".
        assertEquals("1", server(id).getAsJsonObject("data").get("is_closed").getAsString());
        assertEquals("已关闭", text(a, R.id.mOrderState));
        assertEquals("删除订单", text(a, R.id.mButtonOne));
        // Once closed, the second button is hidden and the first switches to deletion.
        assertFalse(shown(a, R.id.mButtonTwo));
        ListView rows = list.findViewById(R.id.mJXListView);
        assertTrue(texts(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows)).contains("已关闭"));

        // a closed order's first button deletes it; it does not open the payment screen
        click(a, R.id.mButtonOne);
        // Deleting finishes the detail screen, and the backend then answers the detail request
        // with errdesc 订单不存在.
        assertTrue(a.isFinishing());
        assertEquals("订单不存在", server(id).get("errdesc").getAsString());
        // Data rows are the adapter count minus header and footer views; 0 means the deleted order
        // also left the open list.
        assertEquals(0, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
    }

    @Test
    public void confirmsReceiptThenDeletesTheOrder() {
        String id = MallFixtures.order(token, "1");
        MallFixtures.pay(token, id);
        MallOrderDetailActivity paid = open(id);
        assertEquals("已支付", text(paid, R.id.mOrderState));
        // Paid but not shipped: the whole button bar is hidden.
        assertFalse(shown(paid, R.id.mButtonLayout));

        // Ships through the backend directly, then opens a new detail screen, because the first
        // one loaded before shipping.
        TestEnv.backend().mall.ship(id, "1", "顺丰速运", "SF1234567890");
        MallOrderDetailActivity a = open(id);
        assertEquals("已发货", text(a, R.id.mOrderState));
        assertEquals("支付宝", text(a, R.id.mPayType));
        assertEquals("快递公司", text(a, R.id.mLogisticsName));
        assertEquals("顺丰速运", text(a, R.id.mLogisticsCompany));
        assertEquals("SF1234567890", text(a, R.id.mLogisticsNumber));
        assertEquals("确认收货", text(a, R.id.mButtonOne));
        click(a, R.id.mButtonOne);
        // Confirming receipt sets order_st to completed on the server, and the open screen shows
        // 已完成 without reopening.
        assertEquals("completed", server(id).getAsJsonObject("data").get("order_st").getAsString());
        assertEquals("已完成", text(a, R.id.mOrderState));
        assertEquals("删除订单", text(a, R.id.mButtonOne));

        click(a, R.id.mButtonOne);
        assertTrue(a.isFinishing());
        assertEquals("订单不存在", server(id).get("errdesc").getAsString());
    }

    @Test
    public void commentsOnAPurchasedItem() {
        String id = MallFixtures.completedOrder(token, "1");
        MallOrderDetailActivity a = open(id);
        ListView goods = a.findViewById(R.id.mGoodsList);
        View row = goods.getAdapter().getView(0, null, goods);
        // Expected price and count come from the server's first goods_list entry, shown with ￥ and
        // x prefixes, so a num of 2 appears as x2.
        JsonObject item = server(id).getAsJsonObject("data").getAsJsonArray("goods_list").get(0).getAsJsonObject();
        assertEquals("￥" + item.get("price").getAsString(), ((TextView) row.findViewById(R.id.mGoodsPrice)).getText().toString());
        assertEquals("x" + item.get("num").getAsString(), ((TextView) row.findViewById(R.id.mGoodsCount)).getText().toString());
        assertTrue(row.findViewById(R.id.mCommentBtn).getVisibility() == View.VISIBLE);
        row.findViewById(R.id.mCommentBtn).performClick();
        // Robolectric only records started intents, so the comment screen is built by hand from
        // the captured one.
        Intent toComment = shadowOf(a).getNextStartedActivity();
        MallGoodsCommentActivity c = start(MallGoodsCommentActivity.class, toComment);
        assertEquals("发表评论", text(c, R.id.title_text));
        ((EditText) c.findViewById(R.id.mCommentEdit)).setText("孩子很喜欢，定位准");
        click(c, R.id.text_button);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(c.isFinishing());
        // Lets the detail screen reload; getView is called again because the row built earlier
        // keeps its old visibility.
        TestEnv.settle();
        row = goods.getAdapter().getView(0, null, goods);
        assertEquals(View.GONE, row.findViewById(R.id.mCommentBtn).getVisibility());
        // Page 1 of the goods comments is read from the backend and its first entry taken as the
        // newest.
        JsonObject newest = data("shop/shop/list_goods_comments", "id", "1", "page", "1").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("孩子很喜欢，定位准", newest.get("content").getAsString());
    }

    /**
     * One list starts with its first request failing, the other offline with an offline load-more
     * as well; each then gets one load-more with the network back and must end with exactly one
     * order row, neither empty nor duplicated.
     */
    @Test
    public void aFailedOrOfflineFirstPageOfOrdersIsLoadedByLoadMore() {
        MallFixtures.order(token, "2");
        OrderListActivity failed;
        // Closing the Undo at the end of try-with-resources restores the route before the next
        // step.
        try (TestEnv.Undo down = TestEnv.failing("shop/shop/list_my_orders")) {
            failed = start(OrderListActivity.class, new Intent());
        }
        OrderListActivity offline;
        try (TestEnv.Undo off = TestEnv.offline()) {
            offline = start(OrderListActivity.class, new Intent());
            offline.onLoadMore();
        }
        for (OrderListActivity a : java.util.Arrays.asList(failed, offline)) {
            a.onLoadMore();
            TestEnv.settle();
            ListView list = a.findViewById(R.id.mJXListView);
            assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        }
    }

    @Test
    public void aRecycledOrderRowWithoutAKnownStateShowsNoLabel() throws Exception {
        String odd = MallFixtures.order(token, "2");
        MallFixtures.order(token, "2");
        // The saved handler is wrapped so real results are kept, and is put back in finally.
        com.drametro.backend.Backend.Handler old = TestEnv.backend().route("shop/shop/list_my_orders");
        TestEnv.backend().on("shop/shop/list_my_orders", call -> {
            java.util.List<?> out = (java.util.List<?>) old.handle(call);
            // Blanks order_st only on the first-made order, which the list shows second.
            for (Object o : out) if (odd.equals(((java.util.Map<?, ?>) o).get("id"))) ((java.util.Map<String, Object>) o).put("order_st", null);
            return out;
        });
        try {
            ListView list = start(OrderListActivity.class, new Intent()).findViewById(R.id.mJXListView);
            View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
            assertTrue(texts(row).contains("待付款"));
            // Passing the first row back as convertView makes the adapter reuse the 待付款 row; a
            // missing state must leave the label empty rather than stale.
            row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list);
            assertEquals("", ((android.widget.TextView) row.findViewById(R.id.mOrderState)).getText().toString());
        } finally {
            TestEnv.backend().on("shop/shop/list_my_orders", old);
        }
    }

    @Test
    public void aClosedShippedOrderIsNotConfirmed() throws Exception {
        String id = MallFixtures.order(token, "1");
        MallFixtures.pay(token, id);
        TestEnv.backend().mall.ship(id, "1", "顺丰速运", "SF1234567890");
        // Wraps the detail route so the shipped order also reports is_closed "1"; server() goes
        // through this route too.
        com.drametro.backend.Backend.Handler old = TestEnv.backend().route("shop/shop/get_order_detail");
        TestEnv.backend().on("shop/shop/get_order_detail", call -> {
            java.util.Map<String, Object> detail = (java.util.Map<String, Object>) old.handle(call);
            detail.put("is_closed", "1");
            return detail;
        });
        try {
            MallOrderDetailActivity a = open(id);
            // Closed takes precedence over shipped: the first button offers deletion, not receipt
            // confirmation.
            assertEquals("删除订单", text(a, R.id.mButtonOne));
            click(a, R.id.mButtonOne);
            // The order is still shipped after the click, so no receipt confirmation reached the
            // backend.
            assertEquals("shipped", server(id).getAsJsonObject("data").get("order_st").getAsString());
        } finally {
            TestEnv.backend().on("shop/shop/get_order_detail", old);
        }
    }
}
