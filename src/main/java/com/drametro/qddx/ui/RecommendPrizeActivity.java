/*
 * Lists the user's prizes page by page and lets a prize be exchanged onto one of the user's bound
 * devices. Paging works as in the friend list: a post-incremented mPage, replace-or-append in
 * drawAdapterView, and rollback on failure. An exchange runs as a chain of asynchronous steps. The
 * adapter's button stores awardId and fetches the bound devices, which are shown by nickname in an
 * ActionSheet. The chosen nickname is mapped back to a device id and sent with awardId, and a
 * success reloads page 1. awardId and deviceItems are the shared state that carries values from
 * one step of this chain to the next.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.RecommendPrizeAdapter;
import com.drametro.qddx.bean.PrizeDeviceBean;
import com.drametro.qddx.bean.RecommendPrizeBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.view.ActionSheet;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as its own pull listener, as the adapter's exchange-button listener and as the ActionSheet
 * click listener.
 */
public class RecommendPrizeActivity extends HPTBaseActivity implements JXListView.IXListViewListener,
        RecommendPrizeAdapter.RecommendPrizeAdapterListener, ActionSheet.ActionSheetListener {
    @BindView(R.id.mJXListView)
    JXListView mJXListView;

    private RecommendPrizeAdapter adapter;
    private int mPage = 1;
    private List<RecommendPrizeBean> items = new ArrayList<>();
    private List<PrizeDeviceBean> deviceItems = new ArrayList<>();
    private String awardId;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, RecommendPrizeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_recommend_prize);
    }

    @Override
    public void initView() {
        setTitle("我的奖品");
        mJXListView.setXListViewListener(this);// 创建调用接口
        mJXListView.setPullRefreshEnable(true);// 设置能刷新
        mJXListView.setPullLoadEnable(true);
        // Requests page 1 and leaves mPage at 2, the value drawAdapterView tests for the first
        // page.
        getPrizeList(mPage++);
    }

    private void getPrizeList(int page) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils
                    .post()
                    .url("web/user_distribution/list_bind_user_award")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("page", page + "")
                    .build()
                    .execute(new ResponseCallback<HttpArrayResult<RecommendPrizeBean>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            // On failure the page number is given back and both pull indicators
                            // are stopped.
                            mPage--;
                            hideLoading();
                            stopLoadingView();
                        }

                        @Override
                        public void onResponse(HttpArrayResult<RecommendPrizeBean> response, int id) {
                            hideLoading();
                            stopLoadingView();
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                if (response.getData() != null) {
                                    drawAdapterView(response.getData());
                                }
                            } else {
                                // Only a nonzero errcode rolls mPage back. Errcode "0" with null
                                // data leaves both the list and mPage as they are.
                                mPage--;
                            }
                        }
                    });
        } else {
            mPage--;
        }
    }

    private void drawAdapterView(List<RecommendPrizeBean> getList) {
        // mPage == 2 marks the reply to page 1: the list is cleared and a new adapter is created,
        // and the adapter's exchange callbacks must be wired again because it is a new object.
        // Later pages are appended and the existing adapter is notified.
        if (mPage == 2) {
            if (items != null) {
                items.clear();
            }
            items.addAll(getList);
            if (adapter != null) {
                adapter = null;
            }
            adapter = new RecommendPrizeAdapter(this, items);
            adapter.setListener(this);
            mJXListView.setAdapter(adapter);
        } else {
            items.addAll(getList);
            adapter.notifyDataSetChanged();
        }
        // Fewer than 10 rows ends paging. For example, 4 rows disable load-more and 10 keep it
        // enabled.
        if (getList.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onExchangeBtnClick(int position) {
        // position indexes items, the same list the adapter shows. The award id is kept in a field
        // because the exchange request is sent only after the device list arrives and a sheet
        // entry is tapped.
        awardId = items.get(position).getId();
        getEquipList();
    }

    private void getEquipList() {
        // Without a network connection, and on errors or a nonzero errcode, nothing is shown and
        // the exchange simply stops here.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils
                    .post()
                    .url("web/user_distribution/list_my_binded_device")
                    .addParams("token", mSpUtil.getToken())
                    .build()
                    .execute(new ResponseCallback<HttpArrayResult<PrizeDeviceBean>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            hideLoading();
                        }

                        @Override
                        public void onResponse(HttpArrayResult<PrizeDeviceBean> response, int id) {
                            hideLoading();
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                if (response.getData() != null) {
                                    // An empty device list shows a toast instead of opening an
                                    // empty sheet.
                                    if (response.getData().size() > 0) {
                                        setPopuDevice(response.getData());
                                    } else {
                                        ToastUtils.showShortToast("你还未绑定设备！");
                                    }
                                }
                            }
                        }
                    });
        }
    }

    private void setPopuDevice(List<PrizeDeviceBean> data) {
        // deviceItems is the lookup table for onSheetClick. It holds only the devices of this
        // sheet, in the order shown.
        deviceItems.clear();
        deviceItems.addAll(data);
        // Titles are built in the same order as deviceItems, so each sheet entry corresponds to
        // the device at the same index.
        ArrayList<String> titls = new ArrayList<>();
        for (PrizeDeviceBean x : data) {
            titls.add(x.getNickname());
        }
        ActionSheet.createBuilder(this, getSupportFragmentManager()).setOnSheetClickListener(this).setSheetTitles(titls)
                .show();//展示ActionSheet
    }

    @Override
    public void onSheetClick(ActionSheet actionSheet, String stringId) {
        // If no nickname matches, or the matching device has an empty id, deviceId stays empty and
        // no exchange is sent.
        String deviceId = "";
        // The first match wins, so if two devices share a nickname the one listed first is used.
        for (int i = 0; i < deviceItems.size(); i++) {
            if (TextUtils.equals(deviceItems.get(i).getNickname(), stringId)) {
                deviceId = deviceItems.get(i).getDevice_id();
                break;
            }
        }
        if (!TextUtils.isEmpty(deviceId)) {
            exchangePrize(deviceId);
        }
    }

    /**
     * Sends the awardId stored by the most recent onExchangeBtnClick together with the chosen
     * device.
     */
    private void exchangePrize(String deviceId) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils
                    .post()
                    .url("web/user_distribution/excharge_award")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("award_id", awardId)
                    .addParams("device_id", deviceId)
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            hideLoading();
                        }

                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            hideLoading();
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                ToastUtils.showShortToast("兑换成功！");
                                // After a successful exchange, page 1 is reloaded so the list
                                // shows the award's new state.
                                onRefresh();
                            } else {
                                // On failure the server's own error text is shown.
                                ToastUtils.showShortToast(response.getErrdesc());
                            }
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging so that page 1 is requested and its reply replaces the current list.
        mPage = 1;
        getPrizeList(mPage++);
    }

    @Override
    public void onLoadMore() {
        getPrizeList(mPage++);
    }

    /**
     * 获取数据完毕后停止 加载
     */
    public void stopLoadingView() {
        // Stops whichever indicator started the load and records the current time as the last
        // refresh time.
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }
}
