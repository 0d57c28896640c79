/*
 * Shows one recorded path on an AMap map: the route as an orange line, each stop as a circle
 * marker, and a swipeable card per stop with device name, time span, address and stop length. The
 * path arrives as a parcelable extra. Once the map fragment reports ready, onMapFinsh draws
 * everything, fits the camera and fills the pager. Markers and cards are built in the same loop,
 * so marker i matches page i. When the path is not yet stored, the title-bar button saves a map
 * screenshot and the path to the local database.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.drametro.itravel.im3.utils.GreenDaoManager;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.HistoryPathBean;
import com.drametro.qddx.bean.PathStopPoint;
import com.drametro.qddx.map.GaodeMapUtils;
import com.drametro.qddx.utils.DateUtil;
import com.drametro.qddx.utils.FileUtils;
import com.drametro.qddx.utils.ViewUtils;
import com.telvetra.imagecompressproject.ImageCompress;
import com.telvetra.imagecompressproject.compresser.SizeCutTranslater;
import com.telvetra.imagecompressproject.imagetype.BitmapImageType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryPathDetailActivity extends HPTBaseActivity {


    private static final String EXTRA_PATH_BEAN = "extra_path_bean";
    private static final String EXTRA_IS_LOCAL = "extra_is_local";
    @BindView(R.id.mPointInfoViewPager)
    ViewPager mPointInfoViewPager;
    /**
     * True when the path already comes from the local database; it hides the save button and keeps
     * saving from running again.
     */
    private boolean isLcoal;
    @Nullable
    private HistoryPathBean pathBean;
    /**
     * Null until the map fragment's ready callback runs; zooming and saving both use it.
     */
    private AMap mapModel;
    /**
     * One card per stop, in stop-list order; each index matches the marker list and the pager
     * page.
     */
    List<CardHolder> holderList = new ArrayList<>();
    private List<Marker> markers;
    @Nullable
    private LatLngBounds latLngBounds;

    public static void start(Activity from, HistoryPathBean bean, boolean isLcoal) {
        from.startActivity(new Intent(from, HistoryPathDetailActivity.class)
                .putExtra(EXTRA_PATH_BEAN, bean)
                .putExtra(EXTRA_IS_LOCAL, isLcoal));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pathBean = getIntent().getParcelableExtra(EXTRA_PATH_BEAN);
        isLcoal = getIntent().getBooleanExtra(EXTRA_IS_LOCAL, false);
        setContentViewId(R.layout.activity_history_path_detail);
        // The map loads asynchronously, so drawing waits for this callback rather than running
        // directly in onCreate.
        GaodeMapUtils.attachMapToLayout(getSupportFragmentManager(), R.id.mMapFragment, map -> {
            mapModel = map;
            GaodeMapUtils.simpleSetting(mapModel);
            onMapFinsh();
        });
    }

    private void onMapFinsh() {
        if (pathBean != null) {
            mapModel.addPolyline(new PolylineOptions().addAll(pathBean.getPathList()).color(getResources().getColor(R.color.orange_f77700)).width(10));
            markers = new ArrayList<>();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (PathStopPoint point : pathBean.getStopList()) {
                builder.include(point.getLatLng());
                CardHolder holder = new CardHolder(this);
                ViewUtils.setText(holder.mAddressText, point.getAddress());
                ViewUtils.setText(holder.mDeviceName, pathBean.getDeviceName());
                // Stop times are decimal strings of epoch milliseconds; a non-numeric value throws
                // NumberFormatException here.
                Date start = new Date(Long.parseLong(point.getStartTime()));
                Date end = new Date(Long.parseLong(point.getEndTime()));
                ViewUtils.setText(holder.mStartEndTime, DateUtil.getFormatString(start, "HH:mm") + "-" + DateUtil.getFormatString(end, "HH:mm"));
                // Stop length is cut to whole minutes by long division: start 0 and end 150000
                // give 150000 / 60000 = 2.
                ViewUtils.setText(holder.mStopTimeText, "停留" + Math.round((Long.parseLong(point.getEndTime()) - Long.parseLong(point.getStartTime())) / (1000 * 60)) + "分钟");
                holderList.add(holder);
                // The marker icon is rendered from a throwaway ImageView holding the circle
                // drawable, anchored at its centre so the circle sits on the point.
                ImageView view = new ImageView(this);
                view.setAdjustViewBounds(true);
                view.setImageResource(R.drawable.orange_circle_15dp);
                Marker marker = mapModel.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromView(view)).anchor(0.5f, 0.5f).position(point.getLatLng()));
                marker.setObject(point);
                markers.add(marker);
            }
            mapModel.setOnMarkerClickListener(marker -> {
                // Markers are in the same order as holderList, so a marker's index is its card's
                // page; returning true consumes the click.
                mPointInfoViewPager.setCurrentItem(markers.indexOf(marker));
                return true;
            });
            latLngBounds = builder.build();
            // 40 is the edge padding, in pixels, around the fitted bounds.
            mapModel.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 40));
            initViewPager();
        }
    }


    private void initViewPager() {
        // With no stops there are no cards, so no adapter is set.
        if (pathBean == null || pathBean.getStopList().size() == 0) {
            return;
        }
        mPointInfoViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return holderList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the card's root view itself, so an identity check
                // matches a page to its view.
                return view == object;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Cards stay in holderList, so removing a page only detaches its view; showing it
                // again reuses the same bound holder.
                container.removeView(holderList.get(position).root);
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(holderList.get(position).root);
                return holderList.get(position).root;
            }
        });
    }

    @OnClick({R.id.mAddBtn, R.id.mMinusBtn})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.mAddBtn:
                // Zoom moves by one level from the current camera zoom.
                GaodeMapUtils.setZoom(mapModel, mapModel.getCameraPosition().zoom + 1, true);
                break;
            case R.id.mMinusBtn:
                GaodeMapUtils.setZoom(mapModel, mapModel.getCameraPosition().zoom - 1, true);
                break;
        }
    }

    @Override
    public void onTextBtnClick(View view) {
        if (!isLcoal) {
            saveToLocal();
        }
    }

    private void saveToLocal() {
        if (latLngBounds == null || pathBean == null) {
            return;
        }
        // The camera first re-fits all stops so the screenshot shows the whole route; nothing is
        // saved if this animation is cancelled, since onCancel is empty.
        mapModel.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 40), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                mapModel.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                    @Override
                    public void onMapScreenShot(Bitmap bitmap) {
                        if (bitmap != null) {
                            ImageCompress.load(bitmap).addCompresser(new SizeCutTranslater(2, .5f)).compress().out(new BitmapImageType(), compressChild -> {
                                // The image is named by the current time in milliseconds, and that
                                // name becomes the bean's picName link to the file.
                                String name = System.currentTimeMillis() + ".jpg";
                                FileUtils.saveDataImage(name, compressChild, HistoryPathDetailActivity.this, () -> {
                                    // Runs in the file-save completion callback: the bean records
                                    // the image name before the insert, then the button text is
                                    // cleared and isLcoal set so a later tap does nothing.
                                    pathBean.setPicName(name);
                                    GreenDaoManager.getInstance().getNewSession().getHistoryPathBeanDao().insert(pathBean);
                                    toast("保存成功");
                                    setTextBtn("");
                                    isLcoal = true;
                                });
                            });
                        }
                    }

                    @Override
                    public void onMapScreenShot(Bitmap bitmap, int i) {

                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void initView() {
        setTitle("历史轨迹");
        setBackImage(R.drawable.back_white_img);
        setTitleColor(getResources().getColor(R.color.white));
        setAppBarColor(getResources().getColor(R.color.orange_f77700));
        // The save button appears only for paths not yet stored locally.
        if (!isLcoal) {
            setTextBtn("保存");
            setTextBtnColor(getResources().getColor(R.color.white));
        }

    }

    /**
     * Holds the views of one stop card; each instance inflates its own card layout and binds these
     * fields to it.
     */
    static class CardHolder {
        @BindView(R.id.mDeviceName)
        TextView mDeviceName;
        @BindView(R.id.mStartEndTime)
        TextView mStartEndTime;
        @BindView(R.id.mAddressText)
        TextView mAddressText;
        @BindView(R.id.mStopTimeText)
        TextView mStopTimeText;
        @BindView(R.id.mLeftBtn)
        ImageView mLeftBtn;
        @BindView(R.id.mRightBtn)
        ImageView mRightBtn;
        View root;

        public CardHolder(Context context) {
            // Inflated with no parent because the ViewPager adapter adds and removes root itself.
            root = LayoutInflater.from(context).inflate(R.layout.item_history_path_point_desc, null);
            ButterKnife.bind(this, root);
        }


    }
}
