/*
 * Shows a paged, pull-to-refresh list of public information articles and opens the article detail
 * screen for a tapped row. Loading on first visibility and on pull-to-refresh restarts at page 1,
 * and load-more requests the following page. Each request posts the token and the page number, and
 * a reply with errcode "0" is handed to drawAdapterView to replace or extend the rows. All paths
 * share the mPage counter, and a finished request stops the pull indicators as long as the view
 * still exists.
 */
package com.drametro.qddx.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drametro.itravel.base.BaseLazyFragment;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.CommunitySafeAdapter;
import com.drametro.qddx.bean.CommunitySafeBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.ui.CommunityArticleDetailActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 社区守护列表
 */
public class CommunitySafeFragment extends BaseLazyFragment implements JXListView.IXListViewListener, AdapterView.OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Next page to request. Every request sends mPage and then increments it, so after a page-1
     * request mPage is 2. drawAdapterView relies on that. A request that does not deliver its page
     * gives the number back.
     */
    private int mPage = 1;
    /**
     * The adapter wraps this very list, so drawAdapterView refills it in place and onItemClick
     * reads rows from it by index.
     */
    private List<CommunitySafeBean> items = new ArrayList<>();
    private CommunitySafeAdapter adapter;
    /**
     * Becomes true only after onCreateView binds mJXListView. lazyLoad checks it so that no
     * request is sent before the list exists.
     */
    private boolean isPrepared = false;

    @BindView(R.id.mJXListView)
    JXListView mJXListView;

    private String mParam1;
    private String mParam2;
    Unbinder unbinder;

    public static CommunitySafeFragment newInstance(String param1, String param2) {
        CommunitySafeFragment fragment = new CommunitySafeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CommunitySafeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_safe, container, false);
        unbinder = ButterKnife.bind(this, view);
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);
        isPrepared = true;
        // A fragment that is already visible starts loading as soon as its view is ready.
        // Otherwise this call is a no-op.
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            // Sends page 1 and leaves mPage at 2, the value drawAdapterView treats as a first-page
            // reply.
            mPage = 1;
            getSafeList(mPage++);
        }
    }

    private void getSafeList(int page) {
        // With no network, no request is made. mPage is stepped back and the indicators are
        // stopped immediately.
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            OkHttpUtils.post().url("information/list_public_information")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("page", page + "")
                    .build().execute(new ResponseCallback<HttpArrayResult<CommunitySafeBean>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // A reply that arrives after onDestroyView finds getView() null and returns
                    // before it can touch the unbound list field.
                    if (getView() == null) return;
                    mPage--;
                    stopLoadingView();
                }

                @Override
                public void onResponse(HttpArrayResult<CommunitySafeBean> response, int id) {
                    if (getView() == null) return;
                    stopLoadingView();
                    // Only errcode "0" replies are drawn. Any other reply stops the refresh and
                    // load-more indicators and gives the page number back.
                    if (TextUtils.equals(response.getErrcode(), "0")) {
                        drawAdapterView(response.getData());
                    } else {
                        mPage--;
                    }
                }
            });
        } else {
            mPage--;
            stopLoadingView();
        }
    }

    /**
     * mPage equal to 2 marks a page-1 reply: the rows are cleared, refilled, and put behind a new
     * adapter. Any other page is appended and the existing adapter is notified. Load-more remains
     * enabled only for pages of 10 or more rows, so a page of 3 rows turns it off.
     */
    private void drawAdapterView(List<CommunitySafeBean> getList) {
        if (mPage == 2) {
            if (items != null) {
                items.clear();
            }
            items.addAll(getList);
            if (adapter != null) {
                adapter = null;
            }
            adapter = new CommunitySafeAdapter(getActivity(), items);
            mJXListView.setAdapter(adapter);
        } else {
            items.addAll(getList);
            adapter.notifyDataSetChanged();
        }
        if (getList.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is one more than the items index, so the row at position 1 opens the
        // article in items[0].
        CommunityArticleDetailActivity.start(getActivity(), items.get(position - 1).getId());
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        getSafeList(mPage++);
    }

    @Override
    public void onLoadMore() {
        // After the first load this requests page 2 and moves mPage on to 3.
        getSafeList(mPage++);
    }

    /**
     * Stops the refresh and load-more indicators and records the current time as the last refresh
     * time.
     */
    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }
}
