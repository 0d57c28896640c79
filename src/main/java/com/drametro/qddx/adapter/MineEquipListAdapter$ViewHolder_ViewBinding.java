/*
 * Binds the name, days, unit and pay button views of a MineEquipListAdapter.ViewHolder to one
 * inflated row, and clears them on unbind. The constructor's required lookups throw if an id is
 * missing or has another type. unbind can run only once, because it nulls the target before the
 * fields and a second call then throws.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class MineEquipListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineEquipListAdapter.ViewHolder target;

  @UiThread
  public MineEquipListAdapter$ViewHolder_ViewBinding(MineEquipListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mEquipName = Utils.findRequiredViewAsType(source, R.id.mEquipName, "field 'mEquipName'", TextView.class);
    target.mEquipDays = Utils.findRequiredViewAsType(source, R.id.mEquipDays, "field 'mEquipDays'", TextView.class);
    target.mEquipUnit = Utils.findRequiredViewAsType(source, R.id.mEquipUnit, "field 'mEquipUnit'", TextView.class);
    // The pay button is looked up as a Button, so the layout view under this id must be one.
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.mPayBtn, "field 'mPayBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineEquipListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEquipName = null;
    target.mEquipDays = null;
    target.mEquipUnit = null;
    target.mPayBtn = null;
  }
}
