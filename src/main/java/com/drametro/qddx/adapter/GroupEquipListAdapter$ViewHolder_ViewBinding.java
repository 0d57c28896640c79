/*
 * Attaches the name, state and click-area fields of GroupEquipListAdapter.ViewHolder to children
 * of an inflated row. Each lookup throws if its id is missing or the view has the wrong type.
 * unbind nulls the three fields and can run only once.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class GroupEquipListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupEquipListAdapter.ViewHolder target;

  @UiThread
  public GroupEquipListAdapter$ViewHolder_ViewBinding(GroupEquipListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mEquipName = Utils.findRequiredViewAsType(source, R.id.mEquipName, "field 'mEquipName'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.mState, "field 'mState'", TextView.class);
    target.mClickBtn = Utils.findRequiredViewAsType(source, R.id.mClickBtn, "field 'mClickBtn'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupEquipListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder first makes a repeated unbind fail at the guard above.
    this.target = null;

    target.mEquipName = null;
    target.mState = null;
    target.mClickBtn = null;
  }
}
