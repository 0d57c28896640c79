/*
 * Shows the community home page: a banner of ads, a list of articles and a list of recommended
 * trends, all filled from one "community/get_homepage_info" response. Loading starts when the view
 * is ready and the fragment visible, and again on swipe-to-refresh; both paths call getHomeData,
 * which passes a valid response to setUIData. Each load builds new adapters and click listeners
 * that index into that response's lists, and banner clicks index into the banners field copied
 * from the same response.
 */
package com.drametro.qddx.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;
import com.drametro.qddx.adapter.CommunityHomeAdapter;
import com.drametro.qddx.adapter.CommunityTrendAdapter;
import com.drametro.qddx.bean.CommunityHomeBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpObjectResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;
import com.drametro.qddx.okhttputils.builder.PostFormBuilder;
import com.drametro.qddx.ui.AdvertisingActivity;
import com.drametro.qddx.ui.CommunityArticleDetailActivity;
import com.drametro.qddx.ui.CommunityEducationDetailActivity;
import com.drametro.qddx.view.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区 首页
 * Use the {@link CommunityHomeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CommunityHomeFragment extends BaseLazyFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.mArticleList)
    MyListView mArticleList;
    @BindView(R.id.mRecommendList)
    MyListView mRecommendList;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    Unbinder unbinder;


    private String mParam1;
    private String mParam2;
    private CommunityHomeAdapter articleAdapter;
    private CommunityTrendAdapter trendAdapter;
    /**
     * Set once views are bound so lazyLoad runs only after onCreateView.
     */
    private boolean isPrepared = false;
    /**
     * Ads behind the banner, in the same order as its images, so a banner position indexes this
     * list.
     */
    private List<CommunityHomeBean.AdvertisingBean> banners = new ArrayList<>();

    public CommunityHomeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CommunityHomeFragment.
     */
    public static CommunityHomeFragment newInstance(String param1, String param2) {
        CommunityHomeFragment fragment = new CommunityHomeFragment();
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
        View view = inflater.inflate(R.layout.fragment_community_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;
        // Runs before the refresh listener is set; it loads only if the fragment is already
        // visible.
        lazyLoad();
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHomeData();
                // The spinner is hidden as soon as the request is sent, not when its response
                // arrives.
                mRefreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    protected void lazyLoad() {
        // Both the bound views and visibility must hold; isVisible comes from the base class.
        if (!isPrepared || !isVisible) {
            return;
        }
        getHomeData();
    }

    private void getHomeData() {
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            // Without a network nothing is sent and the screen keeps what it showed.
            return;
        }
        PostFormBuilder params = OkHttpUtils
                .post()
                .url("community/get_homepage_info");
        // The token is sent only when one is stored, so the page can load for a user without one.
        if (!TextUtils.isEmpty(mSpUtil.getToken()))
            params.addParams("token", mSpUtil.getToken());
        params.build().execute(new ResponseCallback<HttpObjectResult<CommunityHomeBean>>() {
            @Override
            public void onResponse(HttpObjectResult<CommunityHomeBean> response, int id) {
                // Skips responses that arrive after the view is gone.
                if (getView() == null) return;
                // Only errcode "0" with data updates the screen; any other response leaves the
                // previous content shown.
                if (TextUtils.equals(response.getErrcode(), "0") && response.getData() != null) {
                    setUIData(response.getData());
                }
            }
        });
    }

    private void setUIData(final CommunityHomeBean data) {
        // Fresh adapters per response replace the old ones, so a refresh shows exactly the new
        // lists.
        articleAdapter = new CommunityHomeAdapter(getActivity(), data.getInfomations());
        trendAdapter = new CommunityTrendAdapter(getActivity(), data.getTrends());
        mArticleList.setAdapter(articleAdapter);
        mRecommendList.setAdapter(trendAdapter);

        mArticleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener reads the data captured from this response, so position 2 opens the
                // third article in it.
                CommunityArticleDetailActivity.start(getActivity(), data.getInfomations().get(position).getId());
            }
        });
        mRecommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommunityEducationDetailActivity.start(getActivity(), data.getTrends().get(position).getId());
            }
        });

        // With no ads in the response, the banner keeps its earlier images and listener.
        if (data.getAdvertising() != null && data.getAdvertising().size() > 0) {
            ArrayList<String> imgs = new ArrayList<>();
            banners.clear();
            banners.addAll(data.getAdvertising());
            // Builds the image list from banners, so image i and banners[i] are the same ad.
            for (int i = 0; i < data.getAdvertising().size(); i++) {
                imgs.add(this.banners.get(i).getPic());
            }
            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.setBannerStyle(0);
            mBanner.setImages(imgs);
            //banner设置方法全部调用完毕时最后调用
            mBanner.start();
            mBanner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // Looks up the ad by the banner's position; an ad without a URL does nothing
                    // on click.
                    CommunityHomeBean.AdvertisingBean bean = banners.get(position);
                    if (!TextUtils.isEmpty(bean.getUrl()))
                        AdvertisingActivity.start(getActivity(), bean.getUrl());
                }
            });
        }
    }
}
