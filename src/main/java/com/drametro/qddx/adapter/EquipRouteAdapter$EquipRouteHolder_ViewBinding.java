/*
 * Connects EquipRouteAdapter.EquipRouteHolder to its inflated route row. It fills the image, name
 * and switch fields and forwards long presses on the row to the holder's onLongClick. unbind
 * clears the fields and removes that listener, and it can run only once.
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
import com.drametro.qddx.view.EaseSwitchButton;

public class EquipRouteAdapter$EquipRouteHolder_ViewBinding implements Unbinder {
  private EquipRouteAdapter.EquipRouteHolder target;

  /**
   * This keeps the row view so that unbind can detach the long-click listener from it.
   */
  private View view2131296727;

  @UiThread
  public EquipRouteAdapter$EquipRouteHolder_ViewBinding(
      final EquipRouteAdapter.EquipRouteHolder target, View source) {
    this.target = target;

    target.mMapImage = Utils.findRequiredViewAsType(source, R.id.mMapImage, "field 'mMapImage'", ImageView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.mNameText, "field 'mNameText'", TextView.class);
    target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.mSwitchButton, "field 'mSwitchButton'", EaseSwitchButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mEquipRouteItem, "method 'onLongClick'");
    view2131296727 = view;
    // The holder's boolean result is returned to the platform, which treats true as the press
    // being consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EquipRouteAdapter.EquipRouteHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapImage = null;
    target.mNameText = null;
    target.mSwitchButton = null;

    // The listener is detached before the stored view is dropped, so the row no longer calls into
    // the released holder.
    view2131296727.setOnLongClickListener(null);
    view2131296727 = null;
  }
}
