/*
 * ButterKnife.bind in the PlaceHolder constructor reaches this binding. It finds the map picture
 * as an ImageView and the type, address, time and share views as TextViews. PlaceHolder sets a
 * listener on the share view right after bind, so that field must be filled before the constructor
 * goes on.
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

/**
 * Sets the DangerPlaceAdapter.PlaceHolder fields from one row's views, and clears them again on unbind.
 */
public class DangerPlaceAdapter$PlaceHolder_ViewBinding implements Unbinder {
  private DangerPlaceAdapter.PlaceHolder target;

  @UiThread
  public DangerPlaceAdapter$PlaceHolder_ViewBinding(DangerPlaceAdapter.PlaceHolder target, View source) {
    this.target = target;

    // If an id is missing from danger_place_item_layout or names a view of another class, this
    // lookup throws an exception that names the field, at the moment the holder is built.
    target.mDangerImg = Utils.findRequiredViewAsType(source, R.id.mDangerImg, "field 'mDangerImg'", ImageView.class);
    target.mDangerType = Utils.findRequiredViewAsType(source, R.id.mDangerType, "field 'mDangerType'", TextView.class);
    target.mDangerAddress = Utils.findRequiredViewAsType(source, R.id.mDangerAddress, "field 'mDangerAddress'", TextView.class);
    target.mDangerTime = Utils.findRequiredViewAsType(source, R.id.mDangerTime, "field 'mDangerTime'", TextView.class);
    target.mDangerShareBtn = Utils.findRequiredViewAsType(source, R.id.mDangerShareBtn, "field 'mDangerShareBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DangerPlaceAdapter.PlaceHolder target = this.target;
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDangerImg = null;
    target.mDangerType = null;
    target.mDangerAddress = null;
    target.mDangerTime = null;
    target.mDangerShareBtn = null;
  }
}
