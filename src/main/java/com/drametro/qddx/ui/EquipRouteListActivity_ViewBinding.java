/*
 * Connects EquipRouteListActivity's recycler view and refresh layout fields to the views with
 * matching ids, and clears them again on unbind. The one-argument constructor searches the
 * activity window's decor view. findRequiredViewAsType looks each view up by id and casts it to
 * the given class, using the quoted field name in its error text.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class EquipRouteListActivity_ViewBinding implements Unbinder {
  private EquipRouteListActivity target;

  @UiThread
  public EquipRouteListActivity_ViewBinding(EquipRouteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipRouteListActivity_ViewBinding(EquipRouteListActivity target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipRouteListActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.mRefreshLayout = null;
  }
}
