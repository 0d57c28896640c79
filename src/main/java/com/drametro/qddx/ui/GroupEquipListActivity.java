/*
 * Lists the user's device groups fetched from the server and reloads them whenever a
 * ShareEquipListRefreshEvent is posted on the default EventBus. Registration happens in initView
 * and is paired with unregistration in onDestroy, so events reach this screen only while it
 * exists. Each load posts the stored token, and only an errcode of "0" changes the list.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import butterknife.BindView;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.GroupEquipListAdapter;
import com.drametro.qddx.bean.GroupEquipListBean;
import com.drametro.qddx.event.ShareEquipListRefreshEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupEquipListActivity extends HPTBaseActivity {


    @BindView(R.id.mJXListView)
    ListView mJXListView;
    private GroupEquipListAdapter adapter;
    /**
     * Backing list handed to the adapter. Each successful reload clears and refills this same
     * instance.
     */
    private List<GroupEquipListBean> items = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, GroupEquipListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_group_equip_list);
    }

    @Override
    public void initView() {
        // This must stay paired with the unregister in onDestroy. Registering the same subscriber
        // twice on the default bus throws.
        EventBus.getDefault().register(this);
        setTitle("选择设备");
        getGroupList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the default bus keeps a reference to the destroyed activity and keeps
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void equipListRefresh(ShareEquipListRefreshEvent event) {
        // Each event sends a fresh request, so events close together can produce overlapping
        // requests.
        getGroupList();
    }

    private void getGroupList() {
        // Without a network nothing is requested and no message is shown.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post().url("tutelage/group_location/list_my_device_groups").addParams("token", mSpUtil.getToken()).build().execute(new ResponseCallback<HttpArrayResult<GroupEquipListBean>>() {
                @Override
                public void onResponse(HttpArrayResult<GroupEquipListBean> response, int id) {
                    // The loading view is hidden before errcode is checked, so any response that
                    // reaches this callback closes it.
                    hideLoading();
                    // TextUtils.equals treats a null errcode as unequal. Any code other than "0"
                    // leaves the current list as it is.
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        // Items are cleared even when data is null. A new adapter is set only when
                        // data is present; otherwise the attached adapter is told of the change.
                        items.clear();
                        if (response.getData() != null) {
                            items.addAll(response.getData());
                            adapter = new GroupEquipListAdapter(GroupEquipListActivity.this, items);
                            mJXListView.setAdapter(adapter);
                        } else if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

    }
}
