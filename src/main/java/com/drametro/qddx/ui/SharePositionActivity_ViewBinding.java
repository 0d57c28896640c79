/*
 * Binds a SharePositionActivity's views. It fills eight fields: a RecyclerView, a JXListView,
 * three TextViews and three RelativeLayouts. It also wires six views to the activity's onClick.
 * mDissolveBtn and mExitBtn belong to both groups, so each is found once, cast for its field and
 * kept for its listener. Every lookup is required and throws IllegalStateException if the id is
 * absent or of the wrong type. unbind may run only once; it nulls the fields and removes the six
 * listeners.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class SharePositionActivity_ViewBinding implements Unbinder {
  private SharePositionActivity target;

  private View view2131296412;

  private View view2131296441;

  private View view2131296341;

  private View view2131296363;

  private View view2131296557;

  private View view2131296615;

  @UiThread
  public SharePositionActivity_ViewBinding(SharePositionActivity target) {
    // Uses the decor view as root, so it must come after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePositionActivity_ViewBinding(final SharePositionActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // findRequiredViewAsType combines the lookup and the type check, so a wrongly typed layout
    // entry throws here with "field 'mListView'" in the message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", JXListView.class);
    target.mGroupInfo = Utils.findRequiredViewAsType(source, R.id.mGroupInfo, "field 'mGroupInfo'", TextView.class);
    target.mGroupInfoTwo = Utils.findRequiredViewAsType(source, R.id.mGroupInfoTwo, "field 'mGroupInfoTwo'", TextView.class);
    target.mListViewLayout = Utils.findRequiredViewAsType(source, R.id.mListViewLayout, "field 'mListViewLayout'", RelativeLayout.class);
    // The description names both the field and the method, so a missing id reports every use it
    // breaks.
    view = Utils.findRequiredView(source, R.id.mDissolveBtn, "field 'mDissolveBtn' and method 'onClick'");
    target.mDissolveBtn = Utils.castView(view, R.id.mDissolveBtn, "field 'mDissolveBtn'", RelativeLayout.class);
    view2131296412 = view;
    // All six listeners call the same target.onClick and pass the clicked view; the view passed is
    // the only thing that differs between them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mExitBtn, "field 'mExitBtn' and method 'onClick'");
    target.mExitBtn = Utils.castView(view, R.id.mExitBtn, "field 'mExitBtn'", RelativeLayout.class);
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mExitInvite = Utils.findRequiredViewAsType(source, R.id.mExitInvite, "field 'mExitInvite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBackBtn, "method 'onClick'");
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCloseBtn, "method 'onClick'");
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mOpenBtn, "method 'onClick'");
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mRefreshLocationBtn, "method 'onClick'");
    view2131296615 = view;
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
    SharePositionActivity target = this.target;
    // A second unbind fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mListView = null;
    target.mGroupInfo = null;
    target.mGroupInfoTwo = null;
    target.mListViewLayout = null;
    target.mDissolveBtn = null;
    target.mExitBtn = null;
    target.mExitInvite = null;

    // Removing the listeners drops the references they hold to the activity through the captured
    // target.
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
  }
}
