/*
 * Binds the mall goods detail screen to its activity. The banner, comment list, several TextViews,
 * a WebView, a ScrollView and a RelativeLayout go into activity fields. Seven clickable views get
 * debouncing listeners that all call the activity's onClick. mDetailBtn and mCommentBtn are both
 * stored and clickable, while the other five clickable views are held only by this binding. The
 * constructor must run on the UI thread after the layout is set, and unbind releases fields and
 * listeners exactly once.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.MyListView;
import com.drametro.qddx.R;
import com.youth.banner.Banner;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class MallGoodsDetailActivity_ViewBinding implements Unbinder {
  private MallGoodsDetailActivity target;

  /**
   * These seven fields mirror the views given click listeners, in binding order, and exist only so
   * unbind can detach them.
   */
  private View view2131296403;

  private View view2131296373;

  private View view2131296341;

  private View view2131296664;

  private View view2131296350;

  private View view2131296660;

  private View view2131296315;

  @UiThread
  public MallGoodsDetailActivity_ViewBinding(MallGoodsDetailActivity target) {
    // Resolves views from the window's decor view; calling it before the layout is set makes the
    // first required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallGoodsDetailActivity_ViewBinding(final MallGoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.mCommentList = Utils.findRequiredViewAsType(source, R.id.mCommentList, "field 'mCommentList'", MyListView.class);
    // The description names both the field and the method, so a missing view reports both bindings
    // it breaks.
    view = Utils.findRequiredView(source, R.id.mDetailBtn, "field 'mDetailBtn' and method 'onClick'");
    // The same view object serves as the stored TextView and as the listener's host, so one lookup
    // covers both.
    target.mDetailBtn = Utils.castView(view, R.id.mDetailBtn, "field 'mDetailBtn'", TextView.class);
    view2131296403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners forward here, so onClick has to distinguish the source from the view
        // argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCommentBtn, "field 'mCommentBtn' and method 'onClick'");
    target.mCommentBtn = Utils.castView(view, R.id.mCommentBtn, "field 'mCommentBtn'", TextView.class);
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mDetailLine and mCommentLine are stored as plain View, so no type check is applied to them.
    target.mDetailLine = Utils.findRequiredView(source, R.id.mDetailLine, "field 'mDetailLine'");
    target.mCommentLine = Utils.findRequiredView(source, R.id.mCommentLine, "field 'mCommentLine'");
    target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.mGoodsName, "field 'mGoodsName'", TextView.class);
    target.mSellCount = Utils.findRequiredViewAsType(source, R.id.mSellCount, "field 'mSellCount'", TextView.class);
    target.mGoodsPrice = Utils.findRequiredViewAsType(source, R.id.mGoodsPrice, "field 'mGoodsPrice'", TextView.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.mCommentCount, "field 'mCommentCount'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.mMessageTips = Utils.findRequiredViewAsType(source, R.id.mMessageTips, "field 'mMessageTips'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.mBtnLayout, "field 'mBtnLayout'", RelativeLayout.class);
    // From here on the views are only click targets. A missing id still aborts the constructor
    // with IllegalStateException, and any fields assigned earlier stay assigned.
    view = Utils.findRequiredView(source, R.id.mBackBtn, "method 'onClick'");
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShopCarBtn, "method 'onClick'");
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBuyBtn, "method 'onClick'");
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mShareBtn, "method 'onClick'");
    view2131296660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mAddCarBtn, "method 'onClick'");
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallGoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first means a second unbind throws at the check above rather than
    // failing on already cleared view fields.
    this.target = null;

    // Clearing the activity's view fields lets the old views be collected even while the activity
    // object lives on.
    target.mBanner = null;
    target.mCommentList = null;
    target.mDetailBtn = null;
    target.mCommentBtn = null;
    target.mDetailLine = null;
    target.mCommentLine = null;
    target.mGoodsName = null;
    target.mSellCount = null;
    target.mGoodsPrice = null;
    target.mCommentCount = null;
    target.mWebView = null;
    target.mMessageTips = null;
    target.mScrollView = null;
    target.mBtnLayout = null;

    // Each listener is an anonymous class holding the activity, so detaching it breaks the
    // view-to-activity reference.
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
    view2131296660.setOnClickListener(null);
    view2131296660 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
  }
}
