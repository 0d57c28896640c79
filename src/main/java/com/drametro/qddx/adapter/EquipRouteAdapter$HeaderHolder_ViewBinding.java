/*
 * Connects the upload button of EquipRouteAdapter.HeaderHolder to the holder's onClick, and unbind
 * removes that listener. unbind works only once.
 */
package com.drametro.qddx.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

public class EquipRouteAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private EquipRouteAdapter.HeaderHolder target;

  private View view2131297069;

  @UiThread
  public EquipRouteAdapter$HeaderHolder_ViewBinding(final EquipRouteAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mUploadBtn, "method 'onClick'");
    view2131297069 = view;
    // ButterKnife's DebouncingOnClickListener ignores extra taps that arrive before the main
    // thread has cycled. Rapid double taps therefore reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target makes any later unbind throw.
    target = null;

    view2131297069.setOnClickListener(null);
    view2131297069 = null;
  }
}
