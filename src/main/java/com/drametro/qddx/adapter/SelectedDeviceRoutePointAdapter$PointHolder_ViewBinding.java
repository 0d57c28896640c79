/*
 * Binds a SelectedDeviceRoutePointAdapter.PointHolder to its title text, address text and icon
 * image by id in the constructor, and sets all three fields back to null on unbind. A view missing
 * from the row layout, or of the wrong type, throws at construction with a message naming the
 * field, so the layout must provide all three ids.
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

public class SelectedDeviceRoutePointAdapter$PointHolder_ViewBinding implements Unbinder {
  private SelectedDeviceRoutePointAdapter.PointHolder target;

  @UiThread
  public SelectedDeviceRoutePointAdapter$PointHolder_ViewBinding(SelectedDeviceRoutePointAdapter.PointHolder target,
      View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.mTitleText, "field 'mTitleText'", TextView.class);
    target.mAddressText = Utils.findRequiredViewAsType(source, R.id.mAddressText, "field 'mAddressText'", TextView.class);
    target.mIconImage = Utils.findRequiredViewAsType(source, R.id.mIconImage, "field 'mIconImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedDeviceRoutePointAdapter.PointHolder target = this.target;
    // Unbinding works only once, because target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mAddressText = null;
    target.mIconImage = null;
  }
}
