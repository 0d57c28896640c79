/*
 * Lets the user report a new danger area or edit an existing one: they pan a map under a fixed
 * pin, pick one of up to three server-suggested danger types or a custom one, and submit. onCreate
 * starts several independent async jobs: attaching the map, measuring the marker, getting a GPS
 * fix in create mode, and loading the type list, which in edit mode then loads the existing
 * record. Each of these callbacks calls onMapFinished, which sets up the map only once mapModel,
 * location and markerPoint all exist. Finished camera moves feed onPlaceSelected, which stores
 * saveLocation and looks up the address. Submitting screenshots the map, compresses it and uploads
 * it to OSS, then posts the form with the stored picture name.
 */
package com.drametro.qddx.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.DangerPlaceDetailBean;
import com.drametro.qddx.bean.DangerType;
import com.drametro.qddx.map.GaodeMapUtils;
import com.drametro.qddx.map.SimplePlaceSearch;
import com.drametro.qddx.map.location.LocationObservable;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.okhttputils.builder.PostFormBuilder;
import com.drametro.qddx.oss.AliOssUtils;
import com.telvetra.imagecompressproject.ImageCompress;
import com.telvetra.imagecompressproject.compresser.SizeCutTranslater;
import com.telvetra.imagecompressproject.compresser.WXMomentTranslater;
import com.telvetra.imagecompressproject.imagetype.FileImageType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 危险区域上传
 */
public class DangerPlaceUploadActivity extends HPTBaseActivity {

    /**
     * Intent extra keys: a boolean that chooses edit mode, and the record id used both to fetch
     * the detail and as the id of the update request.
     */
    private static final String EXTRA_IS_EDIT = "extra_is_edit";
    private static final String EXTRA_EDIT_ID = "extra_edit_id";
    @BindView(R.id.mAddressText)
    TextView mAddressText;
    @BindView(R.id.mRadioGroup1)
    RadioGroup mRadioGroup1;
    @BindView(R.id.mRadioGroup2)
    RadioGroup mRadioGroup2;
    @BindView(R.id.mEdittext)
    EditText mEdittext;
    @BindView(R.id.mFinishButton)
    TextView mFinishButton;
    @BindView(R.id.mRadioButton1)
    RadioButton mRadioButton1;
    @BindView(R.id.mRadioButton2)
    RadioButton mRadioButton2;
    @BindView(R.id.mRadioButton3)
    RadioButton mRadioButton3;
    @BindView(R.id.mRadioButton4)
    RadioButton mRadioButton4;
    @BindView(R.id.mLocationMarker)
    ImageView mLocationMarker;
    @BindView(R.id.mPopupGroup)
    LinearLayout mPopupGroup;
    private String editId;
    private TranslateAnimation showAnim;
    private TranslateAnimation hideAnim;
    @Nullable
    private DangerPlaceDetailBean editBean;
    /**
     * Selected type slot. 0 means none, and upload refuses it. 1 to 3 are the fetched types in
     * list order, and DANGER_TYPE_CUSTOM means the text typed into mEdittext is the type name.
     */
    private int nowChechPosition = 0;
    /**
     * Types from the server in display order; index i is shown on radio button i+1, and onClick
     * and getDangerTypeName read the list by those indexes.
     */
    private List<DangerType> dangertypes = new ArrayList<>();
    /**
     * Id sent as danger_type. It is set by onClick, by onTouch or from the edited record, and is
     * the literal "100" for a custom type.
     */
    private String typeId;
    private boolean isEdit;
    /**
     * Screen pixel of the pin's tip, set once the marker is laid out; the map centre is anchored
     * here.
     */
    private Point markerPoint;
    /**
     * Starting point for the camera: a GPS fix in create mode, or the record's centre in edit
     * mode. While it is null, onMapFinished does nothing.
     */
    @Nullable
    private LatLng location;
    /**
     * Latest chosen point, the camera target under the pin; this value, not location, is what gets
     * uploaded.
     */
    private LatLng saveLocation;
    @Nullable
    private AMap mapModel;
    @Nullable
    Unbinder unbinder;

    /**
     * Opens the screen with no record; the starting location comes from GPS.
     */
    public static void startForCreate(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, DangerPlaceUploadActivity.class).putExtra(EXTRA_IS_EDIT, false));
    }

    /**
     * Opens the screen for an existing record; the id is kept in editId and sent with the detail
     * and update requests.
     */
    public static void startForEdit(@NonNull Activity activity, String id) {
        activity.startActivity(new Intent(activity, DangerPlaceUploadActivity.class).putExtra(EXTRA_IS_EDIT, true).putExtra(EXTRA_EDIT_ID, id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_danger_place_upload);
        // Binding must follow setting the content view, since the views are looked up in the
        // window's decor view.
        unbinder = ButterKnife.bind(this);
        initData();
        // Map attachment is asynchronous; the callback stores the map and retries onMapFinished in
        // case location and markerPoint are already set.
        GaodeMapUtils.attachMapToLayout(getSupportFragmentManager(), R.id.mMapFragment, aMap -> {
            mapModel = aMap;
            GaodeMapUtils.simpleSetting(aMap);
            onMapFinished();
        });
        // In edit mode, location comes instead from loadDangerData, which starts once the type
        // list arrives.
        if (!isEdit) {
            getCurrentLocationAndSet();
        }
        getDangerType();

        // Posted so it runs after layout, when the measured sizes are real. Example: a marker at x
        // 100, y 300 that is 40 wide and 60 high gives the point (120, 360), its bottom centre.
        mLocationMarker.post(() -> {
            markerPoint = new Point((int) (mLocationMarker.getX() + mLocationMarker.getMeasuredWidth() / 2), (int) (mLocationMarker.getY() + mLocationMarker.getMeasuredHeight()));
            onMapFinished();
        });
    }

    private void getCurrentLocationAndSet() {
        LocationObservable.from(this)
                .subscribe(aMapLocation -> {
                    location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    onMapFinished();
                });
    }

    /**
     * Fetches the record being edited, but only when the network is up and a token exists. If data
     * comes back, the record's centre becomes location; if none does, it falls back to the current
     * GPS position.
     */
    private void loadDangerData() {
        showLoading("");
        if (NetWorkUtils.isNetworkAvailable(this)) {
            if (!TextUtils.isEmpty(mSpUtil.getToken())) {
                PostFormBuilder params = OkHttpUtils.post().url("tutelage/danger_area/get_danger_area_detail");
                params.addParams("token", mSpUtil.getToken());
                params.addParams("id", editId);
                params.build().execute(new ResponseCallback<HttpObjectResult<DangerPlaceDetailBean>>() {
                    @Override
                    public void onResponse(HttpObjectResult<DangerPlaceDetailBean> response, int id) {
                        hideLoading();
                        editBean = response.getData();
                        if (editBean != null) {
                            location = new LatLng(editBean.getCenter_lat(), editBean.getCenter_lon());
                            onMapFinished();
                        } else {
                            getCurrentLocationAndSet();
                        }
                    }
                });
            }
        }
    }

    private void initData() {
        // Absent extras give false and null, which means create mode.
        isEdit = getIntent().getBooleanExtra(EXTRA_IS_EDIT, false);
        editId = getIntent().getStringExtra(EXTRA_EDIT_ID);
    }


    /**
     * Loads the recommended types. An errcode of "0" counts as success; any other response only
     * hides the loading indicator.
     */
    private void getDangerType() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");

            OkHttpUtils.post().url("tutelage/danger_area/list_recommend_danger_type").build().execute(new ResponseCallback<HttpArrayResult<DangerType>>() {
                @Override
                public void onResponse(HttpArrayResult<DangerType> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        // Cleared before refilling so that a repeated load does not duplicate
                        // entries.
                        dangertypes.clear();
                        if (isEdit) {//数据下载就是为了匹配类型的
                            // Started only after the type list has arrived, so the record's type
                            // can be matched against the list in onMapFinished.
                            loadDangerData();
                        }
                        if (response.getData() != null) {
                            setDangerType(response.getData());
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows and labels one radio button for each of the first three types; any further types stay
     * in the list but get no button.
     */
    private void setDangerType(List<DangerType> data) {
        dangertypes.addAll(data);
        if (data.size() >= 1) {
            mRadioButton1.setVisibility(View.VISIBLE);
            mRadioButton1.setText(dangertypes.get(0).getName());
        }
        if (data.size() >= 2) {
            mRadioButton2.setVisibility(View.VISIBLE);
            mRadioButton2.setText(dangertypes.get(1).getName());
        }
        if (data.size() >= 3) {
            mRadioButton3.setVisibility(View.VISIBLE);
            mRadioButton3.setText(dangertypes.get(2).getName());
        }
    }

    /**
     * 根据ID得到下面应该选中的位置
     */
    private int getPosition(String id) {
        int t = 99;//未匹配时加1后即为自定义类型的位置100
        // Scans every entry, so with duplicate ids the last match wins. Example: ids [a, b, c] and
        // id b give 1, which the caller turns into slot 2; an unknown id gives 99, which becomes
        // slot 100.
        for (int i = 0; i < dangertypes.size(); i++) {
            if (TextUtils.equals(id, dangertypes.get(i).getId())) {
                t = i;
            }
        }
        return t;
    }


    /**
     * Called by every callback that may supply a missing piece, and does nothing until mapModel,
     * location and markerPoint are all set. It can run more than once, for example when a later
     * GPS fix or the edit record arrives. Each run recentres the map and sets the listeners again.
     */
    private void onMapFinished() {
        if (mapModel != null && location != null && markerPoint != null) {
            // Fills the form from the record; the type slot is the list index plus one.
            if (isEdit && editBean != null) {//初始化数据和UI
                mAddressText.setText(editBean.getAddress());
                typeId = editBean.getDanger_type();
                int selectedPosition = getPosition(typeId) + 1;
                setCheckedPosition(selectedPosition);
                if (selectedPosition == DangerPlaceActivity.DANGER_TYPE_CUSTOM) {//如果是自定义的话,文字需要填写上去
                    mEdittext.setText(editBean.getDanger_type_name());
                }
            }
            // Anchors the map centre at the pin tip, so the camera target is the point under the
            // pin.
            mapModel.setPointToCenter(markerPoint.x, markerPoint.y);
            GaodeMapUtils.moveToPosition(mapModel, location, false);
            // A map tap hides the panel; a finished camera move shows it again through
            // onPlaceSelected.
            showPopView(true);
            mapModel.setOnMapClickListener(latLng -> {
                showPopView(false);
            });
            // Records the starting point right away, because the camera may never report a move to
            // it.
            onPlaceSelected(location);
            mapModel.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // Each finished pan or zoom becomes the new chosen point.
                    onPlaceSelected(cameraPosition.target);
                }
            });
        }
    }


    /**
     * 记录选中的位置并查询其地址
     */
    private void onPlaceSelected(LatLng target) {
        // Ignored until the map is ready.
        if (mapModel != null) {
            saveLocation = target;
            showPopView(true);
            // Asynchronous reverse lookup of the point with a radius of 200. When it returns, the
            // formatted address replaces the address text, and that text is later sent as address.
            SimplePlaceSearch.get().doSearch(target, 200, "autonavi", result -> mAddressText.setText(result.getRegeocodeAddress().getFormatAddress()));
        }
    }

    @Override
    public void initView() {
        setTitle("危险区域上报");
        setBackImage(R.drawable.back_white_img);
        setTitleColor(getResources().getColor(R.color.white));
        setAppBarColor(getResources().getColor(R.color.orange_f77700));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views and detaches their listeners.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void showPopView(boolean show) {
        // The visibility checks turn repeated calls into no-ops, so the slide only plays when the
        // visibility actually changes.
        if (show && mPopupGroup.getVisibility() == View.GONE){
            if (showAnim == null) {
                // Built on first use and then reused; it slides the panel in from one panel height
                // below its resting position.
                showAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                showAnim.setDuration(250);
                showAnim.setInterpolator(new FastOutSlowInInterpolator());
            }
            mPopupGroup.startAnimation(showAnim);
            mPopupGroup.setVisibility(View.VISIBLE);
        } else if (!show && mPopupGroup.getVisibility() == View.VISIBLE){
            if (hideAnim == null) {
                // Slides the panel from its resting position down by one panel height.
                hideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                hideAnim.setDuration(250);
                hideAnim.setInterpolator(new FastOutSlowInInterpolator());
            }
            mPopupGroup.startAnimation(hideAnim);
            mPopupGroup.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.mFinishButton, R.id.mRadioButton1, R.id.mRadioButton2, R.id.mRadioButton3, R.id.mRadioButton4, R.id.mPopupGroup, R.id.mEdittext})
    public void onClick(View v) {
        // Radio buttons 1 to 3 take the id of the type at index 0 to 2, and button 4 picks the
        // custom slot. A tap on the edit text does nothing here; onTouch handles its selection.
        switch (v.getId()) {
            case R.id.mEdittext:
                break;
            case R.id.mFinishButton:
                upLoadData();
                break;
            case R.id.mRadioButton1:
                typeId = dangertypes.get(0).getId();
                setCheckedPosition(1);
                break;
            case R.id.mRadioButton2:
                typeId = dangertypes.get(1).getId();
                setCheckedPosition(2);
                break;
            case R.id.mRadioButton3:
                typeId = dangertypes.get(2).getId();
                setCheckedPosition(3);
                break;
            case R.id.mRadioButton4:
                // Custom type id sent as danger_type.
                typeId = "100";
                setCheckedPosition(DangerPlaceActivity.DANGER_TYPE_CUSTOM);
                break;
        }
    }

    /**
     * 点的次数标记
     */
    int touch_flag = 0;

    /**
     * 编辑框每收到两次触摸事件就选中自定义类型
     */
    @SuppressLint("ClickableViewAccessibility")
    @OnTouch(R.id.mEdittext)
    public boolean onTouch(View v, MotionEvent event) {
        // Counts raw touch events, not taps. A gesture delivers at least a down and an up event,
        // so the custom slot is usually chosen during the first tap. Returning false leaves the
        // event to the edit text, so focus and cursor handling still happen.
        switch (v.getId()){
            case R.id.mEdittext:
                touch_flag++;
                if (touch_flag == 2) {
                    touch_flag = 0;
                    typeId = "100";
                    setCheckedPosition(DangerPlaceActivity.DANGER_TYPE_CUSTOM);
                }
                break;
        }
        return false;
    }

    /**
     * Checks in order for a type slot, then for non-empty text in the custom slot, then for a
     * chosen point; only the first failing check shows a toast. Without a network connection or a
     * token, nothing happens.
     */
    private void upLoadData() {
        if (nowChechPosition == 0) {
            Toast.makeText(this, "请选择危险类型", Toast.LENGTH_SHORT).show();
        } else if (nowChechPosition == DangerPlaceActivity.DANGER_TYPE_CUSTOM && TextUtils.isEmpty(mEdittext.getText())) {
            Toast.makeText(this, "请输入自定义的危险类型", Toast.LENGTH_SHORT).show();
        } else if (saveLocation == null) {
            Toast.makeText(this, "请选择位置", Toast.LENGTH_SHORT).show();
        } else {

            if (NetWorkUtils.isNetworkAvailable(this)) {
                if (!TextUtils.isEmpty(mSpUtil.getToken())) {
                    showLoading("正在上传");
                    // The picture is uploaded first; the form is sent only once the picture's
                    // stored name is known.
                    uploadDangerPlacePic(mSpUtil.getToken(), mSpUtil.getUserId(), pic -> {
                        PostFormBuilder params;
                        // Edit mode updates the record by its id; create mode makes a new record.
                        if (isEdit) {
                            params = OkHttpUtils.post().url("tutelage/danger_area/update_danger_area");
                            params.addParams("id", ""+editId);
                        } else {
                            params = OkHttpUtils.post().url("tutelage/danger_area/create_danger_area");
                        }
                        params.addParams("token", mSpUtil.getToken());
                        params.addParams("center_lon", "" + saveLocation.longitude);
                        params.addParams("center_lat", "" + saveLocation.latitude);
                        // The region type and the 200 radius are fixed for every report.
                        params.addParams("region_type", "1");
                        params.addParams("radius", "200");
                        params.addParams("address", mAddressText.getText().toString());
                        params.addParams("danger_type", typeId);
                        params.addParams("danger_type_name", getDangerTypeName(nowChechPosition));
                        params.addParams("pic_name", pic);
                        params.build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                            @Override
                            public void onResponse(HttpObjectResult<String> response, int id) {
                                // An errcode of "0" closes the screen; otherwise the server's
                                // message is shown and the user can try again.
                                if (TextUtils.equals("0", response.getErrcode())){
                                    finish();
                                } else {
                                    Toast.makeText(getApplicationContext(), response.getErrdesc(), Toast.LENGTH_SHORT).show();
                                }
                                hideLoading();
                            }
                        });
                    }, e -> {
                        // If the picture upload fails, the loading state ends and the error
                        // message is shown.
                        hideLoading();
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    });
                }
            }

        }
    }


    /**
     * Maps a slot to the display name sent as danger_type_name. Slots 1 to 3 read the fetched
     * list, the custom slot reads the typed text, and any other value gives an empty string.
     */
    private String getDangerTypeName(int nowChechPosition) {
        String temp = "";
        switch (nowChechPosition) {
            case 1:
                temp = dangertypes.get(0).getName();
                break;
            case 2:
                temp = dangertypes.get(1).getName();
                break;
            case 3:
                temp = dangertypes.get(2).getName();
                break;
            case DangerPlaceActivity.DANGER_TYPE_CUSTOM:
                temp = mEdittext.getText().toString();
                break;
        }
        return temp;
    }

    /**
     * Screenshots the current map, compresses it to a file and uploads it to OSS under "danger/"
     * plus the user id. picName receives the name of the first upload result when that result
     * succeeded; an empty result list or a failed first result calls onError. Without a map,
     * nothing happens.
     */
    private void uploadDangerPlacePic(@NonNull String token, @NonNull String userId, Action1<String> picName, Action1<Throwable> onError) {
        if (mapModel != null) {
            mapModel.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                    // Compression runs SizeCutTranslater(1.5f, 0) first and WXMomentTranslater
                    // second, and the result is written out as a file.
                    ImageCompress.load(bitmap)
                            .addCompresser(new SizeCutTranslater(1.5f, 0))
                            .addCompresser(new WXMomentTranslater())
                            .compress()
                            .out(new FileImageType(), file -> {
                                if (file != null) {
                                    AliOssUtils.upLoadPath("danger/" + userId,token)
                                            .addFile(file.getAbsolutePath())
                                            .post(onfinish -> {
                                                if (onfinish != null && onfinish.size() > 0 && onfinish.get(0).isSuccess()) {
                                                    picName.call("" + onfinish.get(0).getUploadName());
                                                } else {
                                                    onError.call(new Throwable("图片上传失败"));
                                                }
                                            });
                                } else {
                                    Toast.makeText(getApplicationContext(), "图片上传失败,请重新保存", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
                // Only the single-argument callback is acted on.
                @Override
                public void onMapScreenShot(Bitmap bitmap, int i) {
                }
            });
        }
    }

    /**
     * The choice is shown by the selected state, not the checked state, and at most one button is
     * selected. The slot is stored here for upLoadData and getDangerTypeName to read.
     */
    private void setCheckedPosition(int position) {
        mRadioButton1.setSelected(position == 1);
        mRadioButton2.setSelected(position == 2);
        mRadioButton3.setSelected(position == 3);
        mRadioButton4.setSelected(position == DangerPlaceActivity.DANGER_TYPE_CUSTOM);
        nowChechPosition = position;
    }
}
