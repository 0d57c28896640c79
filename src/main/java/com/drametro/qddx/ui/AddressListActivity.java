/*
 * Lists the user's saved delivery addresses in pages, deletes one after a long press, and returns
 * a tapped address to the caller. getAddressList requests a page by number, and drawAdapterView
 * either replaces or extends the shared items list, using mPage to tell which. The first display,
 * refresh, load-more and an AddressChangedEvent all go through getAddressList. The EventBus
 * registration made in initView is released in onDestroy, so an address change refreshes this list
 * only while the screen lives.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.AddressAdapter;
import com.drametro.qddx.bean.ReciveAddressBean;
import com.drametro.qddx.event.AddressChangedEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressListActivity extends HPTBaseActivity implements JXListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    /**
     * REQUEST_CODE tags the start call below and RESULT_CODE goes back with the chosen address, so
     * the caller can match both in onActivityResult.
     */
    public static final int REQUEST_CODE = 99, RESULT_CODE = 100;
    @BindView(R.id.mJXListView)
    JXListView mJXListView;
    /**
     * Number of the next page to request; every call site passes mPage++, so while a page is in
     * flight mPage is already one past it.
     */
    private int mPage = 1;
    private List<ReciveAddressBean> items = new ArrayList<>();
    private AddressAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AddressListActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_address_list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        setTitle("收货地址");
        setBackImage(R.drawable.back_white_img);
        setTitleColor(getResources().getColor(R.color.white));
        setAppBarColor(getResources().getColor(R.color.orange_f77700));
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);
        // Requests page 1 and leaves mPage at 2, which drawAdapterView reads as a first page.
        getAddressList(mPage++);
        mJXListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // List positions run one ahead of items indices (position 1 is items[0]), so both
                // the id and the index handed to deleteAddress subtract one.
                final String fId = items.get(position - 1).getId();
                String[] names = {"删除"};
                AlertDialog.Builder builder = new AlertDialog.Builder(AddressListActivity.this);
                builder.setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAddress(fId, position - 1);
                    }
                });
                builder.create().show();
                return true;
            }
        });
    }

    @Subscribe
    public void addressChanged(AddressChangedEvent event) {
        onRefresh();
    }

    private void getAddressList(int page) {
        // With no network, nothing is requested and no message is shown. A page that does not
        // come gives its number back, so the next request asks for it again.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post()
                    .url("shop/receiver_address/list_user_address")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("page", "" + page)
                    .build()
                    .execute(new ResponseCallback<HttpArrayResult<ReciveAddressBean>>() {
                        @Override
                        public void onResponse(HttpArrayResult<ReciveAddressBean> response, int id) {
                            hideLoading();
                            stopLoadingView();
                            // An errcode of "0" marks success; a successful response with null
                            // data draws nothing.
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                if (response.getData() != null) {
                                    drawAdapterView(response.getData());
                                }
                            } else {
                                mPage--;
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            hideLoading();
                            stopLoadingView();
                            mPage--;
                        }
                    });
        } else {
            mPage--;
            stopLoadingView();
        }
    }

    /**
     * mPage equal to 2 means page 1 was just fetched, since the caller incremented it on sending,
     * so items are cleared and a new adapter is set. Any later page is appended and the existing
     * adapter notified. Example: refresh sets mPage to 1 and requests page 1, mPage becomes 2 and
     * the list is replaced; the next load-more requests page 2, mPage becomes 3 and the rows are
     * appended.
     */
    private void drawAdapterView(List<ReciveAddressBean> getList) {
        if (mPage == 2) {
            if (items != null) {
                items.clear();
            }
            items.addAll(getList);
            if (adapter != null) {
                adapter = null;
            }
            adapter = new AddressAdapter(this, items);
            mJXListView.setAdapter(adapter);

        } else {
            items.addAll(getList);
            adapter.notifyDataSetChanged();
        }
        // Fewer than 10 rows is taken as the last page: a page of 7 turns pull-to-load off, while
        // a page of 10 keeps it on.
        if (getList.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The address goes back in the result intent under the extra key "address", which putExtra
        // accepts only because the bean is Serializable or Parcelable.
        ReciveAddressBean item = items.get(position - 1);
        Intent intent = new Intent();
        intent.putExtra("address", item);
        setResult(RESULT_CODE, intent);
        finish();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 before the shared call makes the next response replace the list rather
        // than append to it.
        mPage = 1;
        getAddressList(mPage++);
    }

    @Override
    public void onLoadMore() {
        getAddressList(mPage++);
    }

    /**
     * Closes both the refresh header and the load-more footer, whichever was active, and stamps
     * the refresh time; every completion path of getAddressList calls it.
     */
    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }

    @OnClick({R.id.mCreateAddressBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCreateAddressBtn:
                CreateAddressActivity.start(this);
                break;
        }
    }

    /**
     * position indexes items, not the list view. The row is removed locally only after the server
     * reports errcode "0"; on an error or with no network the list stays as it is.
     */
    private void deleteAddress(String id, final int position) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post()
                    .url("shop/receiver_address/delete_user_address")
                    .addParams("id", id)
                    .addParams("token", mSpUtil.getToken())
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {
                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            hideLoading();
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                items.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            hideLoading();
                        }
                    });
        }
    }
}
