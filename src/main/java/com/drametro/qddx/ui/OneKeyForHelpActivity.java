/*
 * Shows a help-request form for one of the user's bound devices and submits it to the server. The
 * device comes in through the launching Intent, loadDeviceInfoDetail fetches its profile, and
 * bindDataOnView fills the views, starts a reverse geocode of the device's coordinates and
 * requests a static map picture. Photos picked through ImageGridActivity collect in the adapter,
 * up to three. commitCallHelp uploads them, then postCallHelpData sends the profile, the uploaded
 * names, the geocoded address and the supplement text, and opens HelpingMapActivity on success.
 * addressTitle and detailAddress are written by the geocode callback and read by the final post,
 * so they are still null if the search has not answered by commit time.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.imagepicker.ui.ImageGridActivity;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.PhotoGirdAdapter;
import com.drametro.qddx.bean.DeviceInfoDetailBean;
import com.drametro.qddx.bean.MapDeviceDetailBean;
import com.drametro.qddx.map.SimplePlaceSearch;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.okhttputils.builder.PostFormBuilder;
import com.drametro.qddx.okhttputils.callback.BitmapCallback;
import com.drametro.qddx.oss.AliOssUtils;
import com.drametro.qddx.oss.UpLoadFile;
import com.drametro.qddx.oss.WXMomentImageChanger;
import com.drametro.qddx.utils.StringUtils;
import com.drametro.qddx.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import rx.Observable;

/**
 * Implements PhotoGirdAdapter.PhotoGirdCallBack so that delete and add-photo taps in the photo
 * grid come back to onDelete and onAddPhoto.
 */
public class OneKeyForHelpActivity extends HPTBaseActivity implements PhotoGirdAdapter.PhotoGirdCallBack{
    /**
     * Intent extra key: start stores the MapDeviceDetailBean under it and getdata reads it back
     * with getParcelableExtra.
     */
    private static final String EXTRA_DEVICE_DATA ="extra_device_data";

    @BindView(R.id.mAppBar)
    TextView mAppBar;
    @BindView(R.id.back_image)
    ImageView backImage;
    @BindView(R.id.text_back)
    TextView textBack;
    @BindView(R.id.mBackBtn)
    RelativeLayout mBackBtn;
    @BindView(R.id.mAvatarImg)
    ImageView mAvatarImg;
    @BindView(R.id.mNameText)
    TextView mNameText;
    @BindView(R.id.mSexText)
    TextView mSexText;
    @BindView(R.id.mBirthText)
    TextView mBirthText;
    @BindView(R.id.mAgeText)
    TextView mAgeText;
    @BindView(R.id.mHeightText)
    TextView mHeightText;
    @BindView(R.id.mWeightText)
    TextView mWeightText;
    @BindView(R.id.mFeatureText)
    TextView mFeatureText;
    @BindView(R.id.mTimeExplainText)
    TextView mTimeExplainText;
    @BindView(R.id.mTitle1)
    TextView mTitle1;
    @BindView(R.id.mBabyLocationText)
    TextView mBabyLocationText;
    @BindView(R.id.mPlaceImg)
    ImageView mPlaceImg;
    @BindView(R.id.mPhotoRecycleView)
    RecyclerView mPhotoRecycleView;
    @BindView(R.id.mSupplementEdit)
    EditText mSupplementEdit;
    @BindView(R.id.mCommitBtn)
    TextView mCommitBtn;

    @NonNull
    private PhotoGirdAdapter adapter = new PhotoGirdAdapter(this);

    /**
     * Puts the bean into the Intent as an extra; getdata reads it with getParcelableExtra, so the
     * bean must travel as a Parcelable.
     */
    public static void start(@NonNull Activity activity,@NonNull MapDeviceDetailBean bean){
        activity.startActivity(new Intent(activity,OneKeyForHelpActivity.class).putExtra(EXTRA_DEVICE_DATA,bean));
    }

    /**
     * Null when the Intent carries no extra, in which case loadDeviceInfoDetail sends nothing and
     * bindDataOnView never fills the form.
     */
    @Nullable
    private MapDeviceDetailBean deviceBean;

    /**
     * Set from the detail response; both bindDataOnView and postCallHelpData do nothing useful
     * while it is null.
     */
    @Nullable
    private DeviceInfoDetailBean deviceInfoDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_one_key_call_help);
        ButterKnife.bind(this);

        getdata();
    }

    private void getdata(){
        deviceBean = getIntent().getParcelableExtra(EXTRA_DEVICE_DATA);

        loadDeviceInfoDetail();
    }

    private void loadDeviceInfoDetail(){
        // When offline, without a device or without a token, no request is made, no loading
        // indicator appears and the screen is not closed, so the form just stays empty.
        if(NetWorkUtils.isNetworkAvailable(this)&&deviceBean!=null&&!TextUtils.isEmpty(mSpUtil.getToken())){
            showLoading("");

            PostFormBuilder params = OkHttpUtils
                    .post()
                    .url("user_device/user/get_my_binded_device_detail");
            params.addParams("token", mSpUtil.getToken());
            params.addParams("device_id",deviceBean.getDevice_id());
            params.build().execute(new ResponseCallback<HttpObjectResult<DeviceInfoDetailBean>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoading();
                    // A failed detail request closes the screen, since without the profile nothing
                    // can be shown or submitted.
                    finish();
                }

                @Override
                public void onResponse(HttpObjectResult<DeviceInfoDetailBean> response, int id) {
                    hideLoading();
                    // The data may be null; bindDataOnView then returns without touching any view.
                    deviceInfoDetailBean = response.getData();

                    bindDataOnView();
                }
            });
        }
    }

    private void bindDataOnView(){
        if(deviceBean!=null&&deviceInfoDetailBean!=null) {
            ViewUtils.setAvatar(this, deviceBean.getPortrait_file(), mAvatarImg);
            mNameText.setText(deviceBean.getNickname());
            // Only the exact value "m" picks the first label; any other value, including null,
            // shows the second.
            mSexText.setText(TextUtils.equals(deviceInfoDetailBean.getSex(), "m") ? "男"
                    : "女");
            mBirthText.setText(deviceInfoDetailBean.getBirth("yyyy-MM-dd"));
            mAgeText.setText(String.format("%s%s", deviceInfoDetailBean.getAge(), "岁"));
            mHeightText.setText(String.format("%s%s", deviceInfoDetailBean.getHeight(), "cm"));
            mWeightText.setText(String.format("%s%s", deviceInfoDetailBean.getWeight(), "kg"));
            mFeatureText.setText(deviceInfoDetailBean.getCharacter());

            double latitude = FormartUtil.StringToDouble(deviceBean.getLatitude(), 0);
            double longitude = FormartUtil.StringToDouble(deviceBean.getLongitude(), 0);

            // The callback stores the township as addressTitle and the formatted address as
            // detailAddress; postCallHelpData later sends them as address_title and
            // address_detail.
            SimplePlaceSearch.get().doSearch(new LatLng(latitude, longitude), 200,"autonavi", regeocodeResult -> {
                addressTitle = regeocodeResult.getRegeocodeAddress().getTownship();
                detailAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                ViewUtils.setText(mBabyLocationText, detailAddress);
            });

            // Three columns, matching the limit of three photos worked out in onAddPhoto.
            mPhotoRecycleView.setLayoutManager(new GridLayoutManager(this, 3));
            mPhotoRecycleView.setAdapter(adapter);

            // static map marker: style, then "longitude,latitude"
            getMapPicture(System.getProperty("drametro.staticmap", "https://restapi.amap.com/v3/staticmap"),String.format("%s%s%s%s","mid,0x7EDD22,:",longitude,",",latitude));
        }
    }

    /**
     * Sends a GET with the marker string and a key, and shows the returned bitmap in mPlaceImg; on
     * error the image is left as it was.
     */
    private void getMapPicture(String url,String location){
        OkHttpUtils
                .get()
                .url(url,false)
                .addParams("markers",location)
                .addParams("key","YOUR_AMAP_WEB_API_KEY")
                .build()
                .execute(new BitmapCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Bitmap response, int id) {
                        mPlaceImg.setImageBitmap(response);
                    }
                });
    }

    /**
     * Both start null and are only set by the geocode callback in bindDataOnView.
     */
    private String addressTitle;
    private String detailAddress;

    @Override
    public void initView() {
        // The app bar is hidden; the layout's own mBackBtn closes the screen through onClick.
        getAppBar().setVisibility(View.GONE);
    }

    @Override
    public void onDelete(int position) {
        // Removes the photo at the grid position the adapter reported.
        adapter.deleteData(position);
    }

    @Override
    public void onAddPhoto() {
        // Asks the picker only for the free slots: with one photo already picked, 3 - 1 allows up
        // to two more.
        ImageGridActivity.start(this,true,false,false,3 - adapter.getPicsData().size(),0,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null or empty result is ignored; otherwise each item is mapped to its path and the
        // whole list goes to the adapter in one addData call.
        ImageGridActivity.onCropResult(requestCode,resultCode,data,result -> {
            if(result!=null&&result.size()>0){
                Observable.from(result).map(imageItem -> imageItem.path)
                        .toList().subscribe(list -> adapter.addData(list));
            }
        });
    }

    @OnClick({R.id.mCommitBtn, R.id.mBackBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackBtn:
                finish();
                break;
            case R.id.mCommitBtn:
                commitCallHelp();
                break;
            default:
                break;
        }
    }

    private void commitCallHelp(){
        // Shown before any upload. Each branch of postCallHelpData, or a failed upload, hides it
        // again.
        showLoading("");
        // Without photos the form is posted straight away with an empty name list; otherwise the
        // photos are uploaded first and their names posted.
        if(adapter.getPicsData().size()==0){
            postCallHelpData(new ArrayList<>());
        }else{
            // Files go under a folder named after the user id, with the token as credential; the
            // results are turned into upload names in the same order as the photos.
            AliOssUtils.upLoadPath("call_help/"+mSpUtil.getUserId(),mSpUtil.getToken())
                    .addFileList(adapter.getPicsData())
                    .changeBy(new WXMomentImageChanger())
                    .post()
                    .map(upLoadFiles -> {
                        List<String> list = new ArrayList<>();
                        for (UpLoadFile f : upLoadFiles) {
                            // a photo that did not reach the store fails the whole upload
                            if (!f.isSuccess()) throw new IllegalStateException("图片上传失败");
                            list.add(f.getUploadName());
                        }

                        return list;
                    }).subscribe(list -> postCallHelpData(list), e -> {
                        hideLoading();
                        toast("图片上传失败");
                    });
        }
    }

    /**
     * pic_names is the list joined with commas, so two uploads named a.jpg and b.jpg are sent as
     * a.jpg,b.jpg.
     */
    private void postCallHelpData(List<String> pics){
        // Same preconditions as the detail load plus a loaded profile; when any fails, the else
        // branch only hides the indicator that commitCallHelp showed.
        if(NetWorkUtils.isNetworkAvailable(this)&&deviceBean!=null&&deviceInfoDetailBean!=null&&!TextUtils.isEmpty(mSpUtil.getToken())){
            OkHttpUtils.post()
                    .url("tutelage/call_help/create_call_help")
                    .addParams("token",mSpUtil.getToken())
                    .addParams("device_id",deviceBean.getDevice_id())
                    .addParams("nickname",deviceInfoDetailBean.getNickname())
                    .addParams("sex",deviceInfoDetailBean.getSex())
                    .addParams("age",deviceInfoDetailBean.getAge())
                    .addParams("height",deviceInfoDetailBean.getHeight())
                    .addParams("weight",deviceInfoDetailBean.getWeight())
                    .addParams("character",deviceInfoDetailBean.getCharacter())
                    .addParams("reason",mTimeExplainText.getText().toString())
                    .addParams("address_title",addressTitle)
                    .addParams("address_detail",detailAddress)
                    .addParams("longitude",deviceBean.getLongitude())
                    .addParams("latitude",deviceBean.getLatitude())
                    .addParams("pic_names", StringUtils.join(pics,","))
                    .addParams("more_info",mSupplementEdit.getText().toString())
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoading();
                        }

                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            hideLoading();
                            // Only a non-null result opens HelpingMapActivity with that string;
                            // the screen closes either way once a response arrives.
                            if(response.getData()!=null){
                                HelpingMapActivity.start(OneKeyForHelpActivity.this,response.getData(),true);
                            }
                            finish();
                        }
                    });
        }else{
            hideLoading();
        }
    }

}
