/*
 * Lets a logged-in user change their password. The confirm button reads three fields, requires
 * each to be non-empty after trimming and the new and confirm values to match, then posts the old
 * and new passwords with the stored token to the change-password endpoint. The screen closes only
 * when the server answers errcode "0"; any other code shows the server's errdesc as a toast.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

public class ResetPassWordActivity extends HPTBaseActivity {
    @BindView(R.id.mOldPwdEdit)
    EditText mOldPwdEdit;
    @BindView(R.id.mNewPwdEdit)
    EditText mNewPwdEdit;
    @BindView(R.id.mSurePwdEdit)
    EditText mSurePwdEdit;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ResetPassWordActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_reset_pass_word);
    }

    @Override
    public void initView() {
        setTitle("密码修改");
        setBackImage(R.drawable.back_white_img);

        setTitleColor(getResources().getColor(R.color.white));
        setAppBarColor(getResources().getColor(R.color.orange_f77700));
    }

    private void resetPassword(String oldPwd, String newPwd) {
        // With no network the method returns silently: no loading indicator and no message.
        if (!NetWorkUtils.isNetworkAvailable(this))
            return;
        showLoading("");
        OkHttpUtils.post()
                .url("login_register/register/change_password")
                .addParams("token", mSpUtil.getToken())
                .addParams("old_password", oldPwd)
                .addParams("new_password", newPwd)
                .build()
                .execute(new ResponseCallback<HttpObjectResult<String>>() {
                    @Override
                    public void onResponse(HttpObjectResult<String> response, int id) {
                        // The indicator is hidden before the result is inspected, so it goes away
                        // on every response, success or not.
                        hideLoading();
                        // Errcode is compared as a string, so a null errcode takes the else branch
                        // and shows errdesc.
                        if (TextUtils.equals(response.getErrcode(), "0")) {
                            finish();
                        } else {
                            ToastUtils.showShortToast(response.getErrdesc());
                        }
                    }
                });
    }

    @OnClick(R.id.mSureBtn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mSureBtn:
                // Trimming means input of only spaces counts as empty, and leading or trailing
                // spaces never reach the server.
                String oldPwd = mOldPwdEdit.getText().toString().trim();
                String newPwd = mNewPwdEdit.getText().toString().trim();
                String surePwd = mSurePwdEdit.getText().toString().trim();
                // Checks run in field order and break at the first empty one, so each click shows
                // at most one toast.
                if (TextUtils.isEmpty(oldPwd)){
                    ToastUtils.showShortToast("请输入原密码！");
                    break;
                }
                if (TextUtils.isEmpty(newPwd)){
                    ToastUtils.showShortToast("请输入新密码！");
                    break;
                }
                if (TextUtils.isEmpty(surePwd)){
                    ToastUtils.showShortToast("请输入确认密码！");
                    break;
                }
                // The comparison is exact and case-sensitive after trimming: "abc1" and " abc1 "
                // match, but "Abc1" and "abc1" do not.
                if (TextUtils.equals(newPwd,surePwd)){
                    resetPassword(oldPwd,newPwd);
                }else{
                    ToastUtils.showShortToast("新密码与确认密码不一致！");
                }
                break;
        }
    }
}
