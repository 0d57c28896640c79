/*
 * Looks up the fragment's four views by ID when bound and clears them on unbind.
 */
package com.drametro.qddx.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;
import com.youth.banner.Banner;

public class CommunityHomeFragment_ViewBinding implements Unbinder {
    private CommunityHomeFragment target;

    @UiThread
    public CommunityHomeFragment_ViewBinding(CommunityHomeFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the ID or holds a view of another type, so a
        // layout change that drops one fails at bind time rather than later.
        target.mArticleList = Utils.findRequiredViewAsType(source, R.id.mArticleList, "field 'mArticleList'", MyListView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
        target.mRecommendList = Utils.findRequiredViewAsType(source, R.id.mRecommendList, "field 'mRecommendList'", MyListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunityHomeFragment target = this.target;
        // A second unbind throws here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its references to views once its view is
        // destroyed.
        target.mArticleList = null;
        target.mBanner = null;
        target.mRecommendList = null;
        target.mRefreshLayout = null;
    }
}
