/*
 * Shows the current user's bound users as a paged list, with pull-to-refresh and load-more.
 * initView, onRefresh and onLoadMore all call getFriendList with a post-incremented mPage, and
 * each posts the user's token and the page number. A successful reply goes to drawAdapterView.
 * That method either replaces the list or appends to it, and turns load-more on or off by the page
 * size. Failures only roll mPage back and collapse the pull indicators, and tapping an item does
 * nothing.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.RecommendFriendAdapter;
import com.drametro.qddx.event.RecommendFriendBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Paged list of bound users with pull-to-refresh and load-more. mPage always holds the next page
 * to request, so it runs one ahead of the page in flight; a request that does not deliver its
 * page gives the number back.
 */
public class RecommendFriendActivity extends HPTBaseActivity implements JXListView.IXListViewListener, AdapterView.OnItemClickListener {
    @BindView(R.id.mJXListView)
    JXListView mJXListView;

    private RecommendFriendAdapter adapter;
    private int mPage = 1;
    private List<RecommendFriendBean> items = new ArrayList<>();

    public static void start(Activity context) {
        context.startActivity(new Intent(context, RecommendFriendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_recommend_friend);
    }

    @Override
    public void initView() {
        setTitle("我的好友");
        mJXListView.setXListViewListener(this);// 创建调用接口
        mJXListView.setPullRefreshEnable(true);// 设置能刷新
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);
        // The post-increment sends page 1 and leaves mPage at 2, which drawAdapterView reads as
        // the first page.
        getFriendList(mPage++);
    }

    private void getFriendList(int page) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils
                    .post()
                    .url("web/user_distribution/list_bind_user")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("page", page + "")
                    .build()
                    .execute(new ResponseCallback<HttpArrayResult<RecommendFriendBean>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            // Both pull indicators are collapsed here as well, so a failed refresh
                            // or load-more does not leave its spinner running.
                            mPage--;
                            hideLoading();
                            stopLoadingView();
                        }

                        @Override
                        public void onResponse(HttpArrayResult<RecommendFriendBean> response, int id) {
                            hideLoading();
                            stopLoadingView();
                            // Only errcode "0" counts as success. A reply of "0" with null data
                            // changes neither the list nor mPage.
                            if (TextUtils.equals(response.getErrcode(), "0")) {
                                if (response.getData() != null) {
                                    drawAdapterView(response.getData());
                                }
                            } else {
                                mPage--;
                            }
                        }
                    });
        } else {
            // With no network nothing is sent and no loading dialog appears, so the page number is
            // given back at once.
            mPage--;
        }
    }

    private void drawAdapterView(List<RecommendFriendBean> getList) {
        // mPage == 2 means the reply is for page 1, so the list is rebuilt from scratch with a
        // fresh adapter. For any later page, mPage is 3 or more, and rows are appended to the same
        // items list the adapter already holds.
        if (mPage == 2) {
            if (items != null) {
                items.clear();
            }
            items.addAll(getList);
            if (adapter != null) {
                adapter = null;
            }
            adapter = new RecommendFriendAdapter(this, items);
            mJXListView.setAdapter(adapter);
        } else {
            items.addAll(getList);
            adapter.notifyDataSetChanged();
        }
        // A page shorter than 10 rows is treated as the last one. For example, 7 rows turn
        // load-more off, while a full 10 keep it on.
        if (getList.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        // Resetting to 1 and post-incrementing requests page 1 with mPage at 2, so the reply
        // replaces the list instead of appending to it.
        mPage = 1;
        getFriendList(mPage++);
    }

    @Override
    public void onLoadMore() {
        getFriendList(mPage++);
    }

    /**
     * 获取数据完毕后停止 加载
     */
    public void stopLoadingView() {
        // Both the header and the footer are stopped whichever gesture started the request, then
        // the current time is stamped as the last refresh time.
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }
}
