/*
 * Lets the user pick a startup and a shutdown time for one device, posts both to the server, and
 * returns them to the caller. A single time picker serves both rows, and the isOpen flag, set by
 * whichever row was tapped, decides which field and label the chosen time fills. Saving is refused
 * until both times are chosen. After a successful reply the activity finishes with result code 96
 * and a "time" extra that joins the two values.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import java.util.Date;

/**
 * 设置开关机时间
 */

public class EquipOpenTimeActivity extends HPTBaseActivity {

    @BindView(R.id.mOpenTime)
    TextView mOpenTime;
    @BindView(R.id.mCloseTime)
    TextView mCloseTime;
    /**
     * Intent extra key shared by start and initView, so the id written by the caller is the one
     * read back.
     */
    private static final String DEVICE_ID = "device_id";
    private String deviceId;
    /**
     * Holds an "HH:mm" string that only the picker callback fills; it stays null until picked,
     * which the save button checks.
     */
    private String openTime;
    private String closeTime;
    private TimePickerView timePickerView;
    /**
     * Set just before the picker is shown so the shared callback knows which row to fill; true
     * means the startup time.
     */
    private boolean isOpen = false;

    /**
     * Opens the screen for a result with request code 95; the caller gets result code 96 only
     * after a successful save.
     */
    public static void start(Activity activity, String deviceId) {
        activity.startActivityForResult(new Intent(activity, EquipOpenTimeActivity.class)
                .putExtra(DEVICE_ID, deviceId), 95);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_equip_open_time);
    }

    @Override
    public void initView() {
        setTitle("开关机时间");
        deviceId = getIntent().getStringExtra(DEVICE_ID);
        initTimePicker();
        setTextBtn("保存");
        setTextBtnColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onTextBtnClick(View v) {
        // Both checks run before any request, so a save with either time missing only shows a
        // toast.
        if (TextUtils.isEmpty(openTime)) {
            ToastUtils.showShortToast("请选择开机时间");
            return;
        }
        if (TextUtils.isEmpty(closeTime)) {
            ToastUtils.showShortToast("请选择关机时间");
            return;
        }
        setTime();
    }

    @OnClick({R.id.mOpenEquip, R.id.mCloseEquip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mOpenEquip:
                // The flag must be set before show(), since the selection callback reads it when
                // the user confirms.
                isOpen = true;
                if (timePickerView != null) {
                    timePickerView.show();
                }
                break;
            case R.id.mCloseEquip:
                isOpen = false;
                if (timePickerView != null) {
                    timePickerView.show();
                }
                break;
        }
    }

    private void initTimePicker() {

        //时间选择器
        final boolean[] type = new boolean[]{false, false, false, true, true, false};
        // Built once and reused; each confirm overwrites only the field chosen by isOpen, so the
        // other time stays as it was.
        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (isOpen) {
                    openTime = TimeMangerUtil.dateToString(date, "HH:mm");
                    mOpenTime.setText(openTime);
                } else {
                    closeTime = TimeMangerUtil.dateToString(date, "HH:mm");
                    mCloseTime.setText(closeTime);
                }
            }
        })
                .setType(type)
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)
                .setTitleSize(20)//标题文字大小
                .setTitleText("时间选择")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.orange_f77700))//标题文字颜色
                .setLabel("", "", "", "时", "分", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .build();
    }

    private void setTime() {
        // Without a network the method returns before showing the loading view or sending
        // anything.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            return;
        }

        showLoading("");
        OkHttpUtils.post().url("user_device/device/set_device_startup_time")
                .addParams("token", mSpUtil.getToken()).addParams("device_id", deviceId)
                .addParams("startup_time", openTime).addParams("poweroff_time", closeTime).build()
                .execute(new ResponseCallback<HttpObjectResult<String>>() {
                    @Override public void onResponse(HttpObjectResult<String> response, int id) {
                        hideLoading();
                        // Errcode "0" means success; for example 07:30 and 22:00 are returned as
                        // "07:30—22:00" in the time extra. Otherwise the server's errdesc is shown
                        // and the screen stays open.
                        if (TextUtils.equals(response.getErrcode(), "0")) {
                            Intent intent = new Intent();
                            String time = String.format("%s%s%s", openTime, "—", closeTime);
                            intent.putExtra("time", time);
                            setResult(96, intent);
                            finish();
                        } else {
                            ToastUtils.showShortToast(response.getErrdesc());
                        }
                    }
                });
    }
}
