package com.drametro.qddx.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;

/**
 * Binds mJXListView from the inflated layout. unbind sets it back to null.
 */
public class HelpMeFragment_ViewBinding implements Unbinder {
  private HelpMeFragment target;

  @UiThread
  public HelpMeFragment_ViewBinding(HelpMeFragment target, View source) {
    this.target = target;

    // Throws if the layout has no mJXListView or if it is not a JXListView.
    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpMeFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJXListView = null;
  }
}
