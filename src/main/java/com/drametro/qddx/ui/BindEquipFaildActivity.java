/*
 * Shows why binding a device failed and lets the user retry. The start intent carries the device
 * code, a network-error flag and isRegister. initView reads them, and setShowUI switches between a
 * network-error layout and a rejected-binding layout. Either retry button starts
 * StartBindEquipActivity again with the same code and flag and closes this screen.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.qddx.R;

public class BindEquipFaildActivity extends HPTBaseActivity {

    private static final String NETWORK_ERROR = "network_error";
    private static final String EQUIP_CODE = "equip_code";
    private static final String IS_REGISTER = "is_register";
    @BindView(R.id.mImage)
    ImageView mImage;
    @BindView(R.id.mText1)
    TextView mText1;
    @BindView(R.id.mRetryBtnOne)
    LinearLayout mRetryBtnOne;
    @BindView(R.id.mText2)
    TextView mText2;
    @BindView(R.id.mRetryBtn)
    LinearLayout mRetryBtn;
    @BindView(R.id.mTextLayout)
    LinearLayout mTextLayout;

    private boolean isNet;
    private String equipCode;
    private int isRegister;

    public static void start(Activity activity, String equipCode, boolean isNet, int isRegister) {
        activity.startActivity(new Intent(activity, BindEquipFaildActivity.class)
                .putExtra(EQUIP_CODE, equipCode)
                .putExtra(NETWORK_ERROR, isNet)
                .putExtra(IS_REGISTER, isRegister));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_bind_equip_faild);
    }

    @Override
    public void initView() {
        setTitle("绑定失败");
        setBackImage(R.drawable.back_white_img);
        setTitleColor(getResources().getColor(R.color.white));
        setAppBarColor(getResources().getColor(R.color.orange_f77700));
        equipCode = getIntent().getStringExtra(EQUIP_CODE);
        isRegister = getIntent().getIntExtra(IS_REGISTER, 0);
        // A missing flag counts as false, which shows the non-network layout.
        isNet = getIntent().getBooleanExtra(NETWORK_ERROR, false);
        setShowUI();
    }

    private void setShowUI() {
        // The network case shows the lone retry button mRetryBtnOne and hides mText2 and
        // mTextLayout; the other case does the reverse and takes its message from a string
        // resource.
        if (isNet) {
            mImage.setImageResource(R.drawable.bind_equip_network);
            mText1.setText("主人，网络链接出错啦~");
            mRetryBtnOne.setVisibility(View.VISIBLE);
            mText2.setVisibility(View.GONE);
            mTextLayout.setVisibility(View.GONE);
        } else {
            mImage.setImageResource(R.drawable.bind_equip_bad);
            mText1.setText(getResources().getString(R.string.bind_equip_bad_text));
            mRetryBtnOne.setVisibility(View.GONE);
            mText2.setVisibility(View.VISIBLE);
            mTextLayout.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.mRetryBtn, R.id.mRetryBtnOne})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mRetryBtn:
            case R.id.mRetryBtnOne:
                // The token is read fresh from mSpUtil rather than carried in the intent. finish
                // removes this failure screen, so going back from the retry does not land on it.
                StartBindEquipActivity.start(this, equipCode, mSpUtil.getToken(), isRegister);
                finish();
                break;
        }
    }
}
