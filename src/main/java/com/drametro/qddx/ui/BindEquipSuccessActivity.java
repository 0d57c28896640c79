/*
 * Shows the screen that follows a successful device binding. start() passes the device id and
 * register flag as intent extras, and initView reads them back. Tapping the button hands both
 * values to PerfectEquipInfoActivity and closes this screen.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.drametro.qddx.R;

/*
* 绑定设备成功页面
*/
public class BindEquipSuccessActivity extends HPTBaseActivity
{
    private String deviceId;
    private int isRegister;
    private static final String DEVICE_ID = "device_id";
    private static final String IS_REGISTER = "is_register";

    /**
     * The extra keys used here must match the ones read in initView, or the values arrive as null
     * and 0.
     */
    public static void start(Activity aty,String deviceID,int is_register)
    {
        Intent intent = new Intent(aty,BindEquipSuccessActivity.class)
                        .putExtra(DEVICE_ID,deviceID)
                        .putExtra(IS_REGISTER,is_register);
        aty.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_bind_equip_success);
    }

    @Override
    public void initView()
    {
        hideAppBar();
        deviceId = getIntent().getStringExtra(DEVICE_ID);
        // If the extra is missing, this falls back to 0.
        isRegister = getIntent().getIntExtra(IS_REGISTER,0);
    }

    @OnClick(R.id.mSetBtn)
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.mSetBtn:
                PerfectEquipInfoActivity.start(this,deviceId,isRegister);
                // Finishing here means Back from the next screen skips this one.
                finish();
                break;
        }
    }
}
