/*
 * Shows the group-location entry screen for one device and routes its buttons. The device id and
 * name arrive as intent extras and are read in initView. Either create-group button forwards them
 * to CreateGroupActivity. The bind-device button opens BindEquipActivity only when
 * AppUtils.autoLogin() returns true.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.itravel.utils.AppUtils;
import com.drametro.qddx.R;

public class GroupArgumentActivity extends HPTBaseActivity {

    private static final String DEVICE_ID = "device_id";
    private static final String DEVICE_NAME = "device_name";
    @BindView(R.id.mNoEquipLayout)
    RelativeLayout mNoEquipLayout;
    @BindView(R.id.mArgumentLayout)
    RelativeLayout mArgumentLayout;

    private String deviceId;
    private String deviceName;

    public static void start(Activity activity, String deviceId, String deviceName) {
        // deviceId and deviceName may be null. This screen only carries them forward and never
        // reads them itself.
        activity.startActivity(new Intent(activity, GroupArgumentActivity.class).putExtra(DEVICE_ID, deviceId).putExtra(DEVICE_NAME, deviceName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_group_argument);
    }

    @Override
    public void initView() {
        setTitle("群定位");
        deviceId = getIntent().getStringExtra(DEVICE_ID);
        deviceName = getIntent().getStringExtra(DEVICE_NAME);
    }

    @OnClick({R.id.mCreateGroupBtn, R.id.mBindEquipBtn, R.id.mCreateGroupBtn1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCreateGroupBtn:
            // Both create buttons fall through to the same branch.
            case R.id.mCreateGroupBtn1:
                CreateGroupActivity.start(this,deviceId,deviceName);
                break;
            case R.id.mBindEquipBtn:
                // When autoLogin returns false, the click does nothing here.
                if (AppUtils.autoLogin()) {
                    BindEquipActivity.start(this, "", 1);
                }
                break;
        }
    }
}
