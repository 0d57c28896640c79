/*
 * Lists the user's collections, published posts or commented posts, picked by an int extra that
 * sets both the title and the endpoint. Pages load into a JXListView with pull-to-refresh and
 * load-more. mPage holds the next page number: page 1 replaces the list and adapter, and later
 * pages append. Tapping an item opens an article or education detail screen chosen by the item's
 * type. In the published and commented modes, a long press offers deletion. Each delete calls a
 * type-specific endpoint and removes the row locally once the server confirms.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.MineArticleCommentAdapter;
import com.drametro.qddx.bean.MineCollectionPublishCommentBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MinePublishCommentActivity extends HPTBaseActivity implements JXListView.IXListViewListener, AdapterView.OnItemClickListener{
    @BindView(R.id.mJXListView)
    JXListView mJXListView;

    /**
     * Intent extra key read in initView. If it is missing, the value defaults to 0, the collection
     * list.
     */
    private static final String IS_COMMENT = "is_comment";
    private int isComment;//0=我的收藏，1=我发布的，2=我评论的

    private MineArticleCommentAdapter adapter;
    /**
     * Next page to request. Each getData call is made with mPage++, so the field already points
     * one past the page in flight.
     */
    private int mPage = 1;
    private String url;

    public static void start(Activity activity,int isComment) {
        activity.startActivity(new Intent(activity, MinePublishCommentActivity.class).putExtra(IS_COMMENT,isComment));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_mine_publish_comment);
    }

    @Override
    public void initView() {
        isComment = getIntent().getIntExtra(IS_COMMENT,0);
        // A value outside 0 to 2 matches no case, leaving url null and the title unchanged.
        switch (isComment){
            case 0://我的收藏
                setTitle("我的收藏");
                url = "mine/list_my_collection";
                break;
            case 1://发布的帖子
                setTitle("发布的帖子");
                url = "mine/list_my_create_info_trends";
                break;
            case 2://评论的帖子
                setTitle("评论的帖子");
                url = "mine/list_my_comment_info_trends";
                break;
        }
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);
        // Requests page 1 and leaves mPage at 2, which drawAdapterView reads as a first-page load.
        getData(mPage++);

        mJXListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one higher than indexes into items, so position-1 is used. In
                // collection mode the long press still returns true but opens no dialog.
                if(isComment!=0){//除收藏外，都可以删除
                    final String fId = items.get(position-1).getId();
                    final String type = items.get(position-1).getType();
                    String[] strings;
                    // Published posts offer two choices and comments offer one. The switch below
                    // acts only on index 0, the delete choice.
                    if(isComment==1){
                        strings = new String[]{"删除","编辑"};
                    }else{
                        strings = new String[]{"删除"};
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(MinePublishCommentActivity.this);
                    builder.setItems(strings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch(which){
                                case 0://删除
                                    // The endpoint depends on both the mode and the item type:
                                    // "info" items use the information endpoints and every other
                                    // type uses the trend endpoints.
                                    if(isComment==1){//删除发布的帖子
                                        if(TextUtils.equals("info",type)){//资讯
                                            deleteInformation(fId,position-1);
                                        }else{//教育
                                            deleteDynamic(fId,position-1);
                                        }
                                    }else{//删除评论
                                        if(TextUtils.equals("info",type)){//资讯
                                            deleteCommentArticle(fId,position-1);
                                        }else{//教育
                                            deleteCommentEducation(fId,position-1);
                                        }
                                    }
                                    break;
                            }
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
                // Returning true consumes the long press, so onItemClick is not also triggered.
                return true;
            }
        });
    }

    /**
     * The parameter shadows the field. Because callers pass mPage++, the field is already one
     * higher than the page sent. Without a network no request is made. A request that does not
     * deliver its page gives the field back its number.
     */
    private void getData(int mPage){
        if(NetWorkUtils.isNetworkAvailable(MinePublishCommentActivity.this)){
            showLoading("");
            OkHttpUtils.post().url(url).addParams("token",mSpUtil.getToken()).addParams("page",""+mPage).build().execute(new ResponseCallback<HttpArrayResult<MineCollectionPublishCommentBean>>() {
                @Override
                public void onError(Call call, Exception e,int id) {
                    MinePublishCommentActivity.this.mPage--;
                    hideLoading();
                    stopLoadingView();

                }

                @Override
                public void onResponse(HttpArrayResult<MineCollectionPublishCommentBean> response,int id) {
                    hideLoading();
                    stopLoadingView();

                    // An errcode of "0" with null data leaves mPage advanced and draws nothing.
                    if(TextUtils.equals(response.getErrcode(),"0")){
                        if(response.getData()!=null){
                            drawAdapterView(response.getData());
                        }
                    }else{
                        MinePublishCommentActivity.this.mPage--;
                    }
                }
            });
        }else{
            this.mPage--;
        }
    }

    private List<MineCollectionPublishCommentBean> items = new ArrayList<>();
    /**
     * Reads the field mPage when the response arrives. After a page-1 request it is 2, so the list
     * is cleared and a new adapter is set. Any other value appends. For example, load-more with
     * mPage 2 sends page 2, leaves the field at 3, and the result is appended.
     */
    private void drawAdapterView(List<MineCollectionPublishCommentBean> getList) {
        if (mPage == 2) {
            if (items != null) {
                items.clear();
            }
            items.addAll(getList);

            if (adapter != null) {
                adapter = null;
            }
            adapter = new MineArticleCommentAdapter(MinePublishCommentActivity.this, items);
            mJXListView.setAdapter(adapter);
        } else {
            items.addAll(getList);
            adapter.notifyDataSetChanged();
        }

        // A page of fewer than 10 rows is treated as the last one. For example, 7 rows turn
        // load-more off, while a full 10 keeps it on.
        if (getList.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same one-higher position offset as the long-press handler.
        MineCollectionPublishCommentBean bean = items.get(position - 1);
        switch(isComment){
            // Collection and comment rows open the target object via obj_id, while published rows
            // use their own id.
            case 0://收藏,跳转的是详情，参数为收藏的id和type
                goDetail(bean.getObj_id(),bean.getType());
                break;
            case 1://发布的
                goDetail(bean.getId(),bean.getType());
                break;
            case 2://评论的
                goDetail(bean.getObj_id(),bean.getType());
                break;
        }
    }

    //根据type参数跳转，id跟type必须对应
    private void goDetail(String id,String type){
        // Types other than "info" and "trends" open nothing.
        if(TextUtils.equals("info",type)){
            CommunityArticleDetailActivity.start(this,id);
        }else if(TextUtils.equals("trends",type)){
            CommunityEducationDetailActivity.start(this,id);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next response replace the list, because drawAdapterView will
        // see mPage equal to 2.
        mPage = 1;
        getData(mPage++);
    }

    @Override
    public void onLoadMore() {
        getData(mPage++);
    }

    /**
     * Stops both the refresh and load-more indicators, whichever one started the request, and
     * stamps the current refresh time.
     */
    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }


    /**
     * 删除我发布的帖子
     */
    private void deleteDynamic(String id, final int position) {
        // Without a network nothing happens and no loading dialog is shown. position is the items
        // index captured when the dialog opened, and that row is removed only on errcode "0".
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post().url("user_trend/delete_trend").addParams("token", mSpUtil.getToken()).addParams("id", id).build().
                    execute(new ResponseCallback<HttpObjectResult<String>>() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            hideLoading();
                        }

                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            hideLoading();
                            if (TextUtils.equals(response.getErrcode(), "0")) {//删除成功
                                items.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * 删除我发布的资讯文章
     */
    private void deleteInformation(String id, final int position) {
        // Same flow as deleteDynamic, but against the information endpoint. It is used for
        // published items of type "info".
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post().url("information/delete_information").addParams("token", mSpUtil.getToken()).addParams("id", id).build().
                    execute(new ResponseCallback<HttpObjectResult<String>>() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            hideLoading();
                        }

                        @Override
                        public void onResponse(HttpObjectResult<String> response, int id) {
                            hideLoading();
                            if (TextUtils.equals(response.getErrcode(), "0")) {//删除成功
                                items.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * 删除我的评论帖子
     *
     */
    private void deleteCommentEducation(String id, final int position) {
        // Deletes a comment on a non-"info" item. On success the row at the captured index is
        // removed from items and the list is redrawn.
        if (NetWorkUtils.isNetworkAvailable(MinePublishCommentActivity.this)) {
            showLoading("");
            OkHttpUtils.post().url("user_trend/delete_trend_comment").addParams("token", mSpUtil.getToken()).addParams("id", id).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        items.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * 删除我的评论文章
     */
    private void deleteCommentArticle(String id, final int position) {
        // Deletes a comment on an "info" item. A failed request only hides the loading dialog and
        // leaves the row in place.
        if (NetWorkUtils.isNetworkAvailable(MinePublishCommentActivity.this)) {
            showLoading("");
            OkHttpUtils.post().url("information/delete_information_comment").addParams("token", mSpUtil.getToken()).addParams("id", id).build().execute(new ResponseCallback<HttpObjectResult<String>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    hideLoading();
                }

                @Override
                public void onResponse(HttpObjectResult<String> response, int id) {
                    hideLoading();
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        items.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
