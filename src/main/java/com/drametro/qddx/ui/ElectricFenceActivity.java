/*
 * Shows the signed-in user's electronic fences in a vertical list and lets the user add, edit,
 * delete or switch each one on or off. Each action is a token-authenticated POST. The activity is
 * the adapter's callback: a long press opens an edit/delete dialog, the add action opens
 * CreateFenceActivity, and a toggle sends the requested open state. Every network action returns
 * at once when no network is available or no token is stored. The list reloads in onRestart, so
 * changes made on a screen opened from here show up on return.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.ElectricFenceAdapter;
import com.drametro.qddx.bean.DeviceEletricFenceListBean;
import com.drametro.qddx.bean.EletricFenceSimpleBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.view.SimpleRecycleView;

import java.util.List;

import okhttp3.Call;

/**
 * 电子围栏
 */
public class ElectricFenceActivity extends HPTBaseActivity implements ElectricFenceAdapter.ElectricFenceCallback {

    /**
     * Created with this activity as its callback; it holds the fence items that the callbacks read
     * by position.
     */
    @NonNull
    private ElectricFenceAdapter adapter = new ElectricFenceAdapter(this);
    @BindView(R.id.mRecycleView)
    SimpleRecycleView mRecycleView;

    /**
     * Checked for null in onDestroy before unbinding.
     */
    @Nullable
    Unbinder unbinder;

    /**
     * Opens the fence list; no extras are needed.
     */
    public static void start(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, ElectricFenceActivity.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_electric_fence);
    }

    @Override
    public void initView() {
        setTitle("电子围栏");
        setBackImage(R.drawable.back_white_img);
        setTitleColor(getResources().getColor(R.color.white));
        setAppBarColor(getResources().getColor(R.color.orange_f77700));

        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycleView.setAdapter(adapter);
        // Every load fetches the whole list in one request, which is why each reply ends with
        // noMoreData.
        mRecycleView.setOnLoadListener(() -> loadingDatas());
        // The list counts as empty when the adapter holds no items, for example a count of 0 after
        // a failed first load.
        mRecycleView.setCheckDataMethod(() -> {
            return adapter.getDataCount() == 0;
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the user comes back to this stopped activity, for example from
        // CreateFenceActivity, so the list is fetched again.
        reloadData();
    }

    private void reloadData() {
        loadingDatas();
    }

    private void loadingDatas() {
        // Returns before onLoading is called, so a skipped load never leaves the list in its
        // loading state.
        if (!NetWorkUtils.isNetworkAvailable(this) || TextUtils.isEmpty(mSpUtil.getToken())) {
            return;
        }

        // Every callback path below ends this loading state through noMoreData.
        mRecycleView.onLoading();
        OkHttpUtils.post()
                .url("tutelage/elect_rail/list_my_rails")
                .addParams("token", mSpUtil.getToken())
                .build()
                .execute(new ResponseCallback<HttpObjectResult<List<DeviceEletricFenceListBean>>>() {
                    @Override
                    public void onResponse(HttpObjectResult<List<DeviceEletricFenceListBean>> response, int id) {
                        // Only errcode "0" counts as success. Any other code leaves the items as
                        // they were, shows the server's message and ends the loading state.
                        if (TextUtils.equals(response.getErrcode(), "0")) {
                            // A null data field keeps the current items instead of clearing the
                            // list.
                            if (response.getData() != null) {
                                adapter.setData(response.getData());
                            }
                            mRecycleView.noMoreData();
                        } else {
                            Toast.makeText(getApplicationContext(), response.getErrdesc(), Toast.LENGTH_SHORT).show();
                            mRecycleView.noMoreData();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The base handling runs first; the exception's message is then shown and
                        // loading ends.
                        super.onError(call, e, id);
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        mRecycleView.noMoreData();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onFenceLongClick(int position) {
        //编辑，删除
        EletricFenceSimpleBean bean = adapter.getData(position);
        // getData can return null for a position with no item; then no dialog is shown.
        if (bean != null) {
            // The id is read at press time, so a later delete targets the fence that was pressed.
            String fenceId = bean.getId();

            String[] names = new String[]{"编辑", "删除"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // which is the index into names: 0 is edit, and any other value, here only 1, is
            // delete.
            builder.setItems(names, (dialog, which) -> {
                if (which == 0) {
                    //编辑
                    CreateFenceActivity.start(this, bean);
                } else {
                    //删除
                    deleteFence(fenceId);
                }
            });
            builder.create().show();

        }
    }

    /**
     * Uses the same network and token guards as loading. The row is removed locally only after the
     * server answers with errcode "0".
     */
    private void deleteFence(String fenceId) {
        if (!NetWorkUtils.isNetworkAvailable(this) || TextUtils.isEmpty(mSpUtil.getToken())) {
            return;
        }

        // The progress indicator stays up until one of the callbacks below hides it.
        showLoading("", true);
        OkHttpUtils.post()
                .url("tutelage/elect_rail/delete_my_rail")
                .addParams("token", mSpUtil.getToken())
                .addParams("id", fenceId)
                .build()
                .execute(new ResponseCallback<HttpObjectResult<String>>() {
                    @Override
                    public void onResponse(HttpObjectResult<String> response, int id) {
                        if (TextUtils.equals(response.getErrcode(), "0")) {
                            // Removal is by fence id, not by list position.
                            deleteFenceUI(fenceId);
                        } else {
                            Toast.makeText(getApplicationContext(), response.getErrdesc(), Toast.LENGTH_SHORT).show();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        hideLoading();
                    }
                });
    }

    private void deleteFenceUI(String fenceId) {
        adapter.remove(fenceId);
    }

    @Override
    public void onAddFenceClick() {
        CreateFenceActivity.start(this);
    }


    /**
     * open is the state the user asked for; pos indexes the adapter. A null item or a failed guard
     * sends nothing and leaves the rows as they were.
     */
    @Override
    public void onFenceOpen(boolean open, int pos) {
        EletricFenceSimpleBean bean = adapter.getData(pos);
        if (bean == null) {
            return;
        }

        String id = bean.getId();

        if (!NetWorkUtils.isNetworkAvailable(this) || TextUtils.isEmpty(mSpUtil.getToken())) {
            return;
        }


        showLoading("", true);
        // open true sends is_open "1" and on success stores 1 in the bean; false sends "0" and
        // stores 0.
        OkHttpUtils.post()
                .url("tutelage/elect_rail/set_device_rail_opened")
                .addParams("token", mSpUtil.getToken())
                .addParams("id", id)
                .addParams("is_open", open ? "1" : "0")
                .build()
                .execute(new ResponseCallback<HttpObjectResult<String>>() {
                    @Override
                    public void onResponse(HttpObjectResult<String> response, int i) {
                        if (TextUtils.equals(response.getErrcode(), "0")) {
                            bean.setIs_open(open ? 1 : 0);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getApplicationContext(), response.getErrdesc(), Toast.LENGTH_SHORT).show();
                            // The bean is left unchanged here, so refreshing redraws the rows from
                            // data that still holds the old state and the toggle the user moved is
                            // redrawn from it.
                            adapter.notifyDataSetChanged();
                        }
                        hideLoading();
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        hideLoading();
                        // Refreshes for the same reason as the error reply above, with the bean
                        // still unchanged.
                        adapter.notifyDataSetChanged();
                    }
                });

    }

}
