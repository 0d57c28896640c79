/*
 * Settings screen that opens the profile and password pages and performs logout. Logout runs in
 * three steps: updateJpushId posts an empty reg_id with the current token; then, whether that
 * request fails or succeeds, the IM logout runs; and only if the IM logout succeeds are stored
 * data cleared and the login screen opened. A failure in the IM step only hides the loading dialog
 * and leaves the user signed in.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.drametro.itravel.application.ActivitiesStack;
import com.drametro.itravel.im3.EMHelper;
import com.drametro.itravel.ui.login.LoginActivity;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import okhttp3.Call;

import rx.functions.Action0;

public class MineSettingActivity extends HPTBaseActivity {

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MineSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewId(R.layout.activity_mine_setting);
    }

    @Override
    public void initView() {
        this.setTitle("设置");
    }

    @OnClick({R.id.mUserInfoLayout, R.id.mChangePwdLayout, R.id.mExitAccount, R.id.mSendNotifyLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mUserInfoLayout:
                UserInfoActivity.start(this);
                break;
            case R.id.mChangePwdLayout:
                ResetPassWordActivity.start(this);
                break;
            case R.id.mExitAccount:
                logoutApp();
                break;
        }
    }

    private void logoutApp() {
        showLoading("正在退出");
        // The server call must come first because it still reads the token, which resetAppDatas
        // later wipes.
        updateJpushId(() -> EMHelper.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        // 调用sdk的退出方法后，callback不一定执行到UI线程，这里需要切换到UI线程执行
                        hideLoading();
                        // Reached only after a successful IM logout, so local data survive a
                        // failed one.
                        resetAppDatas();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                // The error path also switches to the UI thread before it touches the loading
                // dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }
        }));
    }

    private void resetAppDatas() {
        mSpUtil.clearSharedPreferences();
        startActivity(new Intent(this, LoginActivity.class));
        ActivitiesStack.getInstance().popAll(true);
    }

    /**
     * Calls action0 from both onError and onResponse and ignores the errcode, so the caller's next
     * step never depends on the server's reply.
     */
    private void updateJpushId(Action0 action0) {
        OkHttpUtils.post().url("user_device/user/update_jpush_reg_id")
                .addParams("token", mSpUtil.getToken()).addParams("reg_id", "").build().execute(new ResponseCallback<HttpObjectResult<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                action0.call();
            }

            @Override
            public void onResponse(HttpObjectResult<String> response, int id) {
                action0.call();
            }
        });
    }

    /**
     * Posts the token and deviceId to the given url. A success toast appears only when errcode is
     * "0"; other codes show nothing.
     */
    private void sendNotify(String url, String deviceId) {
        OkHttpUtils.post().url(url).addParams("token", mSpUtil.getToken())
                .addParams("device_id", deviceId)
                .build().execute(new ResponseCallback<HttpObjectResult<String>>() {
            @Override
            public void onResponse(HttpObjectResult<String> response, int id) {
                if (TextUtils.equals(response.getErrcode(), "0")) {
                    ToastUtils.showShortToast("发送成功！");
                }
            }
        });
    }

}
