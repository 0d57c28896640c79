/*
 * Builds a driving route on an AMap map: the user pins a start point, waypoints and an end point
 * under a fixed on-screen marker, then names the route, sets its times and saves it. Several
 * asynchronous sources (the map, the measured marker position, the current location and device
 * list in create mode, or the stored route in edit mode) each call onMapFinsh, which acts only
 * once every piece it needs is present. Picked points go into the list adapter and into
 * pathMarkers at matching indexes, and each change calls redrawMap, which fetches a drive route
 * and stores its polylines, coordinates and distance. The step field moves the screen from picking
 * points to a save card, where saving validates the input, takes a map screenshot for upload and
 * posts either a create or an update request, chosen by pathId.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.route.DriveStep;
import com.google.gson.Gson;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.MyDeviceSelectAdapter;
import com.drametro.qddx.adapter.SelectedDeviceRoutePointAdapter;
import com.drametro.qddx.bean.EquipListItemBean;
import com.drametro.qddx.bean.SimpleTime;
import com.drametro.qddx.bean.UploadDeviceRoute;
import com.drametro.qddx.map.GaodeMapUtils;
import com.drametro.qddx.map.SimplePlaceSearch;
import com.drametro.qddx.map.location.LocationObservable;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.oss.AliOssUtils;
import com.drametro.qddx.utils.KeyboardUtils;
import com.drametro.qddx.utils.StringUtils;
import com.drametro.qddx.utils.ViewUtils;
import com.drametro.qddx.view.SimpleTimeSetterView;
import com.telvetra.imagecompressproject.ImageCompress;
import com.telvetra.imagecompressproject.compresser.SizeCutTranslater;
import com.telvetra.imagecompressproject.compresser.WXMomentTranslater;
import com.telvetra.imagecompressproject.imagetype.FileImageType;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import rx.functions.Action1;

/**
 * Implements the adapter's selection callback, so tapping a row in the point list decides which
 * slot the centre marker fills next.
 */
public class SelectDeviceRoutePointActivity extends HPTBaseActivity implements SelectedDeviceRoutePointAdapter.SelectPointCallBack {

    /**
     * Intent extra key; when it holds a non-empty id the screen edits that stored route instead of
     * creating a new one.
     */
    private static final String EXTRA_PATH_ID = "extra_path_id";
    @BindView(R.id.mPointCard)
    CardView mPointCard;
    @BindView(R.id.mSaveCard)
    CardView mSaveCard;
    @BindView(R.id.mTimeSetter)
    SimpleTimeSetterView mTimeSetter;
    /**
     * Holds the ordered route points; its data indexes match pathMarkers, because addPoint inserts
     * and setPoint replaces at the same index in both.
     */
    @NonNull
    private SelectedDeviceRoutePointAdapter adapter = new SelectedDeviceRoutePointAdapter(this);
    private MyDeviceSelectAdapter deviceAdapter = new MyDeviceSelectAdapter();

    private AMap mapModel;
    /**
     * Screen pixel at the bottom centre of the marker image, its tip; passed to setPointToCenter
     * so the camera target is the spot under the tip.
     */
    private Point markerPoint;
    /**
     * Used only in create mode, to centre the map on first load.
     */
    private LatLng currentLocation;
    @Nullable
    private String pathId;
    private List<EquipListItemBean> equipList;

    /**
     * Coordinates of the last computed drive route; emptied at the start of each redrawMap, so an
     * empty list means no route yet, which checkAllData rejects.
     */
    private List<LatLng> path = new ArrayList<>();
    /**
     * Polylines of the route now on the map, removed before every redraw so old routes do not stay
     * visible.
     */
    private List<Polyline> pathLines = new ArrayList<>();
    private List<Marker> pathMarkers = new ArrayList<>();
    @BindView(R.id.mLocationMarker)
    ImageView mLocationMarker;
    @BindView(R.id.mLocationMarkerText)
    TextView mLocationMarkerText;
    @BindView(R.id.mConfirmPointText)
    TextView mConfirmPointText;
    @BindView(R.id.mDeviceRecycleView)
    RecyclerView mDeviceRecycleView;
    @BindView(R.id.mSearchBar)
    RelativeLayout mSearchBar;
    @BindView(R.id.mEditText)
    EditText mEditText;
    @BindView(R.id.mRecycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.mNameEdit)
    EditText mNameEdit;
    @BindView(R.id.mSelectText)
    TextView mSelectText;

    private int step = 0;//0 设置节点 1设置时间
    /**
     * The two search-bar animations below and the two card animations are created on first use and
     * then reused.
     */
    private TranslateAnimation showAnim;
    private TranslateAnimation hideAnim;
    /**
     * Sum of the step distances of the current route, sent as the total mileage.
     */
    private float distance;
    /**
     * Stored route loaded in edit mode; once non-null it lets onMapFinsh fill the screen from it.
     */
    private UploadDeviceRoute deviceRouteBean;
    private TranslateAnimation cardShowAnim;
    private TranslateAnimation cardHideAnim;

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,SelectDeviceRoutePointActivity.class));
    }
    public static void start(Activity activity,String pathId){
        activity.startActivity(new Intent(activity,SelectDeviceRoutePointActivity.class).putExtra(EXTRA_PATH_ID,pathId));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_set_device_route);

        // Null when started through the one-argument start, which selects create mode everywhere
        // pathId is checked.
        pathId = getIntent().getStringExtra(EXTRA_PATH_ID);

        // The map arrives asynchronously; any camera move hides the search bar and keyboard so
        // they do not cover the map while the user drags.
        GaodeMapUtils.attachMapToLayout(getSupportFragmentManager(),R.id.mMapFragment, aMap -> {
            this.mapModel = aMap;
            GaodeMapUtils.simpleSetting(mapModel);
            mapModel.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {
                    showSearchBar(false);
                    KeyboardUtils.hideInputMethod(SelectDeviceRoutePointActivity.this,getAppBar());
                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {

                }
            });
            onMapFinsh();
        });
        // post runs after layout, so the marker's position and measured size are valid; for x=500,
        // width=40, y=300, height=60 the tip is (520, 360).
        mLocationMarker.post(()->{
            this.markerPoint = new Point((int) (mLocationMarker.getX()+(mLocationMarker.getMeasuredWidth()/2)),
                    (int) (mLocationMarker.getY()+mLocationMarker.getMeasuredHeight()));
            onMapFinsh();
        });
        if (TextUtils.isEmpty(pathId)) {
            // Create mode waits for a location fix and the device list; edit mode needs only the
            // stored route.
            LocationObservable.from(this).subscribe(aMapLocation -> {
                this.currentLocation = new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                onMapFinsh();
            });
            getEquipList(result -> {
                this.equipList = result;
                onMapFinsh();
            });
        }else {
            loadingPathData(result -> {
                deviceRouteBean = result;
                onMapFinsh();
            });
        }

    }

    /**
     * Returns without calling onResult when there is no network or token, so edit mode then stays
     * unfilled; onResult runs only for errcode "0" with non-null data.
     */
    private void loadingPathData(Action1<UploadDeviceRoute> onResult) {
        if (!NetWorkUtils.isNetworkAvailable(this) || TextUtils.isEmpty(mSpUtil.getToken())){
            return;
        }
        showLoading("");
        OkHttpUtils.post()
                .url("tutelage/device_route/get_device_route_detail")
                .addParams("token",mSpUtil.getToken())
                .addParams("id",pathId)
                .build()
                .execute(new ResponseCallback<HttpObjectResult<UploadDeviceRoute>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast(e.getMessage());
                        hideLoading();
                    }

                    @Override
                    public void onResponse(HttpObjectResult<UploadDeviceRoute> response, int id) {
                        hideLoading();
                        if (TextUtils.equals(response.getErrcode(),"0")){
                            if (response.getData()!=null){
                                onResult.call(response.getData());
                            }
                        }else {
                            toast(response.getErrdesc());
                        }
                    }
                });
    }

    /**
     * Works like loadingPathData, but failures only hide the loading view, with no toast, and the
     * device list is never shown.
     */
    private void getEquipList(Action1<List<EquipListItemBean>> onResult) {
        if (!NetWorkUtils.isNetworkAvailable(this) || TextUtils.isEmpty(mSpUtil.getToken())){
            return;
        }
        showLoading("");
        OkHttpUtils.post()
                .url("tutelage/tutelage/list_my_used_devices")
                .addParams("token",mSpUtil.getToken())
                .build()
                .execute(new ResponseCallback<HttpArrayResult<EquipListItemBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoading();
                    }

                    @Override
                    public void onResponse(HttpArrayResult<EquipListItemBean> response, int id) {
                        hideLoading();
                        if (TextUtils.equals(response.getErrcode(),"0")){
                            if (response.getData()!=null){
                                onResult.call(response.getData());
                            }
                        }
                    }
                });
    }

    /**
     * Gate called by every asynchronous source; each call with all required values present repeats
     * the setup, and calls made earlier do nothing.
     */
    private void onMapFinsh() {
        if (TextUtils.isEmpty(pathId)){
            if (mapModel!=null && markerPoint!=null && currentLocation!=null && equipList!=null){
                // Makes the camera target the point under the marker tip, so later reads of the
                // camera target give the picked location.
                this.mapModel.setPointToCenter(markerPoint.x,markerPoint.y);
                GaodeMapUtils.moveToPosition(this.mapModel,currentLocation,false);
                initDeviceList();
            }
        }else {
            if (mapModel!=null && markerPoint!=null && deviceRouteBean!=null){
                mapModel.setPointToCenter(markerPoint.x,markerPoint.y);
                initLastDataView();
            }
        }
    }

    private void initDeviceList() {
        mDeviceRecycleView.setLayoutManager(new GridLayoutManager(this,2));
        mDeviceRecycleView.setAdapter(deviceAdapter);
        deviceAdapter.setData(equipList);
    }

    /**
     * Fills the screen from the stored route: the first point is drawn as start, the last as end
     * and the rest as waypoints, with marker index i equal to the adapter index; for three points
     * that gives start, middle, end, and a single point is drawn only as start.
     */
    private void initLastDataView() {
        if (deviceRouteBean!=null){
            List<UploadDeviceRoute.Annotation> annos = deviceRouteBean.getAnnotations();
            this.adapter.setDatas(annos);
            for (int i = 0; i < annos.size(); i++) {
                if (i==0){
                    drawMarker(annos.get(i),SelectedDeviceRoutePointAdapter.TYPE_START,0);
                }else if(i == annos.size()-1){
                    drawMarker(annos.get(i),SelectedDeviceRoutePointAdapter.TYPE_END,i);
                }else {
                    drawMarker(annos.get(i),SelectedDeviceRoutePointAdapter.TYPE_MIDDLE,i);
                }//end else
            }//end for
            // Moves the camera to show the loaded route, unlike edits made later, which keep the
            // camera where it is.
            redrawMap(true);//重绘路线
            this.adapter.getCurrentTypeAndItem((type,isInsert,pos)->{
                setSelectMarkerStyle(type);
            });
            // The device picker is hidden because an update request sends the route id, not device
            // ids.
            hideEquitNameView();

            mNameEdit.setText(deviceRouteBean.getRoute_name());
            // Times are stored as strings and parsed back into the time setter; buildUploadData
            // writes them out with toString.
            this.mTimeSetter.setStartTime(SimpleTime.fromString(deviceRouteBean.getStart_time()));
            this.mTimeSetter.setEndTime(SimpleTime.fromString(deviceRouteBean.getEnd_time()));
        }
    }

    private void hideEquitNameView() {
        this.mSelectText.setVisibility(View.GONE);
        this.mDeviceRecycleView.setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        this.setTitle("设置路径");
        this.setBackImage(R.drawable.back_white_img);
        this.setTitleColor(this.getResources().getColor(R.color.white));
        this.setAppBarColor(this.getResources().getColor(R.color.orange_f77700));
        this.setTextBtn("下一步");
        this.setTextBtnColor(this.getResources().getColor(R.color.white));
        this.mRecycleView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        this.mRecycleView.setAdapter(this.adapter);
    }

    @Override
    public void onPointSelect(int position) {
        this.adapter.getCurrentTypeAndItem((type,isInsert,pos)->{
            setSelectMarkerStyle(this.adapter.getType(position));
            showSearchBar(true);
            if (!isInsert){
                //终点的数据位置比列表位置小一
                UploadDeviceRoute.Annotation item = this.adapter.getData(type == SelectedDeviceRoutePointAdapter.TYPE_END ? pos - 1 : pos);
                GaodeMapUtils.moveToPosition(mapModel,item.toLatLng(),true);
            }
        });
    }

    @Override
    public void onTextBtnClick(View v) {
        if (this.step == 0){
            if (checkPointData()){
                onNextStep();
            }
        }else {
            saveData();
        }
    }

    private void saveData() {
        if (checkAllData()){
            buildUploadData(this::uploadData);
        }//end if
    }

    /**
     * The whole bean, token included, is sent as one JSON "data" parameter; on success the screen
     * closes, and on failure the user can try again.
     */
    private void uploadData(UploadDeviceRoute data) {
        if (!NetWorkUtils.isNetworkAvailable(this) || TextUtils.isEmpty(mSpUtil.getToken())){
            hideLoading();
            return;
        }//end if
        String dataStr = new Gson().toJson(data);
        OkHttpUtils.post()
                .url(TextUtils.isEmpty(pathId) ? "tutelage/device_route/create_device_route":"tutelage/device_route/update_device_route")
                .addParams("data",dataStr)
                .build()
                .execute(new ResponseCallback<HttpObjectResult<String>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast(e.getMessage());
                        hideLoading();
                    }

                    @Override
                    public void onResponse(HttpObjectResult<String> response, int id) {
                        hideLoading();
                        if (TextUtils.equals(response.getErrcode(),"0")){
                            toast("提交成功");
                            finish();
                        }else {
                            toast(response.getErrdesc());
                        }
                    }
                });
    }

    /**
     * Returns before showing loading when there is no token, so nothing is uploaded and the
     * loading view is never shown.
     */
    private void buildUploadData(Action1<UploadDeviceRoute> onResult) {
        if (TextUtils.isEmpty(mSpUtil.getToken())){
            return;
        }//end if
        // The loading shown here is hidden by uploadData, in its callbacks or when it sends nothing.
        showLoading("");
        UploadDeviceRoute uploadData = new UploadDeviceRoute();
        uploadData.setAnnotations(this.adapter.getDatas());
        uploadData.setStart_time(this.mTimeSetter.getStartTime().toString());
        uploadData.setEnd_time(this.mTimeSetter.getEndTime().toString());
        // Alarm radius is always sent as "200".
        uploadData.setAlarm_radius("200");
        uploadData.setToken(mSpUtil.getToken());
        uploadData.setRoute_name(mNameEdit.getText().toString());
        // String concatenation of the float, so 1234.5 is sent as "1234.5".
        uploadData.setTotal_mileage("" + distance);
        // Encodes the route as longitude:latitude pairs joined by "|", longitude first; points
        // (lat 31.2, lng 121.4) and (31.3, 121.5) give "121.4:31.2|121.5:31.3".
        StringBuilder builder = new StringBuilder();
        for (int i=0 ;i<this.path.size(); i++){
            builder.append(this.path.get(i).longitude)
                    .append(":")
                    .append(this.path.get(i).latitude);
            if (i!=this.path.size()-1){
                builder.append("|");
            }
        }
        uploadData.setRoute_coordinates(builder.toString());

        // Create requests carry the comma-joined selected device ids; updates carry the route id
        // instead.
        if (TextUtils.isEmpty(pathId)){
            uploadData.setDevice_ids(StringUtils.join(this.deviceAdapter.getSelectedIdList(),","));
        }else {
            uploadData.setId(pathId);
        }
        // The screenshot is cut down and compressed, then uploaded under a per-user folder;
        // pic_name is set only when the first upload result succeeds, and otherwise, or with a
        // null bitmap, the route is still sent without a picture.
        mapModel.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                if (bitmap!=null){
                    ImageCompress.load(bitmap)
                            .addCompresser(new SizeCutTranslater(1.6f,0.3f))
                            .addCompresser(new WXMomentTranslater())
                            .compress()
                            .out(new FileImageType(),file->{
                                AliOssUtils.upLoadPath("route/"+mSpUtil.getUserId(),mSpUtil.getToken())
                                        .addFile(file.getAbsolutePath())
                                        .post(list->{
                                            if (list.size()>0 && list.get(0).isSuccess()){
                                                uploadData.setPic_name(list.get(0).getUploadName());
                                                onResult.call(uploadData);
                                            }else {
                                                onResult.call(uploadData);
                                            }
                                        });
                            });
                }else {
                    onResult.call(uploadData);
                }
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int i) {

            }
        });
    }

    /**
     * Checks run in this order and the first failure shows its message and stops; path is also
     * empty while a route request is still pending.
     */
    private boolean checkAllData() {
        if (path.size()==0){
            toast("路线规划失败");
            return false;
        }
        if (this.adapter.getDatas().size()<2){
            toast("起点终点未设置");
            return false;
        }
        if (TextUtils.isEmpty(mNameEdit.getText().toString())){
            toast("请设置路径名称");
            return false;
        }
        // Devices are required only in create mode, since edit mode hides the picker.
        if (TextUtils.isEmpty(pathId) && deviceAdapter.getSelectedIdList().size()==0){
            toast("请选择设备");
            return false;
        }
        return true;
    }

    /**
     * Hiding the centre marker and confirm text stops new points from being picked once the save
     * card is shown.
     */
    private void onNextStep() {
        this.step = 1;
        showCommitCard();
        mLocationMarkerText.setVisibility(View.GONE);
        mLocationMarker.setVisibility(View.GONE);
        mConfirmPointText.setVisibility(View.GONE);
        this.setTextBtn("保存");
    }

    /**
     * Counts points as the adapter's item count minus one: a count of 2 means one point and asks
     * for the end, and 3 passes.
     */
    private boolean checkPointData() {
        if (this.adapter.getItemCount()-1<1){
            toast("请设置起点");
            return false;
        }
        if (this.adapter.getItemCount()-1<2){
            toast("请设置终点");
            return false;
        }
        return true;
    }

    /**
     * Animates only on a real visibility change, so repeated calls from camera moves do nothing;
     * the bar slides in from one own height above over 250 ms, and showing clears the old query.
     */
    private void showSearchBar(boolean isShow) {
        if (isShow && this.mSearchBar.getVisibility()==View.GONE){
            if (showAnim==null){
                showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF , 0.0f , Animation.RELATIVE_TO_SELF , 0.0f,Animation.RELATIVE_TO_SELF , -1.0f,Animation.RELATIVE_TO_SELF , 0.0f );
                showAnim.setDuration(250);
                showAnim.setInterpolator(new FastOutSlowInInterpolator());
            }//end if
            this.mSearchBar.startAnimation(showAnim);
            this.mSearchBar.setVisibility(View.VISIBLE);
            this.mEditText.setText("");
        }else if (!isShow && this.mSearchBar.getVisibility()==View.VISIBLE){
            if (hideAnim==null){
                hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF , 0.0f , Animation.RELATIVE_TO_SELF , 0.0f,Animation.RELATIVE_TO_SELF , 0.0f,Animation.RELATIVE_TO_SELF , -1.0f);
                hideAnim.setDuration(250);
                hideAnim.setInterpolator(new FastOutSlowInInterpolator());
            }//end if
            this.mSearchBar.startAnimation(hideAnim);
            this.mSearchBar.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.mSaveBtn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.mSaveBtn:
                saveData();
                break;
        }
    }

    /**
     * Runs once, when the point card is visible and the save card hidden: the point card slides
     * down out while the save card slides up into place.
     */
    private void showCommitCard() {
        if (this.mPointCard.getVisibility()==View.VISIBLE && this.mSaveCard.getVisibility()==View.GONE){
            if (cardShowAnim == null){
                cardShowAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF , 0.0f , Animation.RELATIVE_TO_SELF , 0.0f,Animation.RELATIVE_TO_SELF , 1.0f,Animation.RELATIVE_TO_SELF , 0.0f );
                cardShowAnim.setDuration(250);
                cardShowAnim.setInterpolator(new FastOutSlowInInterpolator());
            }
            if (cardHideAnim == null){
                cardHideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF , 0.0f , Animation.RELATIVE_TO_SELF , 0.0f,Animation.RELATIVE_TO_SELF , 0.0f,Animation.RELATIVE_TO_SELF , 1.0f);
                cardHideAnim.setDuration(250);
                cardHideAnim.setInterpolator(new FastOutSlowInInterpolator());
            }
            this.mPointCard.startAnimation(cardHideAnim);
            this.mPointCard.setVisibility(View.GONE);
            this.mSaveCard.startAnimation(cardShowAnim);
            this.mSaveCard.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.mConfirmPointText, R.id.mDeleteBtn})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.mConfirmPointText:
                selectCurrentPosition();
                break;
                case R.id.mDeleteBtn:
                    this.mEditText.setText("");
                break;
        }
    }
    /**
     * The camera target is the point under the marker tip; it is reverse geocoded within 200 and
     * the formatted address becomes the point's name, while the loading shown here is hidden in
     * onAnnoationSelect.
     */
    private void selectCurrentPosition() {
        showLoading("",true);
        LatLng latLng = this.mapModel.getCameraPosition().target;
        SimplePlaceSearch.get().doSearch(latLng,200, "autonavi", result->{
            String address = result.getRegeocodeAddress().getFormatAddress();
            UploadDeviceRoute.Annotation annotation = new UploadDeviceRoute.Annotation(address,latLng.longitude+"",latLng.latitude+"");
            onAnnoationSelect(annotation);
        });
    }

    /**
     * The adapter reports the slot being edited: its type, whether it is a new insert and its
     * position.
     */
    private void onAnnoationSelect(UploadDeviceRoute.Annotation annotation) {
        this.adapter.getCurrentTypeAndItem((type, isInsert, pos) -> {
            //判断添加点的数量
            if (this.adapter.getDatas().size()>=18 && isInsert){
                toast("最多添加16个途径点");
                hideLoading();
                return;
            }
            annotation.setType(type + "");
            if (type == SelectedDeviceRoutePointAdapter.TYPE_START) {//起点
                if (isInsert) {
                    addPoint(annotation, type, pos);
                } else {
                    setPoint(annotation, pos);
                }
            }else if (type == SelectedDeviceRoutePointAdapter.TYPE_END){//终点
                if (isInsert) {
                    addPoint(annotation, type, pos);
                } else {
                    // End positions carry the same one-row offset as in onPointSelect.
                    setPoint(annotation, pos - 1);
                }
            }else {//中间点
                if (isInsert) {
                    addPoint(annotation, type, pos);
                } else {
                    setPoint(annotation, pos);
                }
            }//end else

            // The camera is kept still so the user can continue picking near the current view.
            redrawMap(false);
            hideLoading();
            // Asked again after the change, so the label shows the next slot the adapter offers.
            this.adapter.getCurrentTypeAndItem(((nextType, nextIsInsert, nextPos) -> {
                setSelectMarkerStyle(nextType);
            }));
        });
    }

    /**
     * The first point becomes the start and the last the end, and those left between are
     * waypoints; with four points p0 to p3 the route is p0 to p3 via p1 and p2, while with one
     * point end stays null, no request is made and path stays empty.
     */
    private void redrawMap(boolean isChangeCamera) {
        showLoading("正在计算路线");
        List<LatLng> latLngs = new ArrayList<>();
        List<UploadDeviceRoute.Annotation> annotationsList = this.adapter.getDatas();
        LatLng start = null,end = null;
        for (UploadDeviceRoute.Annotation annotations:annotationsList){
            latLngs.add(annotations.toLatLng());
        }//end for
        if (latLngs.size()>0){
            start =latLngs.remove(0);
        }
        if (latLngs.size()>0){
            end = latLngs.remove(latLngs.size()-1);
        }
        if (pathLines.size()>0){
            for (Polyline polyline : pathLines)
                polyline.remove();
            pathLines.clear();
        }//end if
        this.path.clear();
        if (start!=null && end != null) {
            SimplePlaceSearch.get().getDriveLine(start, end, latLngs, res -> {
                float distance = 0;
                // Only the first path of the result is used, for both the distance and the
                // drawing.
                for (DriveStep steps : res.getPaths().get(0).getSteps()) {
                    distance += steps.getDistance();
                }
                this.distance = distance;
                // The callback supplies the drawn polylines and every route coordinate;
                // isChangeCamera decides whether the view is fitted to the route.
                GaodeMapUtils.drawDriveStep(this.mapModel,res.getPaths().get(0).getSteps(),isChangeCamera,(polylines, alllatLngs)->{
                    this.pathLines.addAll(polylines);
                    this.path.addAll(alllatLngs);
                    hideLoading();
                });
            });
        }else {
            hideLoading();
        }//end else
    }

    /**
     * Sets the marker label to the Chinese character for start, end or waypoint; any other type
     * leaves the label unchanged.
     */
    private void setSelectMarkerStyle(int type) {
        switch (type){
            case SelectedDeviceRoutePointAdapter.TYPE_START:
                ViewUtils.setText(mLocationMarkerText, "起");
                break;
            case SelectedDeviceRoutePointAdapter.TYPE_END:
                ViewUtils.setText(mLocationMarkerText, "终");
                break;
            case SelectedDeviceRoutePointAdapter.TYPE_MIDDLE:
                ViewUtils.setText(mLocationMarkerText, "途");
                break;
        }
    }

    /**
     * Inserts into the adapter and pathMarkers at the same index to keep the two aligned.
     */
    private void addPoint(UploadDeviceRoute.Annotation annotation,int type,int i) {
        adapter.addData(annotation ,i);
        drawMarker(annotation, type, i);
    }

    /**
     * Start and end use image icons with the default anchor; waypoints use a small circle drawn
     * from a view and anchored at its centre so the dot sits on the coordinate.
     */
    private void drawMarker(UploadDeviceRoute.Annotation annotation, int type, int i) {
        MarkerOptions options = new MarkerOptions().position(annotation.toLatLng());
        switch (type) {
            case SelectedDeviceRoutePointAdapter.TYPE_START://起点
                options = options.icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_start_marker_green));
                break;
            case SelectedDeviceRoutePointAdapter.TYPE_END://终点
                options = options.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_end_marker_orange));
                break;
            case SelectedDeviceRoutePointAdapter.TYPE_MIDDLE://中间点
                ImageView imageView = new ImageView(SelectDeviceRoutePointActivity.this);
                imageView.setAdjustViewBounds(true);
                imageView.setImageResource(R.drawable.orange_circle_15dp);
                options = options.icon(BitmapDescriptorFactory
                        .fromView(imageView))
                        .anchor(0.5f,0.5f);
                break;
        }//end switch
        Marker marker = this.mapModel.addMarker(options);
        // Inserting at i shifts later markers; i must not exceed the list size.
        pathMarkers.add(i,marker);
    }

    /**
     * Replaces the data and moves the existing marker rather than adding one, so pos must already
     * exist in pathMarkers.
     */
    private void setPoint(UploadDeviceRoute.Annotation annotation, int pos) {
        adapter.setData(annotation,pos);
        pathMarkers.get(pos).setPosition(annotation.toLatLng());

    }

    @OnEditorAction(R.id.mEditText)
    public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
        if (id == EditorInfo.IME_ACTION_SEARCH &&
                !TextUtils.isEmpty(this.mEditText.getText().toString())){
            KeyboardUtils.hideInputMethod(this,textView);
            searchPlaceForResult();
            return true;
        }//end if
        return false;
    }
    private void searchPlaceForResult() {
        GaodeSearchPlaceActivity.startForResult(this,this.mEditText.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GaodeSearchPlaceActivity.onResult(requestCode,resultCode,data,poiItem -> {
            if (poiItem!=null){
                UploadDeviceRoute.Annotation annotation = new UploadDeviceRoute.Annotation(poiItem.getTitle(),
                        poiItem.getLatLonPoint().getLongitude()+"",
                        poiItem.getLatLonPoint().getLatitude()+"");
                GaodeMapUtils.moveToPosition(this.mapModel,annotation.toLatLng(),true);
                onAnnoationSelect(annotation);
            }//end if
        });
    }
}
