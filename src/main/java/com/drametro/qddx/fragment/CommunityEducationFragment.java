/*
 * Shows a pull-to-refresh, paged list of public trends from "user_trend/list_public_trends" and
 * opens the detail screen for a tapped row. Loading starts once the view exists and the fragment
 * is visible, and refresh and load-more both go through getListData. Each request posts mPage and
 * then increments it, and a failed or rejected request decrements it back, so mPage holds the next
 * page to ask for. drawAdapterView reads mPage == 2 to tell a first-page load, which replaces the
 * rows, from a later page, which appends.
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
import com.drametro.qddx.adapter.CommunityEducationAdapter;
import com.drametro.qddx.bean.CommunityEducationBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.ui.CommunityEducationDetailActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 社区 教育图谱
 * Use the {@link CommunityEducationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CommunityEducationFragment extends BaseLazyFragment implements JXListView.IXListViewListener, AdapterView.OnItemClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.mJXListView)
    JXListView mJXListView;
    Unbinder unbinder;

    private String mParam1;
    private String mParam2;
    private CommunityEducationAdapter adapter;
    /**
     * Next page number to request; starts at 1 and is rolled back on failure so a retry asks for
     * the same page.
     */
    private int mPage = 1;
    /**
     * Rows from every page loaded so far, indexed by onItemClick.
     */
    private List<CommunityEducationBean> items = new ArrayList<>();
    private boolean isPrepared = false;

    public CommunityEducationFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CommunityEducationFragment.
     */
    public static CommunityEducationFragment newInstance(String param1, String param2) {
        CommunityEducationFragment fragment = new CommunityEducationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_community_education, container, false);
        unbinder = ButterKnife.bind(this, view);
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);
        isPrepared = true;
        // Loads now if the fragment is already visible; isPrepared, set just above, lets lazyLoad
        // pass its first check.
        lazyLoad();
        return view;
    }


    @Override
    protected void lazyLoad() {
        // isVisible is the inherited flag; both must hold so the list view exists and the request
        // is for a shown page.
        if (!isPrepared || !isVisible) {
            return;
        }
        mPage = 1;
        // Posts page 1 and leaves mPage at 2, which drawAdapterView reads as a first-page load.
        getListData(mPage++);
    }

    /**
     * 获取列表数据
     */
    private void getListData(int page) {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            // Gives back the number the caller already incremented: load-more for page 3 leaves
            // mPage at 4, and this puts it back to 3.
            mPage--;
            stopLoadingView();
            return;
        }
        OkHttpUtils
                .post()
                .url("user_trend/list_public_trends")
                .addParams("token", mSpUtil.getToken())
                .addParams("page", "" + page)
                .build()
                .execute(new ResponseCallback<HttpArrayResult<CommunityEducationBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // The response can arrive after the view is destroyed; returning keeps it
                        // from touching unbound views.
                        if (getView() == null) return;
                        mPage--;
                        stopLoadingView();
                    }

                    @Override
                    public void onResponse(HttpArrayResult<CommunityEducationBean> response, int id) {
                        if (getView() == null) return;
                        stopLoadingView();
                        // Only errcode "0" touches the list; any other code stops the loading
                        // indicators and gives the page number back.
                        if (TextUtils.equals(response.getErrcode(), "0")) {
                            drawAdapterView(response.getData());
                        } else {
                            mPage--;
                        }
                    }
                });
    }


    /**
     * 绘制AdapterView
     *
     * @param getList
     */
    private void drawAdapterView(List<CommunityEducationBean> getList) {
        // mPage == 2 means page 1 was just requested, so old rows are dropped and a new adapter is
        // set; later pages append and notify the adapter made here.
        if (mPage == 2) {
            if (this.items != null) {
                items.clear();
            }
            items.addAll(getList);
            if (adapter != null) {
                adapter = null;
            }
            adapter = new CommunityEducationAdapter(getActivity(), items);
            mJXListView.setAdapter(adapter);
        } else {
            items.addAll(getList);
            adapter.notifyDataSetChanged();
        }
        // A page of fewer than 10 rows is taken as the last: 7 rows turns load-more off, 10 or
        // more keeps it on.
        if (getList.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of items, so position 1 shows items[0].
        CommunityEducationDetailActivity.start(getActivity(), items.get(position - 1).getId());

    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 so drawAdapterView replaces the rows instead of appending.
        mPage = 1;
        getListData(mPage++);
    }

    @Override
    public void onLoadMore() {
        // Requests the current next page and advances mPage; a failed request moves it back.
        getListData(mPage++);
    }

    public void stopLoadingView() {
        // Ends whichever of the refresh and load-more indicators is running and stamps the refresh
        // time.
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }
}
