/*
 * Resets an account password by phone number in two steps. The user first requests an SMS check
 * code, then posts the phone number, the new password and the code. A 60-second CountDownTimer
 * disables the code button after the server accepts a code request and re-enables it when the
 * countdown ends. The reset button validates the fields in a fixed order and stops with a toast at
 * the first one that is empty or mismatched. Requests are sent only when the network is available,
 * and the reset response shows a toast only when errcode is not "0".
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.itravel.httputils.NetWorkApi;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.CheckCodeBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

public class FindPasswordActivity extends HPTBaseActivity {

    public static void start(Activity activity) {

        activity.startActivity(new Intent(activity, FindPasswordActivity.class));
    }

    @BindView(R.id.mPhoneNum)
    EditText mPhoneNum;
    @BindView(R.id.mCheckCodeBtn)
    Button mCheckCodeBtn;
    @BindView(R.id.mCheckCode)
    EditText mCheckCode;
    @BindView(R.id.mNewPassword)
    EditText mNewPassword;
    @BindView(R.id.mSurePassword)
    EditText mSurePassword;
    @BindView(R.id.mRegisterBtn)
    Button mRegisterBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_find_password);
    }

    @Override
    public void initView() {

        setTitle("找回密码");
    }


    @OnClick({R.id.mCheckCodeBtn, R.id.mRegisterBtn})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.mCheckCodeBtn:

                // Only emptiness is checked; the trimmed phone number is sent as entered.
                String phone = mPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast("请输入手机号！");
                    return;
                }
                getCheckCode(phone);

                break;
            case R.id.mRegisterBtn:

                String phoneNum = mPhoneNum.getText().toString().trim();
                String checkCode = mCheckCode.getText().toString().trim();
                String surePwd = mSurePassword.getText().toString().trim();
                String newPwd = mNewPassword.getText().toString().trim();

                // Checks run in this order: phone, new password, confirmation, match, then code. A
                // missing code is therefore reported only after the passwords agree.
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showShortToast("请输入手机号！");
                    return;
                }

                if (TextUtils.isEmpty(newPwd)) {
                    ToastUtils.showShortToast("请输入新密码！");
                    return;
                }

                if (TextUtils.isEmpty(surePwd)) {
                    ToastUtils.showShortToast("请输入确认密码！");
                    return;
                }

                // Both values were trimmed above, so spaces typed around either password do not
                // cause a mismatch.
                if (!TextUtils.equals(surePwd, newPwd)) {

                    ToastUtils.showShortToast("密码不一致！");
                    return;
                }

                if (TextUtils.isEmpty(checkCode)) {
                    ToastUtils.showShortToast("请输入验证码！");
                    return;
                }
                // surePwd is sent as the password; it equals newPwd after the check above.
                registerAccount(phoneNum, surePwd, checkCode);

                break;
        }
    }

    /**
     * Runs for 60000 ms with 1000 ms ticks, and each tick shows the remaining whole seconds; for
     * example, 45300 ms left shows 45. The field initializer creates it once per activity, and
     * getCheckCode starts it.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {

            // Disabling the button on every tick keeps it off for the whole countdown; onFinish
            // turns it back on with new text.
            mCheckCodeBtn.setEnabled(false);
            mCheckCodeBtn.setText("再次获取" + l / 1000 + "秒");
        }

        @Override
        public void onFinish() {

            mCheckCodeBtn.setEnabled(true);
            mCheckCodeBtn.setText("重新获取");
        }
    };

    private void getCheckCode(String phone) {

        if (NetWorkUtils.isNetworkAvailable(this)) {

            showLoading("");
            OkHttpUtils.post().url("login_register/register/send_forget_password_roundstr")
                    .addParams("mobile", phone)
                    .build().execute(new ResponseCallback<HttpObjectResult<CheckCodeBean>>() {

                @Override
                public void onResponse(HttpObjectResult<CheckCodeBean> response, int id) {


                    hideLoading();
                    // The countdown starts only when errcode is "0"; any other response only
                    // clears the loading state, so the button stays usable.
                    if (TextUtils.equals(response.getErrcode(), "0")) {

                        ToastUtils.showShortToast("验证码已发送！");
                        timer.start();

                    }
                }
            });
        }
    }

    public void registerAccount(String phoneNum, String pwd, String code) {

        if (NetWorkUtils.isNetworkAvailable(this)) {

            showLoading("");
            // The SMS code is posted under the key smsStr, next to mobile and password.
            OkHttpUtils.post().url(NetWorkApi.RESET_PASSWORD_API)
                    .addParams("mobile", phoneNum)
                    .addParams("password", pwd)
                    .addParams("smsStr", code)
                    .build().execute(new ResponseCallback<HttpObjectResult<CheckCodeBean>>() {
                @Override
                public void onResponse(HttpObjectResult<CheckCodeBean> response, int id) {

                    hideLoading();
                    if (!TextUtils.equals(response.getErrcode(), "0")) {

                        ToastUtils.showShortToast(response.getErrdesc());
                    }
                }
            });

        }
    }
}
