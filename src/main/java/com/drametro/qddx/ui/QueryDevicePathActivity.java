/*
 * Lets the user pick a device, a day and a start and end time, then fetches that device's recorded
 * track and opens it in HistoryPathDetailActivity. The device list is loaded once in onCreate into
 * devices, which the device picker reads. The pickers write selectDevice, selectDate, startTime
 * and endTime, which queryData and aggregatePathPoint both read. On a background worker the
 * returned coordinates are grouped into clusters of nearby points, and clusters of three or more
 * become stops. Each stop is reverse-geocoded, and the detail screen opens once every stop has
 * answered.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.DevicePathBean;
import com.drametro.qddx.bean.EquipListItemBean;
import com.drametro.qddx.bean.HistoryPathBean;
import com.drametro.qddx.bean.PathStopPoint;
import com.drametro.qddx.bean.SimpleTime;
import com.drametro.qddx.map.SimplePlaceSearch;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QueryDevicePathActivity extends HPTBaseActivity {
    @BindView(R.id.mDeviceText)
    TextView mDeviceText;
    @BindView(R.id.mDateText)
    TextView mDateText;
    @BindView(R.id.mStartText)
    TextView mStartText;
    @BindView(R.id.mEndText)
    TextView mEndText;

    /**
     * Null until a day is chosen; queryData refuses to send without it.
     */
    private Date selectDate;
    /**
     * Set from devices by the picker's row index; null until picked.
     */
    private EquipListItemBean selectDevice;
    /**
     * Filled by getEquipList; selectDevice does nothing while it is empty.
     */
    List<EquipListItemBean> devices = new ArrayList<>();
    private OptionsPickerView devicesPicker;
    private TimePickerView datePicker;
    private TimePickerView startTimePicker;
    private TimePickerView endTimePicker;
    /**
     * The default window is 00:00 to 23:59. The pickers keep the start strictly before the end.
     */
    private SimpleTime startTime = new SimpleTime(0, 0);
    private SimpleTime endTime = new SimpleTime(23, 59);

    public static void start(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, QueryDevicePathActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_query_device_path);
        // The device list is requested once here; the device picker only works after it arrives.
        getEquipList();
    }

    @Override
    public void initView() {
        setTitle("轨迹查询");
        setBackImage(R.drawable.back_white_img);
        setTitleColor(getResources().getColor(R.color.white));
        setAppBarColor(getResources().getColor(R.color.orange_f77700));
        setTextBtn("已存轨迹");
        setTextBtnColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onTextBtnClick(View v) {
        HistoryPathListActivity.start(this);
    }

    @OnClick({R.id.mDeviceBtn, R.id.mDateBtn, R.id.mStartBtn, R.id.mEndBtn, R.id.mQueryBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mDateBtn:
                selectDate();
                break;
            case R.id.mDeviceBtn:
                selectDevice();
                break;
            case R.id.mStartBtn:
                selectStartTime();
                break;
            case R.id.mEndBtn:
                selectEndTime();
                break;
            case R.id.mQueryBtn:
                queryData();
                break;
        }
    }

    /**
     * A device and a day are required, while the times have defaults. Each time is sent as the
     * hours string, the minutes string and "00". If these give "08" and "30", the field is
     * "083000".
     */
    private void queryData() {
        if (selectDevice == null) {
            toast("请选择设备");
        } else if (selectDate == null) {
            toast("请选择日期");
        } else if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post()
                    .url("tutelage/device_path/get_device_path")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("device_id", selectDevice.getDevice_id())
                    .addParams("day_time", DateUtil.getFormatString(selectDate, "yyyyMMdd"))
                    .addParams("start_second", startTime.getHoursStr() + startTime.getMinsStr() + "00")
                    .addParams("end_second", endTime.getHoursStr() + endTime.getMinsStr() + "00")
                    .build()
                    .execute(new ResponseCallback<HttpArrayResult<DevicePathBean>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            toast(e.getMessage());
                            hideLoading();
                        }

                        @Override
                        public void onResponse(HttpArrayResult<DevicePathBean> response, int id) {
                            // Only the first returned track is used. In that branch loading stays
                            // on, because onDataFinish hides it when it ends.
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    onDataFinish(response.getData().get(0));
                                } else {
                                    toast("当前时间段无记录");
                                    hideLoading();
                                }
                            } else {
                                toast(response.getErrdesc());
                                hideLoading();
                            }
                        }
                    });
        }
    }

    /**
     * Aggregation runs on a computation worker, off the main thread. Each stop's address is
     * fetched with SimplePlaceSearch and written into the stop. Counter i counts the answers on
     * the main thread, and the detail screen opens on the last one. With 3 stops, the third answer
     * sees getAndIncrement return 2, which equals 3 - 1.
     */
    private void onDataFinish(DevicePathBean devicePathBean) {
        Schedulers.computation().createWorker().schedule(() -> {
            HistoryPathBean data = aggregatePathPoint(devicePathBean);
            if (data != null && data.getStopList().size() > 0) {
                AtomicInteger i = new AtomicInteger(0);
                Observable.from(data.getStopList())
                        .flatMap(pathStopPoint -> Observable.create(subscriber -> {
                            SimplePlaceSearch.get().doSearch(pathStopPoint.getLatLng(), 200, "autonavi", regeocodeResult -> {
                                pathStopPoint.setAddress(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                                subscriber.onNext("success");
                            });
                        }))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            if (i.getAndIncrement() == data.getStopList().size() - 1) {
                                hideLoading();
                                HistoryPathDetailActivity.start(QueryDevicePathActivity.this, data, false);
                            }
                        });
            } else {
                // This branch runs on the worker, so the UI calls are posted to the main thread.
                AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                    hideLoading();
                    toast("当前时间无数据");
                });
            }
        });
    }

    /**
     * The picker is built on first use and reused. An end at or before the start is replaced with
     * startTime.addMin(1).
     */
    private void selectEndTime() {
        if (endTimePicker == null) {
            endTimePicker = new TimePickerView.Builder(this, (date, v) -> {
                //选中事件回调
                endTime = new SimpleTime(date);
                if (endTime.compare(startTime) <= 0) {
                    endTime = startTime.addMin(1);
                }
                mEndText.setText(endTime.toString());
            }).setType(new boolean[]{false, false, false, true, true, false})
                    .build();
            endTimePicker.show();
        }
        endTimePicker.show();
    }

    private void selectStartTime() {
        if (startTimePicker == null) {
            startTimePicker = new TimePickerView.Builder(this, (date, v) -> {
                //选中事件回调
                startTime = new SimpleTime(date);
                // A start at or after the end is replaced with endTime.addMin(-1), the mirror of
                // the end picker's rule.
                if (startTime.compare(endTime) >= 0) {
                    startTime = endTime.addMin(-1);
                }
                mStartText.setText(startTime.toString());
            }).setType(new boolean[]{false, false, false, true, true, false})
                    .build();
            startTimePicker.show();
        }
        startTimePicker.show();
    }

    private void selectDate() {
        if (datePicker == null) {
            // This local Calendar is separate from the endTime field. Its date is the picker's
            // upper bound, and there is no lower bound.
            Calendar endTime = Calendar.getInstance();
            endTime.setTime(DateUtil.getDay());
            datePicker = new TimePickerView.Builder(this, (date, v) -> {
                //选中事件回调
                selectDate = date;
                mDateText.setText(DateUtil.getFormatString(date, "yyyy-MM-dd"));
            }).setType(new boolean[]{true, true, true, false, false, false})
                    .setRangDate(null, endTime)
                    .build();
        }
        datePicker.show();
    }

    /**
     * The picker rows are built from devices on first open and reused afterwards. options1 indexes
     * devices directly because wrappers keep the same order.
     */
    private void selectDevice() {
        if (devices.size() > 0) {
            if (devicesPicker == null) {
                List<BeanWrapper> wrappers = new ArrayList<>();
                for (EquipListItemBean bean : devices)
                    wrappers.add(new BeanWrapper(bean));
                devicesPicker = new OptionsPickerView.Builder(this, (options1, option2, options3, v) -> {
                    selectDevice = devices.get(options1);
                    mDeviceText.setText(selectDevice.getNickname());
                }).build();
                devicesPicker.setPicker(wrappers);
            }
            devicesPicker.show();
        }
    }

    private void getEquipList() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post()
                    .url("tutelage/tutelage/list_my_used_devices")
                    .addParams("token", mSpUtil.getToken())
                    .build()
                    .execute(new ResponseCallback<HttpArrayResult<EquipListItemBean>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoading();
                        }

                        @Override
                        public void onResponse(HttpArrayResult<EquipListItemBean> response, int id) {
                            hideLoading();
                            // On a failure or a non-"0" errcode, devices stays empty.
                            if (TextUtils.equals("0", response.getErrcode()) && response.getData() != null) {
                                devices.addAll(response.getData());
                            }
                        }
                    });
        }
    }

    /**
     * Splits the coordinate string into points and groups consecutive ones. A point joins the
     * current group while it lies under 60 metres, by AMapUtils line distance, from the group's
     * first point; otherwise it starts a new group.
     */
    private HistoryPathBean aggregatePathPoint(DevicePathBean devicePathBean) {

        String latlngListStr = devicePathBean.getCoordinates();
        // entries are "lng:lat:time", separated by '|'
        String[] strlatlist = latlngListStr.split("\\|");

        List<List<PointTime>> tempList = new ArrayList<>();
        PointTime pointP = null;
        List<PointTime> pointList = new ArrayList<>();
        PointTime point;
        for (String s : strlatlist) {
            // Entries without exactly three fields are skipped. Field 0 is the longitude and field
            // 1 the latitude, so they are passed swapped into PointTime's (lat, lng) order.
            String[] str = s.split(":");
            if (str.length == 3) {
                point = new PointTime(str[1], str[0], str[2]);
                if (pointP == null) {
                    pointP = point;
                    pointList.add(pointP);
                } else if (AMapUtils.calculateLineDistance(pointP.latLng, point.latLng) < 60) {
                    pointList.add(point);
                } else {
                    pointP = point;
                    tempList.add(pointList);
                    pointList = new ArrayList<>();
                    pointList.add(pointP);
                }
            }
        }

        if (pointList.size() > 0)
            tempList.add(pointList);

        // Null when no entry parsed; onDataFinish then shows the no-data toast.
        if (tempList.size() <= 0) {
            return null;
        } else {
            List<LatLng> pathList = new ArrayList<>();
            List<PathStopPoint> stopPoints = new ArrayList<>();
            // A first group shorter than 3 points adds its first point as a stop whose start and
            // end times are equal.
            if (tempList.get(0).size() < 3) {
                PointTime pointTime = tempList.get(0).get(0);
                stopPoints.add(new PathStopPoint(pointTime.time, pointTime.time, pointTime.latLng));
            }
            for (List<PointTime> pointTimes : tempList) {
                // Groups under 3 points count as movement and are copied into the path point by
                // point. Larger groups are stops: they are drawn as one averaged point and
                // recorded with their first and last times. For example, latitudes 1.0, 1.0002 and
                // 1.0004 average to 1.0002.
                if (pointTimes.size() < 3) {
                    List<LatLng> latLngs = new ArrayList<>();
                    for (PointTime p : pointTimes) {
                        latLngs.add(p.latLng);
                    }
                    pathList.addAll(latLngs);
                } else {
                    double sumlat = 0;
                    double sumlng = 0;
                    for (PointTime p : pointTimes) {
                        sumlat += p.latLng.latitude;
                        sumlng += p.latLng.longitude;
                    }

                    double averageLat = sumlat / pointTimes.size();
                    double averageLng = sumlng / pointTimes.size();
                    LatLng avaerageLatLng = new LatLng(averageLat, averageLng);
                    pathList.add(avaerageLatLng);
                    stopPoints.add(new PathStopPoint(
                            pointTimes.get(0).time,
                            pointTimes.get(pointTimes.size() - 1).time,
                            avaerageLatLng));
                }
            }
            // A last group shorter than 3 points adds its final point as a stop. When there is
            // only one short group, both its first and last points become stops.
            if (tempList.get(tempList.size() - 1).size() < 3) {
                List<PointTime> pointTimes = tempList.get(tempList.size() - 1);
                PointTime pointTime = pointTimes.get(pointTimes.size() - 1);
                stopPoints.add(new PathStopPoint(pointTime.time, pointTime.time, pointTime.latLng));
            }
            // The start and end strings use the same yyyyMMdd plus hours, minutes and "00" form as
            // the request.
            return new HistoryPathBean(
                    DateUtil.getFormatString(selectDate, "yyyyMMdd")
                            + startTime.getHoursStr() + startTime.getMinsStr() + "00",
                    DateUtil.getFormatString(selectDate, "yyyyMMdd")
                            + endTime.getHoursStr() + endTime.getMinsStr() + "00",
                    selectDevice.getDevice_id(),
                    selectDevice.getNickname(),
                    pathList,
                    stopPoints);
        }
    }

    /**
     * Picker rows are labelled with toString, so this wrapper shows the device nickname.
     */
    private class BeanWrapper {
        @NonNull
        EquipListItemBean bean;

        BeanWrapper(@NonNull EquipListItemBean bean) {
            this.bean = bean;
        }

        @Override
        public String toString() {
            return bean.getNickname();
        }
    }

    /**
     * The constructor takes latitude first. Double.valueOf throws NumberFormatException for a
     * non-numeric field.
     */
    public static class PointTime {
        LatLng latLng;
        String time;

        public PointTime(String lat, String lng, String time) {
            this.latLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));
            this.time = time;
        }
    }
}
