/*
 * Binds TabCommunityFragment's search button, action bar, publish button, tab layout, title and
 * view pager from the inflated view, and sends clicks on the two buttons to its onClick. Each
 * lookup throws if the id is missing or the view has another type. The clickable views are kept in
 * fields so unbind can remove their listeners after it has nulled every bound field.
 */
package com.drametro.qddx.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class TabCommunityFragment_ViewBinding implements Unbinder {
  private TabCommunityFragment target;

  /**
   * Holds the search button view so that unbind can remove its click listener.
   */
  private View view2131296975;

  private View view2131296919;

  @UiThread
  public TabCommunityFragment_ViewBinding(final TabCommunityFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView both name the field in their error message, so a layout
    // without this id or with another view type fails here.
    view = Utils.findRequiredView(source, R.id.mSearchBtn, "field 'mSearchBtn' and method 'onClick'");
    target.mSearchBtn = Utils.castView(view, R.id.mSearchBtn, "field 'mSearchBtn'", RelativeLayout.class);
    view2131296975 = view;
    // Both buttons share one onClick, which tells them apart by view id; the debouncing listener
    // drops a click that comes right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.mActionBar, "field 'mActionBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mPublishBtn, "field 'mPublishBtn' and method 'onClick'");
    target.mPublishBtn = Utils.castView(view, R.id.mPublishBtn, "field 'mPublishBtn'", RelativeLayout.class);
    view2131296919 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTab = Utils.findRequiredViewAsType(source, R.id.mTab, "field 'mTab'", TabLayout.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.mTitleName, "field 'mTitleName'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabCommunityFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchBtn = null;
    target.mActionBar = null;
    target.mPublishBtn = null;
    target.mTab = null;
    target.mTitleName = null;
    target.mViewPager = null;

    // The listeners hold the fragment, so they are removed as well as the field references.
    view2131296975.setOnClickListener(null);
    view2131296975 = null;
    view2131296919.setOnClickListener(null);
    view2131296919 = null;
  }
}
