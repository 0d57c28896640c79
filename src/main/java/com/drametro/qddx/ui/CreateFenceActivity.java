/*
 * Lets the user place a circular fence on an AMap map, set its radius with a seek bar, name it and
 * set a time range, and in create mode pick devices; the result is then posted to the server.
 * onCreate starts several asynchronous steps: loading the device list (create mode only), getting
 * a centre from the saved fence or a location fix, attaching the map, and measuring the marker
 * image. Each step ends by calling onMapFinished, which sets up the map only once everything it
 * needs is present. Panning the map moves the circle and selectLatLng. The text button runs
 * checkData, then uploadFence posts to a create or an update endpoint depending on fenceBean.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.MyDeviceSelectAdapter;
import com.drametro.qddx.bean.EletricFenceSimpleBean;
import com.drametro.qddx.bean.EquipListItemBean;
import com.drametro.qddx.bean.SimpleTime;
import com.drametro.qddx.map.GaodeMapUtils;
import com.drametro.qddx.map.SimplePlaceSearch;
import com.drametro.qddx.map.location.LocationObservable;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.okhttputils.builder.PostFormBuilder;
import com.drametro.qddx.utils.StringUtils;
import com.drametro.qddx.view.MySeekBar;
import com.drametro.qddx.view.SimpleTimeSetterView;

import java.util.List;

import okhttp3.Call;

import rx.functions.Action1;

public class CreateFenceActivity extends HPTBaseActivity {
    /**
     * Key for the parcelable fence passed by the two-argument start; its presence switches the
     * screen from create mode to edit mode.
     */
    private static final String EXTRA_EDIT_FENCE_BEAN = "extra_edit_fence_bean";
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CreateFenceActivity.class));
    }

    public static void start(Activity activity, EletricFenceSimpleBean fenceSimpleBean) {
        activity.startActivity(new Intent(activity, CreateFenceActivity.class).putExtra(EXTRA_EDIT_FENCE_BEAN, fenceSimpleBean));
    }

    @BindView(R.id.mDeviceRecycleView)
    RecyclerView mDeviceRecycleView;
    @BindView(R.id.mSelectText)
    TextView mSelectText;
    @BindView(R.id.mLocationMarker)
    ImageView mLocationMarker;
    @BindView(R.id.mSeekBar)
    MySeekBar mSeekBar;
    @BindView(R.id.mNameEdit)
    TextView mNameEdit;
    @BindView(R.id.mTimeSetter)
    SimpleTimeSetterView mTimeSetter;

    /**
     * Null in create mode; most branches below test it to choose create or edit behaviour.
     */
    private EletricFenceSimpleBean fenceBean; //编辑已有的电子围栏时用到

    /**
     * Device list from the server; it stays null in edit mode, where setDataToView hides the list.
     */
    private List<EquipListItemBean> data;
    private Circle circle;
    private AMap mapModel;
    /**
     * Fence centre, first from the saved fence or a location fix, then replaced by the camera
     * target whenever the map moves; checkData and uploadFence read it.
     */
    private LatLng selectLatLng;
    private MyDeviceSelectAdapter adapter = new MyDeviceSelectAdapter();
    /**
     * Screen pixel of the marker image's bottom centre, later made the map's centre point so the
     * pin tip marks selectLatLng.
     */
    private Point imgPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else so every later step in onCreate knows the mode.
        fenceBean = getIntent().getParcelableExtra(EXTRA_EDIT_FENCE_BEAN);
        setContentViewId(R.layout.activity_create_fence);
        if(fenceBean == null) {
            // Create mode needs both the device list and a location fix before onMapFinished can
            // go ahead.
            getEquipList(data -> {//加载所有设备
                this.data = data;
                onMapFinished();
            });
            LocationObservable.from(CreateFenceActivity.this).subscribe(aMapLocation -> {//定位到当前位置
                selectLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                onMapFinished();
            });
        }else {
            setDataToView(); //如果是编辑的话，那么就要将对象的数据显示到页面
            // The saved centre is a two-element list in longitude, latitude order, so index 1 is
            // latitude and index 0 is longitude. A null or any other size falls back to a location
            // fix. No onMapFinished call is needed here because the marker task posted below runs
            // later and calls it.
            if(fenceBean.getCenter_loc() != null && fenceBean.getCenter_loc().getCoordinates() != null && fenceBean.getCenter_loc().getCoordinates().size() == 2){
                selectLatLng = new LatLng(fenceBean.getCenter_loc().getCoordinates().get(1), fenceBean.getCenter_loc().getCoordinates().get(0));
            }else {
                LocationObservable.from(CreateFenceActivity.this).subscribe(aMapLocation -> {//定位到当前位置
                    selectLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    onMapFinished();
                });
            }
        }
        GaodeMapUtils.attachMapToLayout(getSupportFragmentManager(), R.id.mMapFragment, aMap -> {
            this.mapModel = aMap;
            GaodeMapUtils.simpleSetting(mapModel);
            onMapFinished();
        });
        // post waits until the view has been laid out, so getX, getY and the measured sizes are
        // real. For example, a marker at x 500, y 300 that is 60 wide and 80 tall gives imgPoint
        // (530, 380), the pin's tip.
        mLocationMarker.post(() -> {
            imgPoint = new Point((int) (mLocationMarker.getX() + (mLocationMarker.getMeasuredWidth()/2)), (int) (mLocationMarker.getY() + mLocationMarker.getMeasuredHeight()));
            onMapFinished();
        });
    }

    private void setDataToView() {
        mDeviceRecycleView.setVisibility(View.GONE);
        mSelectText.setVisibility(View.GONE);
        // Inverts radius = 10 + progress × 9.9 and truncates. For example, radius 500 gives 490 /
        // 9.9 = 49.49, so progress 49, which shows as 495.1 m and uploads as 495.
        mSeekBar.setProgress((int) ((Integer.valueOf(fenceBean.getRadius()) - 10)/9.9));//半径换算成进度
        mNameEdit.setText(fenceBean.getRail_name());
        mTimeSetter.setStartTime(SimpleTime.fromString(fenceBean.getStart_time()));
        mTimeSetter.setEndTime(SimpleTime.fromString(fenceBean.getEnd_time()));
    }

    private void getEquipList(Action1<List<EquipListItemBean>> action1) {
        // Without network or a saved token nothing is requested and action1 is never called, so in
        // create mode onMapFinished never gets past its checks.
        if(NetWorkUtils.isNetworkAvailable(CreateFenceActivity.this) && !TextUtils.isEmpty(mSpUtil.getToken())) {
            showLoading("");
            OkHttpUtils.post()
                    .url("tutelage/tutelage/list_my_used_devices")
                    .addParams("token", mSpUtil.getToken())
                    .build().execute(new ResponseCallback<HttpArrayResult<EquipListItemBean>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoading();
                }

                @Override
                public void onResponse(HttpArrayResult<EquipListItemBean> response, int id) {
                    hideLoading();
                    // action1 runs only for errcode "0" with non-null data; any other reply just
                    // hides the loading indicator.
                    if(TextUtils.equals(response.getErrcode(), "0") && response.getData() != null) {
                        action1.call(response.getData());
                    }
                }
            });
        }
    }

    /**
     * 地图、位置、标记坐标（新建时还有设备列表）都就绪后才初始化地图
     */
    private void onMapFinished() {
        // Create mode also waits for the device list; edit mode does not, because it never loads
        // one.
        boolean meetCondition = false;
        if(fenceBean == null) {
            if(mapModel != null && data != null && selectLatLng != null && imgPoint != null) {
                meetCondition = true;
            }
        }else {
            if(mapModel != null && selectLatLng != null && imgPoint != null) {
                meetCondition = true;
            }
        }
        // Every call that finds all inputs present runs the setup below, which adds a circle and
        // sets both listeners.
        if(meetCondition) {
            initRecycleView();
            // In edit mode data is null here, and the list is hidden.
            adapter.setData(data);
            //初始化地图
            mapModel.setPointToCenter(imgPoint.x, imgPoint.y);
            GaodeMapUtils.moveToPosition(mapModel, selectLatLng, true);
            // Same mapping as uploadFence: progress 0 gives 10 m and progress 50 gives 505 m.
            circle = mapModel.addCircle(new CircleOptions().center(selectLatLng)
                    .radius(10 + mSeekBar.getProgress() * 9.9)
                    .strokeWidth(1)
                    .strokeColor(getResources().getColor(R.color.map_circle_blue))
                    .fillColor(getResources().getColor(R.color.map_circle_blue)));
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only the drawn circle changes here; uploadFence reads the seek bar again
                    // when it sends the radius.
                    circle.setRadius(10 + progress * 9.9);
                }
            });
            mapModel.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    // Keeps the circle under the pin while the user pans, and stores the centre so
                    // the upload uses the spot where the map stopped.
                    circle.setCenter(cameraPosition.target);
                    selectLatLng = cameraPosition.target;
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {

                }
            });
        }
    }

    private void initRecycleView() {
        // Two-column grid of selectable devices.
        mDeviceRecycleView.setLayoutManager(new GridLayoutManager(this, 2));
        mDeviceRecycleView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        // Title follows the mode; the bar is then styled and given a text button whose clicks go
        // to onTextBtnClick.
        if(fenceBean == null) {
            setTitle("设置电子围栏");
        }else {
            setTitle("更新电子围栏");
        }
        setBackImage(R.drawable.back_white_img);
        setTitleColor(getResources().getColor(R.color.white));
        setAppBarColor(getResources().getColor(R.color.orange_f77700));
        setTextBtn("完成");
        setTextBtnColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onTextBtnClick(View v) {
        if(checkData()) {
            uploadFence();
        }
    }

    //如果是更新已有的电子围栏，那么就不需要检查选择设备
    public boolean checkData() {
        // Checks run in order and only the first failure is shown. For example, in create mode
        // with no device selected the user sees only the device prompt, even if the name is also
        // empty.
        boolean checkPass = false;
        if(fenceBean == null && adapter.getSelectedIdList().size() == 0) {
            toast("请选择设备");
        }else if(selectLatLng == null) {
            toast("请选择位置");
        }else if(TextUtils.isEmpty(mNameEdit.getText().toString())) {
            toast("请设置区域名");
        }else {
            checkPass = true;
        }
        return checkPass;
    }

    @OnClick({R.id.mLinearLayout})
    public void onClick(View view) {

    }

    private void uploadFence() {
        // Without network or a token the method returns with no feedback and no loading indicator.
        if(NetWorkUtils.isNetworkAvailable(this) && !TextUtils.isEmpty(mSpUtil.getToken())) {
            showLoading("");
            // The address for the chosen centre is fetched first, and the request is built inside
            // its callback so that the address parameter can be filled.
            SimplePlaceSearch.get().doSearch(selectLatLng, 200, "autonavi", regeocodeResult -> {
                String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                //进入网络上传
                PostFormBuilder builder = null;
                // Create sends the selected device ids joined by commas, e.g. "3,7"; update sends
                // the fence's id instead. Both then get the shared fields below.
                if(fenceBean == null) {
                    builder = OkHttpUtils.post()
                            .url("tutelage/elect_rail/create_device_rail")
                            .addParams("token", mSpUtil.getToken())
                            .addParams("device_ids", StringUtils.join(adapter.getSelectedIdList(), ","));
                }else {
                    builder = OkHttpUtils.post()
                            .url("tutelage/elect_rail/update_device_rail")
                            .addParams("token", mSpUtil.getToken())
                            .addParams("id", fenceBean.getId());
                }
                builder
                        .addParams("center_lon", selectLatLng.longitude + "")
                        .addParams("center_lat", selectLatLng.latitude + "")
                        .addParams("rail_name", mNameEdit.getText().toString())
                        .addParams("rail_type", "0") //0代表圆形
                        .addParams("region_loc", "")
                        .addParams("radius", 10 + (int) (mSeekBar.getProgress() * 9.9) + "")
                        .addParams("address", address)
                        .addParams("start_time", mTimeSetter.getStartTime().toString())
                        .addParams("end_time", mTimeSetter.getEndTime().toString())
                        .build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                        toast(e.getMessage());
                    }

                    @Override
                    public void onResponse(HttpObjectResult<String> response, int id) {
                        hideLoading();
                        // On success the screen closes; otherwise the server's errdesc is shown
                        // and the form stays open so the user can try again.
                        if(TextUtils.equals(response.getErrcode(), "0")) {
                            toast("上传成功");
                            finish();
                        }else {
                            toast(response.getErrdesc());
                        }
                    }
                });
            });
        }
    }
}
