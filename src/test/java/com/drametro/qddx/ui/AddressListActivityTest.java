/*
 * Drives the delivery-address screens on a logged-in account. AddressListActivity lists what the
 * server returns, CreateAddressActivity adds and edits, and MallConfirmOrderActivity opens the
 * list to pick one. Addresses are seeded through MallFixtures.address and read back through
 * serverList, so each test checks both the drawn rows and the backend. The row helpers subtract
 * the list's header and footer views. pickRegion waits for the region data before driving the
 * picker dialog's three wheels.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.drametro.backend.Backend;
import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;
import com.drametro.qddx.TestEnv;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery addresses: pick one for an order, add (with the region picker), edit, delete, the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {
    private String token;

    @Before
    public void setUp() {
        TestEnv.start();
        token = TestEnv.loggedInUser();
    }

    private JsonArray serverList() {
        // Only page 1 is read. The paging test, which seeds more than one page, counts drawn rows
        // instead.
        return data("shop/receiver_address/list_user_address", "token", token, "page", "1").getAsJsonArray();
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.mJXListView);
    }

    /** Row i of the list as drawn (after the list's header row). */
    private static View row(Activity a, int i) {
        ListView list = list(a);
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static int rows(Activity a) {
        ListView list = list(a);
        // Example: one header, ten addresses and one footer give a count of 12, so rows returns
        // 10.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Walks depth-first in child order, so the province, city and district wheels land at indexes
     * 0, 1 and 2.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Returns the first TextView, in depth-first order, whose text equals the given string, or
     * null if there is none.
     */
    private static View withText(View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the region file to be read, then picks the region at these wheel positions. */
    private static void pickRegion(CreateAddressActivity a, int province, int city, int district) throws Exception {
        // The region list is a private field, so it is read by reflection. Waiting for its 8
        // provinces means the wheels have entries before the dialog opens.
        Field f = CreateAddressActivity.class.getDeclaredField("provinces");
        f.setAccessible(true);
        TestEnv.waitFor(() -> {
            try {
                return ((List<?>) f.get(a)).size() == 8;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        click(a, R.id.mCityLayout);
        // The dialog's decor view holds the whole picker, its wheels and its confirm button alike.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker, wheels);
        wheels.get(0).setValue(province);
        wheels.get(1).setValue(city);
        wheels.get(2).setValue(district);
        // The chosen region reaches the form's mTxt4 only after this confirm click.
        withText(picker, "确定").performClick();
    }

    @Test
    public void picksAnAddressForTheOrder() {
        // Two addresses are seeded. The order screen shows the later one, 钱七, while the list draws
        // 赵六 first.
        MallFixtures.address(token, "赵六");
        MallFixtures.address(token, "钱七");
        MallConfirmOrderActivity confirm = start(MallConfirmOrderActivity.class,
                new Intent().putExtra("goods_id", "1").putExtra("is_car", false));
        assertTrue(text(confirm, R.id.mUserNameTel).startsWith("钱七"));
        click(confirm, R.id.mAddressLayout);
        Intent toList = shadowOf(confirm).getNextStartedActivityForResult().intent;
        AddressListActivity a = start(AddressListActivity.class, toList);
        assertEquals("收货地址", text(a, R.id.title_text));
        assertEquals(2, rows(a));
        assertTrue(texts(row(a, 0)).contains("赵六"));
        // Position 1 is used because the header row takes position 0. Picking a row finishes the
        // list screen with a result.
        list(a).performItemClick(row(a, 0), 1, 1);
        assertTrue(a.isFinishing());

        // The list's result code and intent are handed to the order screen, which then shows the
        // chosen name and phone.
        shadowOf(confirm).receiveResult(toList, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("赵六    13800000000", text(confirm, R.id.mUserNameTel));
        assertEquals(View.GONE, confirm.findViewById(R.id.mAddressSign).getVisibility());
        // The order is placed and read back from the server, showing that the picked address, not
        // the one shown first, went into it.
        click(confirm, R.id.mSureBtn);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        JsonObject order = MallFixtures.orderDetail(token, pay.getStringExtra("order_id"));
        assertEquals("赵六", order.getAsJsonObject("address_info").get("contact_name").getAsString());
    }

    @Test
    public void addsAnAddressWithTheRegionPicker() throws Exception {
        AddressListActivity list = start(AddressListActivity.class, new Intent());
        assertEquals(0, rows(list));
        click(list, R.id.mCreateAddressBtn);
        CreateAddressActivity a = start(CreateAddressActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("新建收货地址", text(a, R.id.title_text));
        ((EditText) a.findViewById(R.id.mName)).setText("孙八");
        ((EditText) a.findViewById(R.id.mPhone)).setText("13911112222");
        pickRegion(a, 2, 0, 1);
        assertEquals("上海市  上海市  徐汇区", text(a, R.id.mTxt4));
        ((EditText) a.findViewById(R.id.mAddressDetail)).setText("漕溪北路88号");
        // Tapping the default option is what makes the saved address come back with is_default
        // "1".
        click(a, R.id.mDefaultAddressLayout);
        click(a, R.id.mSaveBtn);
        assertEquals("收货地址创建成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        JsonObject saved = serverList().get(0).getAsJsonObject();
        // Wheel positions 2, 0, 1 gave 上海市, 上海市, 徐汇区, which is saved as district 310104.
        assertEquals("310104", saved.get("district_id").getAsString());
        assertEquals("1", saved.get("is_default").getAsString());
        // The list is checked again after the form closes; settle lets its reload finish before
        // rows are counted.
        TestEnv.settle();
        assertEquals(1, rows(list));
        assertTrue(texts(row(list, 0)).containsAll(java.util.Arrays.asList("孙八", "上海市上海市徐汇区漕溪北路88号", "默认")));
    }

    @Test
    public void editsAnAddress() {
        MallFixtures.address(token, "周九");
        AddressListActivity list = start(AddressListActivity.class, new Intent());
        row(list, 0).findViewById(R.id.mEditBtn).performClick();
        CreateAddressActivity a = start(CreateAddressActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("周九", text(a, R.id.mName));
        assertEquals("北京市北京市海淀区", text(a, R.id.mTxt4));
        ((EditText) a.findViewById(R.id.mName)).setText("吴十");
        click(a, R.id.mSaveBtn);
        assertEquals("收货地址编辑成功！", ShadowToast.getTextOfLatestToast());
        JsonArray saved = serverList();
        assertEquals(1, saved.size());
        assertEquals("吴十", saved.get(0).getAsJsonObject().get("contact_name").getAsString());
        // The district is kept from the prefilled form. The single entry shows that editing
        // replaced the address rather than adding one.
        assertEquals("110108", saved.get(0).getAsJsonObject().get("district_id").getAsString());
        TestEnv.settle();
        assertTrue(texts(row(list, 0)).contains("吴十"));
    }

    @Test
    public void deletesAnAddress() {
        MallFixtures.address(token, "郑一");
        MallFixtures.address(token, "王二");
        AddressListActivity a = start(AddressListActivity.class, new Intent());
        // Row 1 sits at position 2 behind the header; here it is 王二, the second address seeded.
        list(a).getOnItemLongClickListener().onItemLongClick(list(a), row(a, 1), 2, 2);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 of the long-press dialog is the one that deletes, as the remaining count shows.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        TestEnv.settle();
        assertEquals(1, rows(a));
        assertTrue(texts(row(a, 0)).contains("郑一"));
        JsonArray saved = serverList();
        assertEquals(1, saved.size());
        assertEquals("郑一", saved.get(0).getAsJsonObject().get("contact_name").getAsString());
    }

    @Test
    public void aPageThatDidNotComeIsAskedForAgainAndTheIndicatorsStop() throws Exception {
        // Eleven addresses make two pages: ten on the first and one on the second.
        for (int i = 1; i <= 11; i++) MallFixtures.address(token, "地址" + i);
        String path = "shop/receiver_address/list_user_address";
        Backend.Handler old = TestEnv.backend().route(path);
        // Every list request fails until the old handler is put back in the finally block, so only
        // the screen's first load sees the error.
        TestEnv.backend().on(path, call -> {
            throw new Backend.ApiError("1", "服务繁忙");
        });
        AddressListActivity a;
        try {
            a = start(AddressListActivity.class, new Intent());
        } finally {
            TestEnv.backend().on(path, old);
        }
        // the first page did not come: loading more asks for it again
        a.onLoadMore();
        TestEnv.settle();
        // Ten rows means page 1 was fetched, not page 2.
        assertEquals(10, rows(a));

        JXListView list = (JXListView) list(a);
        // startRefresh is private, so it is invoked by reflection to run a pull-to-refresh.
        // mPullRefreshing being false afterwards shows the indicator was stopped.
        Method refresh = JXListView.class.getDeclaredMethod("startRefresh");
        refresh.setAccessible(true);
        refresh.invoke(list);
        TestEnv.settle();
        Field refreshing = JXListView.class.getDeclaredField("mPullRefreshing");
        refreshing.setAccessible(true);
        assertFalse(refreshing.getBoolean(list));

        // The footer is the adapter's last item, and its first child is the view that takes the
        // load-more click.
        View footer = ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
        // failing(path) makes the next page fail. Closing it puts the route back before the second
        // click.
        try (TestEnv.Undo down = TestEnv.failing(path)) {
            footer.performClick();
            TestEnv.settle();
        }
        footer.performClick();
        TestEnv.settle();
        // The second click asks again for the page that failed and adds its single address.
        assertEquals(11, rows(a));
    }

    @Test
    public void checksTheFormInOrder() throws Exception {
        CreateAddressActivity a = start(CreateAddressActivity.class, new Intent());
        // Each save shows the toast for the first field still missing, in the order name, phone,
        // region, detail.
        click(a, R.id.mSaveBtn);
        assertEquals("请填写收货人姓名！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.mName)).setText("孙八");
        click(a, R.id.mSaveBtn);
        assertEquals("请填写收货人联系电话！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.mPhone)).setText("13911112222");
        click(a, R.id.mSaveBtn);
        assertEquals("请选择收货地址！", ShadowToast.getTextOfLatestToast());
        // Position 7 is 台湾省, which shows only the province. The region check still passes, so the
        // detail check is reached.
        pickRegion(a, 7, 0, 0);
        assertEquals("台湾省", text(a, R.id.mTxt4));
        click(a, R.id.mSaveBtn);
        assertEquals("请填写详细收货地址！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // No save got past the checks, so nothing reached the server.
        assertEquals(0, serverList().size());
    }
}
