/*
 * Binds the activity's list view field to the view with the matching id, and clears that field
 * again on unbind. This follows ButterKnife's Unbinder contract.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class GroupEquipListActivity_ViewBinding implements Unbinder {
  private GroupEquipListActivity target;

  @UiThread
  public GroupEquipListActivity_ViewBinding(GroupEquipListActivity target) {
    // The one-argument form searches the window's decor view, so the content layout must already
    // be attached when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupEquipListActivity_ViewBinding(GroupEquipListActivity target, View source) {
    this.target = target;

    target.mJXListView = Utils.findRequiredViewAsType(source, R.id.mJXListView, "field 'mJXListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupEquipListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJXListView = null;
  }
}
