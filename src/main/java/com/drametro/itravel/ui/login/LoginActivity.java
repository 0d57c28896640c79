/*
 * Signs a user in with a phone number and password, or through a QQ, WeChat or Weibo
 * authorization, then logs the same user into the chat client and stores the session. A button
 * click or an authorization result leads to userLogin, which posts the credentials to the login
 * endpoint. A successful reply goes to loginEMChat, which signs into EMClient, writes the session
 * fields to mSpUtil and loads chat data. updateJpushId then reports the push registration id
 * before the menu screen is opened or notified and this screen finishes. Typed credentials are
 * kept in a separate "loginpwd" store so the form can be refilled next time.
 */
package com.drametro.itravel.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.LogUtil;
import com.drametro.itravel.application.ActivitiesStack;
import com.drametro.itravel.application.SharePreferenceUtil;
import com.drametro.itravel.base.BaseActivity;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.im3.EMHelper;
import com.drametro.itravel.molde.User;
import com.drametro.itravel.utils.CustomerUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;
import com.drametro.qddx.event.LoginEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.okhttputils.builder.PostFormBuilder;
import com.drametro.qddx.ui.FindPasswordActivity;
import com.drametro.qddx.ui.RegisterActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action0;

public class LoginActivity extends BaseActivity implements View.OnClickListener{

	private final String TAG = "tag";

	private ImageView mWXLogin, mWBLogin, mQQLogin, mRightImg;

	private RelativeLayout mShowPwd, mCloseBtn;

	private Button btn_login;
	private EditText username;
	private EditText password;
	private TextView mRegister;
	private TextView mForgetPwd;

	/**
	 * Trimmed text of the two fields, captured on each login click and read by checkInput.
	 */
	private String loginName;
	private String loginPassword;
	public SharePreferenceUtil loginSpUtil;
	private String areaCode = "86";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_login);
	}

	@Override
	protected void onInit() {

		mCloseBtn = findViewById(R.id.mCloseBtn);
		mShowPwd = findViewById(R.id.mShowPwd);
		username =  findViewById(R.id.mPhoneNum);
		mRightImg = findViewById(R.id.mRightImg);
		password =  findViewById(R.id.mPassword);
		btn_login =  findViewById(R.id.mLoginBtn);
		mForgetPwd = findViewById(R.id.mForgetBtn);
		mRegister = findViewById(R.id.mRegisterBtn);

		mQQLogin = findViewById(R.id.mQQLogin);
		mWXLogin = findViewById(R.id.mWXLogin);
		mWBLogin = findViewById(R.id.mWBLogin);

		mCloseBtn.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		mForgetPwd.setOnClickListener(this);

		mQQLogin.setOnClickListener(this);
		mWXLogin.setOnClickListener(this);
		mWBLogin.setOnClickListener(this);

		// The password shows as plain text only while the finger is down: ACTION_DOWN swaps in
		// plain text and ACTION_UP swaps the dots back. Each swap moves the cursor to the trimmed
		// length. Returning true consumes every touch event on the toggle.
		mShowPwd.setOnTouchListener((v, event) -> {
			int index = password.getText().toString().trim().length();
			switch (event.getAction()){
				case MotionEvent.ACTION_DOWN:
					password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					password.setSelection(index);
					break;
				case MotionEvent.ACTION_UP:
					password.setTransformationMethod(PasswordTransformationMethod.getInstance());
					password.setSelection(index);
					break;
			}
			return true;
		});

		// This store only remembers the last typed name and password; the session itself lives in
		// mSpUtil.
		loginSpUtil = new SharePreferenceUtil(LoginActivity.this, "loginpwd");

		// The form is prefilled only when both a name and a password were saved, so a name saved
		// without a password leaves it empty.
		if (!TextUtils.isEmpty(loginSpUtil.getUserName()) && !TextUtils
				.isEmpty(loginSpUtil.getPassword())) {
			username.setText(loginSpUtil.getUserName());
			username.setSelection(loginSpUtil.getUserName().length());
			password.setText(loginSpUtil.getPassword());
		}

		// A stored token while this screen opens means an earlier session is still recorded, so it
		// is ended before a new login.
		if(!TextUtils.isEmpty(mSpUtil.getToken())){
			errLoginToexitApp();
		}

	}

	private void errLoginToexitApp() {
		// Nothing happens unless the chat client reports a logged-in user, and the preferences are
		// cleared only in onSuccess.
		if(EMHelper.getInstance() != null && EMHelper.getInstance().isLoggedIn()){
			EMHelper.getInstance().logout(true, new EMCallBack() {
				@Override
				public void onSuccess() {
					resetAppDatas();
				}

				@Override
				public void onProgress(int progress, String status) {

				}

				@Override
				public void onError(int code, String message) {

				}
			});
		}
	}

	private void resetAppDatas() {
		// Clearing the whole store removes the token too, so the token check in onInit does not
		// trigger again.
		mSpUtil.clearSharedPreferences();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.mCloseBtn:
				finish();
				break;
			case R.id.mForgetBtn:
				FindPasswordActivity.start(this);
				break;
			case R.id.mLoginBtn:
				// Both values are written to loginpwd before checkInput runs, so even an empty
				// entry replaces what was remembered.
				loginName = username.getText().toString().trim();
				username.setSelection(loginName.length());
				loginPassword = password.getText().toString().trim();
				loginSpUtil.setUserName(loginName);
				loginSpUtil.setPassword(loginPassword);
				if (checkInput()) {
					// Phone login sends "mobile" as the type, with an empty nickname and avatar.
					userLogin(loginName, loginPassword, "mobile", "", "");
				}
				break;
			case R.id.mQQLogin:
				authorization(SHARE_MEDIA.QQ);
				break;
			case R.id.mRegisterBtn:
				RegisterActivity.start(this, true);
				break;
			case R.id.mWBLogin:
				authorization(SHARE_MEDIA.SINA);
				break;
			case R.id.mWXLogin:
				authorization(SHARE_MEDIA.WEIXIN);
				break;
		}
	}

	/**
	 * 登录接口,同时进入环信登录；
	 */
	private void userLogin(String account, String password, String type, String nickName, String headpic_url) {
		// Returns at once when offline, before showLoading, so no loading state is left to hide.
		if (!NetWorkUtils.isNetworkAvailable(this))
			return;

		showLoading();

		// type: 类型(mobile:手机号登录,qq:qq登录,wx:微信登录,weibo:微博登录)

		PostFormBuilder build = OkHttpUtils.post()
				.url("login_register/register/login")
				.addParams("account", account)
				.addParams("type", type)
				.addParams("nickname", nickName)
				.addParams("headpic_url",  headpic_url);

		// Third-party logins pass an empty password, so the field is left out of the form instead
		// of being sent blank.
		if(!TextUtils.isEmpty(password)){
			build.addParams("password", password);
		}

		build.build()
				.execute(new ResponseCallback<HttpObjectResult<User>>() {

					@Override
					public void onResponse(HttpObjectResult<User> response, int id) {
						hideLoading();

						// An errcode of "0" marks success, and any other code shows the server's
						// errdesc. A success with null data goes no further.
						if (TextUtils.equals(response.getErrcode(), "0")) {

							User data = response.getData();
							if (data != null) {
								loginEMChat(data);
							}

						} else {
							ToastUtils.showShortToast(response.getErrdesc());
						}
					}
				});
	}

	/**
	 * Asks UMShareAPI for the user's profile on the chosen platform; only onComplete continues the
	 * login.
	 */
	private void authorization(SHARE_MEDIA share_media) {

		UMShareAPI.get(this).getPlatformInfo(this, share_media, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA share_media) {
				Log.d(TAG, "onStart 授权开始");
			}

			@Override
			public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
				Log.d(TAG, "onComplete 授权完成");
				// Only uid, name and iconurl are used below: uid becomes the account, with no
				// password.
				String uid = map.get("uid");
				String openid = map.get("openid");//第三方平台id
				String unionid = map.get("unionid");//第三方平台id
				String access_token = map.get("access_token");
				String refresh_token = map.get("refresh_token");//	刷新access_token使用
				String expires_in = map.get("expires_in");
				String name = map.get("name");//名称
				String gender = map.get("gender");//性别
				String iconurl = map.get("iconurl");//头像地址

				// Maps the SDK keyword to the server's type values: "sina" to "weibo", "wechat" to
				// "wx" and "qq" to "qq". Any other keyword leaves the type empty.
				String snapType = "";

				SnsPlatform snsPlatform = share_media.toSnsPlatform();
				switch (snsPlatform.mKeyword) {
					case "sina":
						snapType = "weibo";
						break;
					case "wechat":
						snapType = "wx";
						break;
					case "qq":
						snapType = "qq";
						break;
				}


				LogUtil.e("name=" + name
						+ ",gender=" + gender
						+ ",iconurl=" + iconurl);

				// 第三方登录，传 uid，不需要密码
				userLogin(uid, "", snapType, name, iconurl);
			}

			@Override
			public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
				Log.d(TAG, "onError 授权失败");
			}

			@Override
			public void onCancel(SHARE_MEDIA share_media, int i) {
				Log.d(TAG, "onCancel 授权取消");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1000 with RESULT_OK runs onInit again, which rebinds the views and refills
		// the form from loginpwd.
		if(requestCode == 1000 && resultCode == RESULT_OK){
			onInit();
		}

		// UMShareAPI needs the activity result forwarded so the pending authorization listener
		// gets its callback.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * The profile is saved through CustomerUtil before the chat login, so it stays stored even if
	 * that login fails.
	 */
	private void loginEMChat(final User user) {

		LogUtil.e("执行了登录环信聊天 ：" + user.toString());

		if(user == null){
			ToastUtils.showShortToast("数据解析错误！！");
			return;
		}else{

			CustomerUtil.saveUserInfo(this, user);

			showSweetProgress("正在登录...", false);
		}

		EMClient.getInstance().login(user.getIm_user_id(), "IM_PASSWORD_PLACEHOLDER", new EMCallBack() {

			@Override
			public void onSuccess() {
				// The chat callback may arrive off the main thread, so the view and preference
				// work is posted with runOnUiThread.
				LoginActivity.this.runOnUiThread(new Runnable() {
					public void run() {

						mSpUtil.setUserId(user.getId());
						mSpUtil.setImUserId(user.getIm_user_id());
						mSpUtil.setNickname(user.getNickname());
						mSpUtil.setAvatar(user.getPortrait_file());
						// The token must be stored before updateJpushId runs, because that request
						// reads it back from mSpUtil.
						mSpUtil.setToken(user.getToken());

						EMHelper.getInstance().setCurrentUserName(user.getNickname());
						EMHelper.getInstance().registerGroupAndContactListener();
						EMClient.getInstance().groupManager().loadAllGroups();    // 群组管理数据都会加载至内存中
						EMClient.getInstance().chatManager().loadAllConversations();  // 消息都会加载至内存中
						EMHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(user.getPortrait_file());	//设置环信头像
						EMHelper.getInstance().getUserProfileManager().setCurrentUserNick(user.getNickname());
						EMHelper.getInstance().asyncFetchContactsFromServer(null);    //同步环信联系人
						hidingSweetProgress();
						// Navigation waits until the push-id request ends either way. If
						// MenuActivity already exists, it gets a LoginEvent instead of being
						// started again.
						updateJpushId(() -> {
							if (MenuActivity.instance == null) {
								LogUtil.e("执行了登录环信聊天3333333");
								startActivity(MenuActivity.class);
							} else {
								EventBus.getDefault().post(new LoginEvent());
							}
							finish();
						});
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, final String message) {
				LoginActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On failure only the progress dialog closes; the screen stays open so the
						// user can retry.
						LogUtil.e("环信登录失败信息 ： " + message);
						hidingSweetProgress();
					}
				});
			}
		});
	}

	/**
	 * The callback runs on both a reply and an error, so a failed push-id upload never stops the
	 * login flow.
	 */
	private void updateJpushId(Action0 callback) {
		OkHttpUtils.post()
				.url("user_device/user/update_jpush_reg_id")
				.addParams("token", mSpUtil.getToken())
				.addParams("reg_id", JPushInterface.getRegistrationID(getApplicationContext()))
				.build()
				.execute(new ResponseCallback<HttpObjectResult<String>>() {
					@Override
					public void onError(Call call, Exception e, int id) {
						callback.call();
					}

					@Override
					public void onResponse(HttpObjectResult<String> response, int id) {
						callback.call();
					}
				});
	}

	public void notLogin(String msg) {
		ToastUtils.showShortToast(msg);
		btn_login.setEnabled(true);
	}

	long mExitTime = 0L;

	/**
	 * Marks the first empty field with an error and returns false. The password is checked only
	 * once the name is present.
	 */
	private boolean checkInput() {

		if (TextUtils.isEmpty(loginName)) {
			username.setError(getString(R.string.login_username_empty));
		} else if (TextUtils.isEmpty(loginPassword)) {
			password.setError(getString(R.string.login_password_empty));
		} else {
			return true;
		}

		return false;
	}

	public void finish(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first event of a held back key counts, and returning true skips the default
		// back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {

			// Back finishes this screen when more than 2000 ms have passed since mExitTime;
			// otherwise ActivitiesStack exits the app.
			if (System.currentTimeMillis() - mExitTime > 2000) {
				finish();

			} else {

				ActivitiesStack.getInstance().exit(this);
			}

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
