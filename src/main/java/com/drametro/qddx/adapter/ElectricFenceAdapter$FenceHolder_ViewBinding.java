/*
 * Binds the title and address TextViews and the EaseSwitchButton of an
 * ElectricFenceAdapter.FenceHolder to the children of its row, and nulls all three on unbind. A
 * missing or wrongly typed view makes the constructor throw; a second unbind throws as well.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;
import com.drametro.qddx.view.EaseSwitchButton;

public class ElectricFenceAdapter$FenceHolder_ViewBinding implements Unbinder {
  private ElectricFenceAdapter.FenceHolder target;

  @UiThread
  public ElectricFenceAdapter$FenceHolder_ViewBinding(ElectricFenceAdapter.FenceHolder target,
      View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.mTitleText, "field 'mTitleText'", TextView.class);
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.mAddressText, "field 'mAddressText'", TextView.class);
    // The switch must be an EaseSwitchButton in the layout, or this lookup throws when the holder
    // is created.
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.mSwitchButton, "field 'mSwitchButton'", EaseSwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectricFenceAdapter.FenceHolder target = this.target;
    // target is cleared before the fields, so it also serves as the flag that blocks a second
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mAddressText = null;
    target.mSwitchButton = null;
  }
}
