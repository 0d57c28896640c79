/*
 * Shows the user's shop orders in a pull-to-refresh list, one page at a time. initView registers
 * with EventBus, sets up the list and loads page 1; onRefresh restarts from page 1, onLoadMore
 * asks for the next page, and an OrderStateChangedEvent triggers a refresh. getList posts the page
 * number and passes the orders to drawAdapterView, which replaces the list for the first page and
 * appends otherwise, turning off load-more once a page has fewer than ten orders. mPage is shared
 * by all of these: it is raised when a request starts and lowered again on each failure path.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.OrderItemAdapter;
import com.drametro.qddx.bean.OrderListBean;
import com.drametro.qddx.event.OrderStateChangedEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the list's refresh and load-more listener and as its item click listener.
 */
public class OrderListActivity extends HPTBaseActivity implements JXListView.IXListViewListener,
        AdapterView.OnItemClickListener {
    @BindView(R.id.mJXListView)
    JXListView mJXListView;

    private OrderItemAdapter adapter;
    /**
     * Holds the next page to request. Each call passes the current value and then increments it;
     * a request that does not deliver its page gives the number back.
     */
    private int mPage = 1;
    /**
     * Backs the adapter and is read by onItemClick; a first page clears it and later pages append
     * to it.
     */
    private List<OrderListBean> items = new ArrayList<>();

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,OrderListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_order_list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so events stop arriving after the activity is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        // Registered here rather than in onCreate, so events are received from the time the views
        // are set up.
        EventBus.getDefault().register(this);
        setTitle("我的订单");
        setBackImage(R.drawable.back_white_img);
        setTitleColor(getResources().getColor(R.color.white));
        setAppBarColor(getResources().getColor(R.color.orange_f77700));
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);

        // Requests page 1 and leaves mPage at 2, which drawAdapterView reads as the first page.
        getList(mPage++);
    }

    @Subscribe
    public void onListRefresh(OrderStateChangedEvent event){
        onRefresh();
    }

    /**
     * Shows the loading indicator only when a request is actually sent; the page goes to the
     * server as a string.
     */
    private void getList(int page) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");

            OkHttpUtils
                    .post()
                    .url("shop/shop/list_my_orders")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("page", page + "")
                    .build()
                    .execute(new ResponseCallback<HttpArrayResult<OrderListBean>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Gives the page number back, so the next load-more asks for the same
                            // page again: a failed page 2 leaves mPage at 2 instead of 3.
                            mPage--;
                            stopLoadingView();
                            hideLoading();
                        }

                        @Override
                        public void onResponse(HttpArrayResult<OrderListBean> response, int id) {
                            hideLoading();
                            stopLoadingView();
                            // Only an errcode of "0" counts as success; any other code gives the
                            // page number back.
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                if (response.getData() != null) {
                                    drawAdapterView(response.getData());
                                }
                            } else {
                                mPage--;
                            }
                        }
                    });
        } else {
            // Offline, no request is made and the counter is given back at once.
            mPage--;
        }

    }

    private void drawAdapterView(List<OrderListBean> orders) {
        // mPage has already been advanced past the first page
        if (mPage == 2) {
            if (items != null) {
                items.clear();
            }
            items.addAll(orders);

            if (adapter != null) {
                adapter = null;
            }

            // Each first page gets a fresh adapter over the same items list.
            adapter = new OrderItemAdapter(this,items);
            mJXListView.setAdapter(adapter);
        } else {
            items.addAll(orders);
            adapter.notifyDataSetChanged();
        }

        // A short page is taken as the last one: 7 orders turn load-more off, while exactly 10
        // keep it on.
        if (orders.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        MallOrderDetailActivity.start(OrderListActivity.this, items.get(position - 1).getId());
    }

    @Override
    public void onRefresh() {
        // Resets to 1 and requests it, leaving mPage at 2 as after the first load.
        mPage = 1;
        getList(mPage++);
    }

    @Override
    public void onLoadMore() {
        getList(mPage++);
    }

    /**
     * Ends both the refresh and load-more indicators and stamps the current time as the last
     * refresh.
     */
    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }
}
