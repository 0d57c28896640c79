/*
 * Lists the user's bound devices page by page in a pull-to-refresh list. initView wires the list's
 * callbacks and asks for page 1. onLoadMore requests the next page, while onRefresh and two
 * EventBus events restart from page 1. drawAdapterView replaces the list on a first page and
 * appends on later ones. A page with fewer than 10 items turns load-more off.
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
import com.drametro.qddx.adapter.EquipManagerAdapter;
import com.drametro.qddx.bean.EquipListItemBean;
import com.drametro.qddx.event.EquipListRefreshEvent;
import com.drametro.qddx.event.EquipRechargeEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineEquipListActivity extends HPTBaseActivity implements
        JXListView.IXListViewListener, AdapterView.OnItemClickListener {

    @BindView(R.id.mJXListView)
    JXListView mJXListView;

    private EquipManagerAdapter adapter;
    /**
     * Holds the next page to request. Each request uses mPage++, so it reads 2 once page 1 has
     * been asked for. A request that does not deliver its page gives the number back.
     */
    private int mPage = 1;
    /**
     * Passed to the adapter built on a first page; later pages are appended to this same list, so
     * notifyDataSetChanged shows them.
     */
    private List<EquipListItemBean> items = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MineEquipListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_mine_equip_list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        setTitle("设备信息");

        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);
        // Sends page 1 and leaves mPage at 2.
        getEquipList(mPage++);
    }

    /**
     * This handler and the one below both run the same full reload from page 1.
     */
    @Subscribe
    public void listRefresh(EquipListRefreshEvent event) {
        onRefresh();
    }

    @Subscribe
    public void listRefresh(EquipRechargeEvent event) {
        onRefresh();
    }

    private void getEquipList(int page) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post().url("user_device/user/list_my_binded_device")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("page", page + "")
                    .build().execute(new ResponseCallback<HttpArrayResult<EquipListItemBean>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mPage--;
                    hideLoading();
                    stopLoadingView();
                }

                @Override
                public void onResponse(HttpArrayResult<EquipListItemBean> response, int id) {
                    hideLoading();
                    stopLoadingView();
                    // An errcode "0" reply with null data keeps the advanced page number and draws
                    // nothing.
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
            mPage--;
        }
    }

    private void drawAdapterView(List<EquipListItemBean> getList) {
        // mPage reads 2 right after page 1 is sent, so this branch handles a first page. For
        // example, onRefresh sets 1, sends 1 and leaves 2.
        if (mPage == 2) {
            if (items != null) {
                items.clear();
            }
            items.addAll(getList);

            if (adapter != null) {
                adapter = null;
            }
            // A fresh adapter is built for each first page. The else branch only notifies the
            // existing one, so it needs a first page to have loaded earlier.
            adapter = new EquipManagerAdapter(this, items);
            mJXListView.setAdapter(adapter);
        } else {
            items.addAll(getList);
            adapter.notifyDataSetChanged();
        }
        // The page size is taken as 10. A full page of 10 keeps load-more on, while 9 or fewer
        // turns it off; for example, 23 devices arrive as 10, 10 and 3.
        if (getList.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and sends it, leaving mPage at 2 so drawAdapterView replaces the list.
        mPage = 1;
        getEquipList(mPage++);
    }

    @Override
    public void onLoadMore() {
        getEquipList(mPage++);
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever one started the request, and
     * stamps the current time on the list.
     */
    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }
}
