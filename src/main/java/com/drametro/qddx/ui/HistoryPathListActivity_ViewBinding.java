/*
 * Binds the activity's RecyclerView, found by id under the window's decor view unless another root
 * view is given, and clears it on unbind.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class HistoryPathListActivity_ViewBinding implements Unbinder {
  private HistoryPathListActivity target;

  @UiThread
  public HistoryPathListActivity_ViewBinding(HistoryPathListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryPathListActivity_ViewBinding(HistoryPathListActivity target, View source) {
    this.target = target;

    // Throws if the layout has no RecyclerView with this id.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryPathListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
