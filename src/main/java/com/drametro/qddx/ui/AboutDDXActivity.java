/*
 * Shows the about screen: onCreate sets its layout, initView puts a white back icon and title on
 * an orange app bar, and the one bound click handler opens the agreement web page.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.qddx.R;

public class AboutDDXActivity extends HPTBaseActivity {

    @BindView(R.id.mLevelText)
    TextView mLevelText;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AboutDDXActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_about_ddx);
    }

    @Override
    public void initView() {
        setTitle("关于嘀嘀熊");
        setBackImage(R.drawable.back_white_img);
        setTitleColor(getResources().getColor(R.color.white));
        setAppBarColor(getResources().getColor(R.color.orange_f77700));
    }

    @OnClick({R.id.mUserArgument})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mUserArgument:
                // Type 1 makes ArgumentActivity show the usage-guide title and load the useContent
                // route of its docs page.
                ArgumentActivity.start(this, 1);
                break;
        }
    }
}
