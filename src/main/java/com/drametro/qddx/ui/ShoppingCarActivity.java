/*
 * Shows the user's shopping cart as a paged pull-to-refresh list and keeps a running price total
 * of the selected valid items. It also lets the user select, change quantities, delete, open or
 * buy those items. Pages come from the list_cart_goods request, and mPage, the items list and the
 * adapter are shared by the load, refresh and draw steps; drawAdapterView tells a first page from
 * a later one by mPage being 2. The total is mostly kept by deltas from the adapter's selection,
 * quantity and delete callbacks, and only select-all and a page-1 draw reset it. Buying passes the
 * comma-joined ids of the selected valid items to the order confirmation screen.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.ShoppingCarAdapter;
import com.drametro.qddx.bean.CarBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 购物车
 **/
public class ShoppingCarActivity extends HPTBaseActivity implements JXListView.IXListViewListener, ShoppingCarAdapter.ShoppingCarClick {
    @BindView(R.id.mJXListView)
    JXListView mJXListView;
    @BindView(R.id.mSelectBox)
    CheckBox mSelectBox;
    @BindView(R.id.mSelectAllLayout)
    RelativeLayout mSelectAllLayout;
    @BindView(R.id.mTotalMoney)
    TextView mTotalMoney;
    @BindView(R.id.mBuyCount)
    TextView mBuyCount;
    @BindView(R.id.mBuyBtn)
    RelativeLayout mBuyBtn;
    /**
     * Backing list shared with the adapter; page 1 replaces its contents in place and later pages
     * append to it, so the adapter keeps reading this same list object.
     */
    private ArrayList<CarBean> items = new ArrayList<>();
    /**
     * Set only when page 1 is drawn, and a new one is built on each such draw; before the first
     * successful page it is null.
     */
    private ShoppingCarAdapter adapter;
    /**
     * This holds the next page to request. Every load calls getGoodsList(mPage++), so once page 1
     * has been requested mPage is 2. A request that does not deliver its page gives it back.
     */
    private int mPage = 1;
    /**
     * This is the sum of price × num, rounded to 2 places, over the selected valid items. Each
     * callback adjusts it by a delta; drawing page 1 sets it back to 0. It is shown with two
     * decimals.
     */
    private double resultTotal = 0.00;

    /**
     * Opens the cart from any activity and passes no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ShoppingCarActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_shopping_car);
    }

    @Override
    public void initView() {
        setTitle("购物车");
        setBackImage(R.drawable.back_white_img);
        setTitleColor(getResources().getColor(R.color.white));
        //设置自定义的标题栏背景颜色
        setAppBarColor(getResources().getColor(R.color.orange_f77700));
        // Pull-down calls onRefresh and pull-up calls onLoadMore on this activity.
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        // Requests page 1 and leaves mPage at 2, which drawAdapterView reads as a first-page draw.
        getGoodsList(mPage++);
    }

    //获取购物车商品列表
    private void getGoodsList(final int page) {
        // Without a network nothing is requested and no message is shown, and the list stays as it
        // was. A request that does not deliver its page gives the page number back.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            mPage--;
            return;
        }
        showLoading("");
        // Token and page go as POST form parameters, and the page is sent as its decimal string,
        // e.g. "3".
        OkHttpUtils.post().url("shop/shop/list_cart_goods").addParams("token", mSpUtil.getToken())
                .addParams("page", "" + page).build().execute(new ResponseCallback<HttpArrayResult<CarBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mPage--;
                hideLoading();
                // Ends whichever indicator is running, refresh or load-more, on failure as well as
                // on success.
                stopLoadingView();
            }

            @Override
            public void onResponse(HttpArrayResult<CarBean> response, int id) {
                hideLoading();
                stopLoadingView();
                // Success needs errcode "0" and a non-null data list; an empty list still draws,
                // and on page 1 it empties the cart on screen.
                if (TextUtils.equals(response.getErrcode(), "0") && response.getData() != null) {
                    drawAdapterView(response.getData());
                } else {
                    mPage--;
                }
            }
        });
    }

    /** Shows the total with two decimals. */
    private void showTotal() {
        // String.format without a locale uses the default one, so the decimal separator may be a
        // comma on some devices.
        mTotalMoney.setText(String.format("%.2f", FormartUtil.round(resultTotal, 2)));
    }

    //显示数据在UI上
    private void drawAdapterView(List<CarBean> getList) {
        // mPage is 2 only while drawing page 1 (the first load or a refresh). In that case the
        // list is replaced, a new adapter attached and the total starts again from 0 with nothing
        // selected. Later pages are appended to the existing adapter.
        if (mPage == 2) {
            resultTotal = 0.00;
            mSelectBox.setChecked(false);
            showTotal();
            if (items != null)
                items.clear();
            items.addAll(getList);
            if (adapter != null)
                adapter = null;
            // The activity is passed twice, and because it implements ShoppingCarClick the
            // adapter's row callbacks arrive in the methods below.
            adapter = new ShoppingCarAdapter(items, this, this);
            mJXListView.setAdapter(adapter);
        } else {
            items.addAll(getList);
            // Appends after the rows already shown and leaves resultTotal and the select-all box
            // as they are. A page of fewer than 10 rows counts as the last one and turns pull-up
            // off: 7 rows disable it, while 10 leave it on.
            adapter.notifyDataSetChanged();
        }

        //判断是否满足可以加载更多的条件
        if (getList.size() < 10)
            mJXListView.setPullLoadEnable(false);
        else
            mJXListView.setPullLoadEnable(true);
    }

    /**
     * One handler serves the checkbox, the row around it and the buy button; the binding class
     * routes all three clicks here.
     */
    @OnClick({R.id.mSelectBox, R.id.mSelectAllLayout, R.id.mBuyBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mSelectBox:
                // A CheckBox toggles itself before its click listener runs, so its current state
                // is already the user's new choice.
                boolean isSelect = mSelectBox.isChecked();
                mSelectBox.setChecked(isSelect);
                selectAllGoods(isSelect);
                break;
            case R.id.mSelectAllLayout: {
                // Clicking the row toggles the box in code, and does nothing when the cart is
                // empty.
                if (items.size() > 0) {
                    boolean selectAll = mSelectBox.isChecked();
                    selectAll = !selectAll;
                    mSelectBox.setChecked(selectAll);
                    selectAllGoods(selectAll);
                }
                break;
            }
            case R.id.mBuyBtn: {
                // Opens the order confirmation with the joined ids; with nothing selected the
                // string is empty and the screen still opens.
                MallConfirmOrderActivity.start(this, getBuyGoodsInfo(), true);
                break;
            }
        }
    }

    //拼接选中的有效商品id，以逗号分隔
    private String getBuyGoodsInfo() {
        // Example: selected valid items with ids 5 and 9 build "5,9,", and the trailing comma is
        // then cut to give "5,9".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < items.size(); i++) {
            CarBean carBean = items.get(i);
            if (TextUtils.equals("1", carBean.getIs_valid()) && carBean.isSelect()) {
                buffer.append(carBean.getId());
                buffer.append(",");
            }
        }
        String goodsId = buffer.toString().trim();
        // An empty result is returned as is, because substring(0, -1) on an empty string would
        // throw.
        return TextUtils.isEmpty(goodsId) ? "" : goodsId.substring(0, goodsId.length() - 1);
    }

    //选择所有商品
    private void selectAllGoods(boolean isSelect) {
        // Selecting all restarts from zero so items that were already selected are not counted
        // twice. Deselecting subtracts the total of each valid item that was selected.
        if (isSelect)
            resultTotal = 0.00;

        // Only items whose is_valid is "1" are touched; invalid items keep their selection flag
        // and never enter the total.
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals("1", items.get(i).getIs_valid())) {
                double dPrice = FormartUtil.StringToDouble(items.get(i).getPrice(), 0);
                int count = FormartUtil.StringToInt(items.get(i).getNum(), 0);
                // Example: price "12.50" and num "3" give a row total of 37.5.
                double total = FormartUtil.round(count * dPrice, 2);
                if (isSelect) {
                    items.get(i).setSelect(true);
                    resultTotal += total;
                } else {
                    if (items.get(i).isSelect())
                        resultTotal -= total;
                    items.get(i).setSelect(false);
                }
            }
        }

        // An exact 0.0, as for a cart with no valid items, also unticks the box, so select-all
        // does not stay ticked over nothing.
        if (resultTotal == 0.0)
            mSelectBox.setChecked(false);
        //总价显示
        showTotal();
        // Rows are redrawn so their checkboxes follow the new selection flags.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Restarting at 1 and post-incrementing leaves mPage at 2. The reply is then drawn as a
        // fresh first page that replaces the list and resets the total.
        mPage = 1;
        getGoodsList(mPage++);
    }

    @Override
    public void onLoadMore() {
        // Requests the page mPage currently holds, e.g. 2 after the first load, and moves it on
        // for the next pull.
        getGoodsList(mPage++);
    }

    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        // The header shows the time of the last finished request.
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }

    //添加商品数量
    @Override
    public void onAddBtnClick(int position, String id) {
        // num is sent to the server as read here. The total rises by one unit price only if the
        // item is selected and count is within stock.
        String num = items.get(position).getNum();
        int count = FormartUtil.StringToInt(num, 0);
        int stock = FormartUtil.StringToInt(items.get(position).getStock_num(), 0);
        setGoodsNum(id, num);
        // Example: a selected item with num "4", stock "5" and price "9.90" adds 9.90 to the
        // total; with num "6" it adds nothing.
        if (items.get(position).isSelect() && count <= stock) {
            double dPrice = FormartUtil.StringToDouble(items.get(position).getPrice(), 0);
            resultTotal += dPrice;
            showTotal();
        }
    }

    //减少数量
    @Override
    public void onReduceBtnClick(int position, String id) {
        // Works like the add path: the current num is sent and, for a selected item with a count
        // of at least 1, one unit price is subtracted. With num "0" the total does not change.
        String num = items.get(position).getNum();
        int count = FormartUtil.StringToInt(num, 0);
        setGoodsNum(id, num);
        if (items.get(position).isSelect() && count >= 1) {
            double dPrice = FormartUtil.StringToDouble(items.get(position).getPrice(), 0);
            resultTotal -= dPrice;
            showTotal();
        }
    }

    //多选框回调函数
    @Override
    public void onCheckClick(int position) {
        // The select-all box is brought in line first, and then the total moves by the row's whole
        // price × num.
        judgeAllSelect();
        CarBean bean = items.get(position);
        double dPrice = FormartUtil.StringToDouble(bean.getPrice(), 0);
        int count = FormartUtil.StringToInt(bean.getNum(), 0);
        double total = FormartUtil.round(count * dPrice, 2);
        // Reads the flag as the adapter left it: a set flag adds the row total and a cleared one
        // removes it. For example, price 2.5 with num 4 moves the total by 10.
        if (bean.isSelect())
            resultTotal += total;
        else
            resultTotal -= total;

        showTotal();
    }

    //判断是否所有的项目都被选中了
    private void judgeAllSelect() {
        // Invalid items are ignored, so a cart holding only invalid items, or no items, counts as
        // all selected and ticks the box.
        boolean hasAll = true;
        for (CarBean x : items) {
            if (!x.isSelect() && TextUtils.equals("1", x.getIs_valid()))
                hasAll = false;
        }

        if (hasAll)
            mSelectBox.setChecked(true);
        else
            mSelectBox.setChecked(false);
    }

    //长按Listview   Item删除
    @Override
    public void onLongClick(final int position) {
        // The id is captured now; choosing the dialog entry deletes by this id and by this
        // position.
        final String fId = items.get(position).getId();
        // The dialog has a single entry, so any pick runs the delete.
        String[] names = {"删除"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteGoods(fId,position);
            }
        });
        builder.create().show();
    }

    //按下Listview Item
    @Override
    public void onItemClick(int position) {
        // Opens the product page by the goods_id field rather than by the cart row id that is sent
        // as cart_id elsewhere.
        MallGoodsDetailActivity.start(this, items.get(position).getGoods_id());
    }

    //设置数量
    private void setGoodsNum(final String goodsId, final String num) {
        // Without a network nothing is sent and no message is shown; the add and reduce callers
        // still update the total.
        if (!NetWorkUtils.isNetworkAvailable(this))
            return;
        showLoading("");
        // cart_id carries the id from the adapter callback, and num carries the string read before
        // this call.
        OkHttpUtils.post().url("shop/shop/update_cart_goods_num").addParams("token", mSpUtil.getToken())
                .addParams("cart_id", goodsId).addParams("num", num).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                hideLoading();
            }

            @Override
            public void onResponse(HttpObjectResult<String> response, int id) {
                hideLoading();
                if (TextUtils.equals(response.getErrcode(), "0")) {
                }
            }
        });
    }

    //删除商品
    private void deleteGoods(String id,final int position) {
        // Without a network the delete is not sent and the row stays.
        if (!NetWorkUtils.isNetworkAvailable(this))
            return;
        showLoading("");
        OkHttpUtils.post().url("shop/shop/delete_cart_item").addParams("token", mSpUtil.getToken())
                .addParams("cart_id", id).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                hideLoading();
            }

            @Override
            public void onResponse(HttpObjectResult<String> response, int id) {
                hideLoading();
                // Only errcode "0" changes local state; other codes and errors leave the row and
                // the total as they were.
                if (TextUtils.equals(response.getErrcode(), "0")) {
                    ToastUtils.showShortToast("删除成功！");
                    //从总价中减去被删除的选中商品的价格
                    CarBean bean = items.get(position);
                    // A selected valid row takes its full price × num out of the total before it
                    // is removed, e.g. 3 × 4.00 = 12.00.
                    if (bean.isSelect() && TextUtils.equals("1",bean.getIs_valid())) {
                        double dPrice = FormartUtil.StringToDouble(bean.getPrice(), 0);
                        int count = FormartUtil.StringToInt(bean.getNum(), 0);
                        double total = FormartUtil.round(count * dPrice, 2);
                        resultTotal -= total;
                        showTotal();
                    }
                    //移除
                    items.remove(position);
                    // Removing from the shared list and then notifying drops the row from the
                    // screen.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
