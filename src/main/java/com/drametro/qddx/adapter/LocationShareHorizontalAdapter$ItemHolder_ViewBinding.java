/*
 * Binds a LocationShareHorizontalAdapter.ItemHolder's image, name and distance fields to children
 * of the item view and nulls them on unbind. The constructor looks up and casts each id; unbind
 * works only once.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class LocationShareHorizontalAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on it.
   */
  private LocationShareHorizontalAdapter.ItemHolder target;

  @UiThread
  public LocationShareHorizontalAdapter$ItemHolder_ViewBinding(
      LocationShareHorizontalAdapter.ItemHolder target, View source) {
    this.target = target;

    target.mEquipImg = Utils.findRequiredViewAsType(source, R.id.mEquipImg, "field 'mEquipImg'", ImageView.class);
    target.mEquipName = Utils.findRequiredViewAsType(source, R.id.mEquipName, "field 'mEquipName'", TextView.class);
    target.mDistance = Utils.findRequiredViewAsType(source, R.id.mDistance, "field 'mDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationShareHorizontalAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a later call fails at the check above.
    this.target = null;

    target.mEquipImg = null;
    target.mEquipName = null;
    target.mDistance = null;
  }
}
