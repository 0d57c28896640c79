/*
 * Builds the home tab from one POST to home_page/get_home_page_info, which sends the stored token
 * and returns a HomeDataBean that setHomeData spreads over the screen. A non-null num_info selects
 * the no-device layout, with up to three summary panels and a static map for the position
 * LocationObservable reports. Otherwise a non-null device_info selects the device layout, where
 * the devices list and nowPosition decide which device fills the main panel and which ones sit in
 * the two small avatars. The education list, article list and banner are filled from the same
 * response whichever layout was picked. The fetch runs on each view creation and again for each
 * AddEquipEvent, LoginEvent or UserInfoChangeEvent received while a view exists.
 */
package com.drametro.qddx.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.bumptech.glide.Glide;
import com.drametro.itravel.base.BaseFragment;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.AppUtils;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.CommunityEducationAdapter;
import com.drametro.qddx.adapter.HomeArticleAdapter;
import com.drametro.qddx.bean.CommunityEducationBean;
import com.drametro.qddx.bean.HomeDataBean;
import com.drametro.qddx.event.AddEquipEvent;
import com.drametro.qddx.event.LoginEvent;
import com.drametro.qddx.event.UserInfoChangeEvent;
import com.drametro.qddx.map.location.LocationObservable;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.okhttputils.callback.BitmapCallback;
import com.drametro.qddx.ui.AdvertisingActivity;
import com.drametro.qddx.ui.BindEquipActivity;
import com.drametro.qddx.ui.CommunityArticleDetailActivity;
import com.drametro.qddx.ui.CommunityEducationDetailActivity;
import com.drametro.qddx.ui.DangerPlaceActivity;
import com.drametro.qddx.utils.GlideCircleTransform;
import com.drametro.qddx.view.BottomTextProgress;
import com.drametro.qddx.view.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class TabHomeFragment extends BaseFragment {

    /**
     * The map view needs the fragment's lifecycle forwarded to it: onCreate in onCreateView, then
     * onResume, onPause, onSaveInstanceState, and onDestroy in onDestroyView.
     */
    @BindView(R.id.mNowLocationMap)  TextureMapView mNowLocationMap;

    @BindView(R.id.mDynamicCount)    TextView       mDynamicCount;      //社区动态、文章个数
    @BindView(R.id.mDangerZoneCount) TextView       mDangerZoneCount;   //危险区域个数
    @BindView(R.id.mWaringCount)     TextView       mWaringCount;       //预警消息个数
    /**
     * setDeviceData resets this to a 0 to 100 range with the parsed safe_exponent as its current
     * value.
     */
    @BindView(R.id.mLevelView)       BottomTextProgress mLevelView;    //设备安全指数值
    @BindView(R.id.mNowLocation)     TextView       mNowLocation;       //当前设备位置
    @BindView(R.id.mItemName)        TextView       mItemName;          //设备计步标题
    @BindView(R.id.mStepCount)       TextView       mStepCount;         //总计步数
    @BindView(R.id.mChildName)       TextView       mChildName;         //设备佩戴人名称
    @BindView(R.id.mItemNameOne)     TextView       mItemNameOne;       //签到标题
    @BindView(R.id.mSignCount)       TextView       mSignCount;         //签到次数
    @BindView(R.id.mInformationList) MyListView     mInformationList;   //社区教育列表
    @BindView(R.id.mTrendsList)      MyListView     mTrendsList;        //新闻动态列表

    /**
     * Each setHomeData branch shows one of these two containers and hides the other; when num_info
     * and device_info are both null, both keep their previous visibility.
     */
    @BindView(R.id.mNoEquip)         LinearLayout mNoEquip;            //未绑定设备
    @BindView(R.id.mHasEquip)        LinearLayout mHasEquip;           //已绑定设备

    /**
     * Follows mNoEquip: visible in the num_info branch, gone in the device branch.
     */
    @BindView(R.id.mNoEquipBtnLayout) LinearLayout mNoEquipBtnLayout;

    @BindView(R.id.mAddEquipBtn)     RelativeLayout mAddEquipBtn;     //绑定设备按钮

    //头像View
    @BindView(R.id.mThreeAvatar) ImageView mThreeAvatar;
    /**
     * mOneAvatar holds the device in the main panel (devices[nowPosition]); with three devices
     * mThreeAvatar holds devices[(nowPosition+1)%3] and mTwoAvatar holds
     * devices[(nowPosition+2)%3].
     */
    @BindView(R.id.mTwoAvatar)   ImageView mTwoAvatar;
    @BindView(R.id.mOneAvatar)   ImageView mOneAvatar;

    //背景图
    @BindView(R.id.mUserLayout)  RelativeLayout mUserLayout;

    /**
     * The three panels show num_info entries 0, 1 and 2 in order; each panel's number also goes
     * into mWaringCount, mDangerZoneCount or mDynamicCount.
     */
    @BindView(R.id.mInformationOne)     LinearLayout   mInformationOne;      //预警信息
    @BindView(R.id.mInformationOneTitle) TextView       mInformationOneTitle;
    @BindView(R.id.mInformationOneDesc)  TextView       mInformationOneDesc;
    @BindView(R.id.mInformationOneUnit)  TextView       mInformationOneUnit;

    @BindView(R.id.mInformationTwo)     LinearLayout   mInformationTwo;
    @BindView(R.id.mInformationTwoTitle) TextView       mInformationTwoTitle;
    @BindView(R.id.mInformationTwoDesc)  TextView       mInformationTwoDesc;
    @BindView(R.id.mInformationTwoUnit)  TextView       mInformationTwoUnit;

    @BindView(R.id.mInformationThree)     LinearLayout   mInformationThree;   //社区动态数
    @BindView(R.id.mInformationThreeTitle)TextView       mInformationThreeTitle;
    @BindView(R.id.mInformationThreeDesc) TextView       mInformationThreeDesc;
    @BindView(R.id.mInformationThreeUnit) TextView       mInformationThreeUnit;

    /**
     * Gets its image from getMapPicture in both layouts: the reported location when no device is
     * bound, the main device's coordinates otherwise.
     */
    @BindView(R.id.mMapImg) ImageView mMapImg; //静态的高德地图
    @BindView(R.id.mBanner) Banner mBanner; //广告Banner


    /**
     * Set in onCreateView and released in onDestroyView; after that the bound views are gone, so
     * async callbacks check getView() before touching them.
     */
    Unbinder unbinder;
    private AMap aMap;
    private UiSettings mapSetting;

    /**
     * Backs mInformationList (filled from getTrends); its click listener looks up entries by list
     * position, so this list must hold what the adapter shows.
     */
    private List<CommunityEducationBean> items        = new ArrayList<>();
    /**
     * Backs mTrendsList (filled from getInfomations), looked up by position in the same way.
     */
    private List<HomeDataBean.InfomationsBean> articleItems = new ArrayList<>();
    private CommunityEducationAdapter trendsAdapter;
    private HomeArticleAdapter articleAdapter;
    /**
     * Device list from the last device_info response; nowPosition is the index of the device in
     * the main panel, reset to 0 on each refresh and kept below the list size by the avatar
     * handlers.
     */
    private List<HomeDataBean.DeviceInfoBean> devices = new ArrayList<>();
    private int nowPosition = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind has to run before any @BindView field is read below.
        View view = inflater.inflate(R.layout.fragment_tab_home,container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered per view so the three refresh handlers receive events while there is a view
        // to fill; unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        // The map view's onCreate runs before getMap so the AMap instance is available.
        mNowLocationMap.onCreate(savedInstanceState);

        if(aMap == null) {
            aMap = mNowLocationMap.getMap();
        }

        // Only the zoom buttons are turned off; other map UI settings stay at their defaults.
        mapSetting = aMap.getUiSettings();
        mapSetting.setZoomControlsEnabled(false);

        initView();

        // The data request starts once per view; later refreshes come only from the event
        // handlers.
        getHomeInfo();

        return view;
    }


    /**
     * Both lists open a detail screen with the id of the entry at the clicked position.
     */
    private void initView(){

        //社区教育点击
        mInformationList.setOnItemClickListener((parent, view, position, id) -> {
            CommunityEducationDetailActivity.start(getActivity(), items.get(position).getId());
        });

        //社区文章点击
        mTrendsList.setOnItemClickListener((parent, view, position, id) -> {
            CommunityArticleDetailActivity.start(getActivity(),
                    articleItems.get(position).getId());
        });
    }

    /**
     * Each event triggers a full refetch instead of a partial update of the screen.
     */
    @Subscribe
    public void bindEquipRefresh(AddEquipEvent event){
        //数据刷新
        getHomeInfo();
    }


    @Subscribe
    public void userLoginRefresh(LoginEvent event){
        //数据刷新
        getHomeInfo();
    }

    /**
     * Shares its name with the LoginEvent handler; EventBus picks handlers by parameter type, so
     * the two overloads are separate subscriptions.
     */
    @Subscribe
    public void userLoginRefresh(UserInfoChangeEvent event){
        //数据刷新
        getHomeInfo();
    }


    /**
     * With no network no request is sent and the screen keeps its current data; only onResponse is
     * overridden here.
     */
    private void getHomeInfo(){

        if(NetWorkUtils.isNetworkAvailable(getActivity())) {

            OkHttpUtils.post()
                    .url("home_page/get_home_page_info")
                    .addParams("token", mSpUtil.getToken())
                    .build().execute(new ResponseCallback<HttpObjectResult<HomeDataBean>>() {
                @Override
                public void onResponse(HttpObjectResult<HomeDataBean> response, int id) {
                    // The response can arrive after onDestroyView has unbound the views, so it is
                    // dropped when there is no view.
                    if (getView() == null) return;

                    // The error code is compared as the string "0"; TextUtils.equals returns false
                    // for null, so a missing code, like any other code or null data, leaves the
                    // screen unchanged.
                    if(TextUtils.equals(response.getErrcode(), "0")){
                        //请求成功

                        if(null != response.getData()) {

                            setHomeData(response.getData());
                        }
                    }
                }
            });
        }
    }

    /**
     * Each section is filled only when its part of the response is present, so a refresh without,
     * say, articles keeps the articles shown before.
     */
    private void setHomeData(HomeDataBean data){
        //显示UI
        if(null != data.getNum_info()){
            //未绑定
            mNoEquip.setVisibility(View.VISIBLE);
            mHasEquip.setVisibility(View.GONE);
            mNoEquipBtnLayout.setVisibility(View.VISIBLE);

            //右侧汇总数据
            if(data.getNum_info().size() > 0){
                mInformationOne.setVisibility(View.VISIBLE);
                mInformationOneTitle.setText(data.getNum_info().get(0).getName());
                mInformationOneDesc.setText(data.getNum_info().get(0).getDescription());
                mInformationOneUnit.setText(data.getNum_info().get(0).getUnit());
                //预警数
                mWaringCount.setText(data.getNum_info().get(0).getNum());
            }

            if(data.getNum_info().size() > 1){
                mInformationTwo.setVisibility(View.VISIBLE);
                mInformationTwoTitle.setText(data.getNum_info().get(1).getName());
                mInformationTwoDesc.setText(data.getNum_info().get(1).getDescription());
                mInformationTwoUnit.setText(data.getNum_info().get(1).getUnit());
                //危险区域
                mDangerZoneCount.setText(data.getNum_info().get(1).getNum());
            }

            if(data.getNum_info().size() > 2){
                mInformationThree.setVisibility(View.VISIBLE);
                mInformationThreeTitle.setText(data.getNum_info().get(2).getName());
                mInformationThreeDesc.setText(data.getNum_info().get(2).getDescription());
                mInformationThreeUnit.setText(data.getNum_info().get(2).getUnit());
                //社区动态
                mDynamicCount.setText(data.getNum_info().get(2).getNum());
            }

            //获取当前设备位置信息
            LocationObservable
                    .from(getActivity())
                    .subscribe(aMapLocation -> getMapPicture(System.getProperty("drametro.staticmap", "https://restapi.amap.com/v3/staticmap"),
                            String.format("%s%s%s%s", "mid,0x7EDD22,:",
                                    aMapLocation.getLongitude(), ",",
                                    aMapLocation.getLatitude())));


        }else {

            // Reached only when num_info is null; if device_info is null as well, neither layout
            // changes.
            if(null != data.getDevice_info()) {

                //已绑定

                mNoEquip.setVisibility(View.GONE);
                mHasEquip.setVisibility(View.VISIBLE);
                mNoEquipBtnLayout.setVisibility(View.GONE);

                // The list is replaced on every refresh. The avatar click handlers index into it,
                // so it must match what the avatars display, and the main slot is device 0 again.
                devices.clear();
                devices.addAll(data.getDevice_info());
                nowPosition = 0;
                //有设备列表
                if (devices.size() > 0) {
                    // The has-device flag is written as "1" only when the list holds at least one
                    // device.
                    mSpUtil.setHashEquip("1");
                    setDeviceData(devices.get(0));
                }

                // Extra avatars are shown only for the devices that exist: two devices show
                // mThreeAvatar, three also show mTwoAvatar.
                if(devices.size() > 1){
                    //显示第二个设备
                    mThreeAvatar.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load(devices.get(1).getPortrait_file())
                            .transform(new GlideCircleTransform(getActivity()))
                            .placeholder(R.drawable.default_avatar_img)
                            .into(mThreeAvatar);
                }

                if(devices.size() > 2){
                    //显示第三个设备
                    mTwoAvatar.setVisibility(View.VISIBLE);
                    Glide.with(getActivity())
                            .load(devices.get(2).getPortrait_file())
                            .transform(new GlideCircleTransform(getActivity()))
                            .placeholder(R.drawable.default_avatar_img)
                            .into(mTwoAvatar);
                }
            }
        }

        //社区教育数据
        if(null != data.getTrends() && data.getTrends().size() > 0) {

            // A new adapter is built on every refresh over the refilled list; a null or empty list
            // leaves both the previous entries and adapter in place.
            items.clear();
            items.addAll(data.getTrends());

            //社区教育模块
            trendsAdapter = new CommunityEducationAdapter(getActivity(), items);
            mInformationList.setAdapter(trendsAdapter);
        }

        //文章数据
        if(null != data.getInfomations() && data.getInfomations().size() > 0) {

            // Same pattern as the education list: refill, then a fresh HomeArticleAdapter.
            articleItems.clear();
            articleItems.addAll(data.getInfomations());

            //文章类型
            articleAdapter = new HomeArticleAdapter(getActivity(), articleItems);

            mTrendsList.setAdapter(articleAdapter);
        }


        //广告Banner
        if(null != data.getAdvertising() && data.getAdvertising().size() > 0) {

            // The banner is shown only while there is at least one advertisement.
            mBanner.setVisibility(View.VISIBLE);

            // A copy of the ads is kept for the click listener, and imgs is built in the same
            // order, so banner position i maps to banners.get(i).
            List<HomeDataBean.AdvertisingBean> banners = new ArrayList<>();

            banners.addAll(data.getAdvertising());

            ArrayList<String> imgs = new ArrayList<>();

            //添加图片
            for(int i=0;i<data.getAdvertising().size();i++){
                imgs.add(banners.get(i).getPic());
            }

            //设置图片加载器
            mBanner.setImageLoader(new GlideImageLoader());
            //设置banner样式
            mBanner.setBannerStyle(0);
            //设置图片集合
            mBanner.setImages(imgs);

            //banner设置方法全部调用完毕时最后调用
            mBanner.start();

            // The clicked position indexes the ad copy; an ad with an empty or null URL opens
            // nothing.
            mBanner.setOnBannerListener(new OnBannerListener(){

                @Override
                public void OnBannerClick(int position) {

                    HomeDataBean.AdvertisingBean bean = banners.get(position);

                    if(!TextUtils.isEmpty(bean.getUrl())){
                        //跳转
                        AdvertisingActivity.start(getActivity(), bean.getUrl());
                    }
                }
            });

        }else {

          mBanner.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the main panel for one device; bean.getNum_info() must be non-null with at least two
     * entries, since entries 0 and 1 are read without checks.
     */
    private void setDeviceData(HomeDataBean.DeviceInfoBean bean){

        mChildName.setText(bean.getNickname());
        Glide.with(getActivity())
                .load(bean.getPortrait_file())
                .transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.drawable.default_avatar_img)
                .into(mOneAvatar);

        //安全指数
        float current =  FormartUtil.StringToFloat(bean.getSafe_exponent(),0.00f);

        mLevelView.resetLevelProgress(0,100,current);

        // Entry 0 supplies the step title and count, entry 1 the sign-in title and count.
        mItemName.setText(bean.getNum_info().get(0).getName());
        mStepCount.setText(bean.getNum_info().get(0).getNum());
        mItemNameOne.setText(bean.getNum_info().get(1).getName());
        mSignCount.setText(bean.getNum_info().get(1).getNum());

        //定位当前设备
        double longitude = FormartUtil.StringToDouble(bean.getLongitude(), 0);
        double latitude = FormartUtil.StringToDouble(bean.getLatitude(), 0);

        // The address text comes from LocationObservable, not from the device's coordinates; the
        // view check stops a late callback writing to an unbound view.
        LocationObservable
                .from(getActivity())
                .subscribe(aMapLocation -> {
                    if (getView() != null) mNowLocation.setText(aMapLocation.getAddress());
                });


        // For longitude 120.38 and latitude 36.07 the markers value is
        // "mid,0x7EDD22,:120.38,36.07".
        getMapPicture(System.getProperty("drametro.staticmap", "https://restapi.amap.com/v3/staticmap"),
                String.format("%s%s%s%s", "mid,0x7EDD22,:", longitude, ",", latitude));
    }

    /**
     * Sends a GET with the markers string and key, decodes the body as a Bitmap and puts it in
     * mMapImg.
     */
    private void getMapPicture(String url, String location){

        OkHttpUtils.get()
                .url(url,false)
                .addParams("markers", location)
                .addParams("key", "YOUR_AMAP_KEY")
                .build()
                .execute(new BitmapCallback() {

                    // Errors are ignored, so mMapImg keeps whatever it showed before.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Bitmap response, int id) {
                        // Same late-response guard as the home data request.
                        if (getView() == null) return;

                        mMapImg.setImageBitmap(response);
                    }
                });

    }



    @Override
    public void onResume() {
        super.onResume();
        // Resumes the map view together with the fragment.
        mNowLocationMap.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mNowLocationMap.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its state into the fragment's bundle, which onCreateView passes
        // back to mNowLocationMap.onCreate.
        mNowLocationMap.onSaveInstanceState(outState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering here pairs with the register in onCreateView, so a recreated view
        // registers again without a duplicate subscription.
        EventBus.getDefault().unregister(this);
        mNowLocationMap.onDestroy();
        if(unbinder != null){
            // Unbinding comes last because the map view is still used by mNowLocationMap.onDestroy
            // above.
            unbinder.unbind();
        }
    }


    @OnClick({R.id.mOneAvatar, R.id.mTwoAvatar, R.id.mThreeAvatar, R.id.mAddEquipBtn, R.id.mNoEquipClick, R.id.mBindEquipBtn, R.id.mBuyEquipBtn, R.id.mDangerMarkBtn})
    public void onClick(View view){

        switch (view.getId()){
            case R.id.mAddEquipBtn:
            case R.id.mBindEquipBtn:
                // AppUtils.autoLogin gates both account actions; when it returns false nothing is
                // started from here.
                if(AppUtils.autoLogin()) {
                    //绑定设备
                    BindEquipActivity.start(getActivity(), "", 1);
                }
                break;
            case R.id.mDangerMarkBtn:
            case R.id.mNoEquipClick:
                if(AppUtils.autoLogin()) {
                    //查看危险区域
                    DangerPlaceActivity.start(getActivity());
                }
                break;
            // Casts the host to MenuActivity, so this button works only when the fragment is
            // hosted there.
            case R.id.mBuyEquipBtn:
                //购买设备
                ((MenuActivity)getActivity()).mallBuy();
                break;
            // Tapping mThreeAvatar moves its device to the main panel, advancing nowPosition by
            // one (mod 3). From 0: main shows device 1, mThreeAvatar device 2, mTwoAvatar device
            // 0, and nowPosition becomes 1.
            case R.id.mThreeAvatar: //第一个头像
                //设备参数为三个
                if(devices.size() > 2){
                    if(nowPosition == 0){
                        //至1~2
                        setDeviceData(devices.get(1));
                        Glide.with(getActivity())
                                .load(devices.get(2).getPortrait_file())
                                .transform(new GlideCircleTransform(getActivity()))
                                .placeholder(R.drawable.default_avatar_img)
                                .into(mThreeAvatar);
                        Glide.with(getActivity())
                                .load(devices.get(0).getPortrait_file())
                                .transform(new GlideCircleTransform(getActivity()))
                                .placeholder(R.drawable.default_avatar_img)
                                .into(mTwoAvatar);
                        nowPosition = 1;

                    }else if(nowPosition == 1){
                        //至2~0
                        setDeviceData(devices.get(2));
                        Glide.with(getActivity())
                                .load(devices.get(0).getPortrait_file())
                                .transform(new GlideCircleTransform(getActivity()))
                                .placeholder(R.drawable.default_avatar_img)
                                .into(mThreeAvatar);
                        Glide.with(getActivity())
                                .load(devices.get(1).getPortrait_file())
                                .transform(new GlideCircleTransform(getActivity()))
                                .placeholder(R.drawable.default_avatar_img)
                                .into(mTwoAvatar);
                        nowPosition = 2;
                    }else if(nowPosition == 2){
                        //至0-1
                        setDeviceData(devices.get(0));
                        Glide.with(getActivity())
                                .load(devices.get(1).getPortrait_file())
                                .transform(new GlideCircleTransform(getActivity()))
                                .placeholder(R.drawable.default_avatar_img)
                                .into(mThreeAvatar);
                        Glide.with(getActivity())
                                .load(devices.get(2).getPortrait_file())
                                .transform(new GlideCircleTransform(getActivity()))
                                .placeholder(R.drawable.default_avatar_img)
                                .into(mTwoAvatar);
                        nowPosition = 0;
                    }
                }else if(devices.size() > 1){

                    //设备为两个

                    if(nowPosition == 0){
                        //至1~0
                        setDeviceData(devices.get(1));
                        // With two devices the small avatar always shows the one not in the main
                        // panel: the default image is set, then the other device's portrait is
                        // loaded over it.
                        mThreeAvatar.setImageResource(R.drawable.default_avatar_img);
                        Glide.with(getActivity())
                                .load(devices.get(0).getPortrait_file())
                                .transform(new GlideCircleTransform(getActivity()))
                                .placeholder(R.drawable.default_avatar_img)
                                .into(mThreeAvatar);
                        nowPosition = 1;
                    }else if(nowPosition == 1){
                        //至0-1
                        setDeviceData(devices.get(0));
                        mThreeAvatar.setImageResource(R.drawable.default_avatar_img);
                        Glide.with(getActivity())
                                .load(devices.get(1).getPortrait_file())
                                .transform(new GlideCircleTransform(getActivity()))
                                .placeholder(R.drawable.default_avatar_img)
                                .into(mThreeAvatar);
                        nowPosition = 0;
                    }
                }
                break;
            // Tapping mTwoAvatar moves its device to the main panel, stepping nowPosition back by
            // one (mod 3). From 0: main shows device 2, mThreeAvatar device 0, mTwoAvatar device
            // 1, and nowPosition becomes 2.
            case R.id.mTwoAvatar:
                //设备参数为三个
                if(devices.size() > 2){
                    if(nowPosition == 0){
                        //至2~0
                        setDeviceData(devices.get(2));
                        Glide.with(getActivity())
                                .load(devices.get(0).getPortrait_file())
                                .transform(new GlideCircleTransform(getActivity()))
                                .placeholder(R.drawable.default_avatar_img)
                                .into(mThreeAvatar);
                        Glide.with(getActivity())
                                .load(devices.get(1).getPortrait_file())
                                .transform(new GlideCircleTransform(getActivity()))
                                .placeholder(R.drawable.default_avatar_img)
                                .into(mTwoAvatar);
                        nowPosition = 2;
                    }else if(nowPosition == 1){
                        //至0~1
                        setDeviceData(devices.get(0));
                        Glide.with(getActivity())
                                .load(devices.get(1).getPortrait_file())
                                .transform(new GlideCircleTransform(getActivity()))
                                .placeholder(R.drawable.default_avatar_img)
                                .into(mThreeAvatar);
                        Glide.with(getActivity())
                                .load(devices.get(2).getPortrait_file())
                                .transform(new GlideCircleTransform(getActivity()))
                                .placeholder(R.drawable.default_avatar_img)
                                .into(mTwoAvatar);
                        nowPosition = 0;
                    }else if(nowPosition == 2){
                        //至1~2
                        setDeviceData(devices.get(1));
                        Glide.with(getActivity())
                                .load(devices.get(2).getPortrait_file())
                                .transform(new GlideCircleTransform(getActivity()))
                                .placeholder(R.drawable.default_avatar_img)
                                .into(mThreeAvatar);
                        Glide.with(getActivity())
                                .load(devices.get(0).getPortrait_file())
                                .transform(new GlideCircleTransform(getActivity()))
                                .placeholder(R.drawable.default_avatar_img)
                                .into(mTwoAvatar);
                        nowPosition = 1;
                    }
                }
                break;
        }
    }
}
