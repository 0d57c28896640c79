/*
 * Edits a device's do-not-disturb setting: on for the whole day, on for a chosen time window, or
 * off. It is saved with one POST. The launch extras give the current state, and missing times
 * default to "00:00" and "23:59". Two switches drive the screen: the main switch and a time-window
 * switch that turns the main one on with it. One time picker fills either the start or the end
 * time, chosen by which row was tapped and tracked in the same isOpen field. A successful save
 * posts EquipListRefreshEvent on EventBus and finishes the activity.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.event.EquipListRefreshEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.view.EaseSwitchButton;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 勿扰模式
 */
public class EquipNotDisturbActivity extends HPTBaseActivity {

    /**
     * Intent extra keys shared by start and initView.
     */
    private static final String IS_OPEN = "is_open";
    private static final String OPEN_TIME = "open_time";
    private static final String END_TIME = "end_time";
    private static final String DEVICE_ID = "device_id";

    @BindView(R.id.mDisturbBtn)
    EaseSwitchButton mDisturbBtn;
    @BindView(R.id.mDisturbTimeBtn)
    EaseSwitchButton mDisturbTimeBtn;
    @BindView(R.id.mStartTime)
    TextView mStartTime;
    @BindView(R.id.mStartTimeLayout)
    RelativeLayout mStartTimeLayout;
    @BindView(R.id.mEndTime)
    TextView mEndTime;
    @BindView(R.id.mEndTimeLayout)
    RelativeLayout mEndTimeLayout;

    /**
     * Set from the launch extra in initView and read by setState; row taps later reuse it to
     * choose the picker's target, true meaning the start time.
     */
    private boolean isOpen;
    /**
     * Times are held as "HH:mm" text.
     */
    private String openTime;
    private String closeTime;
    private TimePickerView timePickerView;
    private String deviceId;

    /**
     * isOpen is passed as text, where "1" means on.
     */
    public static void start(Activity context, String deviceId, String isOpen, String openTime, String closeTime) {
        context.startActivity(new Intent(context, EquipNotDisturbActivity.class)
                .putExtra(IS_OPEN, isOpen)
                .putExtra(OPEN_TIME, openTime)
                .putExtra(END_TIME, closeTime)
                .putExtra(DEVICE_ID, deviceId)
        );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_equip_not_disturb);
        // Bound after the layout is set, so the annotated ids can be found.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("勿扰模式");
        setTextBtn("保存");
        setTextBtnColor(getResources().getColor(R.color.white));

        Intent intent = getIntent();
        String isOpen = intent.getStringExtra(IS_OPEN);
        openTime = intent.getStringExtra(OPEN_TIME);
        closeTime = intent.getStringExtra(END_TIME);
        deviceId = intent.getStringExtra(DEVICE_ID);

        // Any value other than "1", including null, counts as off.
        this.isOpen = TextUtils.equals("1", isOpen);

        if (TextUtils.isEmpty(openTime)) {
            openTime = "00:00";
        }

        if (TextUtils.isEmpty(closeTime)) {
            closeTime = "23:59";
        }

        // setState must run before any row tap, because it reads isOpen as the on/off flag from
        // the extras.
        initTimePicker();
        setState();
    }

    /**
     * Example: on with "00:00" to "23:59" opens only the main switch. On with any other window,
     * such as "22:00" to "07:00", opens both switches and shows both time rows. Off changes
     * nothing.
     */
    private void setState() {
        if (isOpen && TextUtils.equals("00:00", openTime) && TextUtils.equals("23:59", closeTime)) {
            //开启
            mDisturbBtn.openSwitch();
        } else if (isOpen && (!TextUtils.equals("00:00", openTime) || !TextUtils.equals("23:59", closeTime))) {
            mDisturbBtn.openSwitch();
            mDisturbTimeBtn.openSwitch();

            mStartTimeLayout.setVisibility(View.VISIBLE);
            mEndTimeLayout.setVisibility(View.VISIBLE);

            mStartTime.setText(openTime);
            mEndTime.setText(closeTime);
        }
    }

    @Override
    public void onTextBtnClick(View v) {
        if (mDisturbBtn.isSwitchOpen()) {
            // The time switch itself is not sent. With it on, the current openTime and closeTime
            // go, for example "00:00" and "23:59" if they were never changed; with it off, the
            // whole day "00:00" to "23:59" goes.
            if (mDisturbTimeBtn.isSwitchOpen()) {
                setTime("1", openTime, closeTime);
            } else {
                setTime("1", "00:00", "23:59");
            }
        } else {
            // Off still sends the current openTime and closeTime rather than the whole-day pair.
            setTime("0", openTime, closeTime);
        }
    }

    /**
     * 计时器 初始化
     */
    private void initTimePicker() {
        //时间选择器
        timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                if (isOpen) {
                    // Formatted as "HH:mm", so 9:05 becomes "09:05" and a later save sends it.
                    openTime = TimeMangerUtil.dateToString(date, "HH:mm");
                    mStartTime.setText(openTime);
                } else {
                    closeTime = TimeMangerUtil.dateToString(date, "HH:mm");
                    mEndTime.setText(closeTime);
                }
            }
        })
                .setType(new boolean[]{false, false, false, true, true, false})// 只显示时、分
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentSize(18)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleText("时间选择")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.orange_f77700))//标题文字颜色
                .setLabel("", "", "", "时", "分", "")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .build();
    }

    /**
     * 设置勿扰模式
     */
    private void setTime(String isOpen, String startTime, String endTime) {
        // With no network nothing is sent and no message is shown.
        if (!NetWorkUtils.isNetworkAvailable(EquipNotDisturbActivity.this)) {
            return;
        }

        // Only errcode "0" shows a message, refreshes the list and closes the screen. Any other
        // code just hides the loading state and keeps the screen open.
        showLoading("");
        OkHttpUtils.post()
                .url("user_device/device/set_no_notify_time")
                .addParams("token", mSpUtil.getToken())
                .addParams("device_id", deviceId)
                .addParams("is_no_notify", isOpen)
                .addParams("no_notify_start", startTime)
                .addParams("no_notify_end", endTime)
                .build()
                .execute(new ResponseCallback<HttpObjectResult<String>>() {
                    @Override
                    public void onResponse(HttpObjectResult<String> response, int i) {
                        hideLoading();
                        if (TextUtils.equals("0", response.getErrcode())) {
                            ToastUtils.showShortToast("设置成功");
                            // Subscribers to EquipListRefreshEvent can reload their device list.
                            EventBus.getDefault().post(new EquipListRefreshEvent());
                            finish();
                        }
                    }
                });
    }

    /**
     * The switches are toggled here by hand through setSwitch and openSwitch/closeSwitch.
     */
    @OnClick({R.id.mDisturbBtn, R.id.mDisturbTimeBtn, R.id.mStartTimeLayout, R.id.mEndTimeLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mDisturbBtn:
                //勿扰
                boolean state = mDisturbBtn.isSwitchOpen();
                mDisturbBtn.setSwitch(!state);
                // state is the value before the tap, so true means the main switch is being turned
                // off. The time switch and its rows then close with it.
                if (state) {
                    //关，如果时间也开了，也要关闭，父控件>子控件
                    if (mDisturbTimeBtn.isSwitchOpen()){
                        mDisturbTimeBtn.closeSwitch();

                        mStartTimeLayout.setVisibility(View.GONE);
                        mEndTimeLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.mDisturbTimeBtn:
                // timeState is the value before the tap, so false means the time switch is being
                // turned on.
                boolean timeState = mDisturbTimeBtn.isSwitchOpen();
                mDisturbTimeBtn.setSwitch(!timeState);

                if (!timeState) {
                    //开启
                    //如果勿扰设备模式未开启，开启勿扰模式
                    if (!mDisturbBtn.isSwitchOpen()) {
                        mDisturbBtn.openSwitch();
                    }
                }

                // The time rows follow the new state of the time switch: shown when it turns on,
                // hidden when it turns off.
                if (!timeState) {
                    mStartTimeLayout.setVisibility(View.VISIBLE);
                    mEndTimeLayout.setVisibility(View.VISIBLE);
                } else {
                    mStartTimeLayout.setVisibility(View.GONE);
                    mEndTimeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.mStartTimeLayout:
                //开始时间
                isOpen = true;
                // Start row: isOpen was just set to true, so the picker writes openTime.
                if (timePickerView != null) {
                    timePickerView.show();
                }
                break;
            case R.id.mEndTimeLayout:
                //结束时间
                isOpen = false;
                // End row: isOpen was just set to false, so the picker writes closeTime.
                if (timePickerView != null) {
                    timePickerView.show();
                }
                break;
        }
    }
}
