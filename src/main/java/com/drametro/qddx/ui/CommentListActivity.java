/*
 * Shows the comments for one entity, identified by the dynamic_type and dynamic_id intent extras.
 * The user enters text in commentEdit and sends it with the send button or the keyboard's send
 * action. Both paths reject empty text and then call publishComment, which posts the comment
 * together with the user id and the reply target. On a successful response the input and reply
 * target are reset and onRefresh runs; onRefresh itself only resets the page counter to 1.
 */
package com.drametro.qddx.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.drametro.itravel.adapter.CommentAdapter;
import com.drametro.itravel.base.BaseActivity;
import com.drametro.itravel.httputils.MyAsyncHttp;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;
import com.drametro.qddx.molde.UserComment;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表页
 *
 */
public class CommentListActivity extends BaseActivity implements JXListView.IXListViewListener,AdapterView.OnItemClickListener
        ,TextView.OnEditorActionListener
{

    @BindView(R.id.listview)
    JXListView jxListView;
    private CommentAdapter mAdapter;


    @BindView(R.id.comment_edit)
    EditText commentEdit;
    //用来存储是向谁回复信息
    private String reply_to_user_id = "-1";

    private List<UserComment> comments = new ArrayList<>();
    /**
     * Page counter for the list; onRefresh sets it back to 1.
     */
    private int page = 1;
    private String dynamic_type = "";//该评论模块的类型，如动态，如团实体等等
    private String dynamic_id = "";//该评论的评论模块对应的实体ID

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_comment_list);
    }

    @Override
    protected void onInit() {
        // getStringExtra returns null when an extra is absent, which replaces the "" defaults.
        dynamic_id = getIntent().getStringExtra("dynamic_id");
        dynamic_type = getIntent().getStringExtra("dynamic_type");
        jxListView.setXListViewListener(this);
        jxListView.setPullRefreshEnable(false);
        jxListView.setPullLoadEnable(false);
        jxListView.setOnItemClickListener(this);
        commentEdit.setOnEditorActionListener(this);
        // Called directly once at start-up; it is called again after each successful post.
        onRefresh();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        page = 1;
    }
    /**
     * 上啦加载
     */
    @Override
    public void onLoadMore() {
    }
    /**
     * 停止下拉刷新和上拉加载
     */
    public void stopLoadingView() {
        // Ends both the refresh and load-more indicators and stamps the current time as the
        // refresh time.
        jxListView.stopRefresh();
        jxListView.stopLoadMore();
        jxListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void publishComment() {
        RequestParams params = new RequestParams();
        params.put("user_id", mSpUtil.getUserId());
        params.put("content", commentEdit.getText().toString().trim());
        params.put("lever","5");
        params.put("obj_type",dynamic_type);
        params.put("obj_id", dynamic_id);
        params.put("reply_user_id", reply_to_user_id);

        // The callback runs only after the response arrives, so the reset below happens later than
        // the immediate clearing done by the callers.
        MyAsyncHttp.post(CommentListActivity.this, params,"commentcontrol/app_user_comment", new MyAsyncHttp.AsyncCallBackListener() {
            @Override
            public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resultcode, String request, String result) {
                // Only SUCCESS is handled; any other result code leaves the input and reply target
                // unchanged.
                if(resultcode == MyAsyncHttp.RESULTCODE.SUCCESS) {
                    commentEdit.setText("");
                    commentEdit.setHint("评论");
                    reply_to_user_id = "";
                    dismissSoftKeyboard();
                    //更新列表内容
                    onRefresh();
                }
            }
        });
    }

    @OnClick({R.id.left_finish,R.id.comment_send})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.left_finish:
                finish();
                break;
            case R.id.comment_send:
                // Empty input shows a toast and sends nothing.
                if(TextUtils.isEmpty(commentEdit.getText().toString())){
                    ToastUtils.showShortToast("请输入内容");
                }else{
                    // publishComment copies the text into params before it returns, so clearing
                    // the field on the next line does not empty the comment being sent.
                    publishComment();
                    commentEdit.setText("");
                    dismissSoftKeyboard();
                }
                break;
            default:break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (actionId){
            case EditorInfo.IME_ACTION_SEND:
                if(TextUtils.isEmpty(commentEdit.getText().toString())){
                    ToastUtils.showShortToast("请输入内容");
                }else{
                    publishComment();
                    commentEdit.setText("");
                    dismissSoftKeyboard();
                }
                // Returning true consumes the send action.
                return true;
        }
        // Any other action returns false and keeps its default handling.
        return false;
    }

}
