/*
 * Attaches the eight view fields of EquipManagerAdapter.ViewHolder to children of an inflated row
 * and later detaches them. The constructor looks up each child by id and casts it to the field's
 * type. unbind nulls the same fields and forgets the holder, so it can run only once.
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

public class EquipManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EquipManagerAdapter.ViewHolder target;

  @UiThread
  public EquipManagerAdapter$ViewHolder_ViewBinding(EquipManagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type. The
    // quoted text names the field in that error.
    target.mEquipName = Utils.findRequiredViewAsType(source, R.id.mEquipName, "field 'mEquipName'", TextView.class);
    target.mEquipCode = Utils.findRequiredViewAsType(source, R.id.mEquipCode, "field 'mEquipCode'", TextView.class);
    target.mEquipService = Utils.findRequiredViewAsType(source, R.id.mEquipService, "field 'mEquipService'", TextView.class);
    target.mEquipState = Utils.findRequiredViewAsType(source, R.id.mEquipState, "field 'mEquipState'", TextView.class);
    target.mEquipElectric = Utils.findRequiredViewAsType(source, R.id.mEquipElectric, "field 'mEquipElectric'", TextView.class);
    target.mDisturbBtn = Utils.findRequiredViewAsType(source, R.id.mDisturbBtn, "field 'mDisturbBtn'", Button.class);
    target.mSettingBtn = Utils.findRequiredViewAsType(source, R.id.mSettingBtn, "field 'mSettingBtn'", Button.class);
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.mPayBtn, "field 'mPayBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipManagerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a second unbind hits the guard
    // above.
    this.target = null;

    target.mEquipName = null;
    target.mEquipCode = null;
    target.mEquipService = null;
    target.mEquipState = null;
    target.mEquipElectric = null;
    target.mDisturbBtn = null;
    target.mSettingBtn = null;
    target.mPayBtn = null;
  }
}
