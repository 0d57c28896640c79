/*
 * Shows the post-registration screen without an app bar and sends the user onward: to device
 * binding, to the menu, or simply closed. The back and skip paths start MenuActivity only when its
 * static instance is null, so a menu already running is reused instead of stacked, and then this
 * screen finishes.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.drametro.qddx.MenuActivity;
import com.drametro.qddx.R;

public class RegisterSuccessActivity extends HPTBaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterSuccessActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_register_success);
    }

    @Override
    public void initView() {
        hideAppBar();
    }

    @Override
    public void onBackClick(View v) {
        // A null MenuActivity.instance is taken to mean no menu is open, so one is started first;
        // otherwise finishing alone returns to it.
        if (MenuActivity.instance == null){
            startActivity(new Intent(this,MenuActivity.class));
        }
        finish();
    }

    @OnClick({R.id.mBindEquipBtn, R.id.mCloseBtn, R.id.mSkipBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            // BindEquipActivity is started with an empty string and 0, and this screen stays open
            // beneath it.
            case R.id.mBindEquipBtn:
                //绑定设备
                BindEquipActivity.start(this, "", 0);
                break;
            case R.id.mCloseBtn:
                finish();
                break;
            case R.id.mSkipBtn:
                if (MenuActivity.instance == null){
                    startActivity(new Intent(this,MenuActivity.class));
                }
                finish();
                break;
        }
    }
}
