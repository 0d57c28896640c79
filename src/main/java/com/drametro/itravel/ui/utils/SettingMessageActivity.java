/*
 * Settings screen whose taps are bound by annotation to a single handler. Back closes the screen.
 * The cache row shows the current cache size in a confirmation dialog and clears the cache only on
 * confirm. The exit row shows a progress indicator, uploads an empty device code for the user and
 * signs out of the messaging helper. On success it clears stored preferences, opens the login
 * screen and pops the activity stack; on error it only hides the progress indicator.
 */
package com.drametro.itravel.ui.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.easeui.utils.LogUtil;
import com.loopj.android.http.RequestParams;
import com.drametro.itravel.application.ActivitiesStack;
import com.drametro.itravel.base.BaseActivity;
import com.drametro.itravel.httputils.MyAsyncHttp;
import com.drametro.itravel.im3.EMHelper;
import com.drametro.itravel.ui.login.LoginActivity;
import com.drametro.itravel.utils.CacheClearUtil;
import com.drametro.qddx.R;

public class SettingMessageActivity extends BaseActivity {
    /**
     * Measured each time the cache row is tapped and used only to build the confirmation text.
     */
    private long fileSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_private_setting);
        // Binding must come after setContentView so the annotated handler can find its views in
        // the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onInit() {
    }


    /**
     * Ids whose cases are empty are still bound but do nothing when tapped.
     */
    @OnClick({R.id.mBackBtn, R.id.mFanKuiTxt, R.id.mFriendsTxt, R.id.mClearLayout,
            R.id.mModiPwdTxt,
            R.id.mModiPhoneTxt, R.id.mVersonsTxt,
            R.id.mAddAddressTxt, R.id.mOutApp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBackBtn:  // 返回
                onBack(view);
                break;
            case R.id.mFanKuiTxt:// 意见反馈

                break;
            case R.id.mFriendsTxt:// 好友设置

                break;
            case R.id.mClearLayout:// 清除缓存
                // Read at tap time, so the dialog shows the cache as it is now rather than an
                // earlier value.
                fileSize = CacheClearUtil.getCachSize(this);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
                TextView text=dialogView.findViewById(R.id.mContent);
                text.setText("是否清楚缓存"+CacheClearUtil.formetFileSize(fileSize));
                final Dialog mDialog = new Dialog(this, R.style.dialog_default);
                mDialog.setContentView(dialogView);
                // setContentView has already attached dialogView to the dialog, so it has layout
                // params that can be resized here.
                ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
                // The dialog takes 80% of the screen width, so a 1080-pixel screen gives 864.
                layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
                dialogView.setLayoutParams(layoutParams);
                Button cancel = dialogView.findViewById(R.id.mCancelBtn);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//取消
                        mDialog.dismiss();
                    }
                });
                Button ok = dialogView.findViewById(R.id.mConfirmBtn);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 清除
                        // Clearing happens only on confirm; the cancel button just closes the
                        // dialog.
                        CacheClearUtil.clearCach(SettingMessageActivity.this);
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
                break;
            case R.id.mModiPwdTxt:// 修改登录密码

                break;
            case R.id.mModiPhoneTxt:// 修改手机号

                break;
            case R.id.mVersonsTxt:// 版本信息

                break;
            case R.id.mAddAddressTxt:// 添加常用地址

                break;
            case R.id.mOutApp:// 退出应用
                logoutApp();
                break;

        }

    }


    public void onBack(View view) {
        finish();
    }


    /**
     * 退出操作
     */
    private void logoutApp() {
        // Shown before any request starts; both the success and the error callback hide it.
        showSweetProgress("正在退出", false);
        // Sends an empty device code for the current user. It runs before the messaging logout,
        // and its response is not waited for.
        registerJGId("");
        EMHelper.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Callbacks are posted to the UI thread because they update views and start an
                // activity.
                runOnUiThread(new Runnable() {
                    public void run() {
                        hidingSweetProgress();
                        resetAppDatas();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            // On failure the stored user data is kept and the user stays on this screen.
            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        hidingSweetProgress();
                    }
                });
            }
        });
    }

    /**
     * 注册极光ID号，用户推送
     *
     * @param id 极光id
     */
    private void registerJGId(@NonNull String id) {
        RequestParams params = new RequestParams();
        // The user id comes from shared preferences, so this must run before resetAppDatas clears
        // them; logoutApp calls it first.
        params.put("user_id", mSpUtil.getUserId());
        params.put("devicecode", id);
        LogUtil.e("user_id   "+mSpUtil.getUserId()+"   devicecode  "+id);
        MyAsyncHttp.post(this, params, "common/uploadUser_devicecode", new MyAsyncHttp.AsyncCallBackListener() {
            @Override
            public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resultcode, String request, String result) {
                if (resultcode == MyAsyncHttp.RESULTCODE.SUCCESS) {


                }
            }
        });
    }

    /**
     * 退出后重置数据方法
     */
    private void resetAppDatas() {
        // Preferences are cleared first, then the login screen is started, then the stacked
        // activities are popped.
        mSpUtil.clearSharedPreferences();
        startActivity(LoginActivity.class);
        // 退出栈内容
        ActivitiesStack.getInstance().popAll(true);
    }
}
