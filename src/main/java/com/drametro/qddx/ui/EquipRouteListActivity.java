/*
 * Shows the signed-in user's device routes in a swipe-to-refresh list and sends list, open-switch
 * and delete requests to the server. The list is fetched in onStart and again on each swipe. The
 * adapter reports upload taps, long presses and switch toggles back through
 * EquipRouteListListener. A long press offers two actions: index 0 opens
 * SelectDeviceRoutePointActivity with the route id, and any other index posts a delete. Each of
 * the three requests first returns silently when the network is unavailable or the stored token is
 * empty, and only an errcode of "0" counts as success.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.EquipRouteAdapter;
import com.drametro.qddx.bean.EquipRouteSimpleBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import okhttp3.Call;

public class EquipRouteListActivity extends HPTBaseActivity
        implements EquipRouteAdapter.EquipRouteListListener {


    /**
     * No extras are passed; the screen relies on the stored token to load its list.
     */
    public static void start(Activity activity) {

        activity.startActivity(new Intent(activity, EquipRouteListActivity.class));
    }

    /**
     * Assigned by EquipRouteListActivity_ViewBinding from the view with this id, and set back to
     * null by its unbind.
     */
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Created once, with this activity as its listener, so each load replaces the adapter's data
     * through setData instead of building a new adapter.
     */
    private EquipRouteAdapter adapter = new EquipRouteAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_equip_route_list);

    }

    @Override
    public void initView() {

        setTitle("路径列表");
        setBackImage(R.drawable.back_white_img);
        setTitleColor(getResources().getColor(R.color.white));
        setAppBarColor(getResources().getColor(R.color.orange_f77700));

        // Vertical, non-reversed list.
        mRecycleView.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false));
        mRecycleView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                loadData();

                // The swipe spinner is cleared as soon as the request is started, so progress is
                // shown by the loading indicator from loadData instead.
                mRefreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Loading in onStart also reloads the list when the user comes back from another activity
        // such as SelectDeviceRoutePointActivity.
        loadData();
    }

    private void loadData() {

        // Returns with no request and no message when offline or when no token is stored, leaving
        // the current list unchanged.
        if (!NetWorkUtils.isNetworkAvailable(this) || TextUtils.isEmpty(mSpUtil.getToken()))
            return;

        showLoading("", true);
        OkHttpUtils.post()
                .url("tutelage/device_route/list_my_device_route")
                .addParams("token", mSpUtil.getToken())
                .build()
                .execute(new ResponseCallback<HttpArrayResult<EquipRouteSimpleBean>>() {
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        // On a transport failure the exception message is shown and the adapter
                        // keeps its previous data.
                        toast(e.getMessage());
                        hideLoading();
                    }

                    @Override
                    public void onResponse(HttpArrayResult<EquipRouteSimpleBean> response, int id) {
                        hideLoading();
                        // errcode is compared as a string, so only the exact value "0" replaces
                        // the list; anything else shows errdesc.
                        if (TextUtils.equals(response.getErrcode(), "0")){

                            adapter.setData(response.getData());
                        }else {

                            toast(response.getErrdesc());
                        }
                    }
                });
    }

    @Override
    public void onUploadClick() {

        SelectDeviceRoutePointActivity.start(this);
    }

    @Override
    public void onRouteItemLongClick(int layoutPosition) {

        // The bean is resolved from the position at press time and captured as final, so the
        // dialog callback acts on that route object.
        final EquipRouteSimpleBean.RoutesBean bean = adapter.getdata(layoutPosition);

        final String[] items = new String[]{"编辑", "删除"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setItems(items, (dialog, which) -> {

            // which is the index into items: 0 edits, and any other index deletes.
            if (which == 0) {

                edit(bean);
            }
            else {
                delete(bean);
            }
        });
        builder.create().show();
    }

    @Override
    public void onRouteOpen(boolean switchOpen, int layoutPosition) {

        // The position is resolved before the network check, at the moment the switch is toggled.
        final EquipRouteSimpleBean.RoutesBean bean = adapter.getdata(layoutPosition);

        if (!NetWorkUtils.isNetworkAvailable(this) || TextUtils.isEmpty(mSpUtil.getToken()))
            return;

        showLoading("", true);
        // is_open is sent as "1" when switched on and "0" when off; the adapter's data is not
        // changed here on success or failure.
        OkHttpUtils.post().url("tutelage/device_route/set_device_route_opened")
                .addParams("token", mSpUtil.getToken())
                .addParams("id", bean.getId())
                .addParams("is_open", switchOpen ? "1" : "0")
                .build().execute(new ResponseCallback<HttpObjectResult<String>>() {
            @Override
            public void onError(Call call, final Exception e, int id) {
                toast(e.getMessage());
                hideLoading();
            }

            @Override
            public void onResponse(HttpObjectResult<String> response, int id) {
                hideLoading();
                if (!TextUtils.equals(response.getErrcode(), "0")){

                    toast(response.getErrdesc());
                }
            }
        });
    }

    private void delete(final EquipRouteSimpleBean.RoutesBean bean) {

        if (!NetWorkUtils.isNetworkAvailable(this) || TextUtils.isEmpty(mSpUtil.getToken()))
            return;

        showLoading("", true);
        OkHttpUtils.post().url("tutelage/device_route/delete_my_route")
                .addParams("token", mSpUtil.getToken())
                .addParams("id", bean.getId())
                .build().execute(new ResponseCallback<HttpObjectResult<String>>() {
            @Override
            public void onError(Call call, final Exception e, int id) {
                toast(e.getMessage());
                hideLoading();
            }

            @Override
            public void onResponse(HttpObjectResult<String> response, int id) {
                hideLoading();
                // The route is removed locally only after the server confirms with errcode "0",
                // and it is removed by bean, not by position.
                if (TextUtils.equals(response.getErrcode(), "0")){

                    adapter.removeData(bean);
                    toast("删除成功");
                }else {

                    toast(response.getErrdesc());
                }
            }
        });
    }

    private void edit(EquipRouteSimpleBean.RoutesBean bean) {

        // Passing the route id opens the point selection screen for that route, whereas
        // onUploadClick opens it with no id.
        SelectDeviceRoutePointActivity.start(this, bean.getId());
    }
}
