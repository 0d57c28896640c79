/*
 * Binds a device, identified by its code, to the logged-in account and shows a progress animation
 * while it waits. initView reads the code, a token and a register flag from the launching intent,
 * and closes at once if the code or the token is empty. Otherwise it starts the animation thread
 * and the bind request together. The server's errcode picks the next screen: "0" leads to the
 * success screen, while "2" and any other code lead to the failure screen with different flags.
 * Each of these paths closes this screen.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.view.HBLevelView;

/**
 * 开始绑定设备
 **/
public class StartBindEquipActivity extends HPTBaseActivity {
    /**
     * Intent extra keys shared by start and initView.
     */
    private static final String EQUIP_CODE = "equip_code";
    private static final String USER_TOKEN = "user_token";
    private static final String IS_REGISTER = "is_register";
    @BindView(R.id.mLevelView)
    HBLevelView mLevelView;
    private String equipCode;
    private String token;
    /**
     * Passed unchanged to the success or failure screen; it is 0 when the extra is missing.
     */
    private int isRegister;

    public static void start(Activity activity, String equipCode, String userToken,int isRegister){
        activity.startActivity(new Intent(activity,StartBindEquipActivity.class).putExtra(EQUIP_CODE,equipCode)
                .putExtra(USER_TOKEN,userToken).putExtra(IS_REGISTER,isRegister));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_start_bind_equip);
    }

    @Override
    public void initView() {
        setTitle("添加设备");
        equipCode = getIntent().getStringExtra(EQUIP_CODE);
        token = getIntent().getStringExtra(USER_TOKEN);
        isRegister = getIntent().getIntExtra(IS_REGISTER,0);
        if(TextUtils.isEmpty(equipCode)||TextUtils.isEmpty(token)) {
            finish();
            return;
        }
        animateBindProgress();
        bindEquip();
    }

    //绑定手环
    private void bindEquip(){
        // Without a network no request is made and the screen stays open with the progress at its
        // last step.
        if(!NetWorkUtils.isNetworkAvailable(this))
            return;
        // The request sends the token from mSpUtil, not the token taken from the intent, which
        // only decides whether the screen goes on.
        OkHttpUtils.post().url("user_device/user/bind_watch_device").addParams("token",mSpUtil.getToken())
                .addParams("device_id",equipCode).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
            @Override
            public void onResponse(HttpObjectResult<String> response, int id) {
                if(TextUtils.equals(response.getErrcode(),"0")){
                    // Fills the progress to its end value of 120 before moving on.
                    mLevelView.resetLevelProgress(10.0f,120.0f,120.0f);
                    BindEquipSuccessActivity.start(StartBindEquipActivity.this,equipCode,isRegister);
                    finish();
                }else if(TextUtils.equals("2",response.getErrcode())){
                    ToastUtils.showShortToast(response.getErrdesc());
                    // errcode "2" passes true to the failure screen, and every other non-zero code
                    // passes false.
                    BindEquipFaildActivity.start(StartBindEquipActivity.this,equipCode,true,isRegister);
                    finish();
                }else{
                    ToastUtils.showShortToast(response.getErrdesc());
                    BindEquipFaildActivity.start(StartBindEquipActivity.this,equipCode,false,isRegister);
                    finish();
                }

            }
        });
    }

    //连接过程的进度动画
    private void animateBindProgress(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Steps from 10 to 79 with one step every 5 ms, so the sweep takes about 350 ms.
                int i = 10;
                while (i < 80){
                    try {
                        Thread.sleep(5L);
                        mLevelView.resetLevelProgress(10.0f,120.0f, i);
                        i++;
                    }catch (Exception e){

                    }
                }
            }
        }).start();

    }
}
