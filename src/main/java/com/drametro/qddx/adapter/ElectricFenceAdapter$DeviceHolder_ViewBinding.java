/*
 * Binds the single device-name TextView of an ElectricFenceAdapter.DeviceHolder to its row and
 * clears it again on unbind, which may run only once.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class ElectricFenceAdapter$DeviceHolder_ViewBinding implements Unbinder {
  private ElectricFenceAdapter.DeviceHolder target;

  @UiThread
  public ElectricFenceAdapter$DeviceHolder_ViewBinding(ElectricFenceAdapter.DeviceHolder target,
      View source) {
    this.target = target;

    target.mDeviceName = Utils.findRequiredViewAsType(source, R.id.mDeviceName, "field 'mDeviceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricFenceAdapter.DeviceHolder target = this.target;
    // After the first unbind target is null, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceName = null;
  }
}
