package com.drametro.itravel.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.drametro.itravel.base.BaseActivity;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.event.GroupAddEquipEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.ui.BindEquipActivity;
import com.drametro.qddx.ui.StartBindEquipActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫描二维码
 */
public class CaptureActivity extends BaseActivity {

    public static boolean isOpen = false;
    //是否已注册
    private static final String IS_REGISTER = "is_register";
    /**
     * Extra key read in onInit; a missing or empty value selects the device-binding flow.
     */
    public static final String GROUP_ID = "group_id";

    //群id，为空时扫描结果用于绑定设备
    private String groupId;
    //绑定设备页面需要传递的参数
    private int isRegister;

    private CaptureFragment captureFragment;
    // 二维码解析回调函数
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            if(TextUtils.isEmpty(groupId)) {
                StartBindEquipActivity.start(CaptureActivity.this,result,mSpUtil.getToken(),isRegister);
                // Bind mode closes the scanner at once; group mode closes it only after the server
                // accepts the device.
                finish();
            } else {
                addGroup(result);
            }
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtils.showShortToast("二维码扫描失败！");
        }
    };

    /**
     * groupId may be null to scan for binding; isRegister is handed on to the binding screens
     * unchanged.
     */
    public static void start(Activity activity, String groupId, int isRegister) {
        activity.startActivity(new Intent(activity, CaptureActivity.class)
        .putExtra(GROUP_ID, groupId)
        .putExtra(IS_REGISTER, isRegister));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture2);
    }

    @Override
    protected void onInit() {
        groupId = getIntent().getStringExtra(GROUP_ID);
        // Defaults to 0 when the extra is missing.
        isRegister = getIntent().getIntExtra(IS_REGISTER,0);
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(analyzeCallback);

        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * Without network nothing is sent and no message is shown.
     */
    private void addGroup(String deviceId) {
        if(NetWorkUtils.isNetworkAvailable(this)) {
            showLoading();
            OkHttpUtils
                    .post()
                    .url("tutelage/group_location/invite_new_device")
                    .addParams("token",mSpUtil.getToken())
                    .addParams("device_id", deviceId)
                    .addParams("group_id",groupId)
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {

                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            // Dismissed before the errcode check so the loader clears on both
                            // success and error.
                            hideLoading();
                            if(TextUtils.equals(response.getErrcode(),"0")) {
                                ToastUtils.showShortToast("添加成功！");
                                // Posted before finish so listeners can refresh their group device
                                // lists.
                                EventBus.getDefault().post(new GroupAddEquipEvent());
                                finish();
                            } else {
                                ToastUtils.showShortToast(response.getErrdesc());
                            }
                        }
                    });
        }
    }

    @OnClick(R.id.mInputBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mInputBtn:
                // Manual entry replaces scanning; the same group id and register flag are passed
                // on and the scanner closes.
                BindEquipActivity.start(this,groupId,isRegister);
                finish();
                break;
        }
    }

    public void onBack(View v){
        finish();
    }

}
