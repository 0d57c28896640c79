/*
 * Connects EquipOpenTimeActivity to its layout. The constructor stores the open and close time
 * TextViews and routes clicks on mOpenEquip and mCloseEquip to target.onClick. unbind clears them
 * and allows only one call.
 */
package com.drametro.qddx.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class EquipOpenTimeActivity_ViewBinding implements Unbinder {
  private EquipOpenTimeActivity target;

  private View view2131296558;

  private View view2131296364;

  @UiThread
  public EquipOpenTimeActivity_ViewBinding(EquipOpenTimeActivity target) {
    // Binding against the decor view requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EquipOpenTimeActivity_ViewBinding(final EquipOpenTimeActivity target, View source) {
    this.target = target;

    View view;
    // Either lookup throws IllegalStateException if its id is absent from source or is not a
    // TextView.
    target.mOpenTime = Utils.findRequiredViewAsType(source, R.id.mOpenTime, "field 'mOpenTime'", TextView.class);
    target.mCloseTime = Utils.findRequiredViewAsType(source, R.id.mCloseTime, "field 'mCloseTime'", TextView.class);
    // The open and close controls are not stored as fields; the shared onClick must tell them
    // apart by the View it receives.
    view = Utils.findRequiredView(source, R.id.mOpenEquip, "method 'onClick'");
    view2131296558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCloseEquip, "method 'onClick'");
    view2131296364 = view;
    // Debouncing stops a fast second tap from reaching onClick twice.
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
    EquipOpenTimeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeated unbind into the exception above.
    this.target = null;

    target.mOpenTime = null;
    target.mCloseTime = null;

    // The stored views are the only handles left for detaching the listeners, so they are cleared
    // only after setOnClickListener(null).
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131296364.setOnClickListener(null);
    view2131296364 = null;
  }
}
