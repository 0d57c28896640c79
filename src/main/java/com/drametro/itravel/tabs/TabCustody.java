/*
 * Shows the signed-in guardian's devices as avatar markers on an AMap map, with side cards for
 * zooming, help, group travel, danger places and fences. Once the map is attached, onMapFinish
 * stores the controller and fetches the device list; updateMyLocalDevices replaces the list,
 * redraws markers, fills the avatar pager, selects the first device and starts a 60-second timer
 * whose finish requests fresh locations. Picking a device, from the avatar pager or by tapping its
 * marker, centres the map on it and reloads danger-place markers around it. After each successful
 * location refresh, the manual refresh button is blocked until a 30-second timer finishes. Login
 * and user-info events from EventBus trigger a new device fetch.
 */
package com.drametro.itravel.tabs;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.drametro.itravel.base.BaseFragment;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.AppUtils;
import com.drametro.itravel.utils.DensityUtil;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.MapDeviceDetailBean;
import com.drametro.qddx.bean.UnderwayCallHelpBean;
import com.drametro.qddx.event.LoginEvent;
import com.drametro.qddx.event.UserInfoChangeEvent;
import com.drametro.qddx.map.DangerPlaceUtils;
import com.drametro.qddx.map.GaodeMapUtils;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.ui.DangerPlaceActivity;
import com.drametro.qddx.ui.ElectricFenceActivity;
import com.drametro.qddx.ui.EquipRouteListActivity;
import com.drametro.qddx.ui.GroupEquipListActivity;
import com.drametro.qddx.ui.HelpingMapActivity;
import com.drametro.qddx.ui.OneKeyForHelpActivity;
import com.drametro.qddx.ui.QueryDevicePathActivity;
import com.drametro.qddx.view.AvatarPager;
import com.drametro.qddx.view.MyDeviceLocationMarkerView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.functions.Action3;

/**
 * Implements the marker click listener so that taps on map markers reach onMarkerClick; the
 * listener is set in onMapFinish.
 */
public class TabCustody extends BaseFragment implements AMap.OnMarkerClickListener {
    @Nullable
    Unbinder unbinder;

    @BindView(R.id.mAppBar)
    TextView mAppBar;
    @BindView(R.id.mAvatarPager)
    AvatarPager mAvatarPager;// 头像选择Pager
    @BindView(R.id.mMapFragment)
    FrameLayout mMapFragment;
    @BindView(R.id.mFirstInHint)
    ConstraintLayout mFirstInHint;
    @BindView(R.id.mInToMapTextView)
    TextView mInToMapTextView;
    @BindView(R.id.mCallForHelp)
    CardView mCallForHelp;
    @BindView(R.id.mSharePosition)
    CardView mSharePosition;
    @BindView(R.id.mSharePositionSetting)
    TextView mSharePositionSetting;
    @BindView(R.id.mScaleMapCard)
    CardView mScaleMapCard;
    @BindView(R.id.mDangerPlaceCard)
    CardView mDangerPlaceCard;
    @BindView(R.id.mDangerPlaceSetting)
    TextView mDangerPlaceSetting;
    @BindView(R.id.mSideFenceSetting)
    TextView mSideFenceSetting;

    ///////////////////////////////////////////////////////////////////////////
    // 左侧放大缩小卡片中按钮
    ///////////////////////////////////////////////////////////////////////////
    @BindView(R.id.mAddBtn)
    ImageView mAddBtn;
    @BindView(R.id.mMinusBtn)
    ImageView mMinusBtn;
    ///////////////////////////////////////////////////////////////////////////
    // 右侧风险地，抱团出行，安全围栏按钮
    ///////////////////////////////////////////////////////////////////////////
    @BindView(R.id.mWindowChildDanger)
    ImageView mWindowChildDanger;
    @BindView(R.id.mWindowChildFoot)
    ImageView mWindowChildFoot;
    @BindView(R.id.mWindowChildRail)
    ImageView mWindowChildRail;
    @BindView(R.id.mWindowChildUpload)
    TextView mWindowChildUpload;
    @BindView(R.id.mArrowBtn)
    ImageView mArrowBtn;

    /**
     * Null until onMapFinish runs, so the zoom handlers check it and updateDevicesOnMap returns
     * early without it.
     */
    @Nullable
    private AMap mapModel;// 高德地图控制器

    private ValueAnimator hideAnim;
    private ValueAnimator showAnim;

    /**
     * 倒计时器，用来控制刷新按钮
     */
    private CountDownTimer timer = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            second = millisUntilFinished / 1000;
        }

        @Override
        public void onFinish() {
            canRefresh = true;
        }
    };

    /**
     * 倒计时器，用来控制自动刷新
     */
    private CountDownTimer autoTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            refreshEquipLocation();
        }
    };


    /**
     * isAniming blocks a new card animation until the running one reaches its end value;
     * isCardBtnShow records whether the danger-place card is expanded.
     */
    private boolean isAniming = false;
    private boolean isCardBtnShow = false;


    /**
     * 当前被选中的设备
     */
    private int currentSelectedDevice;

    /**
     * 我的设备列表
     */
    @NonNull
    private List<MapDeviceDetailBean> devices = new ArrayList<>();

    /**
     * Parallel to devices and rebuilt as a whole on every redraw; onMarkerClick uses its index to
     * find the tapped device.
     */
    @NonNull
    private List<Marker> deviceMarkers = new ArrayList<>();

    /**
     * 风险地标记
     */
    private List<Marker> dangerMarkers = new ArrayList<>();

    /**
     * 刷新timer是否可以刷新
     */
    private boolean canRefresh = true;
    /**
     * TOAST提示的秒数
     */
    private long second = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.tab_custody, null);
        unbinder = ButterKnife.bind(this, parentView);
        // Registered here and unregistered in onDestroyView, so event delivery follows the view's
        // lifetime.
        EventBus.getDefault().register(this);
        initview();
        return parentView;
    }

    private void initview() {
        // Attaching the map completes through a callback, so mapModel stays null until onMapFinish
        // is called.
        GaodeMapUtils.attachMapToLayout(getChildFragmentManager(), R.id.mMapFragment, this::onMapFinish);
        // The hint shows only on first run; clearing the flag right after means the next creation
        // goes straight to the map cards.
        showHintView(mSpUtil.getFirstRun());
        if (mSpUtil.getFirstRun()) {
            mSpUtil.setFirstRun(false);
        }
        // Avatar pager selections take the same path as marker taps.
        mAvatarPager.setCallaback(this::onDevicesSelected);
    }

    /**
     * The marker listener is set before the device fetch, and the fetch waits for the map because
     * updateDevicesOnMap draws nothing without it.
     */
    private void onMapFinish(AMap mapModel) {
        this.mapModel = mapModel;
        GaodeMapUtils.simpleSetting(mapModel);
        mapModel.setOnMarkerClickListener(this);
        // 获取所有监护人设备列表
        getMyDevicesDetail();
    }

    @Subscribe
    public void userLogin(LoginEvent event) {
        getMyDevicesDetail();
    }

    @Subscribe
    public void userInfoChange(UserInfoChangeEvent event) {
        getMyDevicesDetail();
    }

    /**
     * The first-run hint and the four map cards are mutually exclusive: one side is visible while
     * the other is gone.
     */
    private void showHintView(boolean isShow) {
        mFirstInHint.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mCallForHelp.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mSharePosition.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mScaleMapCard.setVisibility(isShow ? View.GONE : View.VISIBLE);
        mDangerPlaceCard.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.mInToMapTextView, R.id.mSharePosition, R.id.mSharePositionSetting, R.id.mCallForHelp, R.id.mAddBtn, R.id.mMinusBtn, R.id.mWindowChildFoot, R.id.mWindowChildDanger, R.id.mWindowChildRail, R.id.mWindowChildUpload, R.id.mDangerPlaceSetting, R.id.mArrowBtn, R.id.mRefreshLocationBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mInToMapTextView: // 确认第一次进入
                showHintView(false);
                break;
            case R.id.mArrowBtn:
                showCardBtnAnims(!isCardBtnShow);
                break;
            case R.id.mCallForHelp: // 一键求助
                if (AppUtils.autoLogin()) {
                    oneKeyCallHelp();
                }
                break;
            case R.id.mSharePosition:// 抱团出行
            case R.id.mSharePositionSetting: // 抱团设置
                if (AppUtils.autoLogin()) {
                    GroupEquipListActivity.start(getActivity());
                }
                break;
            case R.id.mMinusBtn:// 地图缩小
                if (mapModel != null) {
                    // Zoom is relative to the current camera, for example from level 15 to 14; the
                    // add button below goes from 15 to 16.
                    GaodeMapUtils.setZoom(mapModel, mapModel.getCameraPosition().zoom - 1, true);
                }
                break;
            case R.id.mAddBtn:// 地图放大
                if (mapModel != null) {
                    GaodeMapUtils.setZoom(mapModel, mapModel.getCameraPosition().zoom + 1, true);
                }
                break;
            case R.id.mWindowChildDanger: // 风险地
                if (getActivity() == null) {
                    return;
                }
                if (AppUtils.autoLogin()) {
                    EquipRouteListActivity.start(getActivity());
                }
                break;
            case R.id.mWindowChildFoot: // 安全足迹
                if (getActivity() == null) {
                    return;
                }
                if (AppUtils.autoLogin()) {
                    QueryDevicePathActivity.start(getActivity());
                }
                break;
            case R.id.mWindowChildRail: // 安全围栏
                if (getActivity() == null) {
                    return;
                }
                if (AppUtils.autoLogin()) {
                    ElectricFenceActivity.start(getActivity());
                }
                break;
            case R.id.mWindowChildUpload: // 风险地上报
            case R.id.mDangerPlaceSetting: // 风险地标记
                if (AppUtils.autoLogin()) {
                    showHintView(false);
                    if (getActivity() != null) {
                        DangerPlaceActivity.start(getActivity());
                    }
                }
                break;
            case R.id.mRefreshLocationBtn: // 刷新
                if (canRefresh) {
                    refreshEquipLocation();
                } else {
                    // Uses the value from the timer's last tick, so with 12 s left the toast reads
                    // "12秒后重试".
                    String desc = String.format("%s%s", second, "秒后重试");
                    ToastUtils.showShortToast(desc);
                }
                break;
        }
    }

    /**
     * 一键求助，请求接口查看是否有进行中的求助，有就直接进入求助地图，
     * 否则为当前设备进入一键求助界面
     */
    private void oneKeyCallHelp() {
        // The callback runs only when the check request succeeds and returns data. Without an
        // ongoing help, a new one starts for the selected device, and the size check means an
        // empty device list does nothing (index 0 is not below 0).
        checkUnderWayCallHelp((hasCall, isMine, helpId) -> {
            if (!hasCall) { // 没有进行中的求助，为当前选中的设备发起求助
                if (currentSelectedDevice < devices.size()) {
                    MapDeviceDetailBean bean = devices.get(currentSelectedDevice);
                    if (getActivity() == null) {
                        return;
                    }
                    OneKeyForHelpActivity.start(getActivity(), bean);
                }
            } else {
               if (getActivity() == null) {
                   return;
               }
               HelpingMapActivity.start(getActivity(), helpId, isMine);
            }
        });
    }

    /**
     * Hiding cancels both timers; showing again restarts only the automatic-refresh timer, not the
     * manual-refresh cooldown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            timer.cancel();
            autoTimer.cancel();
        } else {
            autoTimer.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    /**
     * Animates the danger card's height between 91 dp and 220 dp while turning the arrow through
     * 180°. Showing uses 91 + 129·v dp, so v = 0.5 gives 155.5 dp; hiding uses 220 − 129·v with
     * the arrow going from 180° to 360°. Each animator is built on first use and then reused, and
     * its listener keeps the LayoutParams taken on that first call.
     */
    private void showCardBtnAnims(boolean isShow) {
        if (isAniming) {
            return;
        }
        isAniming = true;
        ViewGroup.LayoutParams params = mDangerPlaceCard.getLayoutParams();
        if (isShow) {
            if (showAnim == null) {
                showAnim = ValueAnimator.ofFloat(0, 1);
                showAnim.addUpdateListener(animation -> {
                    params.height = DensityUtil.dp2px(getContext(), 91 + 129 * ((Float) animation.getAnimatedValue()));
                    mDangerPlaceCard.requestLayout();
                    mArrowBtn.setRotation(180 * ((Float) animation.getAnimatedValue()));
                    // The flags are reset only when the animated value is exactly 1, which is the
                    // end value of ofFloat(0, 1).
                    if ((Float) animation.getAnimatedValue() == 1) {
                        isCardBtnShow = true;
                        isAniming = false;
                    }
                });
                showAnim.setDuration(400);
                showAnim.setInterpolator(new FastOutSlowInInterpolator());
            }
            showAnim.start();
        } else {
            if (hideAnim == null) {
                hideAnim = ValueAnimator.ofFloat(0, 1);
                hideAnim.addUpdateListener(animation -> {
                    params.height = DensityUtil.dp2px(getContext(), 220 - 129 * ((Float) animation.getAnimatedValue()));
                    mDangerPlaceCard.requestLayout();
                    mArrowBtn.setRotation(180 + 180 * ((Float) animation.getAnimatedValue()));
                    if ((Float) animation.getAnimatedValue() == 1) {
                        isCardBtnShow = false;
                        isAniming = false;
                    }
                });
                hideAnim.setDuration(400);
                hideAnim.setInterpolator(new FastOutSlowInInterpolator());
            }
            hideAnim.start();
        }
    }

    /**
     * Returns quietly with no network or no token; only errcode "0" passes the list on to
     * updateMyLocalDevices.
     */
    public void getMyDevicesDetail() {
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            return;
        }
        if (TextUtils.isEmpty(mSpUtil.getToken())) {
            return;
        }
        OkHttpUtils.post()
                .url("tutelage/tutelage/list_my_map_devices")
                .addParams("token", mSpUtil.getToken())
                .build()
                .execute(new ResponseCallback<HttpObjectResult<List<MapDeviceDetailBean>>>() {
                    @Override
                    public void onResponse(HttpObjectResult<List<MapDeviceDetailBean>> response, int id) {
                        if (TextUtils.equals("0", response.getErrcode())) {
                            updateMyLocalDevices(response.getData());
                        }
                    }
                });
    }

    /**
     * 远程请求刷新设备位置
     */
    private void refreshEquipLocation() {
        // On success it blocks manual refresh, starts the 30-second cooldown, then merges the new
        // positions into the local devices.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            return;
        }
        OkHttpUtils.post()
                .url("tutelage/tutelage/get_my_device_locations")
                .addParams("token", mSpUtil.getToken())
                .build()
                .execute(new ResponseCallback<HttpArrayResult<MapDeviceDetailBean>>() {
                    @Override
                    public void onResponse(HttpArrayResult<MapDeviceDetailBean> response, int id) {
                        if (TextUtils.equals(response.getErrcode(), "0")) {
                            canRefresh = false;
                            timer.start();
                            initDeviceData(response.getData());
                        }
                    }
                });
    }

    /**
     * 当接收到服务器返回的刷新数据后，更新本地设备对象
     *
     * @param data 服务器接收的刷新的设备对象
     */
    private void initDeviceData( List<MapDeviceDetailBean> data) {
        // Matches entries by device_id and copies latitude, longitude and location time into the
        // existing beans; returned devices with no local match are ignored and none are added.
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < devices.size(); j++) {
                MapDeviceDetailBean bean = devices.get(j);
                if (TextUtils.equals(data.get(i).getDevice_id(), bean.getDevice_id())) {
                    bean.setLatitude(data.get(i).getLatitude());
                    bean.setLongitude(data.get(i).getLongitude());
                    bean.setLocation_time(data.get(i).getLocation_time());
                }
            }
        }
        updateDevicesOnMap();
    }

    /**
     * 请求服务器获得自己的设备对象后
     *
     * @param data 服务器接收的设备列表
     */
    private void updateMyLocalDevices( List<MapDeviceDetailBean> data) {
        // The list is replaced rather than merged; the first device is selected only if the list
        // is not empty, but the automatic-refresh timer starts either way.
        devices.clear();
        devices.addAll(data);
        updateDevicesOnMap();
        updateAppBarAvatars();
        if (data.size() > 0) {
            onDevicesSelected(0);
        }
        autoTimer.start();
    }

    private void updateAppBarAvatars() {
        // Maps each device to its portrait in list order, so pager position n is devices index n.
        Observable.from(devices)
                .map(MapDeviceDetailBean::getPortrait_file)
                .toList()
                .subscribe(list -> {
                    mAvatarPager.setAvatar(list);
                });
    }

    /**
     * Negative positions are ignored. A position beyond the markers, such as before the map is
     * ready, still updates the selection and the pager but does not move the map.
     */
    private void onDevicesSelected(int position) {
        if (position >= 0) {
            this.currentSelectedDevice = position;
            this.mAvatarPager.setPosition(position);
            if (position < deviceMarkers.size()) {
                GaodeMapUtils.moveToPosition(mapModel, deviceMarkers.get(position).getPosition(), true);
                showDangerPlace(deviceMarkers.get(position).getPosition());
            }
        }
    }

    /**
     * Old danger markers are removed and destroyed before new ones are requested around the given
     * point, so markers from the previous device do not stay on the map.
     */
    private void showDangerPlace( LatLng latLng) {
        if (dangerMarkers.size() > 0) {
            for ( Marker marker : dangerMarkers) {
                marker.remove();
                marker.destroy();
            }
            dangerMarkers.clear();
        }
        DangerPlaceUtils.showDangerPlaces(getContext(), mapModel, latLng, mSpUtil.getToken(), markers -> {
            dangerMarkers = markers;
        });

    }

    /**
     * 将设备在地图上更新
     */
    private void updateDevicesOnMap() {
        // Every marker is rebuilt from scratch from the devices list, keeping deviceMarkers in the
        // same order as devices.
        if (mapModel == null) {
            return;
        }

        for ( Marker markers : deviceMarkers) {
            markers.remove();
            markers.destroy();
        }
        deviceMarkers.clear();

        for ( MapDeviceDetailBean device : devices) {
            Marker marker = mapModel.addMarker(new MarkerOptions().
                    position(new LatLng(FormartUtil.StringToDouble(device.getLatitude(), 0), FormartUtil.StringToDouble(device.getLongitude()
                            , 0))));
            // The marker view is bound to the new marker and shows the device's portrait on it.
            new MyDeviceLocationMarkerView(getContext())
                    .bindMarker(marker)
                    .setAvatar(device.getPortrait_file());
            deviceMarkers.add(marker);
        }
    }

    /**
     * 地图标记的点击
     *
     * @param marker 点击的标记
     * @return 是否将事件拦截
     */
    @Override
    public boolean onMarkerClick( Marker marker) {
        // Device markers consume the tap by returning true; other markers, such as danger places,
        // return false and are left to the map's default handling.
        int position = deviceMarkers.indexOf(marker);
        if (position >= 0) {
            onDevicesSelected(position);
            return true;
        }
        return false;
    }


    /**
     * With no network or token it returns without calling onChecked. hasCall is true when either
     * flag is "1", isMine only for the user flag. helpId comes from user_help_id when the user
     * flag is set and otherwise from responder_helper_id, even when there is no call. The loading
     * view is hidden on both response and error.
     */
    public void checkUnderWayCallHelp( Action3<Boolean, Boolean, String> onChecked) {
        if (!NetWorkUtils.isNetworkAvailable(getContext())) {
            return;
        }
        if (TextUtils.isEmpty(mSpUtil.getToken())) {
            return;
        }
        showLoading(true);
        OkHttpUtils.post()
                .url("tutelage/call_help/get_underway_call_help")
                .addParams("token", mSpUtil.getToken())
                .addParams("help_id", "5")
                .build()
                .execute(new ResponseCallback<HttpObjectResult<UnderwayCallHelpBean>>() {
                    @Override
                    public void onResponse(HttpObjectResult<UnderwayCallHelpBean> response, int id) {
                        hideLoading();
                        if (response == null) {
                            return;
                        }
                        UnderwayCallHelpBean data = response.getData();
                        if (data == null) {
                            return;
                        }
                        boolean hasCall;
                        boolean isMine;
                        String helpId;
                        if (TextUtils.equals("1", data.getIs_user_help())
                                || TextUtils.equals("1", data.getIs_responder_help())) {
                            hasCall = true;
                        } else {
                            hasCall = false;
                        }
                        if (TextUtils.equals("1", data.getIs_user_help())) {
                            isMine = true;
                        } else {
                            isMine = false;
                        }

                        if (TextUtils.equals("1", data.getIs_user_help())) {
                            helpId = data.getUser_help_id();
                        } else {
                            helpId = data.getResponder_helper_id();
                        }
                        onChecked.call(hasCall, isMine, helpId);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }
                });
    }
}
