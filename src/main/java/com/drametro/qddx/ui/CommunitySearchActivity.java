/*
 * Runs a keyword search over community content and shows the hits in two lists. Pressing the
 * keyboard's search action posts the trimmed keyword and the stored token to the server. A
 * successful reply refills searchItems and trendItems, which back the two list adapters. A tap on
 * a row in either list opens that row's detail screen by id. The cancel button hides the keyboard
 * and closes the screen.
 */
package com.drametro.qddx.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.itravel.utils.ToastUtils;
import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.CommunitySearchAdapter;
import com.drametro.qddx.adapter.CommunitySearchTrendAdapter;
import com.drametro.qddx.bean.CommunitySearchBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 社区搜索界面
 */
public class CommunitySearchActivity extends HPTBaseActivity {

    @BindView(R.id.mCancelBtn)
    TextView mCancelBtn;
    @BindView(R.id.mSearchEdit)
    EditText mSearchEdit;

    @BindView(R.id.mRecommendList)
    MyListView mRecommendList;
    @BindView(R.id.mCommunityList)
    MyListView mCommunityList;
    @BindView(R.id.mResultLayout)
    ScrollView mResultLayout;

    /**
     * Each adapter is built once, on the first non-empty result, and wraps the matching list
     * below. Later searches refill that same list and only notify the adapter.
     */
    private CommunitySearchAdapter searchAdapter;
    private CommunitySearchTrendAdapter trendAdapter;

    /**
     * These lists are owned here and handed to the adapters by reference, so they are cleared and
     * refilled in place and never replaced. Row positions in the click handlers index straight
     * into them.
     */
    private List<CommunitySearchBean.InformationsBean> searchItems = new ArrayList<>();
    private List<CommunitySearchBean.TrendsBean> trendItems = new ArrayList<>();

    /**
     * Takes no extras, so every search starts with an empty field and no results shown.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CommunitySearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewId(R.layout.activity_community_search);
    }

    @Override
    public void initView() {
        hideAppBar();
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled here. Returning true consumes it, and
                // returning false lets other actions such as next or done keep their default
                // behaviour.
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    String search = mSearchEdit.getText().toString().trim();
                    // Input that is empty or only spaces trims to "" and shows a toast instead of
                    // sending a request. The keyboard is hidden in both cases.
                    if (TextUtils.isEmpty(search)){
                        ToastUtils.showShortToast("请输入搜索内容！");
                    }else {
                        searchResult(search);
                    }
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mSearchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    return true;
                }
                return false;
            }
        });

        mRecommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The information list is bound to searchItems, so a position from this list
                // indexes searchItems in the same order.
                CommunitySearchBean.InformationsBean bean = searchItems.get(position);
                CommunityArticleDetailActivity.start(CommunitySearchActivity.this,bean.getId());
            }
        });

        mCommunityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommunitySearchBean.TrendsBean bean = trendItems.get(position);
                CommunityEducationDetailActivity.start(CommunitySearchActivity.this,bean.getId());
            }
        });
    }

    private void searchResult(String search) {
        // With no network, nothing happens: no loading indicator, no toast and no request.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            showLoading("");
            OkHttpUtils.post().url("community/search_community_homepage")
                    .addParams("token", mSpUtil.getToken())
                    .addParams("keywords", search)
                    .build().execute(new ResponseCallback<HttpObjectResult<CommunitySearchBean>>() {
                @Override
                public void onResponse(HttpObjectResult<CommunitySearchBean> response, int id) {
                    hideLoading();
                    // The lists change only when errcode is exactly "0" and data is present. Any
                    // other reply just hides the loading indicator and keeps the previous results
                    // on screen.
                    if (TextUtils.equals(response.getErrcode(),"0")){
                        if (response.getData()!=null){
                            setData(response.getData());
                        }
                    }
                }
            });
        }
    }

    private void setData(CommunitySearchBean data) {
        // The results area is shown when at least one of the two lists has an entry. For example,
        // 0 informations and 2 trends still shows it, with an empty information list.
        if ((data.getInformations()!=null&&data.getInformations().size()>0) || (data.getTrends()!=null&&data.getTrends().size()>0)) {
            mResultLayout.setVisibility(View.VISIBLE);
            // Both lists are cleared before refilling, so a null list in the reply leaves that
            // side empty rather than keeping the previous search's rows.
            searchItems.clear();
            trendItems.clear();
            if (data.getInformations()!=null){
                searchItems.addAll(data.getInformations());
            }
            if (data.getTrends()!=null){
                trendItems.addAll(data.getTrends());
            }
            if (searchAdapter==null){
                searchAdapter = new CommunitySearchAdapter(this,searchItems);
            }else {
                searchAdapter.notifyDataSetChanged();
            }
            if (trendAdapter==null){
                trendAdapter = new CommunitySearchTrendAdapter(this,trendItems);
            }else {
                trendAdapter.notifyDataSetChanged();
            }
            // Adapters are set again on every non-empty result, so the first result, which has
            // just created them, also attaches them to the lists.
            mRecommendList.setAdapter(searchAdapter);
            mCommunityList.setAdapter(trendAdapter);
        }else {
            // When both lists are empty or null, the result area is hidden, but the old rows stay
            // in the lists and adapters.
            mResultLayout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.mCancelBtn})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mCancelBtn:
                // The keyboard is hidden before finish() so it does not stay open over the
                // previous screen.
                KeyboardUtils.hideInputMethod(this,view);
                finish();
                break;
        }
    }
}
