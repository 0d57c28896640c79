/*
 * Builds the community tab: a four-page ViewPager tied to a TabLayout, a search button, a publish
 * button shown on two of the pages, and an EventBus subscription that jumps to the mall page.
 * onCreateView binds the views, registers on the bus, and then sets up the pager, tabs and
 * listeners. onDestroyView undoes the registration and the binding. The page constants index
 * TITLES and also choose the child fragment in getItem, so the three must stay in step.
 */
package com.drametro.qddx.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.drametro.itravel.base.BaseFragment;
import com.drametro.itravel.utils.AppUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.event.SwitchMallEvent;
import com.drametro.qddx.ui.CommunitySearchActivity;
import com.drametro.qddx.ui.PublishArticleActivity;
import com.drametro.qddx.ui.PublishDynamicActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 社区 tab: a pager over the home, education, safety and mall pages. Publishing is offered on the
 * education page (a post) and the safety page (an article).
 */
public class TabCommunityFragment extends BaseFragment {

    /**
     * The order sets both the tab labels and the page indexes. getCount returns this length, so a
     * new title adds a page that falls to the home fragment unless getItem gets a case for it.
     */
    private static final String[] TITLES = {"首页", "教育图谱", "社区守护", "商城"};
    /**
     * Indexes into TITLES; the home page is index 0 and is reached by getItem's default branch.
     */
    private static final int EDUCATION_PAGE = 1;
    private static final int SAFE_PAGE = 2;
    private static final int MALL_PAGE = 3;

    @BindView(R.id.mSearchBtn)
    RelativeLayout mSearchBtn;
    @BindView(R.id.mActionBar)
    RelativeLayout mActionBar;
    @BindView(R.id.mPublishBtn)
    RelativeLayout mPublishBtn;
    @BindView(R.id.mTab)
    TabLayout mTab;
    @BindView(R.id.mTitleName)
    TextView mTitleName;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_community, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registered per view, so the mall switch always finds the pager; unregistered in onDestroyView.
        EventBus.getDefault().register(this);

        mTitleName.setText("社区");
        mTab.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#ff8a00"));
        mTab.setSelectedTabIndicatorColor(Color.parseColor("#ff8a00"));
        // The pages load lazily when shown (setUserVisibleHint), and stay alive once created.
        mViewPager.setOffscreenPageLimit(TITLES.length - 1);
        // The adapter calls getItem only for a page that has no fragment yet; using the child
        // manager ties the pages to this fragment, not to the activity.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case EDUCATION_PAGE:
                        return CommunityEducationFragment.newInstance("", "");
                    case SAFE_PAGE:
                        return CommunitySafeFragment.newInstance("", "");
                    case MALL_PAGE:
                        return CommunityMallFragment.newInstance("", "");
                    default:
                        return CommunityHomeFragment.newInstance("", "");
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // The tab labels come from getPageTitle, so this call must follow setAdapter.
        mTab.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPublishBtn(position);
            }
        });
        // onPageSelected does not fire for the page shown at start, so the button is set once
        // here; at page 0 it becomes invisible.
        showPublishBtn(mViewPager.getCurrentItem());
        return view;
    }

    /**
     * Only the education and safety pages have something to publish.
     */
    private void showPublishBtn(int page) {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        mPublishBtn.setVisibility(page == EDUCATION_PAGE || page == SAFE_PAGE ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * With no thread mode given, EventBus runs this on the thread that posts the event, and
     * setCurrentItem needs that to be the main thread.
     */
    @Subscribe
    public void switchMall(SwitchMallEvent event) {
        mViewPager.setCurrentItem(MALL_PAGE);
    }

    @OnClick({R.id.mSearchBtn, R.id.mPublishBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mSearchBtn:
                CommunitySearchActivity.start(getActivity());
                break;
            case R.id.mPublishBtn:
                // If AppUtils.autoLogin returns false, the click ends with nothing opened.
                if (!AppUtils.autoLogin())
                    return;
                // On the home and mall pages the button is hidden, so neither branch runs there.
                if (mViewPager.getCurrentItem() == EDUCATION_PAGE) {
                    PublishDynamicActivity.start(getActivity());
                } else if (mViewPager.getCurrentItem() == SAFE_PAGE) {
                    PublishArticleActivity.start(getActivity());
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered before unbinding, so a late SwitchMallEvent cannot reach a cleared
        // mViewPager.
        EventBus.getDefault().unregister(this);
        // The check skips unbinding when the field was never set.
        if (unbinder != null)
            unbinder.unbind();
    }
}
