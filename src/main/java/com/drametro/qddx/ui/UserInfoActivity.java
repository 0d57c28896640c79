/*
 * initView finds the two views and starts getUserInfo, which posts the stored token. On errcode
 * "0" it fills the nickname field, loads the avatar with Glide and records the nickname for later
 * comparison. The text button's handler posts the trimmed new name with the token. On success it
 * saves the name locally, posts a UserInfoChangeEvent on EventBus and closes. Both requests are
 * skipped without network and hide the loading indicator on any answer.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drametro.itravel.httputils.NetWorkApi;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.molde.User;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.event.UserInfoChangeEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息: shows the user's avatar and nickname from the server and saves a changed nickname.
 */
public class UserInfoActivity extends HPTBaseActivity {

    private ImageView mUserInfoAvatar;
    private EditText mUserInfoNickname;
    /**
     * The nickname as the server last sent it; saving an unchanged name sends nothing.
     */
    private String nickname = "";

    /**
     * No extras are passed; the screen fetches the profile itself by token.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UserInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_user_info);
    }

    @Override
    public void initView() {
        setTitle("个人信息");
        setTextBtn("保存");
        setTextBtnColor(Color.WHITE);
        mUserInfoAvatar = findViewById(R.id.mUserInfoAvatar);
        mUserInfoNickname = findViewById(R.id.mUserInfoNickname);
        // The request starts only after both views are found, because its callback writes into
        // them.
        getUserInfo();
    }

    private void getUserInfo() {
        // Without network nothing is requested and the fields stay empty.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            return;
        }
        // showLoading comes after the network check, so the early return leaves no indicator
        // showing that would need hiding.
        showLoading("");
        OkHttpUtils.post().url(NetWorkApi.MINE_GET_USER_INFO)
                .addParams("token", mSpUtil.getToken())
                .build().execute(new ResponseCallback<HttpObjectResult<User>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The base callback's handling runs first, then the indicator is hidden; nickname
                // stays "", so any name entered later counts as changed.
                super.onError(call, e, id);
                hideLoading();
            }

            @Override
            public void onResponse(HttpObjectResult<User> response, int id) {
                hideLoading();
                if (TextUtils.equals(response.getErrcode(), "0") && response.getData() != null) {
                    User user = response.getData();
                    // A null nickname becomes "", so the later comparison and setSelection(length)
                    // never see null; the cursor lands after the last character.
                    nickname = user.getNickname() == null ? "" : user.getNickname();
                    mUserInfoNickname.setText(nickname);
                    mUserInfoNickname.setSelection(nickname.length());
                    Glide.with(UserInfoActivity.this).load(user.getPortrait_file())
                            .placeholder(R.drawable.default_avatar_img).into(mUserInfoAvatar);
                } else {
                    // Any other errcode, or errcode "0" with no data, shows the server's errdesc
                    // instead.
                    ToastUtils.showShortToast(response.getErrdesc());
                }
            }
        });
    }

    @Override
    public void onTextBtnClick(View v) {
        // Trimming means "  Tom " is saved as "Tom", and an entry of only spaces counts as empty.
        final String name = mUserInfoNickname.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请输入昵称！");
            return;
        }
        // Compared with the last loaded nickname, so retyping the same name closes the screen
        // without a request.
        if (TextUtils.equals(name, nickname)) {
            finish();
            return;
        }
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            return;
        }
        showLoading("");
        OkHttpUtils.post().url(NetWorkApi.MINE_UPDATA_USER_INFO)
                .addParams("token", mSpUtil.getToken())
                .addParams("nickname", name)
                .build().execute(new ResponseCallback<HttpObjectResult<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                hideLoading();
            }

            @Override
            public void onResponse(HttpObjectResult<String> response, int id) {
                hideLoading();
                if (TextUtils.equals(response.getErrcode(), "0")) {
                    // The stored nickname follows the server, and the tabs reload the profile.
                    nickname = name;
                    mSpUtil.setNickname(name);
                    EventBus.getDefault().post(new UserInfoChangeEvent());
                    ToastUtils.showShortToast("修改成功！");
                    finish();
                } else {
                    ToastUtils.showShortToast(response.getErrdesc());
                }
            }
        });
    }
}
