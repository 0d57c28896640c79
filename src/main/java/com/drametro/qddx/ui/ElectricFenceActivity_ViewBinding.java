/*
 * Binds ElectricFenceActivity's views for ButterKnife: it finds the recycler view by id under a
 * root view and assigns it to the activity's field, and unbind clears that field again.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;
import com.drametro.qddx.view.SimpleRecycleView;

public class ElectricFenceActivity_ViewBinding implements Unbinder {
  private ElectricFenceActivity target;

  @UiThread
  public ElectricFenceActivity_ViewBinding(ElectricFenceActivity target) {
    // Uses the window's decor view as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectricFenceActivity_ViewBinding(ElectricFenceActivity target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", SimpleRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricFenceActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
  }
}
