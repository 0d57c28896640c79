/*
 * Shows the user's points summary (count, current and next level, progress within the level) and a
 * pull-to-refresh list of point records. initView calls getDetail, and its response requests the
 * first list page. initData flattens each record into a header row plus child rows parsed from its
 * detail string. drawAdapterView then replaces or appends rows depending on mPage. mPage is
 * advanced each time a page is requested, so it holds the number of the next page to fetch.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.FormartUtil;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.MinePeasListAdapter;
import com.drametro.qddx.bean.MinePeasDetailBean;
import com.drametro.qddx.bean.MinePeasListBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * description: 我的积分 页面
 */

public class MyCoinActivity extends HPTBaseActivity implements JXListView.IXListViewListener,
        AdapterView.OnItemClickListener {

    /**
     * A null activity is ignored and nothing is started.
     */
    public static void start(@Nullable Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, MyCoinActivity.class);
            activity.startActivity(intent);
        }
    }

    @BindView(R.id.mCoinCount)
    TextView mCoinCount;
    @BindView(R.id.mRuleBtn)
    TextView mRuleBtn;
    @BindView(R.id.mCurrentLevel)
    TextView mCurrentLevel;
    @BindView(R.id.mNextLevel)
    TextView mNextLevel;
    @BindView(R.id.mLevelProgress)
    ProgressBar mLevelProgress;
    @BindView(R.id.mJXListView)
    JXListView mJXListView;
    /**
     * Next page to request; after page 1 has been requested it is 2, and drawAdapterView reads
     * that as a first load.
     */
    private int mPage = 1;
    private MinePeasListAdapter adapter;
    /**
     * Backing list handed to the adapter; it is changed in place so that notifyDataSetChanged
     * shows appended rows.
     */
    private List<MinePeasListBean> resultItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewId(R.layout.activity_my_coin);
    }

    @Override
    public void initView() {
        this.setTitle("我的熊豆");
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        // Load-more is off, and both request paths start from page 1, so only page 1 is ever
        // fetched.
        mJXListView.setPullLoadEnable(false);
        mJXListView.setOnItemClickListener(this);
        getDetail();
    }

    private void getDetail() {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post().url("userpoint/get_my_userpoints_level").addParams("token", mSpUtil.getToken())
                    .build().execute(new ResponseCallback<HttpObjectResult<MinePeasDetailBean>>() {
                @Override
                public void onResponse(HttpObjectResult<MinePeasDetailBean> response, int id) {
                    hideLoading();
                    // The list is requested whatever the errcode. This passes 1 and leaves mPage
                    // at 2. With no network, neither request is sent.
                    getDetailList(mPage++);
                    if (TextUtils.equals(response.getErrcode(), "0") && response.getData() != null) {
                        setDetail(response.getData());
                    }

                }

            });
        }
    }

    private void setDetail(MinePeasDetailBean data) {
        mCoinCount.setText(data.getUserpoint_num());
        int lever_min = FormartUtil.StringToInt(data.getLevel_detail().getMin(), 0);
        int lever_max = FormartUtil.StringToInt(data.getLevel_detail().getMax(), 0);
        int v_all = (int) FormartUtil.StringToFloat(data.getTotal_userpoint_num(), 0.00f);
        int level = FormartUtil.StringToInt(data.getLevel_detail().getLevel(), 0);
        mCurrentLevel.setText(data.getLevel_detail().getLevel());
        // level + 1 is added as numbers before the string concatenation, so level 3 shows 4.
        mNextLevel.setText(level + 1 + "");
        // Progress is the points earned within the current level, times 100000, divided by the
        // level width. For min 100, max 200 and total 150: v_max is 100, v_min is 50, and progress
        // is 50 * 100000 / 100 = 50000.
        int v_max = lever_max - lever_min;
        int v_min = v_all - lever_min;
        // empty level range: avoid division by zero
        int v = v_max != 0 ? (v_min * 100000 / v_max) : 0;
        mLevelProgress.setProgress(v);
    }

    private void getDetailList(int mPage) {
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");

            OkHttpUtils.post().url("userpoint/list_my_userpoints").addParams("token", mSpUtil.getToken())
                    .addParams("page", mPage + "")
                    .build().execute(new ResponseCallback<HttpArrayResult<MinePeasListBean>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoading();
                    stopLoadingView();
                }

                @Override
                public void onResponse(HttpArrayResult<MinePeasListBean> response, int id) {
                    hideLoading();
                    stopLoadingView();
                    if (TextUtils.equals(response.getErrcode(), "0") && response.getData() != null) {
                        initData(response.getData());
                    }

                }

            });
        }
    }

    /**
     * A record with num 2 and a detail of two entries joined by "|||" yields three rows: the
     * record itself as item type "p", then two "c" rows built by getItem. With num 1 the whole
     * detail is one entry and is not split; with num 0 or less only the record is added.
     */
    private void initData(List<MinePeasListBean> data) {
        List<MinePeasListBean> getList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setItem_type("p");
            getList.add(data.get(i));
            int num = FormartUtil.StringToInt(data.get(i).getNum(), 0);
            if (num > 0) {
                if (num == 1) {
                    getList.add(getItem(data.get(i).getDetail()));
                } else if (num > 1) {
                    String details[] = data.get(i).getDetail().split("\\|\\|\\|");
                    for (String s : details) {
                        getList.add(getItem(s));
                    }
                }
            }
        }
        drawAdapterView(getList);
    }

    private MinePeasListBean getItem(String s) {
        // Each entry must split on the literal "+|" into at least five parts, in order: detail,
        // type, create_month, inc_score, dec_score.
        String detail[] = s.split("\\+\\|");
        MinePeasListBean peasListBean;
        peasListBean = new MinePeasListBean();
        peasListBean.setDetail(detail[0]);
        peasListBean.setType(detail[1]);
        peasListBean.setCreate_month(detail[2]);
        peasListBean.setInc_score(detail[3]);
        peasListBean.setDec_score(detail[4]);
        peasListBean.setItem_type("c");
        System.out.println(peasListBean.toString());
        return peasListBean;
    }

    private void drawAdapterView(List<MinePeasListBean> getList) {
        // mPage is 2 just after page 1 was requested, as on first load and on refresh, so this
        // branch rebuilds the list and adapter from scratch. Any other value appends rows and
        // expects the adapter to exist already.
        if (mPage == 2) {
            if (resultItems != null) {
                resultItems.clear();
            }
            resultItems.addAll(getList);
            if (adapter != null) {
                adapter = null;
            }
            adapter = new MinePeasListAdapter(this, resultItems);
            mJXListView.setAdapter(adapter);
        } else {
            resultItems.addAll(getList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        getDetailList(mPage++);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Called on both success and error, so neither the refresh header nor the load-more footer is
     * left spinning; the refresh time label is updated either way.
     */
    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }

    @OnClick({R.id.mRuleBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            // 我的熊豆 规则
            case R.id.mRuleBtn:
                ArgumentActivity.start(this,2);
                break;
        }
    }
}
