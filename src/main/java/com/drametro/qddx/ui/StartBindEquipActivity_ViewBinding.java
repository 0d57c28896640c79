/*
 * Attaches StartBindEquipActivity's progress view field to the view with that id in its layout,
 * and clears the field on unbind.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drametro.qddx.R;
import com.drametro.qddx.view.HBLevelView;

public class StartBindEquipActivity_ViewBinding implements Unbinder {
  private StartBindEquipActivity target;

  @UiThread
  public StartBindEquipActivity_ViewBinding(StartBindEquipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartBindEquipActivity_ViewBinding(StartBindEquipActivity target, View source) {
    this.target = target;

    // Throws, quoting the description, if the view is missing or is not an HBLevelView.
    target.mLevelView = Utils.findRequiredViewAsType(source, R.id.mLevelView, "field 'mLevelView'", HBLevelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartBindEquipActivity target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLevelView = null;
  }
}
