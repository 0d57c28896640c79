/*
 * Shows a location-sharing group on a map, with a horizontal strip and a slide-up vertical list
 * that both read from the shared items list, plus one marker per device. Loading starts only once
 * the map is ready, and reloads whenever a GroupAddEquipEvent arrives. Location refreshes merge
 * new coordinates into items by device id and then redraw every marker. A successful refresh
 * starts a 30-second cooldown on the manual button, and each group load starts a three-minute
 * timer that fetches locations once. Owners get a dissolve button, other members can leave, and
 * long-pressing another device removes it; onDestroy cancels both timers and unregisters from
 * EventBus.
 */
package com.drametro.qddx.ui;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.LocationShareHorizontalAdapter;
import com.drametro.qddx.adapter.LocationShareVerticalAdapter;
import com.drametro.qddx.bean.GroupDetailBean;
import com.drametro.qddx.event.GroupAddEquipEvent;
import com.drametro.qddx.event.ShareEquipListRefreshEvent;
import com.drametro.qddx.map.GaodeMapUtils;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.utils.ScreenUtils;
import com.drametro.qddx.view.MyDeviceLocationMarkerView;
import com.drametro.qddx.view.PayAlertPopu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SharePositionActivity extends HPTBaseActivity implements AMap.OnMarkerClickListener, JXListView.IXListViewListener, AdapterView.OnItemClickListener, LocationShareHorizontalAdapter.OnItemClickListener, PayAlertPopu.PayAlertListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mListView)
    JXListView mListView;
    @BindView(R.id.mGroupInfo)
    TextView mGroupInfo;
    @BindView(R.id.mGroupInfoTwo)
    TextView mGroupInfoTwo;
    @BindView(R.id.mListViewLayout)
    RelativeLayout mListViewLayout;
    @BindView(R.id.mDissolveBtn)
    RelativeLayout mDissolveBtn;
    @BindView(R.id.mExitBtn)
    RelativeLayout mExitBtn;
    @BindView(R.id.mExitInvite)
    TextView mExitInvite;

    /**
     * Intent extra keys written by start and read back in initView.
     */
    private static final String GROUP_ID = "group_id";
    private static final String DEVICE_ID = "device_id";
    private LocationShareHorizontalAdapter horizontalAdapter;
    private LocationShareVerticalAdapter verticalAdapter;
    private String deviceId;
    private String groupId;
    /**
     * Latest group details, kept so removeGroup can rebuild the header text from the group name.
     */
    private GroupDetailBean mResponse;
    /**
     * True only when the server's is_owner is "1"; it decides whether the exit button invites or
     * leaves.
     */
    private boolean isMaster;

    public static void start(Activity activity, String deviceId, String groupId) {
        activity.startActivity(new Intent(activity, SharePositionActivity.class).putExtra(DEVICE_ID, deviceId).putExtra(GROUP_ID, groupId));
    }


    // Cooldown before the manual location refresh is allowed again
    private CountDownTimer timer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated by integer division: 12,400 ms left gives 12, which
            // the refresh toast then shows.
            second = millisUntilFinished / 1000;
        }

        @Override
        public void onFinish() {
            // Re-enables the manual refresh button once the 30 seconds have passed.
            canRefresh = true;
        }
    };
    // Fetches device locations once three minutes after the group info is loaded
    private CountDownTimer autoTimer = new CountDownTimer(180000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // autoTimer is not restarted here, so it fires once per group load; a successful fetch
            // also starts the manual cooldown.
            getEquipLocation();
        }
    };


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentViewId(R.layout.activity_share_position);
    }

    /**
     * Stays null until onMapFinish runs, and updateDevicesOnMap draws nothing while it is null.
     */
    @Nullable
    private AMap mapModel;
    /**
     * Backs both adapters and the markers; removeGroup edits it in place and then notifies both
     * adapters.
     */
    private List<GroupDetailBean.DevicesBean> items = new ArrayList<>();

    @Override
    public void initView() {
        // Paired with the unregister call in onDestroy so addEquipRefresh stops receiving events
        // after the screen closes.
        EventBus.getDefault().register(this);
        hideAppBar();
        Intent intent = getIntent();
        deviceId = intent.getStringExtra(DEVICE_ID);
        groupId = intent.getStringExtra(GROUP_ID);
        // The map is attached asynchronously, and the first group load happens only in the
        // onMapFinish callback, so mapModel is already set when markers are first drawn.
        GaodeMapUtils.attachMapToLayout(getSupportFragmentManager(), R.id.mMapFragment, this::onMapFinish);
        // The list panel starts pushed below the screen and is slid up later by the open button.
        disAppearView();
        mListView.setXListViewListener(this);
        // Pull refresh and load-more are both turned off, which is why onRefresh and onLoadMore
        // are left empty.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(false);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The list row position is one more than the index in items, so subtracting one
                // maps it back: row 3 is items[2].
                final String itemId = items.get(position - 1).getId();
                String device = items.get(position - 1).getDevice_id();
                // The activity's own device gets no menu, but the long press is still consumed by
                // returning true.
                if (!TextUtils.equals(device, deviceId)) {
                    String[] names = {"移除"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(SharePositionActivity.this);
                    builder.setItems(names, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Passes the server-side item id for the request and the local index
                            // so the row can be dropped after success.
                            removeGroup(itemId, position - 1);
                        }
                    });
                    builder.create().show();
                }
                return true;
            }
        });

    }

    private void disAppearView() {
        // Animates translationY from 0 to the screen height, sliding the panel fully off the
        // bottom.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, ScreenUtils.getScreenHeight(this));
        setViewWithAnimation(valueAnimator, new AccelerateInterpolator());
    }

    private void appearView() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(ScreenUtils.getScreenHeight(this), 0);
        setViewWithAnimation(valueAnimator, new DecelerateInterpolator());
    }

    private void setViewWithAnimation(ValueAnimator valueAnimator, TimeInterpolator timeInterpolator) {
        // Opening and closing share this 600 ms duration; only the interpolator differs.
        valueAnimator.setDuration(600);
        valueAnimator.setInterpolator(timeInterpolator);
        valueAnimator.addUpdateListener((animation)-> {
            Object value = animation.getAnimatedValue();
            // ofFloat produces Float values, so the cast matches the animator's type.
            mListViewLayout.setTranslationY((Float) value);
        });
        valueAnimator.start();
    }
    private void onMapFinish(AMap mapModel) {
        this.mapModel = mapModel;
        GaodeMapUtils.simpleSetting(mapModel);
        mapModel.setOnMarkerClickListener(this);
        // The first group load, so it happens after the map is ready.
        getGroupInfo();
    }

    @Subscribe
    public void addEquipRefresh(GroupAddEquipEvent event) {
        getGroupInfo();
    }


    private void getGroupInfo() {
        // Without a network nothing is sent and nothing is shown.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post().url("tutelage/group_location/get_group_list")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("device_id", deviceId)
                    .addParams("group_id", groupId)
                    .build().execute(new ResponseCallback<HttpObjectResult<GroupDetailBean>>() {
                @Override
                public void onResponse(HttpObjectResult<GroupDetailBean> response, int id) {
                    hideLoading();
                    // Only errcode "0" with non-null data updates the screen; any other reply just
                    // hides the loading indicator.
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        if (response.getData() != null) {
                            setGroupInfo(response.getData());
                        }
                    }
                }
            });

        }
    }

    private void setGroupInfo(GroupDetailBean data) {
        // Each group load starts the three-minute automatic location fetch.
        autoTimer.start();
        // Cleared before adding, so a reload replaces the device list instead of appending to it.
        items.clear();
        mResponse = data;
        // A group name "Family" with device_num "3" gives "Family(3)".
        String groupInfo = String.format("%s%s%s%s", data.getGroup_name(), "(", data.getDevice_num(), ")");
        mGroupInfo.setText(groupInfo);
        mGroupInfoTwo.setText(groupInfo);
        // Any value other than "1", null included, is treated as a plain member.
        if (TextUtils.equals("1", data.getIs_owner())) {
            isMaster = true;
            mDissolveBtn.setVisibility(View.VISIBLE);
            mExitInvite.setText("邀请");
        } else {
            isMaster = false;
            mDissolveBtn.setVisibility(View.GONE);
            mExitInvite.setText("退出群");
        }
        items.addAll(data.getDevices());
        // New adapters are built on every load, both wrapping the same items list.
        horizontalAdapter = new LocationShareHorizontalAdapter(this, items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        horizontalAdapter.setListener(this);
        mRecyclerView.setAdapter(horizontalAdapter);
        verticalAdapter = new LocationShareVerticalAdapter(this, items);
        mListView.setAdapter(verticalAdapter);
        updateDevicesOnMap();
    }

    private void getEquipLocation() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post().url("tutelage/group_location/get_group_device_locations")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("group_id", groupId)
                    .build().execute(new ResponseCallback<HttpArrayResult<GroupDetailBean.DevicesBean>>() {
                @Override
                public void onResponse(HttpArrayResult<GroupDetailBean.DevicesBean> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        if (response.getData() != null) {
                            // The cooldown starts only after a successful fetch; a failed request
                            // leaves canRefresh unchanged.
                            canRefresh = false;
                            timer.start();
                            initDeviceData(response.getData());
                        }
                    }

                }
            });

        }
    }

    /**
     * For each returned device, every items entry with the same device_id gets its latitude,
     * longitude and time copied over. Returned devices not in items are ignored, and items with no
     * match keep their old position.
     */
    private void initDeviceData(List<GroupDetailBean.DevicesBean> data) {
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < items.size(); j++) {
                GroupDetailBean.DevicesBean bean = items.get(j);
                if (TextUtils.equals(data.get(i).getDevice_id(), bean.getDevice_id())) {
                    bean.setLatitude(data.get(i).getLatitude());
                    bean.setLongitude(data.get(i).getLongitude());
                    bean.setLocation_time(data.get(i).getLocation_time());
                }
            }
        }
        updateDevicesOnMap();
    }

    @NonNull
    private List<Marker> deviceMarkers = new ArrayList<>();

    /**
     * Removes and destroys every existing marker before redrawing, so markers always mirror items
     * exactly.
     */
    private void updateDevicesOnMap() {
        if (mapModel != null) {
            for (Marker markers : deviceMarkers) {
                markers.remove();
                markers.destroy();
            }
            deviceMarkers.clear();
            for (GroupDetailBean.DevicesBean device : items) {
                Marker marker = mapModel.addMarker(new MarkerOptions().
                        position(new LatLng(FormartUtil.StringToDouble(device.getLatitude(), 0), FormartUtil.StringToDouble(device.getLongitude(), 0))));
                // The nickname stored as the title is what both click handlers use to match
                // markers to list entries.
                marker.setTitle(device.getNickname());
                new MyDeviceLocationMarkerView(this).bindMarker(marker)
                        .setAvatar(device.getPortrait_file());
                deviceMarkers.add(marker);
            }
            // The camera centres on the first device in items after each redraw.
            GaodeMapUtils.moveToPosition(mapModel, deviceMarkers.get(0).getPosition(), true);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        // Defaults to 0 when no nickname matches; with duplicate nicknames the last match wins.
        int position = 0;
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(marker.getTitle(), items.get(i).getNickname())) {
                position = i;
            }
        }
        mRecyclerView.smoothScrollToPosition(position);
        // Returning true marks the click as handled, so the map's default handling is skipped.
        return true;
    }

    @Override
    public void onItemClick(GroupDetailBean.DevicesBean item, int position) {
        // Falls back to the first marker when no title matches; the last match wins.
        int index = 0;
        for (int i = 0; i < deviceMarkers.size(); i++) {
            // Marker titles hold the device nickname
            if (TextUtils.equals(item.getNickname(), deviceMarkers.get(i).getTitle())) {
                index = i;
            }
        }
        GaodeMapUtils.moveToPosition(mapModel, deviceMarkers.get(index).getPosition(), true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Ends both list loading states and stamps the current time as the refresh time.
     */
    public void stopLoadingView() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }

    /**
     * False from a successful location fetch until the 30-second timer finishes.
     */
    private boolean canRefresh = true;
    /**
     * Updated on each cooldown tick and read only when building the "retry" toast.
     */
    private long second = 0;

    @OnClick({R.id.mBackBtn, R.id.mCloseBtn, R.id.mDissolveBtn, R.id.mOpenBtn, R.id.mExitBtn, R.id.mRefreshLocationBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackBtn:
                finish();
                break;
            case R.id.mCloseBtn:
                disAppearView();
                break;
            case R.id.mOpenBtn:
                appearView();
                break;
            case R.id.mDissolveBtn:
                PayAlertPopu popu = new PayAlertPopu(this, this);
                popu.setAlertTitle("确定要解散群定位？");
                popu.show(view);
                break;
            case R.id.mExitBtn:
                // Owners open BindEquipActivity for this group with mode 1; members leave the
                // group instead.
                if (isMaster) {
                    BindEquipActivity.start(this, groupId, 1);
                } else {
                    exitGroup();
                }
                break;
            case R.id.mRefreshLocationBtn:
                if (canRefresh) {
                    getEquipLocation();
                } else {
                    // With second at 12 this shows "12秒后重试".
                    String desc = String.format("%s%s", second, "秒后重试");
                    ToastUtils.showShortToast(desc);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSureClick() {
        // Reached only after the user confirms the dissolve prompt.
        dissolveGroup();
    }


    private void exitGroup() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            System.out.println("deviceId: " + deviceId + "  groupId : " + groupId);
            OkHttpUtils.post().url("tutelage/group_location/drop_out_group")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("device_id", deviceId)
                    .addParams("group_id", groupId)
                    .build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        // Notifies ShareEquipListRefreshEvent subscribers before closing, so they
                        // can reload.
                        EventBus.getDefault().post(new ShareEquipListRefreshEvent());
                        finish();
                    } else {
                        ToastUtils.showShortToast(response.getErrdesc());
                    }
                }
            });

        }
    }

    private void dissolveGroup() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post().url("tutelage/group_location/dissolve_group")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("group_id", groupId)
                    .build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        // Same notify-then-finish sequence as leaving, once the group is gone.
                        EventBus.getDefault().post(new ShareEquipListRefreshEvent());
                        finish();
                    } else {
                        ToastUtils.showShortToast(response.getErrdesc());
                    }
                }
            });

        }
    }

    private void removeGroup(String id, final int position) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post().url("tutelage/group_location/remove_group_device")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("id", id)
                    .build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        // Removes by the index captured at long-press time, then rebuilds the
                        // header count from what is left.
                        items.remove(position);
                        verticalAdapter.notifyDataSetChanged();
                        horizontalAdapter.notifyDataSetChanged();
                        // Count is the devices left in the list, e.g. 5 less one shows "name(4)".
                        int number = items.size();
                        String groupInfo = String.format("%s%s%s%s", mResponse.getGroup_name(), "(", number, ")");
                        mGroupInfo.setText(groupInfo);
                        mGroupInfoTwo.setText(groupInfo);
                        // Fetching again redraws markers from the shortened items, which drops the
                        // removed device's marker and restarts the cooldown on success.
                        getEquipLocation();
                    } else {
                        ToastUtils.showShortToast(response.getErrdesc());
                    }
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both timers stops a pending onFinish from sending requests or touching views
        // after the activity is destroyed.
        autoTimer.cancel();
        timer.cancel();
        EventBus.getDefault().unregister(this);
    }
}
