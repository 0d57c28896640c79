/*
 * Creates a location-sharing group for one device. start puts the device id and name into the
 * intent, initView reads them back and shows the name, and the create button posts the trimmed
 * group name with the device id and token. On success it opens SharePositionActivity with the
 * device id and the data the server returned.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

/*
创建群
 */
public class CreateGroupActivity extends HPTBaseActivity {
    /**
     * Intent extra keys shared by start and initView, so both must use the same strings.
     */
    private static final String DEVICE_ID = "device_id";
    private static final String DEVICE_NAME = "device_name";

    public static void start(Activity activity, String deviceId, String deviceName) {
        activity.startActivity(new Intent(activity, CreateGroupActivity.class)
                        .putExtra(DEVICE_NAME, deviceName)
                        .putExtra(DEVICE_ID, deviceId)
        );
    }

    @BindView(R.id.mGroupName)
    EditText mGroupName;
    @BindView(R.id.mEquipName)
    TextView mEquipName;

    private String deviceId;
    private String deviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_create_group);
    }

    @Override
    public void initView() {
        setTitle("群设置");
        // Extras are read in initView, not in onCreate; a missing extra comes back as null.
        deviceId = getIntent().getStringExtra(DEVICE_ID);
        deviceName = getIntent().getStringExtra(DEVICE_NAME);
        mEquipName.setText(deviceName);
    }

    @OnClick({R.id.mCreateBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mCreateBtn:
                // Spaces at both ends are removed before the name is sent.
                String groupName = mGroupName.getText().toString().trim();//群名
                createGroup(groupName);
                break;
        }
    }

    //创建群
    private void createGroup(String groupName) {
        // Without network no request is made and no loading indicator is shown.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post()
                    .url("tutelage/group_location/create_group_location")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("device_id", deviceId)
                    .addParams("group_name", groupName)
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {

                                 @Override
                                 public void onResponse(HttpObjectResult<String> response, int id) {
                                     hideLoading();
                                     // Only errcode "0" counts as success; response.getData() goes
                                     // to SharePositionActivity, and this screen stays open
                                     // underneath it.
                                     if (TextUtils.equals(response.getErrcode(), "0")) {
                                         ToastUtils.showShortToast("创建成功");
                                         SharePositionActivity.start(CreateGroupActivity.this, deviceId, response.getData());
                                     }
                                 }
                             }
                    );
        }
    }
}
