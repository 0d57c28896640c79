/*
 * Lists the help requests the current user created, fetched page by page from a server endpoint
 * into a pull-to-refresh list, and handles delete, share and comment taps coming from the rows.
 * lazyLoad, onRefresh and a HelpMeListRefreshEvent each reset mPage and request page 1, while
 * onLoadMore requests mPage and then advances it. getHelpMe posts the stored token and page, then
 * either hands the rows to drawAdapterView or steps mPage back. drawAdapterView refills or appends
 * to items, the list the adapter shares, and turns pull-up loading off once a page has fewer than
 * 10 rows.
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
import com.drametro.qddx.adapter.HelpMeAdapter;
import com.drametro.qddx.bean.HelpMeBean;
import com.drametro.qddx.event.HelpMeListRefreshEvent;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.ui.HelpCommentActivity;
import com.drametro.qddx.ui.MineHelpActivity;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HelpMeFragment extends BaseLazyFragment implements JXListView.IXListViewListener,HelpMeAdapter.HelpMeAdapterListener{


    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * True only between onCreateView and onDestroyView; lazyLoad fetches only while this is set
     * and the fragment is visible.
     */
    private boolean isPrepared = false;


    @BindView(R.id.mJXListView)
    JXListView mJXListView;
    private HelpMeAdapter adapter;
    Unbinder unbinder;
    /**
     * Shared with the adapter and changed in place, so a row position indexes the same element
     * here.
     */
    private List<HelpMeBean> items = new ArrayList<>();

    /**
     * Next page to request; after a request is sent it is one past the page in flight. After the
     * first load it is 2, a load-more asks for 2 and leaves 3, and a failed request takes it back
     * by one.
     */
    private int mPage = 1;

    private MineHelpActivity helpActivity;
    private UMWeb webShare;

    /**
     * The two strings go into the arguments Bundle so they survive recreation; onCreate copies
     * them into mParam1 and mParam2.
     */
    public static HelpMeFragment newInstance(String param1, String param2) {
        HelpMeFragment fragment = new HelpMeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host is a MineHelpActivity, and
        // onShareClick depends on this reference.
        helpActivity = (MineHelpActivity) getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_help_me, container, false);

        unbinder = ButterKnife.bind(this, view);
        // Registered per view so that HelpMeListRefreshEvent reaches refreshList; unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);

        // Set before lazyLoad so that the first load can run while the fragment is already
        // visible.
        isPrepared = true;
        lazyLoad();

        // The list reports pull-down to onRefresh and pull-up to onLoadMore.
        mJXListView.setXListViewListener(this);
        mJXListView.setPullRefreshEnable(true);
        mJXListView.setPullLoadEnable(true);

        return view;
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }

        // Requests page 1 and leaves mPage at 2, which drawAdapterView reads as a first page.
        mPage = 1;
        getHelpMe(mPage++);
    }


    private void getHelpMe(int page) {
        // With no network, nothing is sent, the loading indicator is not shown and the page number
        // is given back.
        if (NetWorkUtils.isNetworkAvailable(getActivity())){
            showLoading();
            OkHttpUtils.post().url("tutelage/call_help/list_my_created_helper")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("page", "" + page)
                    .build().execute(new ResponseCallback<HttpArrayResult<HelpMeBean>>() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    // A reply arriving after onDestroyView is dropped, so the unbound list view is
                    // never touched.
                    if (getView() == null) return;
                    hideLoading();
                    stopLoadingView();
                    // Gives the page back. A load-more for page 3 leaves mPage at 4, and after a
                    // failure it is 3 again, so the next pull retries page 3.
                    mPage--;
                }

                @Override
                public void onResponse(HttpArrayResult<HelpMeBean> response, int id) {
                    if (getView() == null) return;
                    hideLoading();
                    stopLoadingView();
                    // The indicators stop on every response. The list changes only when errcode is
                    // "0" and data is present; otherwise the page number is given back.
                    if (TextUtils.equals(response.getErrcode(), "0") && response.getData() != null){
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

    private void drawAdapterView(List<HelpMeBean> getList) {
        // mPage is already 2 when the first page arrives. The list is refilled and a new adapter
        // is set, instead of appending. With no adapter yet (page 1 still pending when a load-more
        // advanced mPage) the reply is taken as the first page too.
        if (mPage == 2 || adapter == null) {
            if (items != null){
                items.clear();
            }
            items.addAll(getList);
            if (adapter != null) {
                adapter = null;
            }
            adapter = new HelpMeAdapter(getActivity(), items);
            adapter.setListener(this);
            mJXListView.setAdapter(adapter);
        } else {
            items.addAll(getList);
            adapter.notifyDataSetChanged();
        }
        // Pages hold 10 rows, so a shorter page is the last. For example, 7 rows turn pull-up
        // loading off, and an empty reply does too.
        if (getList.size() < 10) {
            mJXListView.setPullLoadEnable(false);
        } else {
            mJXListView.setPullLoadEnable(true);
        }
    }


    /**
     * Lets other screens force a reload from page 1 through EventBus while the view exists.
     */
    @Subscribe
    public void refreshList(HelpMeListRefreshEvent event){
        onRefresh();
    }


    @Override
    public void onRefresh() {
        mPage = 1;
        getHelpMe(mPage++);
    }

    @Override
    public void onLoadMore() {
        getHelpMe(mPage++);
    }

    /**
     * Ends both pull animations and stamps the refresh time; it runs after every reply and when
     * there is no network.
     */
    public void stopLoadingView() {
        mJXListView.stopRefresh();
        mJXListView.stopLoadMore();
        mJXListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cleared so that lazyLoad does nothing until a new view is created.
        isPrepared = false;
        if (unbinder != null){
            unbinder.unbind();
        }
    }


    /**
     * 删除
     * @param position
     */
    @Override
    public void onDeleteClick(int position) {
        // position indexes items, the same list the adapter draws.
        String id = items.get(position).getId();
        deleteItem(id, position);
    }

    /**
     * 分享
     * @param position
     */
    @Override
    public void onShareClick(int position) {
        HelpMeBean bean = items.get(position);
        // Hands the row's id and nickname to the host activity's shareAction.
        helpActivity.shareAction(bean.getId(), "0", bean.getNickname(), "");
    }

    /**
     * 评论
     * @param position
     */
    @Override
    public void onCommentClick(int position) {
        String id = items.get(position).getId();
        HelpCommentActivity.start(getActivity(), id);
    }

    /**
     * With no network nothing is sent and the row stays. On errcode "0" the row at the position
     * captured at tap time is removed.
     */
    private void deleteItem(String id, final int position){
        if (NetWorkUtils.isNetworkAvailable(getActivity())){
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
                    if (TextUtils.equals(response.getErrcode(), "0")){
                        items.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

}
