/*
 * ButterKnife.bind in the DeviceHolder constructor reaches this binding, which looks up the tile's
 * avatar ImageView, name TextView and CheckBox by id and hands them to the holder. unbind clears
 * them and works only once.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/**
 * Sets the MyDeviceSelectAdapter.DeviceHolder fields from one tile's views, and clears them again on unbind.
 */
public class MyDeviceSelectAdapter$DeviceHolder_ViewBinding implements Unbinder {
  private MyDeviceSelectAdapter.DeviceHolder target;

  @UiThread
  public MyDeviceSelectAdapter$DeviceHolder_ViewBinding(MyDeviceSelectAdapter.DeviceHolder target, View source) {
    this.target = target;

    target.mDeviceAvatar = Utils.findRequiredViewAsType(source, R.id.mDeviceAvatar, "field 'mDeviceAvatar'", ImageView.class);
    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.mDeviceName, "field 'mDeviceName'", TextView.class);
    // The view must be a CheckBox in my_device_select_item_layout, or the lookup throws an
    // exception naming mDeviceCheck.
    target.mDeviceCheck = Utils.findRequiredViewAsType(source, R.id.mDeviceCheck, "field 'mDeviceCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDeviceSelectAdapter.DeviceHolder target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceAvatar = null;
    target.mDeviceName = null;
    target.mDeviceCheck = null;
  }
}
