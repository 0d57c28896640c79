/*
 * Binds the four row views of a LocationShareVerticalAdapter.ViewHolder to the views inside one
 * inflated row, and can clear them again. The constructor fills the holder's fields by id, and
 * unbind releases the holder and then nulls each field, so it works once per binding.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class LocationShareVerticalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocationShareVerticalAdapter.ViewHolder target;

  @UiThread
  public LocationShareVerticalAdapter$ViewHolder_ViewBinding(LocationShareVerticalAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view there has another type, and
    // the message names the field that failed.
    target.mEquipImage = Utils.findRequiredViewAsType(source, R.id.mEquipImage, "field 'mEquipImage'", ImageView.class);
    target.mEquipName = Utils.findRequiredViewAsType(source, R.id.mEquipName, "field 'mEquipName'", TextView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.mDistance, "field 'mDistance'", TextView.class);
    target.mAlertBtn = Utils.findRequiredViewAsType(source, R.id.mAlertBtn, "field 'mAlertBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationShareVerticalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEquipImage = null;
    target.mEquipName = null;
    target.mDistance = null;
    target.mAlertBtn = null;
  }
}
