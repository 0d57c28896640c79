/*
 * Settings screen for one device, which must be opened through start with the device bean as a
 * Parcelable extra. initView shows the bean's power-on and power-off times and its alert
 * percentage. Clicks open other screens, a removal alert, a numeric input popup, or a confirm
 * dialog whose type code picks the action. Each confirmed action checks the network, shows a
 * loading indicator, and POSTs the session token and deviceId to a server path; the indicator is
 * hidden on both success and error. Every request needs deviceId, which initView sets.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.EquipListItemBean;
import com.drametro.qddx.event.EquipListRefreshEvent;
import com.drametro.qddx.event.UserInfoChangeEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.view.EaseSwitchButton;
import com.drametro.qddx.view.RemoveEquipAlert;
import com.drametro.qddx.view.UserInfoInputPopu;

import org.greenrobot.eventbus.EventBus;
import okhttp3.Call;

/**
 * 设置设备
 */

public class SettingEquipActivity extends HPTBaseActivity implements UserInfoInputPopu.InputListener, RemoveEquipAlert.RemoveEquipAlertListener {
    /**
     * One key shared by start, which writes the extra, and initView, which reads it, so the two
     * stay in step.
     */
    private static final String DEVICE_ID = "device_id";
    /**
     * Copied out of deviceInfo once so every request reads it directly.
     */
    private String deviceId;
    private EquipListItemBean deviceInfo;
    @BindView(R.id.mCloseOpenTime)
    TextView mCloseOpenTime;
    @BindView(R.id.mSaveBtn)
    EaseSwitchButton mSaveBtn;
    @BindView(R.id.mWaringValue)
    TextView mWaringValue;

    public SettingEquipActivity() {
    }

    /**
     * initView reads the device bean back under DEVICE_ID.
     */
    public static void start(Activity activity, EquipListItemBean device) {
        activity.startActivity(new Intent(activity, SettingEquipActivity.class).putExtra(DEVICE_ID, device));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_setting_equip);
    }

    @Override
    public void initView() {
        setTitle("设置设备");
        // Requires the extra written by start; without it deviceInfo is null and the next line
        // throws.
        deviceInfo = getIntent().getParcelableExtra(DEVICE_ID);
        deviceId = deviceInfo.getDevice_id();
        // Joins the two times with a dash, e.g. "07:00" and "22:00" give "07:00—22:00".
        mCloseOpenTime.setText(String.format("%s%s%s", deviceInfo.getStartup_time(), "—", deviceInfo.getPoweroff_time()));
        // Appends a percent sign, e.g. 20 shows as "20%".
        mWaringValue.setText(String.format("%s%s", deviceInfo.getAlert_elec_percent(), "%"));


    }

    /**
     * 设置省电开关
     */
    private void setSave(final String isOpen) {
        // When offline nothing is sent and no message is shown, yet the switch flipped in onClick
        // stays in its new position.
        if (NetWorkUtils.isNetworkAvailable(SettingEquipActivity.this)) {
            showLoading("");
            // ps_mode is "1" to turn saving on and "0" to turn it off, as chosen by dialog types 2
            // and 3.
            OkHttpUtils.post().url("user_device/device/set_device_powersaving_mode").addParams("token", mSpUtil.getToken()).addParams
                    ("device_id", deviceId).addParams("ps_mode", isOpen).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // Hiding the loading indicator on failure too keeps it from staying on screen
                    // after a network error.
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    // Only errcode "0" counts as success; the toast text follows the requested
                    // mode.
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        ToastUtils.showShortToast("1".equals(isOpen) ? "已开启省电模式！" : "已关闭省电模式！");
                    }
                }
            });
        }
    }

    /**
     * 远程关机
     */
    private void closeEquip() {
        if (NetWorkUtils.isNetworkAvailable(SettingEquipActivity.this)) {
            showLoading("");
            // Sends only the token and deviceId; the server needs no other parameters to power the
            // device off.
            OkHttpUtils.post().url("user_device/device/set_device_poweroff").addParams("token", mSpUtil.getToken()).addParams("device_id",
                    deviceId).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        ToastUtils.showShortToast("设备已关机");
                    }
                }
            });
        }
    }

    /**
     * 查找设备
     */
    private void findEquip() {
        if (NetWorkUtils.isNetworkAvailable(SettingEquipActivity.this)) {
            showLoading("");
            OkHttpUtils.post().url("user_device/device/find_device").addParams("token", mSpUtil.getToken()).addParams("device_id",
                    deviceId).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {

                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request/result code pair 95/96 updates the label, and data must then carry a
        // "time" extra, which replaces the whole text shown.
        if (requestCode == 95 && resultCode == 96) {
            String time = data.getStringExtra("time");
            mCloseOpenTime.setText(time);
        }
    }

    @OnClick({R.id.mEquipOpen, R.id.mRemoveEquipBtn, R.id.mFindEquip, R.id.mCloseEquip, R.id.mSetEquipInfo, R.id
            .mSaveBtn, R.id.mEquipWarning})
    public void onClick(View view) {
        boolean isOpen;
        switch (view.getId()) {
            case R.id.mEquipOpen:
                EquipOpenTimeActivity.start(SettingEquipActivity.this, deviceId);
                break;
            case R.id.mRemoveEquipBtn: {
                // Passing this as the listener makes the alert's confirm call the no-argument
                // onSureBtnClick, which removes the device.
                RemoveEquipAlert alert = new RemoveEquipAlert(SettingEquipActivity.this, this);
                alert.show(view);
                break;
            }
            case R.id.mFindEquip:
                // Type codes 0 to 3 are decoded in showDialog; find and shutdown need confirmation
                // before any request.
                showDialog("查找设备", 0);
                break;
            case R.id.mCloseEquip:
                showDialog("远程关机", 1);
                break;
            case R.id.mSetEquipInfo:
                PerfectEquipInfoActivity.start(SettingEquipActivity.this, deviceId, 2);
                break;
            case R.id.mSaveBtn: {
                // The switch is flipped before the user confirms, e.g. off becomes on and dialog
                // type 2 opens; the dialog's cancel button flips it back.
                isOpen = mSaveBtn.isSwitchOpen();
                isOpen = !isOpen;
                mSaveBtn.setSwitch(isOpen);
                if (isOpen) {
                    showDialog("打开省电模式", 2);
                } else {
                    showDialog("关闭省电模式", 3);
                }
                break;
            }
            case R.id.mEquipWarning:
                // The popup reports the typed text through onSureBtnClick(String), where the 0 to
                // 100 range is checked.
                UserInfoInputPopu popu = new UserInfoInputPopu(SettingEquipActivity.this, this);
                popu.setTitle("报警电量");
                popu.setContent("请输入报警电量0—100");
                popu.setNumberInputType();
                popu.show(view);
                break;
        }
    }

    @Override
    public void onSureBtnClick() {
        // Confirming the removal alert sends the unbind request right away, with no further
        // dialog.
        removeDevice();
    }

    @Override
    public void onCancelBtnClick() {

    }

    private void removeDevice() {
        if (NetWorkUtils.isNetworkAvailable(SettingEquipActivity.this)) {
            showLoading("");
            OkHttpUtils.post().url("user_device/user/unbind_watch_device").addParams("token", mSpUtil.getToken()).addParams("device_id",
                    deviceId).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        // Both events are posted so other screens holding the device list or user
                        // info can refresh; the screen closes only on success, so a failed removal
                        // leaves it open.
                        EventBus.getDefault().post(new EquipListRefreshEvent());
                        EventBus.getDefault().post(new UserInfoChangeEvent());
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onSureBtnClick(String content) {
        // The parsed number is used only for the range check; the raw text is what gets sent and
        // displayed.
        int num = FormartUtil.StringToInt(content, 0);
        // Both ends are inclusive, e.g. "85" sends 85 and shows "85%", while "150" only shows the
        // error toast.
        if (num >= 0 && num <= 100) {
            setWarning(content);
            // The label changes at once, before the server replies and even when setWarning sends
            // nothing because the device is offline.
            mWaringValue.setText(String.format("%s%s", content, "%"));
        } else {
            ToastUtils.showShortToast("只能输入0~100之间的数！");
        }
    }

    private void setWarning(String content) {
        if (NetWorkUtils.isNetworkAvailable(SettingEquipActivity.this)) {
            showLoading("");
            OkHttpUtils.post().url("user_device/device/set_lowelec_alert").addParams("token", mSpUtil.getToken()).addParams
                    ("device_id",
                            deviceId).addParams("alert_elec_percent", content).build().execute(new
                    ResponseCallback<HttpObjectResult<String>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            hideLoading();
                        }

                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            hideLoading();
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                ToastUtils.showShortToast("设置成功");
                            }
                        }
                    });
        }
    }

    /**
     * type selects the confirmed action: 0 find device, 1 remote shutdown, 2 power saving on, 3
     * power saving off.
     */
    private void showDialog(String title, final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (type) {
                    case 0:
                        findEquip();
                        break;
                    case 1:
                        closeEquip();
                        break;
                    case 2:
                        setSave("1");
                        break;
                    case 3:
                        setSave("0");
                        break;
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only undoes the switch flip for the power-saving types; find and
                // shutdown have nothing to revert.
                switch (type) {
                    case 2:
                        mSaveBtn.closeSwitch();
                        break;
                    case 3:
                        mSaveBtn.openSwitch();
                        break;
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
