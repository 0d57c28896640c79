/*
 * Handles two modes on one screen, chosen by a boolean extra: registering a phone account, or
 * binding a phone number. In both modes the user enters a phone number and requests an SMS code
 * from a mode-specific endpoint, which starts a 60-second resend countdown. In register mode,
 * submitting sends phone, password and code. A successful registration logs in over HTTP with the
 * returned mobile number. The returned user is then saved and logged into the chat client. After
 * chat login succeeds, the session fields are written to mSpUtil and the chat helpers are set up.
 * A LoginEvent is then posted, the success screen opens and this screen finishes.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.LogUtil;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.im3.EMHelper;
import com.drametro.itravel.molde.User;
import com.drametro.itravel.utils.CustomerUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.CheckCodeBean;
import com.drametro.qddx.bean.RegisterAccountBean;
import com.drametro.qddx.event.LoginEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends HPTBaseActivity {
    /**
     * Intent extra key that carries the mode: true for registration, false for binding a phone
     * number.
     */
    private final static String IS_REGISTER = "is_register";
    private boolean isRegister;

    @BindView(R.id.mPhoneNum)
    EditText mPhoneNum;
    @BindView(R.id.mCheckCode)
    EditText mCheckCode;
    @BindView(R.id.mCheckCodeBtn)
    Button mCheckCodeBtn;
    @BindView(R.id.mPassword)
    EditText mPassword;
    @BindView(R.id.mShowPwd)
    RelativeLayout mShowPwd;
    @BindView(R.id.mRegisterBtn)
    Button mRegisterBtn;
    @BindView(R.id.mRegisterArgument)
    TextView mRegisterArgument;
    @BindView(R.id.mPasswordLayout)
    RelativeLayout mPasswordLayout;
    @BindView(R.id.mPasswordLine)
    View mPasswordLine;

    /**
     * Callers pick the mode here, and it is read back in initView.
     */
    public static void start(Activity context, boolean isRegister) {
        context.startActivity(new Intent(context, RegisterActivity.class).putExtra(IS_REGISTER, isRegister));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_register);
    }

    @Override
    public void initView() {
        // A missing extra defaults to register mode.
        isRegister = getIntent().getBooleanExtra(IS_REGISTER, true);
        if (isRegister) {
            mPasswordLayout.setVisibility(View.VISIBLE);
            mPasswordLine.setVisibility(View.VISIBLE);
            setTitle("手机账号注册");
        } else {
            // INVISIBLE hides the password row but keeps its space, so the layout does not shift
            // between modes.
            mPasswordLayout.setVisibility(View.INVISIBLE);
            mPasswordLine.setVisibility(View.INVISIBLE);
            setTitle("绑定手机号");
        }
        // Returning true consumes every touch on this view. The password is visible only between
        // ACTION_DOWN and ACTION_UP.
        mShowPwd.setOnTouchListener((v, event) -> {
            // 按住时显示密码，松开时隐藏密码
            int length = mPassword.getText().toString().trim().length();//记录光标的位置
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // change to HideReturnsTransformationMethod
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //使光标保持在原来的位置
                    mPassword.setSelection(length);
                    break;
                case MotionEvent.ACTION_UP:
                    // change to PasswordTransformationMethod
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //使光标保持在原来的位置
                    mPassword.setSelection(length);
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    /**
     * 获取验证码成功后开启倒计时
     **/
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling the button on every tick keeps it locked for the whole countdown, and
            // onFinish turns it back on.
            mCheckCodeBtn.setEnabled(false);
            // Integer division of the remaining milliseconds gives whole seconds. For example,
            // 59,400 ms left shows 59.
            mCheckCodeBtn.setText("再次获取" + millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            mCheckCodeBtn.setEnabled(true);
            mCheckCodeBtn.setText("重新获取");
        }
    };

    /*
    获取验证码
     */
    private void getCheckCode(String phone, String api) {
        // The api argument selects the endpoint for the current mode.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils
                    .post()
                    .url(api)
                    .addParams("mobile", phone)
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<CheckCodeBean>>() {
                        @Override
                        public void onResponse(HttpObjectResult<CheckCodeBean> response, int id) {
                            hideLoading();
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                ToastUtils.showShortToast("验证码已发送！");
                                // The countdown starts only on errcode "0". Any other reply shows
                                // no toast and leaves the button usable.
                                timer.start();
                            }
                        }
                    });
        }
    }

    /*
    注册账号
     */
    public void registerAccount(String phone, String pwd, String checkCode) {
        // On success this chains straight into userLogin, using the mobile number returned by the
        // server and the password that was typed.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils
                    .post()
                    .url("login_register/register/regist_user")
                    .addParams("mobile", phone)
                    .addParams("password", pwd)
                    .addParams("smsStr", checkCode)
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<RegisterAccountBean>>() {
                        @Override
                        public void onResponse(HttpObjectResult<RegisterAccountBean> response, int id) {
                            hideLoading();
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                if (response.getData() != null) {
                                    userLogin(response.getData().getMobile(), pwd);
                                }
                            } else {
                                ToastUtils.showShortToast(response.getErrdesc());
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.mCheckCodeBtn, R.id.mRegisterArgument, R.id.mRegisterBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCheckCodeBtn://获取验证码
                String phone = mPhoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast("请输入手机号！");
                } else {
                    // The register and bind modes request the SMS code from different endpoints.
                    if (isRegister) {
                        getCheckCode(phone, "login_register/register/send_roundstr");
                    } else {
                        getCheckCode(phone, "login_register/register/send_roundstr_bind_mobile");
                    }
                }
                break;
            case R.id.mRegisterArgument://注册协议
                ArgumentActivity.start(this, 0);
                break;
            case R.id.mRegisterBtn://注册
                String phoneNum = mPhoneNum.getText().toString().trim();
                String checkCode = mCheckCode.getText().toString().trim();
                String pwd = mPassword.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showShortToast("请输入手机号！");
                } else if (isRegister && TextUtils.isEmpty(pwd)) {
                    ToastUtils.showShortToast("请输入密码！");
                } else if (TextUtils.isEmpty(checkCode)) {
                    ToastUtils.showShortToast("请输入验证码！");
                } else {
                    // Only register mode sends the registration request.
                    if (isRegister) {
                        Log.e("Register", "phoneNum：" + phoneNum + "  checkCode：" + checkCode);
                        registerAccount(phoneNum, pwd, checkCode);
                    }
                }
                break;
            default:
                break;
        }
    }

    /*
    用户登录
     */
    private void userLogin(final String mobile, final String password) {
        // Logs in by mobile account type with an empty nickname and avatar URL. A successful reply
        // supplies the User that loginEMChat needs.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils
                    .post()
                    .url("login_register/register/login")
                    .addParams("account", mobile)
                    .addParams("password", password)
                    .addParams("type", "mobile")
                    .addParams("nickname", "")
                    .addParams("headpic_url", "")
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<User>>() {
                        @Override
                        public void onResponse(HttpObjectResult<User> response, int id) {
                            hideLoading();
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                if (response.getData() != null) {
                                    loginEMChat(response.getData());
                                }
                            } else {
                                ToastUtils.showShortToast(response.getErrdesc());
                            }
                        }
                    });
        }
    }

    /*
    登录环信聊天
     */
    private void loginEMChat(final User user) {
        LogUtil.e("执行了登录环信聊天 ：" + user.toString());
        if (user == null) {
            ToastUtils.showShortToast("数据解析错误！！");
        } else {
            // The user info is saved before the chat login, so it stays stored even if that login
            // fails.
            CustomerUtil.saveUserInfo(this, user);
            showLoading("正在登录...");
            // Both chat callbacks switch to the UI thread with runOnUiThread before touching
            // views, preferences or the activity.
            EMClient.getInstance().login(user.getIm_user_id(), "YOUR_IM_PASSWORD", new EMCallBack() {
                @Override
                public void onSuccess() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The session values, including the token that later requests read
                            // through mSpUtil.getToken(), are written only after the chat login
                            // succeeds.
                            mSpUtil.setUserId(user.getId());
                            mSpUtil.setImUserId(user.getIm_user_id());
                            mSpUtil.setNickname(user.getNickname());
                            mSpUtil.setAvatar(user.getPortrait_file());
                            mSpUtil.setToken(user.getToken());
                            EMHelper.getInstance().setCurrentUserName(user.getNickname());
                            //注册群聊和联系人监听
                            EMHelper.getInstance().registerGroupAndContactListener();
                            //获取群聊列表(群聊里面有群聊的详细信息，可以取群名和群聊ID等等)
                            EMClient.getInstance().groupManager().loadAllGroups();
                            //获取会话列表(此处会话列表只是简单的会话信息，如果要获取更详细的需要调用conversation.getAllMessages()再做处理)
                            EMClient.getInstance().chatManager().loadAllConversations();
                            EMHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(user.getPortrait_file());
                            EMHelper.getInstance().getUserProfileManager().setCurrentUserNick(user.getNickname());
                            EMHelper.getInstance().asyncFetchContactsFromServer(null);
                            hideLoading();
                            // Subscribers are notified of the login first, then the success screen
                            // opens. Finishing this screen means Back does not return to the form.
                            EventBus.getDefault().post(new LoginEvent());
                            RegisterSuccessActivity.start(RegisterActivity.this);
                            finish();
                        }
                    });
                }

                @Override
                public void onProgress(int progress, String status) {
                }

                @Override
                public void onError(int code, final String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On failure only the loading dialog is dismissed. The user stays on
                            // this screen, and no mSpUtil session values have been written.
                            LogUtil.e("环信登录失败信息 ： " + message);
                            hideLoading();
                        }
                    });
                }
            });
        }
    }
}
