/*
 * Collects a feedback text, a contact string and a category chosen with radio buttons. These are
 * posted with the stored token when the title bar's text button is tapped. The two radio groups
 * act as one choice: each tap sets type to a value from 1 to 4 and clears the other group.
 * Submission is blocked with a toast while contact or content is empty, and the screen finishes
 * only when the server answers errcode "0".
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

public class FeedBackActivity extends HPTBaseActivity {

    /**
     * Does nothing when activity is null.
     */
    public static void start(@Nullable Activity activity) {
        if(activity!=null)
            activity.startActivity(new Intent(activity, FeedBackActivity.class));
    }

    @BindView(R.id.mRadioButton4)
    RadioButton mRadioButton4;
    @BindView(R.id.mRadioGroup2)
    RadioGroup mRadioGroup2;
    @BindView(R.id.mRadioGroup1)
    RadioGroup mRadioGroup1;
    @BindView(R.id.mFeedBackEditText)
    EditText mFeedBackEditText;
    @BindView(R.id.mQQNumEditText)
    EditText mQQNumEditText;

    /**
     * Category sent as obj_type; it starts at 1, the same value that mRadioButton1 sets, until a
     * radio button is tapped.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_feed_back);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

        setTitle("意见反馈");
        setTextBtn("提交");
        setTextBtnColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onTextBtnClick(View v) {
        String content = mFeedBackEditText.getText().toString().trim();
        String contact = mQQNumEditText.getText().toString().trim();

        // Contact is checked before content, so when both are empty only the contact message
        // appears.
        if(TextUtils.isEmpty(contact)){
            ToastUtils.showShortToast("请输入联系方式！");
            return;
        }
        if(TextUtils.isEmpty(content)){

            ToastUtils.showShortToast("请输入内容！");
            return;
        }

        setReport(content,contact);
    }

    @OnClick({R.id.mRadioButton1, R.id.mRadioButton2, R.id.mRadioButton3, R.id.mRadioButton4})
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.mRadioButton1:

                type = 1;
                // Buttons 1 to 3 clear mRadioGroup2 and button 4 clears mRadioGroup1; type always
                // holds the value of the last button tapped.
                mRadioGroup2.clearCheck();
                break;
            case R.id.mRadioButton2:

                type = 2;
                mRadioGroup2.clearCheck();
                break;
            case R.id.mRadioButton3:

                type = 3;
                mRadioGroup2.clearCheck();
                break;
            case R.id.mRadioButton4:

                type = 4;
                mRadioGroup1.clearCheck();
                break;
        }
    }

    private void setReport(String content, String contact) {

        // When offline nothing is sent and no message is shown, and the entered text stays in
        // place.
        if(NetWorkUtils.isNetworkAvailable(this)){

            showLoading("");
            OkHttpUtils.post().url("user_device/user_complain/create_complain")
                    .addParams("token",mSpUtil.getToken())
                    .addParams("content",content)
                    .addParams("obj_type",type+"")
                    .addParams("contact",contact)
                    .build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {


                    hideLoading();
                    // Only errcode "0" shows the success toast and closes the screen; any other
                    // response only clears the loading state.
                    if(TextUtils.equals(response.getErrcode(),"0")){

                        ToastUtils.showShortToast("上传成功！");
                        finish();
                    }

                }
            });

        }
    }

}
