/*
 * Tests the cart screen against the backend's cart data. Helpers add goods through the cart API
 * and read page 1 back. Each test opens ShoppingCarActivity and checks row texts, the selection
 * total, quantity changes within stock, deletion, checkout into the confirm and pay screens, and
 * reloading a page after failed loads. The total is read from the mTotalMoney text, so the tests
 * check both the sum over selected rows and its two-decimal format. Adding goods already in the
 * cart raises that row's quantity rather than adding a row.
 */
package com.drametro.qddx.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.drametro.backend.Backend;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.drametro.qddx.ui.MallFixtures.click;
import static com.drametro.qddx.ui.MallFixtures.data;
import static com.drametro.qddx.ui.MallFixtures.start;
import static com.drametro.qddx.ui.MallFixtures.text;
import static com.drametro.qddx.ui.MallFixtures.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart: list, select and total, quantities within stock, remove, check out. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCarActivityTest {
    private String token;

    @Before
    public void setUp() {
        TestEnv.start();
        token = TestEnv.loggedInUser();
    }

    private void add(String goodsId) {
        // Adds one unit of the goods to the logged-in user's cart on the backend.
        data("shop/shop/add_goods_to_cart", "token", token, "goods_id", goodsId);
    }

    private JsonArray serverCart() {
        // Only page 1 is read, which holds every row the tests here add.
        return data("shop/shop/list_cart_goods", "token", token, "page", "1").getAsJsonArray();
    }

    private static ShoppingCarActivity open() {
        return start(ShoppingCarActivity.class, new Intent());
    }

    /** Row i as the list draws it (the list has a header row first). */
    private static View row(ShoppingCarActivity a, int i) {
        ListView list = a.findViewById(R.id.mJXListView);
        // The adapter is asked for a fresh view of the row instead of a laid-out child, so no
        // layout pass is needed.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static double total(ShoppingCarActivity a) {
        // Parses the displayed total as a number; text that is not a plain number would throw
        // NumberFormatException.
        return Double.parseDouble(text(a, R.id.mTotalMoney));
    }

    @Test
    public void listsSelectsAndTotals() {
        add("1");
        add("2");
        // Goods 2 is added twice, so its one row has quantity 2.
        add("2");
        ShoppingCarActivity a = open();
        assertEquals("购物车", text(a, R.id.title_text));
        assertTrue(texts(row(a, 0)).containsAll(java.util.Arrays.asList("儿童手表硅胶表带", "29.90", "2")));
        assertTrue(texts(row(a, 1)).containsAll(java.util.Arrays.asList("嘀嘀熊儿童定位手表", "399.00", "1")));

        click(a, R.id.mSelectAllLayout);
        // With everything selected: 29.90 × 2 + 399.00 = 458.80.
        assertEquals(458.8, total(a), 0.001);
        row(a, 0).findViewById(R.id.mSelectCheckBox).performClick();
        // Unselecting row 0 removes 59.80 and leaves 399.0, and the header box no longer shows
        // everything as selected.
        assertEquals(399.0, total(a), 0.001);
        assertTrue(!((android.widget.CheckBox) a.findViewById(R.id.mSelectBox)).isChecked());
        // The header box selects every row on one click and clears every row on the next.
        click(a, R.id.mSelectBox);
        assertEquals(458.8, total(a), 0.001);
        click(a, R.id.mSelectBox);
        assertEquals(0.0, total(a), 0.001);

        // Tapping row 1, the 399 item, opens its detail page with goods_id "1".
        row(a, 1).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(MallGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("goods_id"));
    }

    @Test
    public void theTotalShowsCentsAndStartsAgainOnRefresh() {
        add("1");
        add("2");
        ShoppingCarActivity a = open();
        // Selecting row 1, then row 0, then unselecting row 1 leaves only 29.90, shown with two
        // decimals.
        row(a, 1).findViewById(R.id.mSelectCheckBox).performClick();
        row(a, 0).findViewById(R.id.mSelectCheckBox).performClick();
        row(a, 1).findViewById(R.id.mSelectCheckBox).performClick();
        assertEquals("29.90", text(a, R.id.mTotalMoney));
        row(a, 0).findViewById(R.id.mSelectCheckBox).performClick();
        assertEquals("0.00", text(a, R.id.mTotalMoney));

        click(a, R.id.mSelectAllLayout);
        View list = a.findViewById(R.id.mJXListView);
        // Touch down, move in 50 px steps to y = 1500, then lift: a pull-down drag that makes the
        // list refresh.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 60; y <= 1500; y += 50) list.onTouchEvent(MotionEvent.obtain(0, y / 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 10, 1500, 0));
        TestEnv.settle();
        // After the refresh the selection starts again: the total is 0.00 and the header box is
        // cleared.
        assertEquals("0.00", text(a, R.id.mTotalMoney));
        assertTrue(!((android.widget.CheckBox) a.findViewById(R.id.mSelectBox)).isChecked());
        row(a, 0).findViewById(R.id.mSelectCheckBox).performClick();
        row(a, 1).findViewById(R.id.mSelectCheckBox).performClick();
        // Each row now has quantity 1: 29.90 + 399.00 = 428.90.
        assertEquals("428.90", text(a, R.id.mTotalMoney));
    }

    @Test
    public void changesAQuantityWithinTheStock() {
        add("3");
        ShoppingCarActivity a = open();
        row(a, 0).findViewById(R.id.mSelectCheckBox).performClick();
        assertEquals(19.9, total(a), 0.001);

        // The plus button raises the quantity on the server as well: 2 × 19.90 = 39.80.
        row(a, 0).findViewById(R.id.mAddBtn).performClick();
        TestEnv.settle();
        assertEquals(39.8, total(a), 0.001);
        assertEquals("2", serverCart().get(0).getAsJsonObject().get("num").getAsString());

        // A third unit would exceed this goods' stock, so the toast appears and the total and
        // server quantity stay at 2.
        row(a, 0).findViewById(R.id.mAddBtn).performClick();
        TestEnv.settle();
        assertEquals("库存不足！", ShadowToast.getTextOfLatestToast());
        assertEquals(39.8, total(a), 0.001);
        assertEquals("2", serverCart().get(0).getAsJsonObject().get("num").getAsString());

        row(a, 0).findViewById(R.id.mReduceBtn).performClick();
        TestEnv.settle();
        // The second minus press leaves the quantity at 1, its lowest value.
        row(a, 0).findViewById(R.id.mReduceBtn).performClick();
        TestEnv.settle();
        assertEquals(19.9, total(a), 0.001);
        assertTrue(texts(row(a, 0)).contains("1"));
        assertEquals("1", serverCart().get(0).getAsJsonObject().get("num").getAsString());
    }

    @Test
    public void removesAnItem() {
        add("1");
        add("2");
        ShoppingCarActivity a = open();
        click(a, R.id.mSelectAllLayout);
        // A long press on row 0, the 29.90 item, opens a dialog whose first item deletes that row.
        row(a, 0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView items = ((AlertDialog) dialog).getListView();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        TestEnv.settle();
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // The deleted row was selected; the remaining 399 item stays selected, so the total drops
        // to 399.0.
        assertEquals(399.0, total(a), 0.001);
        JsonArray cart = serverCart();
        assertEquals(1, cart.size());
        assertEquals("1", cart.get(0).getAsJsonObject().get("goods_id").getAsString());
        ListView list = a.findViewById(R.id.mJXListView);
        // Rows are counted without the list's header and footer views.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void checksOutTheSelectedItems() {
        // Checkout needs a delivery address, so one is stored for the user first.
        MallFixtures.address(token, "李四");
        add("1");
        add("2");
        ShoppingCarActivity a = open();
        row(a, 1).findViewById(R.id.mSelectCheckBox).performClick();
        click(a, R.id.mBuyBtn);
        Intent confirm = shadowOf(a).getNextStartedActivity();
        String cartId = serverCart().get(1).getAsJsonObject().get("id").getAsString();
        // The extra named goods_id carries the cart row's id, not the goods id.
        assertEquals(cartId, confirm.getStringExtra("goods_id"));
        assertTrue(confirm.getBooleanExtra("is_car", false));

        MallConfirmOrderActivity c = start(MallConfirmOrderActivity.class, confirm);
        // The confirm screen shows the amount with one decimal, unlike the cart's two.
        assertEquals("399.0", text(c, R.id.mRealMoney));
        click(c, R.id.mSureBtn);
        Intent pay = shadowOf(c).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // Placing the order removes the bought row from the cart, and the new order's state is
        // "new".
        JsonArray cart = serverCart();
        assertEquals(1, cart.size());
        assertEquals("2", cart.get(0).getAsJsonObject().get("goods_id").getAsString());
        assertEquals("new", MallFixtures.orderDetail(token, pay.getStringExtra("order_id")).get("order_st").getAsString());
    }

    @Test
    public void aPageThatDidNotArriveIsAskedForAgain() {
        String path = "shop/shop/list_cart_goods";
        Backend.Handler cart = TestEnv.backend().route(path);
        // ten items at 1.50 on page 1, one on page 2
        TestEnv.backend().on(path, call -> {
            // Page 1 returns ten rows, page 2 one row, and any later page none; page defaults to
            // 1.
            int page = call.intParam("page", 1);
            java.util.List<java.util.Map<String, String>> rows = new java.util.ArrayList<>();
            for (int i = 0; i < (page == 1 ? 10 : page == 2 ? 1 : 0); i++) {
                java.util.Map<String, String> row = new java.util.HashMap<>();
                row.put("id", page + "-" + i);
                row.put("goods_id", "3");
                row.put("name", "第" + page + "页");
                row.put("price", "1.50");
                row.put("num", "1");
                row.put("stock_num", "5");
                row.put("is_valid", "1");
                rows.add(row);
            }
            return rows;
        });
        try {
            ShoppingCarActivity a;
            // The first load fails, so the list opens empty, and the header box is clicked while
            // no rows exist.
            try (TestEnv.Undo down = TestEnv.failing(path)) {
                a = open();
                click(a, R.id.mSelectBox);
            }
            // Because page 1 never arrived, loading more asks for page 1 again and gets its ten
            // rows.
            a.onLoadMore();
            TestEnv.settle();
            ListView list = a.findViewById(R.id.mJXListView);
            assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
            click(a, R.id.mSelectAllLayout);
            // All ten rows are selected: 10 × 1.50 = 15.00.
            assertEquals("15.00", text(a, R.id.mTotalMoney));

            // A load made offline and a load that fails both leave the next page unchanged.
            try (TestEnv.Undo off = TestEnv.offline()) {
                a.onLoadMore();
            }
            try (TestEnv.Undo down = TestEnv.failing(path)) {
                a.onLoadMore();
                TestEnv.settle();
            }
            // Only this load succeeds, and it brings page 2, making 11 rows.
            a.onLoadMore();
            TestEnv.settle();
            assertEquals(11, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
            // the box is still checked, the page-2 item is not selected: unchecking leaves nothing
            click(a, R.id.mSelectBox);
            assertEquals("0.00", text(a, R.id.mTotalMoney));
        } finally {
            // Puts back the normal cart handler, even when an assertion above fails.
            TestEnv.backend().on(path, cart);
        }
    }
}
