/*
 * Takes a device code, typed or scanned, and either adds that device to an existing group or
 * starts the binding flow for it. Whether a group id came in the start intent decides the mode.
 * With one, the button reads as finishing and the code is sent to the group-invite endpoint.
 * Without one, the code, the stored token and the isRegister flag move on to
 * StartBindEquipActivity. The scan button opens CaptureActivity with the same group id and flag
 * once camera permission is granted.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.ui.common.CaptureActivity;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.event.GroupAddEquipEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.utils.KeyboardUtils;
import com.drametro.qddx.utils.PermissionsUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import org.greenrobot.eventbus.EventBus;

public class BindEquipActivity extends HPTBaseActivity {

    public static final String GROUP_ID = "group_id";
    private static final String IS_REGISTER = "is_register";

    @BindView(R.id.mEquipCode)
    EditText mEquipCode;
    @BindView(R.id.mZxingBtn)
    ImageView mZxingBtn;
    @BindView(R.id.mConnectBtn)
    Button mConnectBtn;

    private String groupId;
    private boolean isGroup;
    /**
     * Passed through unchanged to whichever screen comes next; this class never reads it
     * otherwise.
     */
    private int isRegister;

    public static void start(Activity activity, String groupId, int isRegister) {
        activity.startActivity(new Intent(activity, BindEquipActivity.class)
                .putExtra(GROUP_ID, groupId)
                .putExtra(IS_REGISTER, isRegister));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_bind_equip);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("添加设备");
        // A missing extra gives isRegister 0 and groupId null, and a null or empty group id both
        // select the non-group mode.
        isRegister = getIntent().getIntExtra(IS_REGISTER, 0);
        groupId = getIntent().getStringExtra(GROUP_ID);
        if (TextUtils.isEmpty(groupId)) {
            mConnectBtn.setText("开始匹配");
            isGroup = false;
        } else {
            mConnectBtn.setText("完成");
            isGroup = true;
        }
    }

    @Override
    public void onBackClick(View view) {
        // Closes the soft keyboard before leaving, since the code field may still hold focus.
        KeyboardUtils.hideInputMethod(this, view);
        super.onBackClick(view);
    }

    /**
     * With no network nothing is sent. On errcode "0" the screen toasts, posts GroupAddEquipEvent
     * for any subscribers and finishes; any other errcode shows the server's errdesc and the
     * screen stays open.
     */
    private void addGroup(final String deviceId) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post()
                    .url("tutelage/group_location/invite_new_device")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("device_id", deviceId)
                    .addParams("group_id", groupId)
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {
                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            hideLoading();
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                ToastUtils.showShortToast("添加成功！");
                                EventBus.getDefault().post(new GroupAddEquipEvent());
                                finish();
                            } else {
                                ToastUtils.showShortToast(response.getErrdesc());
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.mConnectBtn, R.id.mZxingBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mConnectBtn:
                // Surrounding spaces are trimmed, so a code made only of blanks counts as empty
                // and gets the prompt instead of a request.
                String code = mEquipCode.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    if (isGroup) {
                        addGroup(code);
                    } else {
                        StartBindEquipActivity.start(this, code, mSpUtil.getToken(), isRegister);
                    }
                } else {
                    ToastUtils.showShortToast("请输入设备码！");
                }
                break;
            case R.id.mZxingBtn:
                if (PermissionsUtils.checkPermissions(this, Permission.CAMERA)) {
                    CaptureActivity.start(this, groupId, isRegister);
                } else {
                    // If the user grants camera access, the scanner starts just as in the branch
                    // above. If the user denies it, a dialog leading to the app settings is shown
                    // under the same request code 1003.
                    PermissionsUtils.requestPermission(this, 1003,
                            new PermissionsUtils.PerListener() {
                                @Override
                                public void hasPermissions() {
                                    CaptureActivity.start(BindEquipActivity.this, groupId, isRegister);
                                }

                                @Override
                                public void noPermissions() {
                                    AndPermission.defaultSettingDialog(BindEquipActivity.this, 1003).show();
                                }
                            }, Permission.CAMERA);
                }
                break;
        }
    }
}
