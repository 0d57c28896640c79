/*
 * Collects one comment and returns it to the launching activity as a result; no network call is
 * made here. start opens the screen for a result with REQUEST_CODE, and the title bar's text
 * button trims the input. An empty comment only shows a toast. Otherwise the text is returned
 * under the extra "comment" with RESULT_CODE, and the screen finishes.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;

/**
 * 发表评论
 */
public class PublishCommentActivity extends HPTBaseActivity {
    /**
     * Callers match these values in onActivityResult; RESULT_CODE is a custom value and not the
     * platform's RESULT_OK.
     */
    public static final int REQUEST_CODE = 99;
    public static final int RESULT_CODE = 100;
    @BindView(R.id.mCommentEdit)
    EditText mCommentEdit;

    public static void start(Activity mActivity) {
        mActivity.startActivityForResult(new Intent(mActivity, PublishCommentActivity.class),
                REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_publish_comment);
    }

    @Override
    public void initView() {
        setTitle("发表评论");
        setBackImage(R.drawable.back_white_img);
        setTitleColor(getResources().getColor(R.color.white));
        setAppBarColor(getResources().getColor(R.color.orange_f77700));
        setTextBtn("确定");
        setTextBtnColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onTextBtnClick(View view) {
        String comment = mCommentEdit.getText().toString().trim();
        // Trimming first means whitespace-only input counts as empty, so it gets the toast and the
        // screen stays open.
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showShortToast("请输入评论内容！");
        } else {
            Intent intent = new Intent();
            intent.putExtra("comment", comment);
            setResult(RESULT_CODE, intent);
            finish();
        }
    }
}
