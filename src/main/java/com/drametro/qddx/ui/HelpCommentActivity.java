/*
 * Screen for posting a comment on a help response, with an optional gift of points. initView reads
 * the response id from the launch intent, fetches the user's available points, and caps whatever
 * amount is typed at that figure. The title bar text button sends the comment, id and capped
 * amount. On success it posts a HelpMeListRefreshEvent through EventBus and closes the screen.
 * Both requests run only when the network is available and treat errcode "0" as success.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.UserPeasBean;
import com.drametro.qddx.event.HelpMeListRefreshEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class HelpCommentActivity extends HPTBaseActivity {
    /**
     * Intent extra key shared by start and initView.
     */
    public static final String HELP_ID = "healp_id";
    @BindView(R.id.mPeas)
    TextView mPeas;
    @BindView(R.id.mPeasCount)
    EditText mPeasCount;
    @BindView(R.id.mCommentEdit)
    EditText mCommentEdit;

    /**
     * helpId comes from the intent. maxPeas stays 0 until the points request succeeds. sendPeas is
     * the parsed, capped amount sent with the comment.
     */
    private String helpId;
    private double maxPeas;
    private double sendPeas = 0;

    public static void start(Activity activity, String healp_id) {
        activity.startActivity(new Intent(activity, HelpCommentActivity.class).putExtra(HELP_ID, healp_id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This triggers binding and then initView through the base class.
        setContentViewId(R.layout.activity_help_comment);
    }

    @Override
    public void initView() {
        setTitle("发表评论");
        setTextBtn("发布");
        setTextBtnColor(getResources().getColor(R.color.white));
        helpId = getIntent().getStringExtra(HELP_ID);
        // Until this response arrives maxPeas is 0, so any positive amount typed before then is
        // capped to 0.
        getPeas();
        mPeasCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Parses the typed text, with 0.0 passed as the fallback. With maxPeas 12.5 and
                // input "20", sendPeas becomes 12.5 and the box is reset to "12.5". That setText
                // fires this watcher again, but 12.5 is not above the maximum, so it stops there.
                sendPeas = FormartUtil.StringToDouble(mPeasCount.getText().toString().trim(), 0.0);
                if (sendPeas > maxPeas) {
                    sendPeas = maxPeas;
                    mPeasCount.setText(maxPeas + "");
                    ToastUtils.showShortToast("已经是可用的最大熊豆数量！");
                }
            }
        });

    }

    @Override
    public void onTextBtnClick(View v) {
        // A blank or whitespace-only comment only shows a toast and sends nothing.
        String comment = mCommentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showShortToast("请输入评论");
        } else {
            publishComment(comment);
        }
    }

    private void getPeas() {
        // Without a network nothing is requested and no message is shown.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils
                    .post()
                    .url("tutelage/call_help/get_my_userpoint")
                    .addParams("token", mSpUtil.getToken())
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<UserPeasBean>>() {
                        @Override
                        public void onResponse(HttpObjectResult<UserPeasBean> response, int id) {
                            // The spinner is hidden before errcode is checked, so a failed
                            // response still dismisses it and leaves maxPeas unchanged.
                            hideLoading();
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                if (response.getData() != null) {
                                    maxPeas = FormartUtil.StringToDouble(response.getData().getUserpoint_num(), 0.0);
                                    mPeas.setText(String.format("%s%s", "可用熊豆：", response.getData().getUserpoint_num()));

                                }
                            }
                        }
                    });
        }
    }

    private void publishComment(String comment) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils
                    .post()
                    .url("tutelage/call_help/present_comment_to_responder")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("respond_id", helpId)
                    .addParams("content", comment)
                    .addParams("give_userpoint", sendPeas + "")
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {
                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            hideLoading();
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                ToastUtils.showShortToast("发布成功！");
                                // Lets subscribers refresh the help list before this screen
                                // finishes.
                                EventBus.getDefault().post(new HelpMeListRefreshEvent());
                                finish();
                            }
                        }
                    });
        }
    }
}
