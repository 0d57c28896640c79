/*
 * Binds a CaptureActivity so that clicks on mInputBtn reach target.onClick through a debouncing
 * listener, and removes that listener once in unbind.
 */
package com.drametro.itravel.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drametro.qddx.R;

/** Hand-written in the style butterknife-compiler 8.8.1 generates. */
public class CaptureActivity_ViewBinding implements Unbinder {
  private CaptureActivity target;

  private View view2131296494;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // An activity binds against its window's decor view, so R.id.mInputBtn is searched across the
    // whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    // No field is set on the target here; only the click listener is bound.
    view = Utils.findRequiredView(source, R.id.mInputBtn, "method 'onClick'");
    view2131296494 = view;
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
    CaptureActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131296494.setOnClickListener(null);
    view2131296494 = null;
  }
}
