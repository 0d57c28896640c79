/*
 * Shows a paged, pull-to-refresh list of public mall goods and opens the goods detail screen for a
 * tapped row. The first visible load and pull-to-refresh both reset paging to page 1, load-more
 * asks for the next page, and every request posts the token and the page number. A reply with
 * errcode "0" goes to drawAdapterView, which either replaces the list or extends it. The mPage
 * counter is the state these paths share, and each finished request stops the list's loading
 * indicators while the view exists.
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
import com.drametro.qddx.adapter.CommunityMallAdapter;
import com.drametro.qddx.bean.CommunityMallBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.ui.MallGoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CommunityMallFragment extends BaseLazyFragment implements JXListView.IXListViewListener, AdapterView.OnItemClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set once onCreateView has bound mJXListView. lazyLoad waits for it, so no request runs
     * before the list exists.
     */
    private boolean isPrepared = false;
    /**
     * Next page to request. Every request sends mPage and then increments it, so after a page-1
     * request mPage is 2. drawAdapterView relies on that. A request that does not deliver its page
     * gives the number back.
     */
    private int mPage = 1;
    /**
     * The adapter is built over this same list instance, so drawAdapterView clears and refills it
     * in place, and onItemClick indexes into it.
     */
    private List<CommunityMallBean> items = new ArrayList<>();
    private CommunityMallAdapter adapter;
    @BindView(R.id.mJXListView)
    JXListView mJXListView;
    private String mParam1;
    private String mParam2;
    Unbinder unbinder;

    public static CommunityMallFragment newInstance(String param1, String param2) {
        CommunityMallFragment fragment = new CommunityMallFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CommunityMallFragment() {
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
        View view = inflater.inflate(R.layout.fragment_community_mall, container, false);
        unbinder = ButterKnife.bind(this, view);
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        mJXListView.setOnItemClickListener(this);
        // Calling lazyLoad here lets a fragment that is already visible load as soon as its view
        // is ready. If the fragment is not visible yet, the call does nothing.
        isPrepared = true;
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            // Page 1 is sent and mPage becomes 2, which drawAdapterView reads as a first-page
            // reply.
            mPage = 1;
            getListData(mPage++);
        }
    }

    private void getListData(int page) {
        // Without a network nothing is sent. The page number is handed back and the indicators
        // stop at once.
        if (NetWorkUtils.isNetworkAvailable(getContext())) {
            OkHttpUtils.post().url("shop/shop/list_public_goods")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("page", page + "")
                    .build().execute(new ResponseCallback<HttpArrayResult<CommunityMallBean>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // After onDestroyView, getView() is null and the list field has been unbound,
                    // so a late reply is dropped before it touches the list.
                    if (getView() == null) return;
                    mPage--;
                    stopLoadingView();
                }

                @Override
                public void onResponse(HttpArrayResult<CommunityMallBean> response, int id) {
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
     * When mPage is 2 the reply is page 1, so the old rows are cleared and a fresh adapter is set.
     * Otherwise the rows are appended and the adapter is notified. Load-more stays on only after a
     * full page: 10 rows keep it enabled, while 7 rows switch it off.
     */
    private void drawAdapterView(List<CommunityMallBean> getList) {
        if (mPage == 2) {
            if (items != null) {
                items.clear();
            }
            items.addAll(getList);
            if (adapter != null) {
                adapter = null;
            }
            adapter = new CommunityMallAdapter(getActivity(), items);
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
        // Row positions run one ahead of items indexes, so a tap on position 1 opens items[0].
        MallGoodsDetailActivity.start(getActivity(), items.get(position - 1).getId());
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        getListData(mPage++);
    }

    @Override
    public void onLoadMore() {
        // After the first load this sends page 2 and leaves mPage at 3.
        getListData(mPage++);
    }

    /**
     * Ends both pull indicators and shows the current time as the last refresh.
     */
    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }
}
