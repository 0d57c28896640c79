/*
 * Butterknife-style binder that finds the JXListView for RecommendPrizeActivity by id and assigns
 * it, then nulls that field on unbind.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;

public class RecommendPrizeActivity_ViewBinding implements Unbinder {
  private RecommendPrizeActivity target;

  @UiThread
  public RecommendPrizeActivity_ViewBinding(RecommendPrizeActivity target) {
    // With no source view given, the whole decor view of the activity is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendPrizeActivity_ViewBinding(RecommendPrizeActivity target, View source) {
    this.target = target;

    // The lookup throws if the layout has no view with this id or the view is not a JXListView.
    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendPrizeActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJXListView = null;
  }
}
