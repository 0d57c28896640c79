/*
 * Shows a paged, pull-to-refresh list of the help responses the current user has made, with delete
 * and share actions on each row. Paging uses a send-then-increment counter: lazyLoad and refresh
 * reset it to page 1, load-more sends the next page, and a request that does not deliver hands its
 * page number back. List requests are wrapped in showLoading and hideLoading. The fragment
 * registers itself as the adapter's listener, so row actions return to onDeleteClick and
 * onShareClick. A delete removes its row only after an errcode "0" reply, and sharing is done by
 * the host activity.
 */
package com.drametro.qddx.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drametro.itravel.base.BaseLazyFragment;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.MeHelpAdapter;
import com.drametro.qddx.bean.MineHelpBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.ui.MineHelpActivity;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 救助列表
 */
public class HelpFragment extends BaseLazyFragment implements JXListView.IXListViewListener, MeHelpAdapter.MeHelpAdapterListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set once the view is bound and cleared when it is unbound. lazyLoad does nothing without
     * it, because it needs mJXListView.
     */
    private boolean isPrepared = false;
    private UMWeb webShare;
    /**
     * Cast from getActivity() in onCreate, so the fragment must be attached to a MineHelpActivity
     * or the cast throws ClassCastException. onShareClick relies on it.
     */
    private MineHelpActivity helpActivity;
    private List<MineHelpBean> items = new ArrayList<>();
    private MeHelpAdapter adapter;
    /**
     * Next page to request. Each request sends the current value and then increments it, so after
     * a page-1 request the value is 2, which drawAdapterView checks.
     */
    private int mPage = 1;

    @BindView(R.id.mJXListView)
    JXListView mJXListView;

    private String mParam1;
    private String mParam2;
    Unbinder unbinder;

    public static HelpFragment newInstance(String param1, String param2) {
        HelpFragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public HelpFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helpActivity = (MineHelpActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_help, container, false);
        unbinder = ButterKnife.bind(this, v);
        isPrepared = true;
        lazyLoad();
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);
        return v;
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            mPage = 1;
            getMineHelp(mPage++);
        }
    }

    private void getMineHelp(int page) {
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            // hideLoading is called in both callbacks, but only once the reply finds the view
            // still present.
            showLoading();
            OkHttpUtils.post().url("tutelage/call_help/list_my_responded_helper")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("page", page + "")
                    .build()
                    .execute(new ResponseCallback<HttpArrayResult<MineHelpBean>>() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            if (getView() == null) return;
                            hideLoading();
                            stopLoadingView();
                            // The failed page number is handed back, so the next load-more asks
                            // for the same page again.
                            mPage--;
                        }

                        @Override
                        public void onResponse(HttpArrayResult<MineHelpBean> response, int id) {
                            if (getView() == null) return;
                            hideLoading();
                            stopLoadingView();
                            // A reply with errcode "0" but null data is skipped and leaves items
                            // unchanged; it gives the page number back.
                            if (TextUtils.equals(response.getErrcode(), "0") && response.getData() != null) {
                                drawAdapterView(response.getData());
                            } else {
                                mPage--;
                            }
                        }
                    });
        } else {
            // Without a network nothing is sent and showLoading is never called. Only the page
            // number is returned and the pull indicators are stopped.
            mPage--;
            stopLoadingView();
        }
    }

    private void drawAdapterView(List<MineHelpBean> getList) {
        // mPage == 2 means this reply is for page 1. The list is replaced, and a new adapter is
        // created and given this fragment as its listener. With no adapter yet (page 1 still
        // pending when a load-more advanced mPage) the reply is taken as the first page too.
        if (mPage == 2 || adapter == null) {
            if (items != null) {
                items.clear();
            }
            items.addAll(getList);
            if (adapter != null) {
                adapter = null;
            }
            adapter = new MeHelpAdapter(getActivity(), items);
            adapter.setListener(this);
            mJXListView.setAdapter(adapter);
        } else {
            items.addAll(getList);
            adapter.notifyDataSetChanged();
        }
        // Load-more stays on only after a full page: 10 rows keep it enabled, while a page of 4
        // rows turns it off.
        if (getList.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared together with the unbind, so a lazyLoad call while there is no view sends
        // nothing.
        isPrepared = false;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        // Sends page 1 and leaves mPage at 2, so the reply replaces the list instead of appending
        // to it.
        getMineHelp(mPage++);
    }

    @Override
    public void onLoadMore() {
        // After the first load this sends page 2 and leaves mPage at 3.
        getMineHelp(mPage++);
    }

    /**
     * Stops the refresh and load-more indicators and stamps the current time as the last refresh
     * time.
     */
    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }

    @Override
    public void onDeleteClick(int position) {
        // position is used directly as an items index, with no row offset. The id is read now, and
        // the index is passed on for removing the row after the server confirms.
        final String id = items.get(position).getId();
        deleteItem(id, position);
    }

    @Override
    public void onShareClick(int position) {
        MineHelpBean bean = items.get(position);
        // Passes the row's id, the fixed value "1", the nickname and the portrait file to the host
        // activity, which performs the share.
        helpActivity.shareAction(bean.getId(),
                "1",
                bean.getNickname(),
                bean.getPortrait_file());
    }

    /**
     * Posts the row's id as respond_id. Only an errcode "0" reply removes the row at the given
     * position and refreshes the adapter. An error or any other errcode only hides loading, and
     * with no network no request is sent and nothing changes.
     */
    private void deleteItem(String id, final int position) {
        if (NetWorkUtils.isNetworkAvailable(getActivity())) {
            showLoading();
            OkHttpUtils.post().url("tutelage/call_help/delete_my_helper_respond")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("respond_id", id)
                    .build().execute(new ResponseCallback<HttpObjectResult<String>>() {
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
