/*
 * Collects comment text and either posts it to the server for one order item or returns it to the
 * caller. Which path runs depends only on whether the intent carried an id: the one-argument start
 * opens the screen for a result with no id, while the two-argument start passes the id. With an
 * id, a successful post broadcasts a GoodsCommentEvent and closes the screen; without one, the
 * text is returned through setResult and the screen closes.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.event.GoodsCommentEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class MallGoodsCommentActivity extends HPTBaseActivity {

    private static final String GOODS_ID = "goods_id";

    /**
     * Callers check for this request/result pair in onActivityResult and read the text from the
     * "comment" extra.
     */
    public static final int REQUEST_CODE = 101;
    public static final int RESULT_CODE = 102;

    @BindView(R.id.mCommentEdit)
    EditText mCommentEdit;

    private String goodsId;

    /**
     * Passes the id that publishComment sends as order_item_id; the screen is not started for a
     * result here.
     */
    public static void start(Activity context, String id) {
        context.startActivity(new Intent(context, MallGoodsCommentActivity.class).putExtra(GOODS_ID, id));
    }

    /**
     * Starts the screen with no id, which makes the confirm action hand the text back instead of
     * posting it.
     */
    public static void start(Activity context) {
        context.startActivityForResult(new Intent(context, MallGoodsCommentActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_publish_comment);
    }

    @Override
    public void initView() {
        setTitle("发表评论");
        setTextBtn("确定");
        setTextBtnColor(getResources().getColor(R.color.white));

        // Null when started through the id-less start, which selects the return-to-caller path in
        // onTextBtnClick.
        goodsId = getIntent().getStringExtra(GOODS_ID);
    }

    /**
     * Text is trimmed first, so input made only of whitespace counts as empty and is rejected with
     * a toast.
     */
    @Override
    public void onTextBtnClick(View v) {
        String comment = mCommentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showShortToast("请输入评论内容！");
        } else {
            // Without an id, the comment is returned through setResult with RESULT_CODE and the
            // "comment" extra, and nothing is sent to the server.
            if (TextUtils.isEmpty(goodsId)) {
                Intent intent = new Intent();
                intent.putExtra("comment", comment);
                setResult(RESULT_CODE, intent);
                finish();
            } else {
                publishComment(comment);
            }
        }
    }

    /**
     * 发布评论
     */
    private void publishComment(String content) {
        // Offline, nothing is sent and the screen stays open with its text.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");

            // Posts the comment as a top-level entry: the reply target parameter is sent as an
            // empty string.
            OkHttpUtils
                    .post()
                    .url("shop/shop/add_order_comment")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("order_item_id", goodsId)
                    .addParams("content", content)
                    .addParams("reply_to_comment_id", "")
                    .build()
                    .execute(new ResponseCallback<HttpObjectResult<String>>() {
                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            hideLoading();
                            // Only error code "0" closes the screen; any other reply hides the
                            // loader and leaves the text for another attempt.
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                ToastUtils.showShortToast("发布成功！");
                                // Lets other subscribed screens react to the new comment, since
                                // this path sets no activity result.
                                EventBus.getDefault().post(new GoodsCommentEvent());
                                finish();
                            }
                        }
                    });
        }
    }
}
