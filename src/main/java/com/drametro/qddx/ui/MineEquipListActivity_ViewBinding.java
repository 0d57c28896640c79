/*
 * Binds MineEquipListActivity's mJXListView field to its view in the layout and clears it on
 * unbind. The one-argument constructor searches the activity's decor view. A second unbind call
 * throws IllegalStateException.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.itravel.widget.pulltorefresh.JXListView;
import com.drametro.qddx.R;

public class MineEquipListActivity_ViewBinding implements Unbinder {
  private MineEquipListActivity target;

  @UiThread
  public MineEquipListActivity_ViewBinding(MineEquipListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineEquipListActivity_ViewBinding(MineEquipListActivity target, View source) {
    this.target = target;

    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", JXListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineEquipListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJXListView = null;
  }
}
