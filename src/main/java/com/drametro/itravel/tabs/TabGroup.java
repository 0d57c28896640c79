/*
 * Lists the user's chat groups in a pull-to-refresh list and opens a group chat when a row is
 * tapped. onRefresh posts the IM user name to the group-list endpoint, parses the "data" field
 * into grouplist and rebuilds the adapter through refreshUI; it runs once from onCreateView and
 * again on each pull. Tapping a row starts ChatActivity in group mode with that group's id.
 * Loading more is turned off, so onLoadMore is empty.
 */
package com.drametro.itravel.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.easeui.EaseConstant;
import com.loopj.android.http.RequestParams;
import com.drametro.itravel.base.BaseFragment;
import com.drametro.itravel.httputils.MyAsyncHttp;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.httputils.ResponseUtil;
import com.drametro.itravel.im3.adapter.GroupAdapter;
import com.drametro.itravel.im3.ui.ChatActivity;
import com.drametro.itravel.molde.GroupList;
import com.drametro.itravel.utils.TimeMangerUtil;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;

import java.util.List;

import org.json.JSONObject;

public class TabGroup extends BaseFragment implements JXListView.IXListViewListener, AdapterView.OnItemClickListener {
    // adapter
    private GroupAdapter groupAdapter;
    // 可刷新的List
    @BindView(R.id.jxListView)
    JXListView groupListView;
    protected List<GroupList> grouplist;

    /**
     * Each message first stops the loading view; 0 rebuilds the list and 1 shows the group-info
     * failure toast.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            stopLoadingView();
            switch (msg.what) {
                case 0:
                    refreshUI();
                    break;
                case 1:
                    ToastUtils.showShortToast(R.string.Failed_to_get_group_chat_information);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.em_fragment_groups, null);
        ButterKnife.bind(this, parentView);
        // Pull-to-refresh is on and loading more is off, so the list only reloads through
        // onRefresh.
        groupListView.setXListViewListener(this);
        groupListView.setPullRefreshEnable(true);
        groupListView.setPullLoadEnable(false);
        groupListView.setOnItemClickListener(this);
        onRefresh();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    //xlistener 每次刷新的时候调用，因为这里将刷新与初始化放到了一起，所以每次onCreateView 被调用的是也会去初始化这个适配器
    @Override
    public void onRefresh() {
        boolean isConnect = NetWorkUtils.isNetworkAvailable(getActivity());
        if (!isConnect) {
            ToastUtils.showShortToast(R.string.net_break);
            stopLoadingView();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("im_user_name", mSpUtil.getImUserId());
        MyAsyncHttp.post(getActivity(), params, "groupcontrol/app_list_user_groups", new MyAsyncHttp.AsyncCallBackListener() {
            @Override
            public void onAsyncCallBack(MyAsyncHttp.RESULTCODE resuleCode, String request, String result) {
                // Every result code stops the refresh indicator; only SUCCESS reads the list.
                if (resuleCode == MyAsyncHttp.RESULTCODE.SUCCESS) {
                    stopLoadingView();
                    try {
                        // The old list is emptied before being replaced by the parsed one.
                        if (grouplist != null) {
                            // 先清除掉所有数据，将所有的数重新填充进去
                            grouplist.clear();
                        }
                        JSONObject json = new JSONObject(result.toString());
                        grouplist = ResponseUtil.getGroupList(json.optString("data"));
                        // An empty or missing result leaves the current adapter in place instead
                        // of showing an empty list.
                        if (grouplist != null && grouplist.size() > 0) {
                            refreshUI();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    stopLoadingView();
                }
            }
        });
    }

    /**
     * 下拉到底部监听（加载更多）
     */
    @Override
    public void onLoadMore() {
    }

    /**
     * Ends both the refresh and the load-more states and stamps the current time as the last
     * refresh time.
     */
    public void stopLoadingView() {
        groupListView.stopRefresh();
        groupListView.stopLoadMore();
        groupListView.setRefreshTime(TimeMangerUtil.getNowTime());
    }

    /**
     * A new adapter is built on every refresh over the latest grouplist.
     */
    private void refreshUI() {
        if (groupAdapter != null)
            groupAdapter = null;
        groupAdapter = new GroupAdapter(getActivity(), grouplist);
        groupListView.setAdapter(groupAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
        // Row position i maps to grouplist index i − 1, so the first group is at row 1.
        intent.putExtra("userId", grouplist.get(i - 1).getHx_group_id());
        startActivityForResult(intent, 0);
    }
}
