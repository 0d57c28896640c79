/*
 * Connects CommunityMallFragment to its inflated layout for ButterKnife. The constructor looks up
 * mJXListView by id in the source view and stores it in the fragment's field, and unbind releases
 * it again.
 */
package com.drametro.qddx.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;

public class CommunityMallFragment_ViewBinding implements Unbinder {
  private CommunityMallFragment target;

  @UiThread
  public CommunityMallFragment_ViewBinding(CommunityMallFragment target, View source) {
    this.target = target;

    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMallFragment target = this.target;
    // A second unbind throws, because the first call has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJXListView = null;
  }
}
