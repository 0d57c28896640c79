/*
 * Binds TabBearFragment's list, open button, report button and report panel from the inflated
 * view, and routes clicks on the two buttons to its onClick. Each lookup throws if the id is
 * missing or the view has another type. The two clickable views are kept in fields so that unbind
 * can remove their listeners. unbind clears target first, so a second call throws
 * IllegalStateException.
 */
package com.drametro.qddx.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;

public class TabBearFragment_ViewBinding implements Unbinder {
  private TabBearFragment target;

  /**
   * Holds the view whose click listener was set, so that unbind can remove it.
   */
  private View view2131296877;

  private View view2131296957;

  @UiThread
  public TabBearFragment_ViewBinding(final TabBearFragment target, View source) {
    this.target = target;

    View view;
    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
    view = Utils.findRequiredView(source, R.id.mOpenBtn, "field 'mOpenBtn' and method 'onClick'");
    target.mOpenBtn = Utils.castView(view, R.id.mOpenBtn, "field 'mOpenBtn'", RelativeLayout.class);
    view2131296877 = view;
    // ButterKnife's debouncing listener drops a click that comes right after another, then passes
    // the clicked view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mReportBtn, "field 'mReportBtn' and method 'onClick'");
    target.mReportBtn = Utils.castView(view, R.id.mReportBtn, "field 'mReportBtn'", ImageView.class);
    view2131296957 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mReportLayout = Utils.findRequiredViewAsType(source, R.id.mReportLayout, "field 'mReportLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabBearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJXListView = null;
    target.mOpenBtn = null;
    target.mReportBtn = null;
    target.mReportLayout = null;

    // The listeners are removed so that the views no longer reach the fragment after unbind.
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
    view2131296957.setOnClickListener(null);
    view2131296957 = null;
  }
}
